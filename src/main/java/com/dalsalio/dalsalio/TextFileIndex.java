package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Date;

/**
 * Reader for a text file together with its line tables.
 */
class TextFileIndex
{
    BufferedReader reader;          // Input stream
    LineNode[] lines;

    Date   modified;                // Last modification date of file
    String error;                   // Error message from opening the file

    public int maxLine;
    public int widestLine = 0;

    int[][] lineStarts
                          = new int[8192][2];
    int[]   lineOffsets = null;

    private static final String[] strings;

    static {
        String[] tmp = new String[2];

        tmp[0] = unscramble("");
        tmp[1] = unscramble("");
        strings = tmp;
    }

    // Strings are stored XOR-scrambled with a five-value key.
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


    // Wraps the given reader, or opens the named file with the given encoding.

    TextFileIndex(String filename, String encoding, Reader reader)
    {
        lines  = new LineNode[65538];
        error = null;
        if (reader!=null) {
            this.reader = new BufferedReader(reader);
            return;
        }
        else {               // Open the input file
            try
            {
                if (encoding == null)
                    this.reader = new BufferedReader(new FileReader(filename));
                else {
                    FileInputStream fis = new FileInputStream(filename);
                    this.reader = new BufferedReader(new InputStreamReader(fis, encoding));
                }
                File file = new File(filename);
                modified = new Date(file.lastModified());
            }
            catch (IOException ioe)
            {
                System.err.println(strings[1] + filename);
                System.err.println(strings[0] + ioe);
                error = new String(ioe.toString());
            }
        }
    }

    // Initializes the array of line offsets.
    void initLineOffsets() {
        lineOffsets = new int[lines.length + 2];
    }
}
