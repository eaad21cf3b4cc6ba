/*
 * Decides whether two text inputs are equal line by line under a set of options, returning 1 when
 * they match, 0 at the first difference no skip rule absorbs and -1 when opening, reading or
 * closing fails. verify() walks both inputs in step through ViffyBufferedReader. It lets one side
 * move on alone past lines inside begin?end ranges, lines a skipping pattern matches and, if
 * enabled, blank lines. compareLines() does each comparison after tab expansion, column cutting,
 * text removal and whitespace stripping. The setters and setRegExs must run before verify(), which
 * derives the column fields and may turn on the whitespace flags that sameLines(), cutsLines() and
 * skipLine() read later; skipLine() and verify() share the per-side range counters.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.regexp.RE;

public class Viffy {

   private String         file1Path, file2Path;
   private Reader         firstReader, secondReader;
   private boolean        ignoreAllWhiteSpace;
   private boolean        caseSensitive;
   private boolean        ignoreBlankLines;
   private boolean        pendingFlag;
   /**
    * Column ranges as given. leftRange holds start columns and rightRange end columns; up to 999
    * each is one column, and above that each packs two as first*1000+second. A leftRange of zero
    * turns column cutting off.
    */
   private int            leftRange, rightRange;
   /**
    * Derived by verify(): leftStart to rightStart is the column range cut in the last pass of
    * compareLines.
    */
   private int            leftStart, rightStart;
   /**
    * Second column range, also derived by verify() and cut in the first pass; leftOffset zero
    * means there is no second range.
    */
   private int            leftOffset, rightOffset;
   private int            tabSize;
   /**
    * Number of valid entries in the four pattern arrays; the arrays can be longer, so every loop
    * is bounded by this count.
    */
   private int            regExCount;  
   private String []      patterns;
   private String []      patternTypes;
   private RE []          regExes;
   /**
    * For begin?end patterns, [k][0] matches the begin line and [k][1] the end line; both stay null
    * when the pattern has no '?' after its first character.
    */
   private RE [] []       splitRegExes;
   /**
    * How many begin?end ranges are open on each side; reset by verify() and updated by both
    * verify() and skipLine().
    */
   private int            pendingLeft, pendingRight;
   private String         encoding1, encoding2;
   private boolean        ignoreLeadingWhiteSpace;
   private boolean        ignoreEmbeddedWhiteSpace;
   private boolean        ignoreTrailingWhiteSpace;
   /**
    * Names compared with equals to pick a pattern kind: [1] begin?end, [5] skipping, [6] removing.
    * [0] prefixes the compile error message, [2] and [3] are used as the line of a left or right
    * side that has ended, and [4] seeds the line variables.
    */
   private static final   String[] tokens;
   static {
      // The strings are stored XOR-ed with a five value key
      String[] values = { "", "", "", "", "", "", "" };
      // Each character is XOR-ed with the key entry chosen by its index modulo 5, so the key
      // repeats every five characters.
      for ( int k = 0; k < values.length; k++ ) {
        char[] chars = values[k].toCharArray();
        for ( int c = 0; c < chars.length; c++ ) {
          int key;
          switch ( c % 5 ) {
            case 0:
              key = 100;
              break;
            case 1:
              key = 84;
              break;
            case 2:
              key = 15;
              break;
            case 3:
              key = 50;
              break;
            default:
              key = 69;
              break;
          }
          chars[c] = (char) ( chars[c] ^ key );
        }
        values[k] = new String( chars ).intern();
      }
      tokens = values;
   }
   
   /**
    * Stores options only; no input is opened until verify(). The per-part whitespace flags start
    * false and can be set afterwards, or verify() turns them all on when ignoreAllWhiteSpace is
    * set and none is.
    */
   public Viffy( String file1, String file2, boolean ignoreAllWhiteSpace
               , boolean caseSensitive,  int leftRange, int rightRange, int tabSize
               , String encoding1, String encoding2 ) {
      this.file1Path          = file1;
      this.file2Path          = file2;
      this.ignoreAllWhiteSpace = ignoreAllWhiteSpace;      
      this.caseSensitive      = caseSensitive;
      this.pendingFlag        = false;      
      this.leftRange          = leftRange;
      this.rightRange         = rightRange;      
      this.tabSize            = tabSize;      
      this.encoding1          = encoding1;
      this.encoding2          = encoding2;      
      this.ignoreLeadingWhiteSpace    = false;
      this.ignoreEmbeddedWhiteSpace   = false;
      this.ignoreTrailingWhiteSpace   = false;      
           
      this.regExCount         = 0;
      // Default arrays of ten for a Viffy with no patterns; regExes and splitRegExes stay null and
      // are never read while regExCount is 0.
      this.patterns           = new String[10];
      this.patternTypes       = new String[10];
      this.ignoreBlankLines   = false;
      
      this.firstReader        = null;
      this.secondReader       = null;
   }     

   public void setIgnoreLeadingWhiteSpace( boolean ignoreLeadingWhiteSpace ) {
      this.ignoreLeadingWhiteSpace = ignoreLeadingWhiteSpace; 
   }
   
   public void setIgnoreEmbeddedWhiteSpace( boolean ignoreEmbeddedWhiteSpace ) {
      this.ignoreEmbeddedWhiteSpace = ignoreEmbeddedWhiteSpace; 
   }

   public void setIgnoreTrailingWhiteSpace( boolean ignoreTrailingWhiteSpace ) {
      this.ignoreTrailingWhiteSpace = ignoreTrailingWhiteSpace; 
   }   
   
   public void setBlanks( boolean ignoreBlanks ) {
      this.ignoreBlankLines = ignoreBlanks;
   }
   
   /**
    * Copies the first regExCount entries of both arrays, so each must hold at least that many, and
    * compiles them with org.apache.regexp.RE. Begin?end types are split at the first '?' into two
    * expressions; all other types compile whole. A pattern that fails to compile is reported on
    * standard error and its RE entry stays null, which the matching loops skip.
    */
   public void setRegExs( String[] regExs, String[] patternTypes, int regExCount ) {
      String rString;
      int q;
      
      // With a count of zero the earlier arrays are kept and only regExCount is cleared, which
      // disables them.
      if ( regExCount > 0 )
      {
        this.patterns = new String[regExCount];
        this.patternTypes = new String[regExCount];
        this.regExes = new RE[regExCount];
        this.splitRegExes = new RE[regExCount][2];
      }
          
      this.regExCount = regExCount;
      
      for ( int k = 0; k < regExCount; k++ )
      {
        this.patterns[k] = regExs[k];
        this.patternTypes[k] = patternTypes[k];
        
        try {
          if ( this.patternTypes[k].equals( this.tokens[1] ) )
          {
            // Start and end pattern are separated by '?'
            rString = this.patterns[k];
            q = rString.indexOf( (int)'?' );
            // q > 0 requires a non-empty begin part, so with no '?' or a leading one the pair
            // stays null and the pattern is ignored. For example "A?B" gives begin "A" and end
            // "B".
            if ( q > 0 )
            {
              String left = rString.substring(0, q);
              String right = rString.substring(q + 1);

              this.splitRegExes[k][0] = new RE( left );
              this.splitRegExes[k][1] = new RE( right );
            }
          }
          else
          {
            this.regExes[k] = new RE( this.patterns[k] );
          }
        }
        catch ( Exception e ) {
          System.err.println( this.tokens[0] + this.patterns[k] );
        }
      }
   }
      
   /**
    * A Reader set here replaces file1Path and encoding1 for the first side; verify() wraps it and
    * closes that wrapper when done.
    */
   public void set1stReader(Reader reader)
   {
      this.firstReader = reader;
   }

   public void set2ndReader(Reader reader)
   {
      this.secondReader = reader;
   }
   
   /**
    * Recomputes the range fields on each call, opens both sides, then loops reading and comparing
    * until both sides end (1), an unabsorbed difference is found (0) or an IOException occurs
    * (-1).
    */
   public int verify() {      
      int result = 1;
      this.leftStart = this.leftRange; 
      this.leftOffset=0;
      this.rightStart = rightRange; 
      this.rightOffset=0;
      
      // A range above 999 packs two columns, so 5010 gives start 5 and offset 10. Up to 999 it is
      // one column and the offset stays 0, so compareLines skips its first pass.
      if(this.leftRange>999)
      {
        this.leftStart = (int)(this.leftRange/1000);
        this.leftOffset = (int)(this.leftRange%1000);      
      }
  
      if(this.rightRange>999)
      {
        this.rightStart = (int)(this.rightRange/1000);
        this.rightOffset = (int)(this.rightRange%1000);      
      }
          
      // Orders the ranges so the offset pair holds the one starting further right. For example
      // leftRange 10005 gives start 10 and offset 5, which are swapped to leftStart 5 and
      // leftOffset 10, with the right ends swapped along. Cutting the right range first leaves the
      // columns of the left one in place.
      if(this.leftRange>999&&this.leftStart>this.leftOffset)
      {
        int tmp = this.leftStart;
        this.leftStart=this.leftOffset;
        this.leftOffset=tmp;

        tmp = this.rightStart;
        this.rightStart = this.rightOffset;
        this.rightOffset=tmp;
      }

      // Convenience for programmer - it logically makes sense that if user uses ignoreAll
      // then it must mean he wants to ignore the individual types as well. This conveys
      // the semantics of ignoreAll properly - that is ignore all whitespace characters!
      if(ignoreAllWhiteSpace && 
        !this.ignoreLeadingWhiteSpace && 
        !this.ignoreEmbeddedWhiteSpace &&
        !this.ignoreTrailingWhiteSpace )
      {
        // Done once per call and not undone, so sameLines() and later calls also see all three
        // flags set.
        this.ignoreLeadingWhiteSpace = true;
        this.ignoreEmbeddedWhiteSpace = true;
        this.ignoreTrailingWhiteSpace = true;
      }

      int q;
      ViffyBufferedReader reader1 = null;
      ViffyBufferedReader reader2 = null;
      // Both values are passed unchanged to ViffyBufferedReader for each side.
      int bufferSize = 8*1024;
      int maxSize = 1001;

      try {
        // Only do this if we weren't passed a Reader
        if (this.firstReader != null)
        {
          reader1 = new ViffyBufferedReader(this.firstReader, bufferSize, maxSize);
        }
        else
        {
          // Either create a Reader with specific encoding
          if (this.encoding1 == null)
          {
            reader1 = new ViffyBufferedReader(
                        new FileReader( this.file1Path ),
                        bufferSize, maxSize);
          }
          else
          {
             // An unknown encoding name makes InputStreamReader throw
             // UnsupportedEncodingException, which is an IOException, so verify() returns -1.
             FileInputStream fis =
               new FileInputStream(this.file1Path);
             reader1 = new ViffyBufferedReader(
                        new InputStreamReader( fis, this.encoding1 ),
                        bufferSize, maxSize );
          }
        }

        // Only do this if we weren't passed a Reader
        if (this.secondReader != null)
        {
          reader2 = new ViffyBufferedReader(this.secondReader, bufferSize, maxSize);
        }
        else
        {
           // Either create a Reader with specific encoding
          if (this.encoding2 == null)
          {
            reader2 = new ViffyBufferedReader(
                        new FileReader( this.file2Path ),
                        bufferSize, maxSize);
          }
          else
          {
             FileInputStream fis =
               new FileInputStream(this.file2Path);
             reader2 = new ViffyBufferedReader(
                        new InputStreamReader( fis, this.encoding2 ),
                        bufferSize, maxSize );
          }
        }
      
        // A load flag asks for a new line after both sides were consumed; a pending flag asks for
        // a new line on one side only. All start true so the first pass reads both inputs.
        String line1 = this.tokens[4];
        String line2 = this.tokens[4];
        boolean loadLeft = true;
        boolean loadRight = true;
        boolean leftPending = true;
        boolean rightPending = true;
        boolean firstEof = false;
        boolean secondEof = false;      
        pendingLeft = 0;
        pendingRight = 0;
      
        while ( result == 1 ) {
          if (loadLeft == true || leftPending == true)
          {
            line1 = reader1.readLine();
          }
        
          if (loadRight == true || rightPending == true)
          {
            line2 = reader2.readLine();
          }
                    
          // Once a side has ended, its line is forced to null on every later pass, so that side
          // stays ended.
          if ( firstEof == true )
          {
            line1 = null;
          }
        
          if ( secondEof == true )
          {
            line2 = null;
          }
        
          // Both sides ended with every pair absorbed, so result is still 1.
          if ( ( line1 == null ) &&
               ( line2 == null ) ) {
            break;
          } 
          
          // A side that ends first is still compared, through tokens[2] on the left or tokens[3]
          // on the right, while the other side has lines.
          if ( line1 == null ) {
            firstEof = true;
            line1 = this.tokens[2];
          }
          
          if ( line2 == null ) {
            secondEof = true;
            line2 = this.tokens[3];
          }     
        
          // Cleared so that only the checks below decide which side reads next.
          loadLeft = false;
          loadRight = false;
          leftPending = false;
          rightPending = false;
        
          if ( this.regExCount > 0 )
          {   
            for ( q = 0; q < this.regExCount; q++ )
            {
              // A begin match opens a range on that side. While any range is open the side is
              // pending, and an end match closes one; a line matching both opens and closes at
              // once. The loop stops at the first pattern that matched on a pending side.
              if ( this.patternTypes[q].equals( this.tokens[1] ) && this.splitRegExes[q][0] != null )
              {
                boolean lm = this.splitRegExes[q][0].match( line1 );
                boolean rm = this.splitRegExes[q][0].match( line2 );
                boolean lm2=false;
                boolean rm2=false;
            
                if ( lm == true )
                  this.pendingLeft++;
            
                if ( rm == true )
                  this.pendingRight++;

                if ( this.pendingLeft > 0 ) {
                  leftPending = true;                                
                  lm2 = this.splitRegExes[q][1].match( line1 );
              
                  if ( lm2 == true )
                    this.pendingLeft--;                  
                }

                if ( this.pendingRight > 0 ) {
                  rightPending = true;
                  rm2 = this.splitRegExes[q][1].match( line2 );
                
                  if ( rm2 == true )
                    this.pendingRight--;
                }             
                                             
                if ( ( leftPending == true && ( lm || lm2 ) ) ||
                     ( rightPending == true && ( rm || rm2 ) ) )
                  break;                                              
              }
            }          
            
            // A left line inside a range is passed over: the left side reads on, and the right
            // side advances too only if the two lines compare equal, which keeps the sides in
            // step.
            if ( leftPending == true ) {
              if ( compareLines( line1                  
                               , line2
                               , this.ignoreAllWhiteSpace
                               , this.caseSensitive, false, false, false, false
                               , false, "", "", this.leftRange, this.rightRange, this.tabSize ) ) 
              {
                rightPending = true;
              }
              continue;
            }
            
            // The mirror case: the right side reads on, and the left advances only when the lines
            // compare equal.
            if ( rightPending == true ) {               
              if ( compareLines( line1    
                               , line2
                               , this.ignoreAllWhiteSpace
                               , this.caseSensitive, false, false, false, false
                               , false, "", "", this.leftRange, this.rightRange, this.tabSize ) == true )
              {
                leftPending = true;
              }
              continue;
            }
          }                
          
          // After a comparison both sides read their next line unless the mismatch handling below
          // changes that.
          loadLeft = true;
          loadRight = true;
          leftPending = true;
          rightPending = true;
            
          if ( !compareLines( line1
                            , line2
                            , this.ignoreAllWhiteSpace
                            , this.caseSensitive, false, false, false, false
                            , false, "", "", this.leftRange, this.rightRange, this.tabSize ) ) 
          {
            // Lines differ - a line matched by a skipping regex is read again
            loadLeft = false;
            loadRight = false;
            leftPending = false;
            rightPending = false;
            
            if ( this.regExCount > 0 )
            { 
              for ( q = 0; q < this.regExCount; q++ )
              {
                // On a mismatch, the first skipping pattern that matches either line marks that
                // side, or both, to read a new line while the other side keeps its line.
                if ( this.patternTypes[q].equals( this.tokens[5] ) && this.regExes[q] != null )
                {    
                  leftPending = this.regExes[q].match( line1 );
                  rightPending = this.regExes[q].match( line2 );
                    
                  if ( leftPending == true || rightPending == true )
                    break;
                }
              }
                
              // q below regExCount means the loop broke on a match.
              if ( q < this.regExCount )
                continue;
            }

            // If at this point, check for blanks
            loadLeft = false;
            loadRight = false;
            leftPending = false;
            rightPending = false;
            
            // A line that is empty or all Character.isWhitespace counts as blank. Each blank side
            // reads on while the other keeps its line, so "" against "x" advances only the left.
            if ( this.ignoreBlankLines == true )
            {
              for ( q = 0; q < line1.length(); q++ )
              {
                if (!Character.isWhitespace(line1.charAt(q)))
                {
                  break;
                }
              }
              if ( q == line1.length() )
                loadLeft = true;    
                  
              for ( q = 0; q < line2.length(); q++ )
              {
                if (!Character.isWhitespace(line2.charAt(q)))
                {
                  break;
                }
              }
              if ( q == line2.length() )
                loadRight = true;
                  
              if ( loadLeft == true ||
                   loadRight == true )
                continue;         
            }
            
            // A difference that nothing absorbed ends the walk with 0.
            result = 0;
            break;
          }
        }
      }
      catch (IOException e)
      {
          // A read failure gives -1; the readers are still closed below.
          result = -1;
      }
        
    // If opening failed, the reader is null and close() throws NullPointerException, which is
    // caught, so the result is -1. A failing close also turns an earlier 1 or 0 into -1.
    try
    {
      reader1.close();
    }
    catch (Exception e)
    {
      result = -1;
    }

    try
    {
      reader2.close();
    }
    catch (Exception e)
    {
      result = -1;
    }
    
     return result; 
   }

   /**
    * Normalises copies of both lines in a fixed order and then compares them. Tabs are expanded
    * and columns cut when leftRange is non-zero. Text matched by removing patterns is then taken
    * out, and spaces and tabs are stripped by the three instance flags when ignoreAll is set.
    * Column bounds come from the fields verify() derives, not from the range arguments beyond the
    * zero check.
    */
   private boolean compareLines ( String leftLine
                                , String rightLine
                                , boolean ignoreAll
                                , boolean caseSens
                                , boolean ignoreLeading
                                , boolean ignoreEmbedded
                                , boolean ignoreTrailing
                                , boolean trim
                                , boolean ignoreEol
                                , String trimChars
                                , String requiredChars
                                , int leftRange, int rightRange
                                , int tabSize )
   {
      StringBuffer   sb;
      String str1 = null, str2 = null, tmp1, tmp2;
      int i, lineStart, lineEnd;
      
      if ( !ignoreEol && leftRange != 0 ) {
        tmp1 = null;
        tmp2 = null;

        // Tabs are expanded before cutting, so the columns count display positions.
        if (leftLine.indexOf( '\t' ) == -1) {
          tmp1 = leftLine;
        } else {
          sb = new StringBuffer(leftLine);

          StringBuffer   sb2 = new StringBuffer();
          char           c;
          int            j, l1, l2, l3;
          for (i = 0, j = 1, l1 = sb.length(); i < l1; i++) {
            c = sb.charAt(i);
            if (c == '\t') {
              // j is the 1-based column of the next output character, and a tab pads to the next
              // multiple of tabSize, which must be positive. With tabSize 4 and the line a, b,
              // tab, c, the tab comes at j 3, so l2 is 2 and l3 is 4; two spaces are appended,
              // giving "ab  c".
              for (l2 = j - 1, l3 = ((l2 + tabSize) / tabSize) * tabSize; l2 < l3; l2++, j++) {
                sb2.append(' ');
              }
            } else {
              sb2.append(c);
              j++;
            }
          }

          tmp1 = sb2.toString();
        }

        if (rightLine.indexOf( '\t' ) == -1) {
          tmp2 = rightLine;
        } else {
          sb = new StringBuffer(rightLine);

          StringBuffer   sb2 = new StringBuffer();
          char           c;
          int            j, l1, l2, l3;
          for (i = 0, j = 1, l1 = sb.length(); i < l1; i++) {
            c = sb.charAt(i);
            if (c == '\t') {
              for (l2 = j - 1, l3 = ((l2 + tabSize) / tabSize) * tabSize; l2 < l3; l2++, j++) {
                sb2.append(' ');
              }
            } else {
              sb2.append(c);
              j++;
            }
          }

          tmp2 = sb2.toString();
        }

        // Two passes of the same cut: pass 0 removes the offset range, and pass 1 removes the
        // start range from what pass 0 left.
        for ( i = 0; i < 2; i++ )
        {
          if ( i == 0 )
          {
            // The first pass is only needed when a second range was given
            if ( this.leftOffset == 0 )
              continue;
            
            lineStart = this.leftOffset;
            lineEnd = this.rightOffset;
          }
          else
          {
            // The second pass works on the result of the first one
            if ( this.leftOffset > 0 )
            {
              tmp1 = str1;
              tmp2 = str2;                
            }
            
            lineStart = this.leftStart;
            lineEnd = this.rightStart;
          }

          // Columns lineStart to lineEnd, 1-based and inclusive, are removed, so 3 to 5 on
          // "abcdefg" keeps "ab" and "fg" to give "abfg". A start beyond the line leaves it whole,
          // and an end at or past the last column drops the tail.
          if (lineStart > tmp1.length())
          {
            str1 = tmp1;
          }
          else
          {
            if (lineStart == 1)
            {
              str1 =
                lineEnd >= tmp1.length() ?
                "" :
                tmp1.substring(lineEnd);
            }
            else
            {
              str1 =
                tmp1.substring(0, lineStart - 1).concat
                (
                  lineEnd >= tmp1.length() ?
                  "" :
                  tmp1.substring(lineEnd)
                );
            }
          }
        
          if (lineStart > tmp2.length())
          {
            str2 = tmp2;
          }
          else
          {
            if (lineStart == 1)
            {
              str2 =
                lineEnd >= tmp2.length() ?
                "" :
                tmp2.substring(lineEnd);
            }
            else
            {
              str2 =
                tmp2.substring(0, lineStart - 1).concat
                (
                  lineEnd >= tmp2.length() ?
                  "" :
                  tmp2.substring(lineEnd)
                );
            }
          }
        }
      }
      else
      {
        str1 = leftLine;
        str2 = rightLine;
      }

      // Removing patterns run after cutting, each on both lines, and matched text is replaced with
      // nothing through RE.subst.
      if ( this.regExCount > 0 )
      {
        for ( i = 0; i < this.regExCount; i++ )
        {
          if ( this.regExes[i] != null &&
               this.patternTypes[i].equals( this.tokens[6] ) )
          {
            if ( this.regExes[i].match( str1 ) == true )
            {
              str1 = this.regExes[i].subst( str1, "" );
            }
            if ( this.regExes[i].match( str2 ) == true )
            {
              str2 = this.regExes[i].subst( str2, "" );
            }          
          }
        }
      }
        
      // Without ignoreAll the cut and filtered lines are compared as they are.
      if ( ignoreAll == false )
      {      
        if ( caseSens == true )
          return ( str1.equals( str2 ) );
        else          
          return ( str1.equalsIgnoreCase( str2 ) );        
      } else {
        char[] chars = new char[ str1.length() + 20 ];
        StringBuffer tmpStr = new StringBuffer( "" );
     
        if ( str1.length() > 0 ) {
          str1.getChars( 0, str1.length(), chars, 0 );
                  
          int first, last;
          // first is the index of the first character that is not a space or tab, or the length
          // for an all-blank line; last is the index of the last such character, stopping at 0.
          // Only spaces and tabs count here, unlike the blank-line test in verify().
          for ( first = 0; first < str1.length(); first++ ) {
            if ( chars[first] != ' ' && chars[first] != '\t' )
              break;
          }
    
          for ( last = str1.length() - 1; last > 0; last-- ) {
            if ( chars[last] != ' ' && chars[last] != '\t' )
              break;
          }
       
          // Non-blank characters always stay, and a space or tab stays only if its region is not
          // ignored. With only leading whitespace ignored, "  a b  " has first 2 and last 4, so it
          // becomes "a b  ".
          for ( i = 0; i < str1.length(); i++ ) {
            if ( chars[i] != ' ' && chars[i] != '\t' )
              tmpStr.append(chars[i]);
              
            else if ( i < first && !this.ignoreLeadingWhiteSpace )
              tmpStr.append(chars[i]);
                  
            else if ( i > last && !this.ignoreTrailingWhiteSpace )
              tmpStr.append(chars[i]);
                  
            else if ( i > first && i < last && !this.ignoreEmbeddedWhiteSpace )
              tmpStr.append(chars[i]);
          }
          str1 = new String(tmpStr);  
        }
          
        // The same stripping for the right line.
        tmpStr = new StringBuffer( "" );
          
        chars = new char[ str2.length() + 20 ];
          
        if ( str2.length() > 0 ) {
          str2.getChars( 0, str2.length(), chars, 0 );

          int first, last;      
          for ( first = 0; first < str2.length(); first++ ) {
            if ( chars[first] != ' ' && chars[first] != '\t' )
              break;
          }
   
          for ( last = str2.length() - 1; last > 0; last-- ) {
            if ( chars[last] != ' ' && chars[last] != '\t' )
              break;
          }
      
          for ( i = 0; i < str2.length(); i++ ) {
            if ( chars[i] != ' ' && chars[i] != '\t' )
              tmpStr.append(chars[i]);
            
            else if ( i < first && !this.ignoreLeadingWhiteSpace )
              tmpStr.append(chars[i]);
                
            else if ( i > last && !this.ignoreTrailingWhiteSpace )
              tmpStr.append(chars[i]);
                              
            else if ( i > first && i < last && !this.ignoreEmbeddedWhiteSpace )
              tmpStr.append(chars[i]);
          }
          str2 = new String(tmpStr);
        }
          
        // The stripped lines are compared with or without case as caseSens asks.
        if(caseSens)
          return str1.equals(str2);
        else
          return str1.equalsIgnoreCase(str2);
      }        
   }

   // The diff engines compare lines with the helpers below; verify() on two empty inputs sets the ranges up first.

   /** Tells whether two lines compare equal with the options, as verify() compares them. */
   boolean sameLines( String line1, String line2 ) {
      // Uses the same fixed arguments as the three compareLines calls in verify(), so the two
      // agree only while those argument lists match.
      return compareLines( line1, line2, this.ignoreAllWhiteSpace
                         , this.caseSensitive, false, false, false, false
                         , false, "", "", this.leftRange, this.rightRange, this.tabSize );
   }

   /** Tells whether compareLines may cut text out of lines: an ignore field or a removing regular expression. */
   boolean cutsLines() {
      // Only leftRange decides column cutting, as in the zero check of compareLines; a removing
      // pattern that failed to compile has a null entry and does not count.
      for ( int q = 0; q < this.regExCount; q++ )
      {
        if ( this.regExes[q] != null && this.patternTypes[q].equals( this.tokens[6] ) )
          return true;
      }
      return this.leftRange != 0;
   }

   /** Tells whether a line takes no part in the compare: a line of a begin?end range, a line a skipping
       regular expression matches, or a blank line when blank lines are ignored. The range counts are
       kept for each side, so each side must pass its lines in order. */
   boolean skipLine( String line, boolean firstSide ) {
      // Runs the range counting of verify() for one line on one side. Lines from a begin line
      // through its end line are skipped, so for BEGIN, x, END, y the first three return true and
      // y does not. Skipping patterns apply here whether or not the lines differ.
      int q;
      for ( q = 0; q < this.regExCount; q++ )
      {
        if ( this.patternTypes[q].equals( this.tokens[1] ) )
        {
          if ( this.splitRegExes[q][0] == null )
            continue;
          // Works on a copy of the side's counter and stores it back, so only that side changes.
          int pending = firstSide ? this.pendingLeft : this.pendingRight;
          if ( this.splitRegExes[q][0].match( line ) )
            pending++;
          // inRange is taken before the end match, so the end line itself is still skipped.
          boolean inRange = pending > 0;
          if ( inRange && this.splitRegExes[q][1].match( line ) )
            pending--;
          if ( firstSide )
            this.pendingLeft = pending;
          else
            this.pendingRight = pending;
          if ( inRange )
            return true;
        }
        else if ( this.regExes[q] != null && this.patternTypes[q].equals( this.tokens[5] ) &&
                  this.regExes[q].match( line ) )
          return true;
      }
      // Blank means empty or all Character.isWhitespace, the same test verify() uses.
      if ( !this.ignoreBlankLines )
        return false;
      for ( q = 0; q < line.length(); q++ )
      {
        if ( !Character.isWhitespace( line.charAt( q ) ) )
          return false;
      }
      return true;
   }
}
