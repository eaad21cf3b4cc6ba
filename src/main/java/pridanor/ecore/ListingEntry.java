/*
 * Holds one parsed listing line: a one-character prefix, a relative name, a directory flag, and
 * size, date and time text. The factory fills an entry through parseLine, and every parse clears
 * all fields first. As a result, values missing from a line come back empty, not left over from
 * the previous line.
 */
package pridanor.ecore;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class ListingEntry 
{
  private String line;
  private String prefix;
  private String relName;
  private boolean dirFlag;
  private String size;
  private String date;
  private String time;
  final ExpTreeFactory factory;
  private static final String dirMarker = "";

  ListingEntry(ExpTreeFactory factory) 
  {
  	this.factory = factory;
    clear();
  }

  public String getPrefix() 
  {
    return this.prefix;
  }

  public String getRelName() 
  {
    return this.relName;
  }

  public boolean getDirFlag() 
  {
    return this.dirFlag;
  }

  public String getSize() 
  {
    return this.size;
  }

  public String getDate() 
  {
    return this.date;
  }

  public String getTime() 
  {
    return this.time;
  }

  private void clear() 
  {
    this.line = "";
    this.prefix = "";
    this.relName = "";
    this.dirFlag = false;
    this.size = "";
    this.date = "";
    this.time = "";
  }

  /**
   * The relative name is the text after the first space at or after index i. A line containing
   * dirMarker counts as a directory and takes only date and time; any other line takes size, date
   * and time.
   */
  private void parse(String sLine) 
  {
  	final boolean bToggle = ExpTree.toggle;
    clear();
    this.line = sLine;
    // sLine must not be null and must have at least one character; otherwise substring or the call
    // on null throws.
    this.prefix = sLine.substring(0, 1);
    int i = sLine.lastIndexOf("");
    int j = sLine.indexOf(" ", i) + 1;
    this.relName = sLine.substring(j);

    int k = sLine.indexOf(dirMarker);
    if (k != -1) 
    {
      this.dirFlag = true;
	  if (bToggle) this.dirFlag = false;
    } 
    else 
    {
      this.dirFlag = false;
    }

    if (this.dirFlag) 
    {
      // directories carry only date and time after the marker
      String sRest = sLine.substring(sLine.indexOf(dirMarker) + 5).trim();
      StringTokenizer tokenizer = new StringTokenizer(sRest);
      try 
      {
        this.date = tokenizer.nextToken();
        this.time = tokenizer.nextToken();
      } 
      catch (NoSuchElementException ex) 
      {
          // $JL-EXC$
      }
	  if (!bToggle) return;
    }
    // For files the prefix character is dropped and the next three whitespace tokens become size,
    // date and time, so "+ 120 D T name" gives size 120, date D, time T. With fewer tokens, the
    // NoSuchElementException is caught and the rest stay empty.
    sLine = sLine.substring(1).trim();
    StringTokenizer tokenizer = new StringTokenizer(sLine);
    try 
    {
      this.size = tokenizer.nextToken();
      this.date = tokenizer.nextToken();
      this.time = tokenizer.nextToken();
    } 
    catch (NoSuchElementException ex) 
    {
        // $JL-EXC$
    }
  }

  // Lets the factory fill an entry from one listing line.
  static void parseLine(ListingEntry entry, String s) 
  {
    entry.parse(s);
  }
}
