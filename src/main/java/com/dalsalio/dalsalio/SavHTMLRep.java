/*
 * Builds an HTML report of a comparison held by a DalsalioComp owner. setStyle and setFormat must
 * run before Save, because Save reads the fonts, colours, encoding and line separator they store.
 * Save writes a head with style rules built from those fonts and colours, then a summary row and
 * two headings. It then reads the owner's documents line by line, sets the shared lineClass,
 * movedFlag and pane flags for each line, and hands the line to writeDiffRow, which escapes and
 * styles it. writeDiffRow writes to the main writer and, when the owner supplies them, to two
 * per-side table writers. In paired mode a left row waits in pendingLine for its right partner,
 * and lcsLength's table can drive character-level marking, while writeGroupMarker emits numbered
 * rows between difference groups.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileOutputStream;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.text.Position;

import pridanor.ecore.FileNode;

/**
 * Working state is kept in instance fields rather than passed as parameters, so writeDiffRow and
 * writeGroupMarker depend on Save having set those fields for the current line before each call.
 */
public class SavHTMLRep
{
	//===================================================================
	//
	// 	Private variables

	// text constants, decoded once when the class is loaded
	private static final String[] strings;

	/**
	 * Runs once when the class loads, which is before any instance field initializer such as
	 * lineClass reads from the table; strings ends up the same length as encoded, one decoded
	 * entry per position.
	 */
	static
	{
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", ""
		};
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			strings[n] = decode(encoded[n]);
		}
	}

	// each char is xor-ed with a five value repeating key
	private static String decode(String s)
	{
		char[] cs = s.toCharArray();
		for (int n = 0; n < cs.length; n++)
		{
			int key;
			switch (n % 5)
			{
				case 0:
					key = 99;
					break;
				case 1:
					key = 102;
					break;
				case 2:
					key = 107;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 79;
					break;
			}
			// The cast back to char keeps the low 16 bits; the keys are all below 128, so only the
			// low seven bits of each character can change.
			cs[n] = (char) (cs[n] ^ key);
		}
		return new String(cs).intern();
	}

    /**
     * writeLine and writeEscapedLine return at once while this is null, so nothing reaches the
     * page until Save assigns it.
     */
    private  BufferedWriter    mainWriter = null;        //main one complete doc
	/**
	 * Set only when the owner offers htm_1stTableWriter. It receives the table open and close tags
	 * and the held left-pane rows.
	 */
	private  BufferedWriter    firstTableWriter = null;
	/**
	 * Set only when the owner offers htm_2ndTableWriter. It receives the table tags and each
	 * right-pane row.
	 */
	private  BufferedWriter    secondTableWriter = null;

	/**
	 * When false, Save walks owner.unifiedDoc and writes one row per line. When true, it walks
	 * leftDoc and rightDoc together and writes left and right rows in pairs.
	 */
	private  boolean 		singleColumn;
	/**
	 * Turns on listing mode. Lines are trimmed by column, names taken from them are looked up in
	 * the owner's node tables to choose row classes, and the summary uses the directory counts.
	 */
	private  boolean 		fileBased;

	private	 Color backgroundColor;
    private  Color textColor;
    private  Color thirdBackgroundColor;
    private  Color thirdTextColor;
    private  Color secondBackgroundColor;
    private  Color secondTextColor;
    private  Color changedColor;
    private  Color fourthBackgroundColor;
    private  Color fourthTextColor;
    private  Color fifthBackgroundColor;
    private  Color fifthTextColor;

	private  Font   baseFont;
    private  Font   thirdFont;
    private  Font  secondFont;
    private  Font  fourthFont;
    private  Font  fifthFont;
    private  String format;
	private  String lineSeparator;
	private  String encoding;

	/**
	 * When set, every computed point size is multiplied by 80 and divided by 100 in integer
	 * arithmetic, so 12 points becomes 9 and 13 becomes 10.
	 */
	private boolean compactFonts;

	/**
	 * When true, the write helpers append a fixed suffix constant to the raw text, and
	 * writeDiffRow skips all escaping and row markup.
	 */
	private boolean wrapLines = false;
    /**
     * Checked first in writeDiffRow. While true, as during the unified walk, each row is written
     * to mainWriter at once instead of being paired.
     */
    private boolean inTableBody = false;

	/**
	 * Exactly one of these is set while a pair is processed: inFirstPane makes writeDiffRow hold
	 * the left row, and inSecondPane makes it write the held row together with the right one.
	 */
	private boolean inFirstPane = false;
	private boolean inSecondPane = false;

	/**
	 * pendingLine holds the finished left-row markup until the right row arrives. oldText,
	 * oldPrefix and oldKind keep that left row's processed text, prefix and class so the right row
	 * can compare with it and rebuild it.
	 */
	private String pendingLine = "";
    private String oldText = "";
    private String oldPrefix = "";
    private String oldKind = "";
	private boolean inChange = false;
	/**
	 * While set, writeDiffRow replaces class constant 2 with 9 and class 7 with 19 for the rows it
	 * writes.
	 */
	private boolean movedFlag = false;

	/**
	 * One-based number of the current difference group. It is incremented before each
	 * writeGroupMarker call, which compares it with the group count to pick its layout.
	 */
	private int diffIndex = 0;
	/**
	 * Class constant written into the next row; Save sets it before every writeDiffRow call.
	 */
	private String lineClass = strings[25];

	/**
	 * Width of the line-number part at the start of each line. The class marker character sits at
	 * this offset, and writeDiffRow takes lineNoWidth plus one characters as the row prefix.
	 */
	private int lineNoWidth = 0;
	/**
	 * Copied from owner.tabcharwide and used only to size the indent rule below.
	 */
	private int tabCharWidth = 0;
	private int indentWidth = 0;

	/**
	 * Scan cursors for the paired walk. oldPos and newPos point at the character being tested, the
	 * *LineStart fields at the start of the current line, and the prev* fields at the start of the
	 * line just handled.
	 */
	private int oldPos = 1;
	private int oldLineStart = 0;
	private int prevOldLineStart = 0;
	private int newPos = 1;
	private int newLineStart = 0;
	private int prevNewLineStart = 0;

	private String oldLine = "";
	private String newLine = "";

	/**
	 * Supplies the documents, difference lists, option flags and optional writers; it is replaced
	 * at the start of each Save.
	 */
	private DalsalioComp owner = null;

	// Longest common sub-sequence table
	int lcsTable[][] = null;

	//-------------------------------------------------------------------
	//
	//	set the style

	public void setStyle( boolean sc, boolean fb, boolean cf,
		Color cb, Color ct, Color cbb, Color cbt, Color ctb, Color ctt,
		Color cc, Color ccb, Color cct, Color cdb, Color cdt,
		Font fb1, Font fb2, Font fb3, Font fb4, Font fb5)
	{
	    // put in global work areas ...
		singleColumn = sc;
		// Only stores the arguments. The parameters do not map to fields in order: cbb and cbt
		// fill the third colour pair, ctb and ctt the second, and fb2 and fb3 go to secondFont and
		// thirdFont. Save calls methods on every font and colour, so none may be null.
		fileBased = fb;
		compactFonts = cf;

		backgroundColor = cb;
		textColor = ct;
		thirdBackgroundColor = cbb;
		thirdTextColor = cbt;
		secondBackgroundColor = ctb;
		secondTextColor = ctt;
		changedColor =cc;
		fourthBackgroundColor =ccb;
		fourthTextColor =cct;
		fifthBackgroundColor =cdb;
		fifthTextColor =cdt;

		baseFont = fb1;
	    secondFont = fb2;
		thirdFont = fb3;
	    fourthFont = fb4;
	    fifthFont = fb5;
	}


	//-------------------------------------------------------------------
	//
	//	set the output formatting

	public void setFormat(String pEncoding,String pFormat,String pLineSep)
	{
	    // put in global work areas ...
		encoding = pEncoding;
		// encoding may be null, in which case Save writes with the platform default charset and
		// takes the page's charset label from the system properties. lineSeparator is appended
		// after every line written.
		format = pFormat;
		lineSeparator = pLineSep;
	}

// --------------------------------------------------------------
//
// OK here we go - generate the HTML source from the panes

	public void Save(String fn1,String fn2,String fn3, Frame mf,
	                 DalsalioComp pOwner,
					 String jFile1, String jFile2, String old_Dt, String new_Dt,
	                 boolean wrapIt)
	{
		//------
    	// set up

	    BufferedWriter bw = null;

		// Save writes, in order: the head and style rules, a summary row, two heading lines, the
		// table open tag, the rows, closing marker rows and the end tags. An IOException shows a
		// dialog parented on mf, and the finally block flushes and closes bw and both table
		// writers.
		owner =  pOwner;

    	//------------
	    // if filebased, I have to read the left file into a long string
	    // in order to look up its status in our hashtable
		if ( fileBased  )
	    {
	       // leftFileBuffer is rebuilt here and set back to null after the report, so it only
	       // holds content during one call. readLine strips line terminators, so each line is
	       // re-joined with a single newline.
	       owner.leftFileBuffer = new StringBuffer();
	       BufferedReader fr = null;
		   try
           {
	           // Opened through the de.schlichtherle.io stream type and decoded with the charset
	           // named by constant 89.
	           FileInputStream fis = new FileInputStream(owner.leftFilePath);

	           fr = new BufferedReader( new InputStreamReader(fis, strings[89]));
	           String linebuf;
	           while ((linebuf = fr.readLine()) !=null)
	           {
	               owner.leftFileBuffer.append(linebuf).append("\n");
	           }
		   }
	       catch(IOException ex)
	       {
	           // A read failure only shows a dialog, and Save goes on with whatever lines were
	           // appended before it.
	           JOptionPane.showMessageDialog( owner.mainFrame,
            	ex.getClass().getName() + strings[74]
                   + ex.getMessage(),
                  strings[70],
                  JOptionPane.ERROR_MESSAGE );
	       }
		   finally
           {
               // Closing in finally releases the reader even when reading failed, and a failure
               // while closing gets its own dialog.
               if ( fr != null )
               {
                   try
                   {
                       fr.close();
                   }
                   catch (IOException ex)
                   {
	           			JOptionPane.showMessageDialog( owner.mainFrame,
            				ex.getClass().getName() + strings[74]
                    	   + ex.getMessage(),
        	          	   strings[48],
           		          JOptionPane.ERROR_MESSAGE );
                   }
               }
           }
	   }

	   //-----------
	    try
		{
	        //-------
	        // key names
			int iEXT_POS1 = fn1.indexOf('.');
            if (iEXT_POS1 == -1)
            {
                iEXT_POS1 = fn1.length();
            }
           fn1.substring(0, iEXT_POS1);

			int iEXT_POS2 = fn2.indexOf('.');
            if (iEXT_POS2 == -1)
            {
                iEXT_POS2 = fn2.length();
            }
           fn2.substring(0, iEXT_POS2);

		   //-------------------------------------------
           // no encoding set - use the system one for the HTML label

           String  justHTMLCode = encoding;
		   // With no explicit encoding, the label comes from the system properties. A Properties
		   // object built with defaults falls back to them on getProperty.
		   if ( encoding == null)
           {
   				Properties props = new Properties(System.getProperties());

                justHTMLCode = props.getProperty(strings[114]);
           }

			//--------
	        // set up where to place output
			if ( ( owner.htm_Writer == null ) && ( owner.htm_1stTableWriter == null ))
	        {
				FileOutputStream fos = new  FileOutputStream(fn2);

	            if ( encoding == null )
				{
	               	bw = new BufferedWriter(new OutputStreamWriter(fos));
				}
				else
				{
               		bw = new BufferedWriter(new OutputStreamWriter(fos, encoding));
				}
			}
	        else
	        {
               	if (owner.htm_Writer != null)
				{
                	// Wrapping the owner's writer means the close in the finally block also closes
                	// the owner's writer.
                	bw = new BufferedWriter(owner.htm_Writer);
				}
	        }

			String normalCoded = EncodingNameMapper.toIana(justHTMLCode);

            // Assigned before the first writeLine call, because writeLine skips all output while
            // mainWriter is null.
            mainWriter = bw;

			//----
			writeLine(strings[87]);
			writeLine(strings[112]);
			writeLine(strings[113]);
	        writeLine(strings[83]);
			// The mapped charset name is spliced between two constants. The next line chosen
			// depends on fileBased.
			writeLine(strings[123]	+ normalCoded+ strings[64]);
			if ( !fileBased )
			{
	           writeLine(strings[86]);
	        }
	        else
	        {
	              writeLine(strings[80]);
	        }
			writeLine(strings[93]);

			// Subtracted from every font size. At zero, each derived size starts from the font's
			// own point size.
			int plus = 0;

			//---
			// Base font

			int baseFontPointSize = baseFont.getSize() - plus;
			String baseFontFamily = baseFont.getFamily() ;

			// The base size is then offset for the three heading rules by +6, +4 and +1. Example:
			// a 12 point base with compactFonts gives 9 here, and the first heading gets
			// (12+6)*80/100 = 14.
			int fontPointSize = baseFontPointSize;
			if ( compactFonts )
			{
 				fontPointSize = fontPointSize * 80 /100;
			}
			writeLine(strings[88] + fontPointSize + strings[63]);

			int headingPointSize = baseFontPointSize + 6;
			if ( compactFonts )
			{
				headingPointSize = headingPointSize * 80 /100;
			}
			writeLine(strings[96] + headingPointSize + strings[55]
				+ strings[57] + strings[72] + strings[50] + strings[75]);

     		headingPointSize = baseFontPointSize + 4;
			if ( compactFonts )
			{
 				headingPointSize = headingPointSize * 80 /100;
			}
			writeLine(strings[71] + headingPointSize + strings[55]
				+ strings[57] + strings[72] + strings[50] + strings[75]);

       		headingPointSize = baseFontPointSize + 1;
			if ( compactFonts)
			{
				headingPointSize  = headingPointSize  * 80 /100;
			}
			writeLine(strings[104] + headingPointSize + strings[55]
				+ strings[57] + strings[72] + strings[50] + strings[75]);

    		String textTxt = toHexColor ( textColor );
	    	String cssTxt = toHexColor ( backgroundColor );

			// The italic flag selects the value of the weight variable and the bold flag selects
			// the style variable. Each falls back to constant 124 when its flag is clear, and the
			// same pattern is repeated for the other four fonts.
			String baseFontWeightType = strings[124];
    		if ( (baseFont.getStyle() & Font.ITALIC ) != 0 )
			{
	        	baseFontWeightType = strings[120];
	        }

    		String baseFontStyleType = strings[124];
    		if ( (baseFont.getStyle() & Font.BOLD) != 0 )
			{
	        	baseFontStyleType = strings[125];
    		}

            // The body rule uses the base size plus one point, compacted the same way.
            int bodyPointSize = baseFontPointSize + 1;
   			if ( compactFonts )
			{
		 		bodyPointSize = bodyPointSize * 80 /100;
			}
            writeLine( strings[111] + bodyPointSize + strings[55]
				+ strings[107] + textTxt + "" + strings[52]);

			// Each remaining font gets the same size, family, colour and flag derivation.
			// secondFont is paired with the third colour fields and thirdFont with the second
			// colour fields.
			int secondFontPointSize = secondFont.getSize() - plus;
   			if (compactFonts)
			{
		 		secondFontPointSize  = secondFontPointSize  * 80 /100;
			}

			String PlainBaseFontFamily = secondFont.getFamily() ;

		    String secondTextTxt = toHexColor ( thirdTextColor );
    		String secondCssTxt = toHexColor ( thirdBackgroundColor );

			String secondFontWeightType = strings[124];
    		if ( (secondFont.getStyle() & Font.ITALIC ) != 0 )
			{
	        	secondFontWeightType = strings[120];
    		}

    		String secondFontStyleType = strings[124];
    		if ( (secondFont.getStyle() & Font.BOLD) != 0 )
			{
	    	    secondFontStyleType = strings[125];
    		}

			int thirdFontPointSize = thirdFont.getSize() - plus;
   			if (compactFonts)
			{
		 		thirdFontPointSize  = thirdFontPointSize  * 80 /100;
			}
			String HeadingBaseFontFamily = thirdFont.getFamily() ;

		    String thirdTextTxt = toHexColor ( secondTextColor );
    		String thirdCssTxt = toHexColor ( secondBackgroundColor );

			String thirdFontWeightType = strings[124];
    		if ( (thirdFont.getStyle() & Font.ITALIC ) != 0 )
			{
	        	thirdFontWeightType = strings[120];
    		}

    		String thirdFontStyleType = strings[124];
    		if ( (thirdFont.getStyle() & Font.BOLD) != 0 )
			{
	    	    thirdFontStyleType = strings[125];
    		}

        	int fourthFontPointSize = fourthFont.getSize() - plus;
   			if ( compactFonts)
			{
		 		fourthFontPointSize  = fourthFontPointSize  * 80 /100;
			}
			String FooterBaseFontFamily = fourthFont.getFamily() ;

		    String fourthTextTxt = toHexColor ( fourthTextColor ) ;
    		String fourthCssTxt = toHexColor ( fourthBackgroundColor);

			String fourthFontWeightType = strings[124];
    		if ( (fourthFont.getStyle() & Font.ITALIC ) != 0 )
			{
	        	fourthFontWeightType = strings[120];
    		}

    		String fourthFontStyleType = strings[124];
    		if ( (fourthFont.getStyle() & Font.BOLD) != 0 )
			{
	    	   fourthFontStyleType = strings[125];
    		}

			int fifthFontPointSize = fifthFont.getSize() - plus;
   			if (compactFonts)
			{
		 		fifthFontPointSize  = fifthFontPointSize  * 80 /100;
			}
			String SectionBaseFontFamily = fifthFont.getFamily() ;

		    String fifthTextTxt = toHexColor ( fifthTextColor ) ;
    		String fifthCssTxt = toHexColor ( fifthBackgroundColor );

			String fifthFontWeightType = strings[124];
    		if ( (fifthFont.getStyle() & Font.ITALIC ) != 0 )
			{
	        	fifthFontWeightType = strings[120];
    		}

    		String fifthFontStyleType = strings[124];
    		if ( (fifthFont.getStyle() & Font.BOLD) != 0 )
			{
	    	    fifthFontStyleType = strings[125];
    		}

			// From here each rule splices family, size, flags and hex colours between fixed
			// constants, so the constants alone decide the rule syntax. The base font's rules use
			// the body size, not fontPointSize.
			writeLine(strings[102] + baseFontFamily + strings[53] + strings[54] + bodyPointSize + strings[55]
				+ strings[107] + textTxt + "" + strings[109] + cssTxt + strings[103]);

			writeLine(strings[62] + baseFontFamily + strings[53] + strings[54] + bodyPointSize + strings[55]
				+ strings[107] + textTxt + "" + strings[109] + cssTxt + strings[103]);

			writeLine(strings[90] );

			writeLine(strings[116]);

        	writeLine(strings[66] + FooterBaseFontFamily + strings[60] + strings[54] + fourthFontPointSize
        		+ strings[55] + strings[57] + fourthFontWeightType + "" + strings[50] + fourthFontStyleType + ""
        		+ strings[97] + strings[76]);

			//   display line number?
       		if ( singleColumn )
	    	{
                lineNoWidth = 0;

            	if ( owner.show_Lino)
				{
	                lineNoWidth = owner.lineNumberDigits; // number char being max
				}

				tabCharWidth = owner.tabcharwide;

    	        indentWidth =  (tabCharWidth + 2) * (lineNoWidth + 1);
			}
			else
	        {
	            // each column has its own line number
	     	    lineNoWidth = 0;

	            // In this mode both line numbers share the prefix, so the width is twice the digit
	            // count, but only when show_Lino is on and the comparison is not file-based.
	            if ( owner.show_Lino  && !fileBased )
				{
	                 lineNoWidth = owner.lineNumberDigits + owner.lineNumberDigits;
				}

				tabCharWidth = owner.tabcharwide;

	    	    // Example: tabcharwide 4 and lineNoWidth 5 give (4+2)*(5+1) = 36, the indent
	    	    // written into the next rule.
	    	    indentWidth =  (tabCharWidth + 2) * (lineNoWidth + 1);
        	}

			writeLine(strings[58] + indentWidth + strings[55] + strings[122] + FooterBaseFontFamily + strings[60]
				+ strings[54] + fourthFontPointSize + strings[55] + strings[57] + fourthFontWeightType + ""
				+ strings[50] + fourthFontStyleType + "" + strings[107] + fourthTextTxt + ""
				+ strings[109] + fourthCssTxt + strings[65]);
 			writeLine(strings[99] + SectionBaseFontFamily + strings[60] + strings[54] + fifthFontPointSize
 				+ strings[55] + strings[57] + fifthFontWeightType + "" + strings[50] + fifthFontStyleType + ""
 				+ strings[107] + fifthTextTxt + "" + strings[109] + fifthCssTxt + strings[103]);

			writeLine(strings[69] + SectionBaseFontFamily + strings[60] + strings[54] + fifthFontPointSize
				+ strings[55] + strings[57] + fifthFontWeightType + "" + strings[50] + fifthFontStyleType + ""
				+ strings[107] + fifthTextTxt + "" + strings[109] + fifthCssTxt + strings[103]);

			writeLine(strings[46] + baseFontFamily + strings[60] + strings[54] + fontPointSize + strings[55]
				+ strings[57] + baseFontWeightType + "" + strings[50] + baseFontStyleType + ""
				+ strings[107] + textTxt + "" + strings[109] + cssTxt + strings[103]);

        	writeLine(strings[92] + HeadingBaseFontFamily + strings[60] + strings[54] + thirdFontPointSize
        		+ strings[55] + strings[57] + thirdFontWeightType + "" + strings[50] + thirdFontStyleType + ""
        		+ strings[107] + thirdTextTxt + "" + strings[109] + thirdCssTxt + strings[103]);

        	writeLine(strings[91] + PlainBaseFontFamily + strings[60] + strings[54] + secondFontPointSize
        		+ strings[55] + strings[57] + secondFontWeightType + "" + strings[50] + secondFontStyleType + ""
        		+ strings[107] + secondTextTxt + "" + strings[109] + secondCssTxt + strings[103]);

			// changedColor is the background of two rules. In two more rules it becomes the text
			// colour, with the second and third text colours used as the background.
			String CcssTxt = toHexColor (changedColor );

        	writeLine(strings[84] + PlainBaseFontFamily + strings[60] + strings[54] + secondFontPointSize
        		+ strings[55] + strings[57] + secondFontWeightType + "" + strings[50] + secondFontStyleType + ""
        		+ strings[107] + secondTextTxt + "" + strings[109] + CcssTxt + strings[103]);

        	writeLine(strings[82] + HeadingBaseFontFamily + strings[60] + strings[54] + thirdFontPointSize
        		+ strings[55] + strings[57] + thirdFontWeightType + "" + strings[50] + thirdFontStyleType + ""
        		+ strings[107] + thirdTextTxt + "" + strings[109] + CcssTxt + strings[103]);

        	writeLine(strings[43] + PlainBaseFontFamily + strings[60] + strings[54] + secondFontPointSize
        		+ strings[55] + strings[57] + secondFontWeightType + "" + strings[50] + secondFontStyleType + ""
        		+ strings[107] + CcssTxt + "" + strings[109] + secondTextTxt + strings[103]);

        	writeLine(strings[51] + HeadingBaseFontFamily + strings[60] + strings[54] + thirdFontPointSize
        		+ strings[55] + strings[57] + thirdFontWeightType + "" + strings[50] + thirdFontStyleType + ""
        		+ strings[107] + CcssTxt + "" + strings[109] + thirdTextTxt + strings[103]);

			writeLine(strings[105]);

			writeLine( strings[73]);
        	writeLine(strings[68]);
			if ( !fileBased )
			{
	           writeLine( strings[49] );
			}
	       	else
	        {
				writeLine(strings[95] );
	        }

			//---------
			// get today

   			Date today = new Date();
        	// FULL style for both date and time, in the default locale.
        	DateFormat dt = DateFormat.getDateTimeInstance(
        		    DateFormat.FULL, DateFormat.FULL);

			writeLine(	strings[47] + dt.format(today) +  strings[117]);

   			writeLine(strings[79]);

			//-------------------------
	      	// Now do the tables/frames ...

       		writeLine(strings[101]);
       		writeLine(strings[61]);

			writeLine(strings[34]  );
        	writeLine(strings[115]);

		 	String tCols;
	   		if ( !fileBased )
            {
                // The pattern is filled by MessageFormat with four numbers: the group count
                // fir_Diffs.size()/4 and diffStats entries 2 to 4. Example: 12 entries in
                // fir_Diffs report 3 groups.
                tCols = ReBu.grbGet( strings[44]  );
                Integer iss = new Integer( owner.fir_Diffs.size() / 4 );
                Long xs =       new Long(owner.diffStats[2]);
                Long as  =      new Long(owner.diffStats[3])  ;
                Long rs  =      new Long(owner.diffStats[4])  ;
				tCols =
                    MessageFormat.format(tCols,
                    	   iss,xs,as,rs);
			}
	        else
	        {
                // In file-based mode the pattern is filled with the four directory counts instead.
                tCols = ReBu.grbGet( strings[77] );

				Integer iss =  new Integer(owner.dirFileCount);
				Integer xs  = new Integer(owner.dirChangeCount);
				Integer as  = new Integer(owner.dirInsertCount);
				Integer rs  = new Integer(owner.dirDeleteCount);

				tCols = MessageFormat.format( tCols,
												iss,xs,as, rs  );
	   		}

           // All pane flags are still false here, so writeDiffRow takes its final branch and
           // writes prefix plus processed text without row markup, using the lineClass left from
           // before.
           writeDiffRow(tCols);

           writeLine(strings[6]);
           writeLine(strings[34]);

        	String myBg = toHexColor( backgroundColor );
			writeLine	( strings[94] );

        	String fc = toHexColor( textColor );

			if ( !fileBased )
			{
		       // Goes through writeEscapedLine, so path separators in the name gain a leading
		       // space.
		       writeEscapedLine(strings[119] + jFile1 );
			}
	        else
	        {
				writeEscapedLine(strings[81] + old_Dt );
			}
			writeLine(strings[17] );

        	myBg = toHexColor( backgroundColor );
			writeLine(strings[118] );

        	fc = toHexColor( textColor );

			if ( !fileBased )
			{
		       writeEscapedLine(strings[45] + jFile2 );
			}
	        else
	        {
				writeEscapedLine(strings[85] + new_Dt );
			}
			writeLine(strings[17] );

       		//----------

         	writeLine(strings[28] );
         	writeLine(strings[98]  );

        	//----------------------------------------
	 		// Two table/frames

			// first IS LEFT
			if ( owner.htm_1stTableWriter  != null )
			{
				// Each table writer wraps the owner's writer, so the close in the finally block
				// also closes the owner's writers.
				firstTableWriter =
				(BufferedWriter ) new BufferedWriter(owner.htm_1stTableWriter);
			}

            // 2nd  IS RIGHT
			if ( owner.htm_2ndTableWriter  != null )
			{
				secondTableWriter
				 = (BufferedWriter ) new BufferedWriter(owner.htm_2ndTableWriter);
			}

			//-----------
			// 1st table full width

			String tabTag = strings[78];
           	// The table open tag goes to every present output, and the end tag below does too, so
           	// each output holds a full table.
           	writeLine( tabTag);

		 	if ( firstTableWriter != null )
		 	{
	          	firstTableWriter.write( tabTag + lineSeparator);
			}
		 	if ( secondTableWriter != null )
		 	{
	          	secondTableWriter.write( tabTag + lineSeparator);
			}

			//--------------------------------------------------
    		// OK do those diffs

			if ( !singleColumn )
            {
				// oldChar holds the previous line's marker, and the group tests below check it.
				// lineStart is the offset where the current line begins.
				char oldChar = 'X';
				char ko;
            	String lo = null;
				String ch = null;
				int lineStart = 0;
                // Routes every row in this walk straight to mainWriter. diffIndex restarts at zero
                // so the first group becomes 1.
                inTableBody = true;
                diffIndex = 0;

	            if ( fileBased )
    	 	    {
        			owner.refreshUnifiedView(false);
       	    	   	owner.refreshSplitView(false);
				}

            	// each diff is 4 entries
    			int maxDiffs = owner.fir_Diffs.size()/4;

				if ( maxDiffs > 0 )
	    		{
					writeLine(strings[34] );
	    		    if ( owner.show_Gutter )
	    		    {
	    	  	    	writeLine(strings[32] );
	    		    }

	        		writeLine(strings[100]  );

	                writeLine( strings[41] + maxDiffs +  strings[27]  );

           			writeLine(strings[28]);
				}

               	// Offset 0 is never tested for a newline. A getText failure ends the walk early
               	// with the rows written so far.
               	for (int k = 1; k < owner.unifiedDoc.getLength(); k++)
               	{
					try
					{
               	    	ch = owner.unifiedDoc.getText(k, 1);
				   	}
					catch (Exception e)
					{
						break;
				   	}
					if (ch.startsWith("\n"))
					{
						try
						{
               	    		// The line runs from lineStart up to, not including, the newline at k.
               	    		lo = owner.unifiedDoc.getText(lineStart, k - lineStart);
						}
					    catch (Exception e)
						{
							break;
						}

	    	            //----
	    	            // pickup the file name
						String last = "";
       	        		// last feeds the node lookup below. Lines of 35 characters or fewer leave
       	        		// it empty.
       	        		if ( lo.length() > 34 )
       					{
	                        last  = lo.substring(35);
   		               	}
                   	 	boolean tab = false;

       		    		// With show_Dets, only a match of constant 56 at index 4 is replaced by
       		    		// constant 15, which also sets tab for the lookup.
       		    		if ( fileBased &&  owner.show_Dets)
    	        		{
	    	               	if ( lo.length() > 5 && lo.substring(4).startsWith(strings[56]) )
        	    	    	{
		                    	lo = lo.substring(0, 4) + strings[15]
                               		+ lo.substring(4 + 1);
    	                    	tab =  true;
	            	    	}
           				}
						else if ( fileBased && lo.length() > 34 )
           			    {
           			     	// keep what is wanted
            		     	lo = lo.substring(0, 1) + lo.substring(3, 9) + lo.substring(34);
                        	// Example of the cut above: a 50-character line keeps index 0, indices
                        	// 3 to 8 and everything from 34, giving 1+6+16 = 23 characters. After
                        	// the cut the match is tested at index 2, and a non-matching line has
                        	// indices 2 to 6 replaced by constant 106.
                        	if ( lo.length() > 5 )
    	        		    {
	        		        	if (lo.substring( 2).startsWith(strings[56])  )
       			            	{
        		                	lo = lo.substring(0, 2)
                               		+ strings[15]
					      				 + lo.substring( 2 + 1);
                                   	tab =  true;
		                    	}
		                     	else
		                     	{
			                    	lo = lo.substring(0, 2) +
									  strings[106]
					              	+ lo.substring(7);
			                	}
                        	}
           		       	}

	    	           	// A line starting with '|' has its marker at index 0; any other line has
	    	           	// it right after the line number, at lineNoWidth.
	    	           	if (lo.charAt(0) == '|' )
   			    	   	{
					    	ko = lo.charAt(0);
    	               	}
				       	else
	    	           	{
				          	ko = lo.charAt(lineNoWidth);
				       	}

			 		   	// ' ', '(' and ')' are unchanged lines with class 25, '.' is a moved line
			 		   	// with class 42, and '<' and '>' are the two sides of a change. Any other
			 		   	// marker writes no row.
			 		   	if ( ko == ' ' )
			 		   	{
					        lineClass = strings[25];

      					  	writeDiffRow( lo );
					   	}
                   	   	else if ( ko == '.' )
       		    	   	{
	    	            	// a moved line
	    	            	lineClass = strings[42];

					        writeDiffRow( lo );
	        			}
		       			else if ( ko == '(' )
       		    		{
	    	       		  	lineClass = strings[25];

							writeDiffRow( lo );
						}
				      	else if ( ko == ')' )
                   	 	{
	    	                lineClass = strings[25];

							writeDiffRow( lo );
        				}
						else if ( ko == '<' )
                       	{
							// first line of a new change
							if (( oldChar == ' ') || ( oldChar == '(' ) ||
                                ( oldChar == ')' ) )
	                        {
			               	 	diffIndex++;
						        movedFlag = false;

	                          	// diffIndex-1 is the zero-based group number. When that group's
	                          	// two range values differ, movedFlag makes writeDiffRow use the
	                          	// paired classes for its rows.
	                          	if (  isChangedRun(diffIndex-1) == true)
	                          	{
	                              	movedFlag = true;
	                          	}

								writeGroupMarker( );
	                        }

			            	lineClass = strings[2];

	                    	if (fileBased )
	                    	{
	                    		// A single leading separator is removed before the name is looked
	                    		// up.
	                    		if ( last.charAt(0) == File.separatorChar )
	                    		{
	                    			last = last.substring(1);
	                    		}

	                        	// returned might be null
	                        	FileNode fd = owner.unifiedNodes.findInHashtable(last,tab);
	                        	// Status 3 selects class constant 9 and any other status keeps
	                        	// class 2. When no node is found, lineClass stays at the value set
	                        	// above.
	                        	if ( fd != null )
	                        	{
	                            	if (fd.getStatus() != 3)
	                            	{
	                                	lineClass = strings[2];
	                            	}
	                            	else
	                            	{
	                                	lineClass = strings[9];
	                            	}
	                        	}
	                    	}

							// The marker character at lineNoWidth is replaced by constant 15
							// before writing. '>' lines keep their marker unchanged.
							writeDiffRow( lo.substring(0, lineNoWidth) +
										strings[15] +
									    lo.substring(lineNoWidth + 1) );
		            	}
		            	else if ( ko == '>' )
		            	{
	                    	// Same group rule as for '<', but a group opened by '>' always clears
	                    	// movedFlag without checking the ranges.
	                    	if (( oldChar == ' ') || ( oldChar == '(' ) ||
			                  	( oldChar == ')' ))
    		             	{
        		            	diffIndex++;

		    	               	movedFlag = false;

								writeGroupMarker( );
							}

	                    	lineClass = strings[7];

	                    	if (fileBased  )
	                    	{
	                    		if ( last.charAt(0) == File.separatorChar )
	                    		{
	                    			last = last.substring(1);
	                    		}

		                        // returned might be null
	    	                    FileNode fd = owner.unifiedNodes.findInHashtable(last,tab);
	        	                if ( fd != null )
	            	            {
		                    		// For the right side, status 3 selects class 19 instead of 7.
		                    		if (fd.getStatus() != 3)
		                	    	{
			                    		lineClass = strings[7];
	    		            		}
	            	        		else
	                	    		{
		                        		lineClass = strings[19];
								   	}
							   	}
				  			}
							writeDiffRow( lo);
			        	}

			            // Both updates happen for every line, including markers that wrote no row,
			            // so the next line's group test sees this line's marker.
			            lineStart = k + 1;

		                // note set this in case...
			            oldChar = ko;
					}
				}
			}
			else
			{
				//--------------------------------------------------
				// side by side - left and right lines in turn

				char lastOldChar = 'X';
				// Both cursors start at offset 1 with line starts at 0. inTableBody is false so
				// writeDiffRow uses its pane branches.
				oldLine = null;
				String oldCh = null;
				oldPos = 1;
				oldLineStart = 0;
				char lastNewChar = 'X';
				newLine = null;
				String newCh = null;
				newPos = 1;
				newLineStart = 0;
				inTableBody = false;

				if ( fileBased )
				{
					// Only the split view is refreshed here, because only leftDoc and rightDoc are
					// read below.
					owner.refreshSplitView(false);
				}

    			int maxDiffs = owner.fir_Diffs.size()/4;

				if ( maxDiffs > 0 )
	    		{
					writeLine(strings[34] );
	    		    if ( owner.show_Gutter )
	    		    {
	    	  	    	writeLine(strings[32] );
	    		    }

	        		// The paired header uses constant 110 and 37, with a gutter cell before each
	        		// half when show_Gutter is on.
	        		writeLine(strings[110]  );

	    		    if ( owner.show_Gutter )
	    		    {
	    	  	    	writeLine(strings[32] );
	    		    }

	                writeLine( strings[37] + maxDiffs +  strings[27]  );

           			writeLine(strings[28]);
				}

				// Each pass takes one left line and then one right line, so rows pair by position.
				// The walk ends as soon as either document runs out.
				while ( oldPos < owner.leftDoc.getLength() && newPos < owner.rightDoc.getLength() )
				{
					// find the end of the next left line
					while ( oldPos < owner.leftDoc.getLength() )
					{
						try
						{
							oldCh = owner.leftDoc.getText(oldPos, 1);
						}
						catch (Exception e)
						{
							break;
						}
						if ( oldCh.startsWith("\n") )
						{
							break;
						}
						oldPos++;
					}

					// A left document with no further newline ends the whole walk, even if the
					// right side still has lines.
					if ( oldPos >= owner.leftDoc.getLength() )	// no line end left
					{
						break;
					}

					// The held row and the left-line fields are cleared for each pair, so a right
					// row never pairs with an earlier left line.
					inFirstPane = true;
					inSecondPane = false;
					pendingLine = "";
					oldText = "";
					oldPrefix = "";
					oldKind = "";

					if ( oldCh.startsWith("\n") )
					{
						try
						{
							oldLine = owner.leftDoc.getText(oldLineStart, oldPos - oldLineStart);
						}
						catch (Exception e)
						{
							break;
						}

						String last = "";
						// Same trimming as in the unified walk, except that here the index-2 test
						// for lines over 5 characters also applies when the line was not long
						// enough to be cut.
						if ( oldLine.length() > 34 )
						{
							last = oldLine.substring(35);
						}
						boolean tab = false;

						if ( fileBased && owner.show_Dets )
						{
							if ( oldLine.length() > 5 && oldLine.substring(4).startsWith(strings[56]) )
							{
								oldLine = oldLine.substring(0, 4) + strings[15] + oldLine.substring(5);
								tab = true;
							}
						}
						else if ( fileBased )
						{
							if ( oldLine.length() > 34 )
							{
								oldLine = oldLine.substring(0, 1) + oldLine.substring(3, 9) + oldLine.substring(34);
							}
							if ( oldLine.length() > 5 )
							{
								if ( oldLine.substring(2).startsWith(strings[56]) )
								{
									oldLine = oldLine.substring(0, 2) + strings[15] + oldLine.substring(3);
									tab = true;
								}
								else
								{
									oldLine = oldLine.substring(0, 2) + strings[106] + oldLine.substring(7);
								}
							}
						}

						char ko;
						if ( oldLine.charAt(0) == '|' )
						{
							ko = oldLine.charAt(0);
						}
						else
						{
							ko = oldLine.charAt(lineNoWidth);
						}
						// '=' is treated exactly like an unchanged line.
						if ( ko == '=' )
						{
							ko = ' ';
						}

						// A run of '|' lines uses class 14, which makes writeDiffRow drop the line
						// text. The first line of the run may open a group: in file-based mode
						// only after ' ' or '(', otherwise unless the previous left marker was
						// '<'.
						if ( ko == '|' )
						{
							if ( lastOldChar != ko )
							{
								inChange = true;
								lineClass = strings[14];
								if ( fileBased )
								{
									if (( lastOldChar == ' ' ) || ( lastOldChar == '(' ))
									{
										diffIndex++;
										writeGroupMarker();
									}
								}
								else
								{
									if ( lastOldChar != '<' )
									{
										diffIndex++;
										writeGroupMarker();
									}
									else
									{
										inChange = false;
									}
								}
								writeDiffRow( oldLine );
							}
							else
							{
								inChange = false;
								lineClass = strings[14];
								writeDiffRow( oldLine );
							}
						}
						else if ( ko == '.' )
						{
							inChange = true;
							movedFlag = false;
							lineClass = strings[42];
							writeDiffRow( oldLine );
						}
						else if ( ko == ' ' || ko == '(' )
						{
							if ( lastOldChar != ko )
							{
								inChange = true;
								movedFlag = false;
								lineClass = strings[25];
								writeDiffRow( oldLine );
							}
							else
							{
								inChange = false;
								lineClass = strings[25];
								writeDiffRow( oldLine );
							}
						}
						else if ( ko == '<' )
						{
							// The first '<' of a run always opens a group outside file-based mode,
							// and in file-based mode only after ' ' or '('. First and later lines
							// alike look the name up in leftNodes and replace the marker.
							if ( lastOldChar != ko )
							{
								inChange = true;
								movedFlag = false;
								lineClass = strings[2];
								if ( fileBased )
								{
									if (( lastOldChar == ' ' ) || ( lastOldChar == '(' ))
									{
										diffIndex++;
										writeGroupMarker();
									}
								}
								else
								{
									diffIndex++;
									writeGroupMarker();
								}
								if ( fileBased )
								{
									if ( last.charAt(0) == File.separatorChar )
									{
										last = last.substring(1);
									}
									FileNode fd = owner.leftNodes.findInHashtable(last, tab);
									if ( fd != null )
									{
										if ( fd.getStatus() != 3 )
										{
											lineClass = strings[2];
										}
										else
										{
											lineClass = strings[9];
										}
									}
								}
								writeDiffRow( oldLine.substring(0, lineNoWidth) + strings[15]
									+ oldLine.substring(lineNoWidth + 1) );
							}
							else
							{
								inChange = false;
								lineClass = strings[2];
								if ( fileBased )
								{
									if ( last.charAt(0) == File.separatorChar )
									{
										last = last.substring(1);
									}
									FileNode fd = owner.leftNodes.findInHashtable(last, tab);
									if ( fd != null )
									{
										if ( fd.getStatus() != 3 )
										{
											lineClass = strings[2];
										}
										else
										{
											lineClass = strings[9];
										}
									}
								}
								writeDiffRow( oldLine.substring(0, lineNoWidth) + strings[15]
									+ oldLine.substring(lineNoWidth + 1) );
							}
						}
						else if ( ko == '>' )
						{
							// A '>' on the left never opens a group; only its class is resolved,
							// through leftNodes.
							if ( lastOldChar != ko )
							{
								inChange = true;
								movedFlag = false;
								lineClass = strings[7];
								if ( fileBased )
								{
									if ( last.charAt(0) == File.separatorChar )
									{
										last = last.substring(1);
									}
									FileNode fd = owner.leftNodes.findInHashtable(last, tab);
									if ( fd != null )
									{
										if ( fd.getStatus() != 3 )
										{
											lineClass = strings[7];
										}
										else
										{
											lineClass = strings[19];
										}
									}
								}
								writeDiffRow( oldLine );
							}
							else
							{
								inChange = false;
								lineClass = strings[7];
								if ( fileBased )
								{
									if ( last.charAt(0) == File.separatorChar )
									{
										last = last.substring(1);
									}
									FileNode fd = owner.leftNodes.findInHashtable(last, tab);
									if ( fd != null )
									{
										if ( fd.getStatus() != 3 )
										{
											lineClass = strings[7];
										}
										else
										{
											lineClass = strings[19];
										}
									}
								}
								writeDiffRow( oldLine );
							}
						}

						// prevOldLineStart and oldPos together bound the left line just handled.
						// writeDiffRow uses them to find a difference offset inside that line.
						prevOldLineStart = oldLineStart;
						oldLineStart = oldPos + 1;
						lastOldChar = ko;
					}
					// Steps past the newline so the next left scan begins on the following line.
					oldPos++;

					// find the end of the next right line
					while ( newPos < owner.rightDoc.getLength() )
					{
						try
						{
							newCh = owner.rightDoc.getText(newPos, 1);
						}
						catch (Exception e)
						{
							break;
						}
						if ( newCh.startsWith("\n") )
						{
							break;
						}
						newPos++;
					}

					inSecondPane = true;
					inFirstPane = false;

					// Only a newline-ended right line is processed, and it is the row that writes
					// out the held left row.
					if ( newCh.startsWith("\n") )
					{
						try
						{
							newLine = owner.rightDoc.getText(newLineStart, newPos - newLineStart);
						}
						catch (Exception e)
						{
							break;
						}

						String last = "";
						if ( newLine.length() > 34 )
						{
							last = newLine.substring(35);
						}
						boolean tab = false;

						if ( fileBased && owner.show_Dets )
						{
							if ( newLine.length() > 5 && newLine.substring(4).startsWith(strings[56]) )
							{
								newLine = newLine.substring(0, 4) + strings[15] + newLine.substring(5);
								tab = true;
							}
						}
						else if ( fileBased )
						{
							if ( newLine.length() > 34 )
							{
								newLine = newLine.substring(0, 1) + newLine.substring(3, 9) + newLine.substring(34);
							}
							if ( newLine.length() > 5 )
							{
								if ( newLine.substring(2).startsWith(strings[56]) )
								{
									newLine = newLine.substring(0, 2) + strings[15] + newLine.substring(3);
									tab = true;
								}
								else
								{
									newLine = newLine.substring(0, 2) + strings[106] + newLine.substring(7);
								}
							}
						}

						char ko;
						if ( newLine.charAt(0) == '|' )
						{
							ko = newLine.charAt(0);
						}
						else
						{
							ko = newLine.charAt(lineNoWidth);
						}
						if ( ko == '=' )
						{
							ko = ' ';
						}

						// On the right, '|' never opens a group; group numbering follows the left
						// side only.
						if ( ko == '|' )
						{
							if ( lastNewChar != ko )
							{
								inChange = true;
								lineClass = strings[14];
								writeDiffRow( newLine );
							}
							else
							{
								inChange = false;
								lineClass = strings[14];
								writeDiffRow( newLine );
							}
						}
						else if ( ko == '.' )
						{
							inChange = true;
							movedFlag = false;
							lineClass = strings[42];
							writeDiffRow( newLine );
						}
						else if ( ko == ' ' || ko == ')' )
						{
							if ( lastNewChar != ko )
							{
								inChange = true;
								movedFlag = false;
								lineClass = strings[25];
								writeDiffRow( newLine );
							}
							else
							{
								inChange = false;
								lineClass = strings[25];
								writeDiffRow( newLine );
							}
						}
						else if ( ko == '<' )
						{
							if ( lastNewChar != ko )
							{
								inChange = true;
								movedFlag = false;
								lineClass = strings[2];
								if ( fileBased )
								{
									if ( last.charAt(0) == File.separatorChar )
									{
										last = last.substring(1);
									}
									FileNode fd = owner.rightNodes.findInHashtable(last, tab);
									if ( fd != null )
									{
										if ( fd.getStatus() != 3 )
										{
											lineClass = strings[2];
										}
										else
										{
											lineClass = strings[9];
										}
									}
								}
								writeDiffRow( newLine.substring(0, lineNoWidth) + strings[15]
									+ newLine.substring(lineNoWidth + 1) );
							}
							else
							{
								inChange = false;
								lineClass = strings[2];
								if ( fileBased )
								{
									if ( last.charAt(0) == File.separatorChar )
									{
										last = last.substring(1);
									}
									FileNode fd = owner.rightNodes.findInHashtable(last, tab);
									if ( fd != null )
									{
										if ( fd.getStatus() != 3 )
										{
											lineClass = strings[2];
										}
										else
										{
											lineClass = strings[9];
										}
									}
								}
								writeDiffRow( newLine.substring(0, lineNoWidth) + strings[15]
									+ newLine.substring(lineNoWidth + 1) );
							}
						}
						else if ( ko == '>' )
						{
							if ( lastNewChar != ko )
							{
								inChange = true;
								// paired with a left side change
								if ( lastOldChar == '<' )
								{
									lineClass = strings[19];
									movedFlag = true;
								}
								else
								{
									lineClass = strings[7];
									movedFlag = false;
								}
								if ( fileBased )
								{
									if ( last.charAt(0) == File.separatorChar )
									{
										last = last.substring(1);
									}
									FileNode fd = owner.rightNodes.findInHashtable(last, tab);
									if ( fd != null )
									{
										if ( fd.getStatus() != 3 )
										{
											lineClass = strings[7];
										}
										else
										{
											lineClass = strings[19];
										}
									}
								}
								writeDiffRow( newLine );
							}
							else
							{
								inChange = false;
								lineClass = strings[7];
								if ( fileBased )
								{
									if ( last.charAt(0) == File.separatorChar )
									{
										last = last.substring(1);
									}
									FileNode fd = owner.rightNodes.findInHashtable(last, tab);
									if ( fd != null )
									{
										if ( fd.getStatus() != 3 )
										{
											lineClass = strings[7];
										}
										else
										{
											lineClass = strings[19];
										}
									}
								}
								writeDiffRow( newLine );
							}
						}

						// As on the left, these cursors mark the line just written and move the
						// next scan past its newline.
						prevNewLineStart = newLineStart;
						newLineStart = newPos + 1;
						lastNewChar = ko;
					}
					newPos++;
				}
			}

			//-------
			// end TAG and PANEs

			inTableBody = false;
			int maxDiffs = owner.fir_Diffs.size()/4;
			if ( !singleColumn )
			{
				if ( maxDiffs > 0 )
				{
    				writeLine( strings[34]  );
        			if (  owner.show_Gutter )
        			{
              			writeLine( strings[32] );
        			}
    			    writeLine( strings[100] );
    			    writeLine( strings[41] + maxDiffs + strings[27] );
            		writeLine(strings[28]  );
				}
			}
			else
			{
				if ( maxDiffs > 0 )
				{
    				writeLine( strings[34]  );
        			if (  owner.show_Gutter )
        			{
              			writeLine( strings[32] );
        			}
    			    writeLine( strings[110] );
        			if (  owner.show_Gutter )
        			{
              			writeLine( strings[32] );
        			}
    			    writeLine( strings[37] + maxDiffs + strings[27] );
            		writeLine(strings[28]  );
				}
			}

        	// end of diff's repeat box
			String endTag = strings[98];
       		writeLine( endTag );

			// The end tag goes to every present output, so each one closes the table it opened.
			if ( firstTableWriter != null )
		 	{
	          	firstTableWriter.write( endTag  + lineSeparator);
			}
		 	if ( secondTableWriter != null )
			{
	          	secondTableWriter.write( endTag  + lineSeparator);
			}

		   	writeLine(strings[121]  );

        	writeLine( strings[67]);
		}

		catch ( IOException ex )
	   	{
	       	// Only IOException reaches this dialog; other exceptions leave Save after the finally
	       	// block runs.
	       	JOptionPane.showMessageDialog( mf,
		            ex.getClass().getName() + strings[74] + ex.getMessage(),
	  				  strings[59],
					  JOptionPane.ERROR_MESSAGE );
  	   	}

	   	finally
		{
	       	// Each writer is flushed and closed in its own try, so a failure on one still lets the
	       	// others close. Failures are printed to standard error.
	       	if (bw != null)
       		{
           		try
           		{
               		bw.flush();
               		bw.close();
               	}
           		catch ( Exception ex)
           		{
					System.err.println(strings[108] + ex.toString());
           		}
       		}

		 	if ( firstTableWriter != null )
		 	{
        		try
           		{
               		firstTableWriter.flush();
               		firstTableWriter.close();
               	}
           		catch ( Exception ex)
           		{
					System.err.println(strings[108] + ex.toString());
           		}
		 	}
		 	if ( secondTableWriter != null )
		 	{
        		try
           		{
               		secondTableWriter.flush();
               		secondTableWriter.close();
               	}
           		catch ( Exception ex)
           		{
					System.err.println(strings[108] + ex.toString());
           		}
		 	}
		}

		if ( fileBased )
		{
       		// Runs after normal completion or a handled IOException, dropping the buffer read at
       		// the start.
       		owner.leftFileBuffer = null;
		}
	}

	private boolean isChangedRun(int indx)
	{
		// diffRanges holds four entries per group, and entries 1 and 2 of group indx are compared.
		// Example: indx 2 reads elements 9 and 10 and returns true for 4 and 7, while an index
		// past the list returns false.
		if (( (indx * 4) + 1) >= owner.diffRanges.size())
        {
			return false;
		}
		else
		{
   		    int ja = ((Integer)  owner.diffRanges.elementAt((indx * 4)+ 1)).intValue();
	        int jb = ((Integer)  owner.diffRanges.elementAt((indx * 4)+ 2)).intValue();

   			if ( ja != jb)
	   		{
				return true;
			}
			else
			{
				return false;
			}
		}
	}


	private void writeLine(String pcontent)
	{
	    // Every line ends with lineSeparator. Write errors are swallowed, so a failing output
	    // gives a shortened document with no message.
	    if( mainWriter == null ) return;

		try
		{
	        if ( wrapLines )
		    {
				mainWriter.write( pcontent + strings[5]  + lineSeparator);
				return;
			}
	        mainWriter.write( pcontent  + lineSeparator);
       }
       catch ( Exception ex )
       {
       }
	}



	private void writeEscapedLine(String pcontent)
	{
	    if( mainWriter == null ) return;

		StringBuffer sb = new StringBuffer( "" );

	  	// Only inserts a space before each path separator and escapes nothing. With separator '/',
	  	// 'a/b/c' becomes 'a /b /c', and text without a separator is written unchanged.
	  	if ( pcontent.indexOf(File.separatorChar) == -1 )
      	{
          //take all
	      	sb = new StringBuffer( pcontent );
		}
    	else
        {
            // a space before each separator so the name can wrap
            sb = new StringBuffer( "" );

            for (int s = 0; s < pcontent.length(); s++)
            {
    	       	char is = pcontent.charAt(s);
                if ( is == File.separatorChar  )
                {
			        sb.append( ' ' );
					sb.append( is );
				}
       	        else
	            {
               		sb.append( is );
				}
		    }
        }

        String ns = new String(sb);

		try
		{
    	    if ( wrapLines )
	        {
				mainWriter.write( ns + strings[5]  + lineSeparator);
				return;
			}
	        mainWriter.write( ns  + lineSeparator);
       }
       catch ( Exception ex )
       {
       }
	}



	private void writeGroupMarker()
	{
    	// Picks one of four layouts: the only group (first and last), the first, the last, or one
    	// in between. Each row opens with constant 34, has an optional gutter cell, and closes
    	// with constant 28.
    	int maxDiffs = owner.fir_Diffs.size()/4;

		if ( !singleColumn )
	    {
		    if ((diffIndex  == 1)  && ( diffIndex  == maxDiffs) )
	        {
		  		writeLine(strings[34]);
        	    if ( owner.show_Gutter )
        	    {
		  			writeLine(strings[32]);
        	    }

		        // Example: with 3 groups, diffIndex 1 gets the first layout with next 2, diffIndex
		        // 3 the last layout with prior 2, and diffIndex 2 the middle layout with both 1
		        // and 3.
		        writeLine(strings[35] + diffIndex +strings[29] );

    	        writeLine(strings[41] + maxDiffs + strings[31]);
    	        writeLine(strings[28]);

       			return;
		    }

	        if (diffIndex == 1)
    	    {
                int nextDiff = diffIndex + 1;

	     		writeLine(strings[34]);
        	    if ( owner.show_Gutter )
        	    {
		  			writeLine(strings[32]);
        	    }

		     	writeLine(strings[35]
		      			+ diffIndex
                  		+ strings[36] +  nextDiff
			        	+ strings[33]);

    	        writeLine(strings[28]);

				return;
    	    }

	        //------
	        // final

	        if (diffIndex == maxDiffs)
	        {
				int priorDiff = diffIndex - 1;

	     		writeLine(strings[34]);
        	    if ( owner.show_Gutter )
        	    {
		  			writeLine(strings[32]);
        	    }

	        	writeLine(strings[35]
				+ diffIndex   + strings[36]
                + priorDiff + strings[40]);

    	        writeLine(strings[28]);

       			return;
		    }

	        //--------
		    // in between

       		int priorDiff = diffIndex - 1;
   			int nextDiff = diffIndex + 1;

	   		writeLine(strings[34]);
            if ( owner.show_Gutter )
            {
	  			writeLine(strings[32]);
            }

	        writeLine(strings[35]
		    + diffIndex    + strings[36]
            + nextDiff     + strings[26]);

    	    writeLine(strings[41] + priorDiff
            + strings[30]);

       		writeLine(strings[28]);
		}

		else
	    {
            // The paired layouts write two cells per marker row: constant 38 fills the half with
            // no number, and a second gutter cell precedes it when show_Gutter is on.
            if ((diffIndex  == 1)  && ( diffIndex  == maxDiffs) )
    	    {
			    writeLine(strings[34]);
     		    if ( owner.show_Gutter )
            	{
                	writeLine(strings[32] );
	            }

    	        writeLine(strings[35]
					+ diffIndex + strings[39]);

        		if ( owner.show_Gutter )
        	    {
	  				writeLine(strings[32]);
        	    }
                writeLine(strings[37]
					+ maxDiffs  + strings[27]);

                writeLine(strings[28]);
       			return;
			}

	        if (diffIndex == 1)
    	    {
                int nextDiff = diffIndex + 1;

		     	writeLine(strings[34]);
        	    if ( owner.show_Gutter )
        	    {
		  			writeLine(strings[32]);
        	    }

		        writeLine(strings[35]
		      		    + diffIndex  +  strings[36]
                        + nextDiff 	 +  strings[33]);
               if ( owner.show_Gutter )
        	    {
	  				writeLine(strings[32]);
        	    }

				writeLine(strings[38]);

    	        writeLine(strings[28]);

				return;
	        }

	        //------
	        // final

	        if (diffIndex == maxDiffs)
	        {
		         int priorDiff = diffIndex - 1;

	            writeLine(strings[34]);
        	    if ( owner.show_Gutter )
        	    {
		  			writeLine(strings[32]);
        	    }

           	  	writeLine(strings[38]);

    	        if ( owner.show_Gutter )
        	    {
	  				writeLine(strings[32]);
        	    }
	        	writeLine(strings[35]
				    + diffIndex + strings[36]
                    + priorDiff + strings[40]);

    	        writeLine(strings[28]);

       			return;
			}

	        //--------
	        // in between

       		int priorDiff = diffIndex - 1;
   			int nextDiff = diffIndex + 1;

	   		writeLine(strings[34]);
            if ( owner.show_Gutter )
            {
	  			writeLine(strings[32]);
            }

 	        writeLine(strings[35]
		    	+ diffIndex  + strings[36]
            	+ nextDiff 	+ strings[33]);
    	    if ( owner.show_Gutter )
            {
	  			writeLine(strings[32]);
            }
            writeLine(strings[37] + priorDiff
            	     + strings[40]);

       		writeLine(strings[28]);
		}
	}

	private void writeDiffRow(String lo)
	{
	    // Returns early only when both mainWriter and firstTableWriter are null. The pane branches
	    // below check each writer before writing to it.
	    if( mainWriter == null  &&  firstTableWriter  == null )
	    {
			return;
		}

		StringBuffer sb = new StringBuffer( "" );
		StringBuffer tb = new StringBuffer( "" );

		// pick up where we are up to
		int totalLen = lineNoWidth + 1;
		// The prefix is the line number plus the marker. When the character at the last prefix
		// position is '&', three more characters are kept: lineNoWidth 4 gives 5, or 8 after an
		// '&'.
		if ((totalLen < lo.length()) && ( lo.charAt(totalLen - 1) == '&'))
        {
			totalLen = totalLen + 3;
		}

		// set up the keep str

		String keep = strings[0].substring(0, totalLen);
		String useTxt =  " ";
		char prior = ' ';
		char at;
		char end;

		// Class 14 rows take their prefix from constant 0 and a single space as text; every other
		// class splits the line at totalLen.
		if ( !lineClass.equals(strings[14]) )
        {
    		keep = lo.substring(0, totalLen);
	        useTxt	= lo.substring(totalLen);
	    }

        // A prefix space becomes constant 8 when the previous or next character is also a space.
        // The first character counts as preceded by a space, and the last as followed by 'w'.
        // Example: prefix '  7 <' replaces both leading spaces but keeps the single space between
        // '7' and '<'.
        for (int s = 0; s < keep.length(); s++ )
        {
    	    at = keep.charAt( s);

        	// handle the last spaces remaining
        	end = 'w';
        	if ( s < (keep.length() - 1) )
        	{
        	   end = keep.charAt( s + 1 );
        	}

		    if ((at == ' ') && ((prior == ' ') || (end == ' ')))
            {
				sb.append(strings[8]);
			}
			else
            {
				sb.append(at);
			}
			prior = at;
		}

		//-------
		// expand tabs

		if ( useTxt.indexOf(0x09) != -1 )
		{
		    StringBuffer sd = new StringBuffer( useTxt );
    		tb = new StringBuffer();

	    	// colnum is the 1-based output column, and a tab pads to the next multiple of
	    	// owner.tabsat. Example with tabsat 4: after 'ab' colnum is 3, goto_col = (2+4)/4*4 =
	    	// 4, so two spaces are added and text resumes at column 5.
	    	int colnum = 1;
	        int len = sd.length();
	        char qsd;

			for (int k = 0; k < len; k++)
			{
		    	qsd = sd.charAt(k);
	    	    if (qsd == 0x9)
				{
	    	        int goto_col = (((colnum - 1) + owner.tabsat) /owner.tabsat) * owner.tabsat;

               	    for (int i = colnum - 1; i < goto_col; i++)
    	            {
			            tb.append(' ');
		        	    colnum++;
		        	}
				}
				else
				{
					tb.append(qsd);
				    colnum++;
				}
		    }

    		useTxt = tb.toString();
		}

		//----------
		// spaces: file based makes all of them hard, else every other one

		tb = new StringBuffer( "" );

		// In file-based mode hardNext stays 1, so every space becomes constant 8. Otherwise
		// hardNext drops to 0 after any non-space, so 'a   b' gets plain, constant, plain between
		// the letters, and only a leading space starts hard.
		int hardAfterHard = 0;
		if ( fileBased )
		{
			hardAfterHard = 1;
		}
		int hardNext = 1;

		for (int k = 0; k < useTxt.length(); k++)
        {
	    	at = useTxt.charAt(k);

			if ((at == ' ') && (hardNext == 1))
            {
	    		tb.append(strings[8]);
	    		hardNext = hardAfterHard;
		    }
			else
			{
				tb.append(at);
				if ( at == ' ' )
				{
					hardNext = 1;
				}
				else
				{
					hardNext = hardAfterHard;
				}
			}
		}

	  	// Works on the already hardened text and runs only when the raw text has a '<' and
	  	// owner.escapeTags is set.
	  	if (( useTxt.indexOf('<') != -1 ) && owner.escapeTags )
      	{
	        String jf = new String(tb);

            tb = new StringBuffer( "" );

           	for (int s = 0; s < jf.length(); s++)
           	{
   	        	char is = jf.charAt(s);
               	if ( is == '<' )
               	{
		        	tb.append( strings[15]);
				}
       	       	else
            	{
           			tb.append( is );
				}
		    }
        }

        String ns = new String(tb);

		// OK - add in the file sep change
        if ( fileBased && ns.indexOf(File.separatorChar) != -1 )
        {
           	tb = new StringBuffer( "" );

           	for (int s = 0; s < ns.length(); s++)
           	{
   	        	char is = ns.charAt(s);
               	if ( is == File.separatorChar  )
               	{
		        	tb.append( ' ' );
        			tb.append( is );
				}
       	       	else
            	{
           			tb.append( is );
				}
		    }
       		ns = tb.toString();
		}

        // again for the keep bit
        keep = new String(sb);
        useTxt = ns;

        String keepOld = "";
		String afterOld = "";
		String sameOld = "";
 		String keepNew = "";
		String afterNew = "";
		String sameNew = "";

        try
    	{
			// Writes the raw line, so none of the processing above reaches the output in this
			// mode.
			if ( wrapLines )
            {
                 mainWriter.write(lo  + strings[5]  + lineSeparator);
				 return;
			}

            if ( inTableBody == true )
            {
			 	// Unified rows are written at once. Outside file-based mode movedFlag turns class
			 	// 2 into 9 and 7 into 19, and with show_Gutter the prefix gets a cell of its own.
			 	String ourLineClass = lineClass;
				if ( !fileBased )
        	    {
					if ( (  movedFlag == true) &&
						 lineClass.equals(strings[2]))
       	            {
		    	        ourLineClass = strings[9];
		            }

					if ( ( movedFlag == true) &&
				 	     lineClass.equals(strings[7]))
		           	{
		    	        ourLineClass = strings[19];
		            }
				}

               if ( owner.show_Gutter )
        		{
					 mainWriter.write(strings[21]
							+ 	keep
				            +   strings[17]
					        +   strings[20]
                		    +   ourLineClass + ""
				        	+   useTxt + strings[6] + lineSeparator );
                }
                else
                {
                	mainWriter.write( strings[24]
                            +   ourLineClass + ""
		            		+   useTxt + strings[6] + lineSeparator );
                }

    	    	return;
			}
			if ( inFirstPane == true )
       	 	{
		    	// Here movedFlag turns class 2 into 9 in both modes, but turns 7 into 19 only
		    	// outside file-based mode.
		    	String ourLineClass = lineClass;
				if ( movedFlag == true && lineClass.equals(strings[2]))
	            {
	            	ourLineClass = strings[9];
	            }

				if ( !fileBased )
        	    {
					if ( (  movedFlag == true) &&
						 lineClass.equals(strings[2]))
       	            {
		    	        ourLineClass = strings[9];
		            }

					if ( ( movedFlag == true) &&
				 	     lineClass.equals(strings[7]))
		           	{
		    	        ourLineClass = strings[19];
		            }
				}

				// never leave a cell empty
			 	if ( useTxt.length() ==  0)
				{
                 	useTxt = strings[8];
				}

				// left line is held until its right partner arrives
        	    if ( owner.show_Gutter )
        	    {
                    // pendingLine ends with constant 17 when built for mainWriter and with
                    // constant 6 when built for firstTableWriter. When both writers exist, the
                    // table writer's form is assigned last and kept.
                    if ( mainWriter  != null)
	               	{
     	    	 		pendingLine =
							strings[21]
					        + 	keep
			            	+  strings[17]
				        	+  strings[20]
                    		+   ourLineClass +  ""
				        	+  useTxt + strings[17] + lineSeparator;
					}

					if ( firstTableWriter  != null)
		       	   	{
                    	pendingLine =
						strings[21] + keep
                        	+  strings[17]
					        +  strings[20]
                    		+  ourLineClass +  ""
						    +  useTxt + strings[6] + lineSeparator;
					}
				}
		        else
                {
                	if ( mainWriter  != null)
		   		   	{
         	 	        pendingLine =
							strings[24]
                    	          + ourLineClass +  ""
		                		   + useTxt + strings[17] + lineSeparator;
					}

            		if ( firstTableWriter  != null)
		       	   	{
         	 	        pendingLine =
							strings[24]
                    	          + ourLineClass +  ""
		                		   + useTxt + strings[6] + lineSeparator;
					}
                }

				//---
				// keep level in case of side
            	oldKind = lineClass;
   	    		oldText = useTxt;
       	    	oldPrefix = keep;
				return;
			}
        	if ( inSecondPane == true )
       	    {
				// Runs only outside file-based mode, when the right row is class 19 or 7 and the
				// held left row was class 2. It may rebuild both halves with the changed part
				// marked.
				if (  !fileBased &&
		            	( lineClass.equals(strings[19]) ||
						 lineClass.equals(strings[7])) &&
						 oldKind.equals(strings[2])
        		   )
                {
                    // is there a change inside the left line?
                   	int maxDiffs =  owner.diffPositions.size() / 4;
                   	// diffPositions holds four entries per group, the first a Position. Offsets
                   	// are checked in list order for one strictly inside the left line just
                   	// written, and the scan stops at the first offset past oldPos.
                   	boolean oMoveSame = false;

                  	for (int t = 0; t < maxDiffs; t++)
                  	{
                       	int k = (( Position)owner.diffPositions.
							elementAt(t * 4)).getOffset();
                       	if (( k > prevOldLineStart ) && ( k < oldPos ) )
                       	{
                        	oMoveSame = true;
      	                	break;
                       	}

						if ( k > oldPos )
                     	{
    	                    break;
   	                	}
               	    }

   	                if ((oMoveSame) && ( owner.show_Idif  ))
       	            {
               	        // compare strings - same start and same end
                   	    int start = 0;

                       	// start becomes the length of the common prefix. The two ends then walk
                       	// back while characters match, and oldEnd never goes below start. Example:
                       	// 'abcXd' against 'abcYd' gives start 3 and both ends 3, so the parts are
                       	// 'X' and 'Y'.
                       	int oldLen = oldText.length();
					 	int	newLen = useTxt.length();

                        while ( start < oldLen &&
       	                        start < newLen &&
       	                        oldText.charAt(start) == useTxt.charAt(start))
               	        {
	                        start++;
  	                    }

   	                	int oldEnd = oldLen - 1;
       	            	int newEnd = newLen - 1;

                    	while ( oldEnd > start &&
   	                            newEnd >= 0    &&
               	            	oldText.charAt(oldEnd) ==
								useTxt.charAt(newEnd)
          	                  )
                    	{
   	                    	oldEnd--;
       	                	newEnd--;
	                	}

	                	// Example: 'abXcd' against 'abcd' gives start 2 and ends 2 and 1. oldEnd
	                	// then becomes 3 and newEnd 2, so keepOld is 'Xc' and keepNew is 'c'.
	                	if ( newEnd < start )
                   		{
                       		oldEnd = oldEnd + start - newEnd;
                       		newEnd = start;
                   		}

                   		int newStart = start;

		            	// Clamped because the shift above can push oldEnd one past the last index.
		            	// Example: 'abc' against 'ab' gives oldEnd 3, clamped to 2, so keepOld is
		            	// 'c'.
		            	if ( oldEnd >= oldLen )
                   		{
                       		oldEnd = oldLen - 1;
                   		}

	                	sameOld = oldText.substring(0, start);
              		    afterOld = oldText.substring(oldEnd + 1);
                   		keepOld = oldText.substring(start, oldEnd + 1);

       	            	// stop splitting chars
   	                	if ( sameOld.endsWith("") )
                   	    {
                       		// If the differing part starts with constant 18 or 4, start moves back
                       		// one so the character before it joins the marked part.
                       		String nf = oldText.substring(start);

                           	if (( nf.startsWith(strings[18])) ||
			                	(nf.startsWith(strings[4])))
                            {
       	                        start--;
           	            		sameOld = oldText.substring(0, start);
               	            	afterOld = oldText.substring(oldEnd + 1);
                   	        	keepOld = oldText.substring(start, oldEnd + 1);
                        	}
                   		}

                    	// stop splitting entities
       	            	if ((afterOld.startsWith( strings[1]))  &&
                           	( keepOld.endsWith(strings[13])) )
   	                	{
   	                		int extended = oldEnd + 2;
   	        	        	sameOld = oldText.substring(0, start);
       	            		afterOld = oldText.substring(extended + 1);
						 	keepOld = oldText.substring(start, extended + 1);
           	        	}

                 		// The old side is wrapped with constants 11 and 23; the new side below
                 		// uses 10 and 23.
                 		oldText = sameOld +
								 strings[11] +
	                         	 keepOld + strings[23] +
                        		 afterOld;

                    	// False when newEnd was set to newLen, as when the new text is a leading
                    	// part of the old ('abc' against 'ab'). In that case the right side stays
                    	// unmarked and the part variables keep their empty values.
                    	if ( newEnd < newLen )
   	                	{
       	            		sameNew = useTxt.substring(0, newStart);
               	    		afterNew = useTxt.substring(newEnd + 1);
                        	keepNew = useTxt.substring(newStart, newEnd + 1);

                        	// stop splitting chars
   	                    	if ( sameNew.endsWith("") )
                           	{
       	                    	String nf = useTxt.substring(newStart);

               	        		if ((nf.startsWith(strings[18])) ||
				           			(nf.startsWith(strings[4])))
                           		{
                                	newStart--;
	                            	sameNew = useTxt.substring(0, newStart);
       		        	       		afterNew = useTxt.substring(newEnd + 1);
   	    	                    	keepNew = useTxt.substring(newStart, newEnd + 1);
               	    	    	}
                        	}
	           			 	// stop splitting entities
       	            		if (( afterNew.startsWith(strings[1])) &&
       			            	( keepNew.endsWith(strings[13])))
                 	    	{
                 	    		int extended = newEnd + 2;
               	    	    	sameNew = useTxt.substring(0, newStart);
                   	    		afterNew = useTxt.substring(extended + 1);
                    	    	keepNew = useTxt.substring(newStart, extended + 1);
   	                    	}

   	                		useTxt = sameNew +
           			                 strings[10] +
				                     keepNew +  strings[23] + afterNew;
       			    	}
	    		    }

				    // For character marking, constant 8 is replaced by 22 and constant 15 by 12 on
				    // both sides before lcsLength fills the table.
				    if ( owner.show_Ichr )
	        		{
	        			// mark the chars that are not in the common sub-sequence
   						String left =  replaceAll(keepOld,
       		                                strings[8],
		                                    strings[22]);
	                	String right = 	 replaceAll(keepNew,
       		                                strings[8],
                           		            strings[22]);

       		            int placed = lcsLength(replaceAll(left, strings[15], strings[12]),
       		            		replaceAll(right, strings[15], strings[12]));
           			    // the table is only of use when it was built for strings of these lengths (not when the
           			    // replacements above change the lengths, nor left over from another line when over 1000)
           			    if ( placed > 0 && placed != keepOld.length() && lcsTable != null &&
           			         lcsTable.length == keepOld.length() + 1 && lcsTable[0].length == keepNew.length() + 1)
	            		{
    	                    int lOld =  keepOld.length();
   	    	                int lNew =  keepNew.length();
         	                // j starts at the LCS length and counts down as matched characters are
         	                // flagged.
         	                int j = placed;

                            boolean[] xOld = new boolean[lOld];
                            boolean[] xNew = new boolean[lNew];

       	                	for (int atOld = 0; atOld < lOld; atOld++)
           	            	{
               	        		xOld[atOld] = false;
        	            	}

               				for (int atNew = 0; atNew < lNew; atNew++)
                			{
       	        	    		xNew[atNew] = false;
               				}

               				// Walks the table from the bottom right. For each old position it
               				// takes the first new position, scanning right to left, whose cell is
               				// at most j and one more than its left neighbour. It flags both
               				// characters when they are equal, then moves on to the next old
               				// position either way.
               				for (int atOld = lOld; atOld > 0; atOld--)
               				{
                   				for (int atNew = lNew; atNew > 0; atNew--)
                   				{
			        	     		if ( lcsTable[atOld][atNew] <= j &&
			        	     			 lcsTable[atOld][atNew] == (lcsTable[atOld][atNew - 1] + 1))
   		                	 		{
				            	    	if ( keepOld.charAt(atOld - 1) ==
                                   	  	keepNew.charAt(atNew - 1))
                               		    {
				            	   		 	xOld[atOld - 1] = true;
			        	            		xNew[atNew - 1] = true;
                       	            		j--;
				            	   		}
				            	   		break;
               				    	}
								}
			        		}

                        	String tOld = oldText;

                        	// Rebuilds oldText as sameOld plus keepOld, with each run of unflagged
                        	// characters wrapped in constants 11 and 23 and flagged runs copied as
                        	// they are. Example: 'xay' with only 'a' flagged yields 11 x 23, a, 11
                        	// y 23, and a flagged first character produces an empty wrapped run
                        	// first.
                        	oldText = sameOld;
                        	boolean jk = false;
                        	int begin = 0;
                        	int hum;
                        	String suffix;

               		    	for (hum = 0; hum < lOld; hum++)
	                		{
					    		if ( xOld[hum] != jk )
								{
                        	    	suffix = keepOld.substring(begin,hum);
    	                    		String pre = "";
           	        	    		String post = "";

               	        			if ( jk == false )
	                        		{
										pre = strings[11];
                       	        		post = strings[23];
                        	    	}

   	    	                		oldText = oldText + pre + suffix +  post;
       	            	    		begin = hum;
               	        			jk = xOld[hum];
								}
							}

                        	// Do the last one
                    		suffix = keepOld.substring(begin,hum);
   	                		String pre = "";
       	            		String post = "";

           	        		if ( jk == false )
               	    		{
                        		pre = strings[11];
   		                    	post = strings[23];
       	        	    	}

           	        		oldText = oldText + pre + suffix +  post;

                   			oldText = oldText +  afterOld;

	                		// same for new
   		            		String tNew = useTxt;
							// The same run wrapping is applied to the new text with constant 10,
							// and afterNew is appended.
							String newText = sameNew;
       	            		begin = 0;
	            	    	jk = false;
	            	    	int atNew;

	                		for (atNew = 0; atNew < lNew; atNew++)
                	    	{
	                        	if	( xNew[atNew] != jk)
       	                     	{
   	        	                	suffix = keepNew.substring(begin,atNew);
               	        			pre = "";
									post = "";

                   					if ( jk  == false )
	                            	{
	                            		pre =  strings[10];
    	        	                	post = strings[23];
   		                	    	}

       		                		newText = newText + pre + suffix +  post;

               						begin = atNew;
					         		jk = xNew[atNew];
   		    					}
   	    	            	}

               	        	// now do the last one
                   			suffix = keepNew.substring(begin,atNew);
							pre = "";
							post = "";

           	        		if ( jk  == false )
               		    	{
	                    		pre =  strings[10];
       	                		post = strings[23];
                    		}

   	                    	useTxt = newText + pre + suffix + post + afterNew;
						}
	    	        }

                    // The held left row is rebuilt from oldPrefix and the marked oldText, always
                    // with class 9 whatever the left class was.
                    if ( owner.show_Gutter )
                    {
                       if ( mainWriter  != null)
		      		   {
     	    	 		    pendingLine =
							strings[21]
			                +  oldPrefix
			                + strings[17]
				            +  strings[20]
                    	    + strings[9] + ""
        	                +  oldText + strings[17] + lineSeparator;
					   }

					    if ( firstTableWriter  != null)
		                {
			 				pendingLine =
							strings[21]
				                + oldPrefix
            				    +  strings[17]
					            + strings[20]
            		        	+  strings[9] + ""
			                	+  oldText  + strings[6] + lineSeparator;
        		        }
					}
					else
					{
					    if ( mainWriter  != null)
				        {
         	 	            pendingLine =
							     strings[3]
	                             +  oldText   + strings[17] + lineSeparator;
    	    			}

	    	        	if ( firstTableWriter  != null)
        				{
					        pendingLine =
							    strings[3]
       			            		+  oldText    + strings[6] + lineSeparator;
                        }
					}
			    }

     			// The right row gets the class upgrade on its own, independently of the rebuild
     			// above.
     			String ourLineClass = lineClass;
				if ( !fileBased )
	            {
					if ( (  movedFlag == true ) &&
					     lineClass.equals(strings[2]))
                    {
                	    ourLineClass = strings[9];
                    }

                    if ( (movedFlag == true) &&
		                  lineClass.equals(strings[7]))
                    {
                	    ourLineClass = strings[19];
                    }
                }

				// never leave a cell empty
				if ( useTxt.length() ==  0)
				{
                  	useTxt = strings[8];
				}

			 	// The main document gets the held left row, constant 16 and the right cells in one
			 	// write. The first table writer gets the held row alone, and the second gets only
			 	// the right row.
			 	if ( owner.show_Gutter )
                {
                    if ( mainWriter  != null)
			   	    {
                       	mainWriter.write(
							pendingLine
							+  strings[16]
			    	    	+  keep
                   			+  strings[17]
			            	+  strings[20]
               				+   ourLineClass + ""
	            			+  useTxt + strings[6] + lineSeparator);
					}

					if ( firstTableWriter  != null)
	                {
       	 		        firstTableWriter.write(pendingLine);
					}

	               	if ( secondTableWriter  != null)
	                {
                        secondTableWriter.write(
					        strings[21]
                            	  + keep
   		                   + strings[17]
           	    	       + strings[20]
	             	           + ourLineClass  + ""
                   	       + useTxt + strings[6] + lineSeparator);
	                }
				}
	            else
                {
					if ( mainWriter  != null)
			        {
                   		mainWriter.write( pendingLine
       		                    		  + strings[20]
		                         		  + ourLineClass  + ""
	                		              + useTxt + strings[6] + lineSeparator);
				    }

				    if ( firstTableWriter  != null)
	                {
       	 	            firstTableWriter.write(pendingLine);
					}

	               	if ( secondTableWriter  != null)
	                {
                	    secondTableWriter.write(
						strings[24] + ourLineClass  + ""
           	       + useTxt + strings[6] + lineSeparator);
       			    }
	            }
				return;
        	}

			//---------------------------------------------------------------
			// single

 			mainWriter.write(keep + useTxt +
						 lineSeparator );
	    }
    	catch ( Exception ex)
   	 	{
    	}
	}

	//-------------------------------
	// LCS length. Pre-check (below) to save array

   	int lcsLength(String a, String b)
    {
        int i, j;

        // Fills lcsTable so that cell [i][j] is the LCS length of the first i characters of a and
        // the first j of b. Example: 'abc' and 'axc' give 2.
        int alen = a.length();
        int blen = b.length();

		// An empty string or one over 1000 characters returns its own length without building a
		// table, so lcsTable keeps whatever it held before. The cap limits the table to about 1001
		// by 1001 ints.
		if ( alen > 1000  ||
			 alen < 1 )
		{
			return alen;
		}

		if ( blen > 1000  ||
			 blen < 1 )
		{
			return blen;
		}

    	lcsTable = new int[alen + 1][blen + 1];

        for (i = 1; i <= alen; i++)
    	{
    	    lcsTable[i][0] = 0;
		}

	    for (j = 0; j <= blen; j++)
    	{
    	    lcsTable[0][j] = 0;
    	}

		for (i = 1; i <= alen; i++)
        {
        	for (j = 1; j <= blen; j++)
        	{
	            if (a.charAt(i - 1) == b.charAt(j - 1))
    	        {
        	        lcsTable[i][j] = lcsTable[i - 1][j - 1] + 1;
            	}
            	else
            	{
                	// On a mismatch the cell takes the larger of its upper and left neighbours,
                	// preferring the upper one on a tie.
                	if (lcsTable[i - 1][j] >= lcsTable[i][j - 1])
                	{
	                    lcsTable[i][j] = lcsTable[i - 1][j];
                	}
                	else
                	{
                	    lcsTable[i][j] = lcsTable[i][j - 1];
                	}
            	}
        	}
    	}

    	return lcsTable[alen][blen];
	}


	//------------------------
	// colour as 6 hex digits

	private String toHexColor(Color col )
	{
    	int r;
		int b;
		int g;
		int t;

		// Each 0 to 255 channel becomes two uppercase hex digits, high nibble first: 0 to 9 map to
		// '0'+t and 10 to 15 to 'A'+t-10. Example: red 200 gives 12 and 8, 'C8', and
		// Color(255,128,0) gives 'FF8000'.
		r = col.getRed();
		g = col.getGreen();
		b = col.getBlue();

		char[] values = new char[10];
		Object ss = null;

		t = r / 16;
		if ( t < 10 )
		{
			values[0] = (char) (t + 48 );
		}
		else
		{
			t = t - 10;
			values[0] = (char) (t + 65 );
		}

		t = r % 16 ;
		if ( t < 10 )
		{
		 	values[1] = (char) (t + 48 );
		}
		else
		{
			t = t - 10;
			values[1] = (char) (t + 65 );
		}

		t = g / 16;
		if ( t < 10 )
		{
		 	values[2] = (char) (t + 48 );
		}
		else
		{
			t = t - 10;
			values[2] = (char) (t  + 65 );
		}

		t = g % 16 ;
		if ( t < 10 )
		{
		 	values[3] = (char) (t + 48 );
		}
		else
		{
			t = t - 10;
			values[3] = (char) (t + 65 );
		}

		t = b / 16;
		if ( t < 10 )
		{
		 	values[4] = (char) (t + 48 );
		}
		else
		{
			t = t - 10;
			values[4] = (char) (t + 65 );
		}

		t = b % 16 ;
		if ( t < 10 )
		{
		 	values[5] = (char) (t + 48 );
		}
		else
		{
			t = t - 10;
			values[5] = (char) (t +  65 );
		}

		// truncate tail
		return new String(values,0,6);
	}

	/**
	 * replaceAll - Replace all instances of a string with a replacement string.
	 */

	static String replaceAll(String offs, String ps, String rs)
	{
		int sPos, ePlus;

		// Scans left to right and resumes after each match, so matches never overlap and inserted
		// text is never rescanned: replacing 'aa' in 'aaa' with 'b' gives 'ba'. ps must be
		// non-empty, because an empty ps makes indexOf keep returning the same position.
		ePlus = 0;

		StringBuffer newStr = new StringBuffer();

   		// find the string we need to replace
   		while ( (sPos = offs.indexOf(ps, ePlus))  >= 0)
    	{
        	newStr.append(offs.substring(ePlus, sPos));

        	newStr.append(rs);

        	ePlus = sPos + ps.length();
    	}

    	newStr.append(offs.substring(ePlus));

    	return newStr.toString();
	}
}
