/*
 * Opens a URL string in the system's default browser through java.awt.Desktop. It returns 0 on
 * success; on any failure it prints two lines to standard error and returns -1.
 */
package com.dalsalio.dalsalio;

import java.awt.Desktop;
import java.awt.Frame;
import java.net.URI;
import java.net.URL;

public class BrowserControl
{
  // Decodes the XOR-encoded string table
  static
  {
    String[] encoded = { "", "" };
    String[] decoded = new String[encoded.length];
    for(int n = 0; n < encoded.length; n++)
    {
      char[] chars = encoded[n].toCharArray();
      for(int i = 0; i < chars.length; i++)
      {
        char key;
        switch(i % 5)
        {
        case 0: key = '*'; break;
        case 1: key = 'k'; break;
        case 2: key = 'c'; break;
        case 3: key = '\034'; break;
        default: key = '\023'; break;
        }
        chars[i] = (char)(chars[i] ^ key);
      }
      decoded[n] = new String(chars).intern();
    }
    STRINGS = decoded;
  }

  public BrowserControl(Frame frame, DalsalioComp guiffycomp)
  {
    owner = frame;
    dalsalioComp = guiffycomp;
  }

  public int displayURL(String s)
  {
    URL url = null;
    URI uri = null;
    try
    {
      // A malformed URL, a string toURI rejects, a platform without Desktop support or a failed
      // launch all throw, and the catch below handles each of them.
      url = new URL(s);
      uri = url.toURI();
      Desktop.getDesktop().browse(uri);
      return 0;
    }
    catch(Exception exception)
    {
      System.err.println(STRINGS[1]);
      System.err.println(STRINGS[0] + exception);
    }
    return -1;
  }

  private Frame owner;
  private DalsalioComp dalsalioComp;
  private static final String STRINGS[];
}
