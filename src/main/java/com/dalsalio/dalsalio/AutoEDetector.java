/*
 * Guesses a file's character encoding and line-ending style from its first 1024 bytes.
 * detectEncoding clears the results, opens the path with the de.schlichtherle.io File and
 * FileInputStream classes, and passes the stream to detectFromStream. That method tries byte order
 * marks, then a leading XML declaration, then a scan for a setting in text decoded under three
 * candidate charsets, and accepts a name only when EncodingNameMapper maps it. It then decodes the
 * sample with the result, or with a fallback picked from zero-byte positions, and records the
 * first line separator. Every call overwrites the same three fields, which getEncoding and
 * getEOLFormat read.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;

import java.io.BufferedInputStream;
import java.io.IOException;

public class AutoEDetector
{
  // Decodes the XOR-encoded string table
  static
  {
    String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    String[] decoded = new String[encoded.length];
    for(int n = 0; n < encoded.length; n++)
    {
      char[] chars = encoded[n].toCharArray();
      for(int i = 0; i < chars.length; i++)
      {
        char key;
        switch(i % 5)
        {
        case 0: key = '\037'; break;
        case 1: key = 'B'; break;
        case 2: key = 'C'; break;
        case 3: key = '4'; break;
        default: key = '7'; break;
        }
        chars[i] = (char)(chars[i] ^ key);
      }
      decoded[n] = new String(chars).intern();
    }
    STRINGS = decoded;
  }

  public AutoEDetector()
  {
    detected = false;
    encoding = null;
    eolFormat = null;
  }

  public String getEncoding()
  {
    return encoding;
  }

  public String getEOLFormat()
  {
    return eolFormat;
  }

  public boolean detectEncoding(String s)
  {
    // Reset so results from an earlier file never leak into this one.
    detected = false;
    encoding = null;
    eolFormat = null;
    File file = new File(s);
    de.schlichtherle.io.FileInputStream fileinputstream = null;
    try
    {
      fileinputstream = new de.schlichtherle.io.FileInputStream(file);
      detectFromStream(fileinputstream);
    }
    catch(IOException ioexception)
    {
      // On an I/O error the message is printed and the method returns whatever detected holds,
      // normally false. The stream is closed either way, and errors from close are ignored.
      System.err.println(STRINGS[13] + ioexception);
    }
    if(fileinputstream != null)
      try
      {
        fileinputstream.close();
      }
      catch(IOException ioexception1) { }
    return detected;
  }

  private void detectFromStream(de.schlichtherle.io.FileInputStream fileinputstream)
    throws IOException
  {
    int i = ReBu.flag;
    BufferedInputStream bufferedinputstream = new BufferedInputStream(fileinputstream);
    // The mark lets reset rewind after the four probe bytes, so the 1024-byte sample starts at
    // offset 0 and includes any BOM.
    bufferedinputstream.mark(0x1000);
    int first = bufferedinputstream.read();
    int second = bufferedinputstream.read();
    int third = bufferedinputstream.read();
    // read returns -1 past the end, so files shorter than four bytes match no pattern below.
    int fourth = bufferedinputstream.read();
    // Byte order marks
    bom:
    {
      // EF BB BF is the UTF-8 byte order mark, and FE FF and FF FE are the big- and little-endian
      // UTF-16 marks.
      if(first == 239 && second == 187 && third == 191)
      {
        detected = true;
        encoding = STRINGS[3];
        if(i == 0) break bom;
      }
      if(first == 254 && second == 255)
      {
        detected = true;
        encoding = STRINGS[8];
        if(i == 0) break bom;
      }
      if(first == 255 && second == 254)
      {
        detected = true;
        encoding = STRINGS[5];
      }
    }
    bufferedinputstream.reset();
    byte buffer[] = new byte[1024];
    int length = 0;
    int count;
    // read may return fewer bytes than asked for, so the loop keeps filling until the buffer holds
    // 1024 bytes or the stream ends.
    while((count = bufferedinputstream.read(buffer, length, 1024 - length)) != -1)
    {
      length += count;
      if(length == 1024)
        break;
    }
    boolean xmlDeclared = false;
    // XML declaration in single-byte or 16-bit form
    xml:
    {
      // "<?xm" in single bytes, or the same text as 16-bit units in either byte order; these
      // checks run after the BOM checks and overwrite their encoding.
      if(first == 60 && second == 63 && third == 120 && fourth == 109)
      {
        xmlDeclared = true;
        detected = true;
        encoding = STRINGS[3];
        if(i == 0) break xml;
      }
      if(first == 60 && second == 0 && third == 63 && fourth == 0)
      {
        xmlDeclared = true;
        detected = true;
        encoding = STRINGS[5];
        if(i == 0) break xml;
      }
      if(first == 0 && second == 60 && third == 0 && fourth == 63)
      {
        xmlDeclared = true;
        detected = true;
        encoding = STRINGS[8];
      }
    }
    String s = "";
    if(xmlDeclared)
    {
      try
      {
        s = new String(buffer, 0, length, encoding);
      }
      catch(Exception exception)
      {
        // The decode fails when the chosen charset is unsupported, and table entry 6 then replaces
        // the text.
        s = STRINGS[6];
      }
      if(s.startsWith(STRINGS[9]))
      {
        int pos = s.indexOf(STRINGS[12]);
        declared:
        {
          // The character 9 positions after the match is taken as the quote, and the name runs to
          // the next copy of that quote. A match at 20 puts the quote at 29 and starts the name at
          // 30.
          if(pos != -1 && pos + 9 < s.length() && s.indexOf(s.charAt(pos + 9), pos + 10) != -1)
          {
            String name = s.substring(pos + 10, s.indexOf(s.charAt(pos + 9), pos + 10));
            if(EncodingNameMapper.toIana(name) != null)
            {
              detected = true;
              encoding = name;
              if(i == 0) break declared;
            }
            String javaName = EncodingNameMapper.toJava(name);
            if(javaName != null)
            {
              detected = true;
              encoding = javaName;
            }
          }
        }
        if(i != 0)
        {
          detected = false;
          encoding = null;
        }
      } else
      {
        // Text that looks like XML by its bytes but lacks the expected prefix clears detection, so
        // the scan below runs.
        detected = false;
        encoding = null;
      }
    }
    if(!detected)
    {
      // Passes 0, 1 and 2 decode the sample with table entries 3, 5 and 8. The loop repeats only
      // while ReBu.flag is zero.
      int pass = 0;
      do
      {
        if(pass >= 3)
          break;
        String candidate = STRINGS[3];
        if(pass == 1)
          candidate = STRINGS[5];
        if(pass == 2)
          candidate = STRINGS[8];
        parse:
        {
          try
          {
            s = new String(buffer, 0, length, candidate);
          }
          catch(Exception exception1)
          {
            // An unsupported candidate skips this pass.
            if(i == 0)
              break parse;
          }
          String lower = s.toLowerCase();
          int pos = lower.indexOf(STRINGS[7]);
          if(pos != -1)
          {
            int nextPos = lower.indexOf(STRINGS[1], pos);
            if(nextPos != -1)
            {
              int thirdPos = lower.indexOf(STRINGS[4], nextPos);
              if(thirdPos != -1)
              {
                int valuePos = lower.indexOf(STRINGS[10], thirdPos);
                // The value starts 8 characters after its marker and must not begin at the very
                // end of the sample.
                if(valuePos != -1 && valuePos + 8 != lower.length())
                {
                  int delim1 = lower.indexOf("", valuePos + 8);
                  int delim2 = lower.indexOf("", valuePos + 8);
                  int delim3 = lower.indexOf("", valuePos + 8);
                  int spacePos = lower.indexOf(" ", valuePos + 8);
                  int end = lower.length();
                  if(delim1 != -1)
                    end = delim1;
                  if(delim2 != -1 && delim2 < end)
                    end = delim2;
                  if(delim3 != -1 && delim3 < end)
                    end = delim3;
                  if(spacePos != -1 && spacePos < end)
                    end = spacePos;
                  // A value that runs to the end of the sample is ignored, since it may be cut
                  // off.
                  if(end < lower.length())
                  {
                    String name = s.substring(valuePos + 8, end);
                    if(EncodingNameMapper.toIana(name) != null)
                    {
                      detected = true;
                      encoding = name;
                      // An unlabelled break leaves the do-while, so the first accepted name ends
                      // the scan.
                      if(i == 0) break;
                    }
                    String javaName = EncodingNameMapper.toJava(name);
                    if(javaName != null)
                    {
                      detected = true;
                      encoding = javaName;
                      if(i == 0) break;
                    }
                  }
                }
              }
            }
          }
        }
        pass++;
      } while(i == 0);
    }

    String content;
    decoded:
    {
      if(detected)
      {
        try
        {
          content = new String(buffer, 0, length, encoding);
          break decoded;
        }
        catch(Exception exception2)
        {
          content = STRINGS[6];
          if(i == 0) break decoded;
        }
      }
      String fallback = STRINGS[3];
      guess:
      {
        // Zero bytes in the second and fourth positions look like ASCII text in 16-bit
        // little-endian units, and zeros in the first and third like the big-endian form;
        // otherwise entry 3 is used.
        if(second == 0 && fourth == 0)
        {
          fallback = STRINGS[0];
          if(i == 0) break guess;
        }
        if(first == 0 && third == 0)
          fallback = STRINGS[11];
      }
      try
      {
        content = new String(buffer, 0, length, fallback);
      }
      catch(Exception exception3)
      {
        content = STRINGS[6];
      }
    }
    // The earliest of table entry 2, CR and LF marks the first line end. Entry 2 is tested first
    // below, so it wins when it starts at that position. With no separator in the sample,
    // eolFormat stays null.
    int eolPos = content.length();
    int separatorPos = content.indexOf(STRINGS[2]);
    int crPos = content.indexOf("\r");
    int lfPos = content.indexOf("\n");
    if(separatorPos != -1)
      eolPos = separatorPos;
    if(crPos != -1 && crPos < eolPos)
      eolPos = crPos;
    if(lfPos != -1 && lfPos < eolPos)
      eolPos = lfPos;
    if(eolPos < content.length())
    {
      String rest = content.substring(eolPos);
      if(rest.startsWith(STRINGS[2]))
      {
        eolFormat = STRINGS[2];
        if(i == 0)
          return;
      }
      if(rest.startsWith("\r"))
      {
        eolFormat = "\r";
        if(i == 0)
          return;
      }
      if(rest.startsWith("\n"))
        eolFormat = "\n";
    }
  }

  public static final int UTF8_MAGIC_1 = 239;
  public static final int UTF8_MAGIC_2 = 187;
  public static final int UTF8_MAGIC_3 = 191;
  public static final int UNICODE_MAGIC_1 = 254;
  public static final int UNICODE_MAGIC_2 = 255;
  public static final int XML_MAGIC_1 = 60;
  public static final int XML_MAGIC_2 = 63;
  public static final int XML_MAGIC_3 = 120;
  public static final int XML_MAGIC_4 = 109;
  /**
   * Matches the sample buffer size used in detectFromStream.
   */
  public static final int AUTO_LENGTH = 1024;
  private boolean detected;
  private String encoding;
  private String eolFormat;
  private static final String STRINGS[];
}
