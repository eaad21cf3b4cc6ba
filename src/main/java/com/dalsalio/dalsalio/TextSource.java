/*
 * Holds one input text for comparison together with its per-line storage, and opens a buffered
 * reader on it. The constructor wraps a supplied Reader when one is given; otherwise it opens the
 * named file, without an explicit charset when encoding is null and with the named one otherwise,
 * and records the file's last-modified time. Open failures are printed and kept as text in error
 * instead of being thrown.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Date;

class TextSource {
     /**
      * Last-modified time of the named file; it stays null when a Reader is supplied and
      * ReBu.flowFlag is 0, or when opening fails.
      */
     Date modified;
     public int maxLine;
     public int widestLine;
     String[] texts;
     LineNode[] lines;
     int[] lineFlags;
     String error;
     int[][] matches;
     BufferedReader reader;
    private static final String[] strings;

    static {
        // Decode the obfuscated string table.
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 123;
                    break;
                default:
                    key = 54;
                }

                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    TextSource(String fileName, String encoding, Reader source) {
        int flowFlag = ReBu.flowFlag;
        this.maxLine = this.widestLine = 0;
        // lines and texts get 65538 slots each and matches 8192 pairs; these sizes are fixed here
        // and never grown in this class.
        this.lines = new LineNode[65538];
        this.matches = new int[8192][2];
        this.texts = new String[65538];
        this.lineFlags = null;
        this.error = null;
        // A supplied Reader takes precedence: with ReBu.flowFlag at 0 the file name and encoding
        // are ignored.
        if (source != null) {
            this.reader = new BufferedReader(source);
            if (flowFlag == 0) {
                return;
            }
        }

        try {
            if (encoding == null) {
                this.reader = new BufferedReader(new FileReader(fileName));
                File file = new File(fileName);
                this.modified = new Date(file.lastModified());
                if (flowFlag == 0) {
                    return;
                }
            }

            // InputStreamReader throws UnsupportedEncodingException, an IOException, for an
            // unknown encoding name, so it is caught below like a missing file.
            FileInputStream stream = new FileInputStream(fileName);
            this.reader = new BufferedReader(new InputStreamReader(stream, encoding));
            File file = new File(fileName);
            this.modified = new Date(file.lastModified());
        } catch (IOException e) {
            System.err.println(strings[0] + fileName);
            System.err.println(strings[1] + e);
            this.error = new String(e.toString());
        }

    }

    /**
     * lineFlags stays null until this runs; it gets two slots beyond lines, 65540 with the 65538
     * allocated in the constructor.
     */
    void allocLineFlags() {
        this.lineFlags = new int[this.lines.length + 2];
    }
}
