package com.dalsalio.inside;

import java.io.BufferedReader;
import java.io.PipedReader;
import java.util.LinkedList;
import java.util.List;

/**
 * File tree difference object used to hold the comparison for the two trees that
 * define common, deleted, added, and changed entities.
 */
public class DalsalioFileTreeDiff {
    /** OK return status code. */
    public static final int OK = 0;

    /** ERROR_IS_EXCEPTION. */
    public static final int ERRORIS_EXCEPTION = 8;

    /** matchingFiles - non-differing files. */
    private List<String> matchingFiles = new LinkedList<>();

    /** deletedFiles - files that only exist on the left side. */
    private List<String> deletedFiles = new LinkedList<>();

    /** addedFiles - files that only exist on the right side. */
    private List<String> addedFiles = new LinkedList<>();

    /** changedFiles - files that exist on both sides and differ. */
    private List<String> changedFiles = new LinkedList<>();

    private static final String[] messages;
    static {
        // decode the XOR-masked strings
        String[] strings = new String[2];
        String[] encoded = { "", "" };
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 123;
                    break;
                default:
                    key = 123;
                    break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            strings[n] = new String(chars).intern();
        }
        messages = strings;
    }

    /**
     * Read the diff report line by line. The first character of a line tells
     * whether the file is in both trees (' '), only on the left ('<') or on the
     * right ('>'); the file name starts at column 35. A name seen first on the
     * left and then on the right is moved to the changed files.
     * 
     * @param diffPipe Output diff report from the first and second file comparison.
     * @return OK, or ERRORIS_EXCEPTION when reading or parsing failed.
     */
    public int readDiffPipe(PipedReader diffPipe) {
        int doNotReturnOnTxts = DalsalioDiff.loopGuard;

        try {
            final BufferedReader diffReader = new BufferedReader(diffPipe);
            String line = null;
            while ((line = diffReader.readLine()) != null) {
                // skip lines whose text from column 4 starts with the marker
                if (line.substring(4).startsWith(messages[0]) && doNotReturnOnTxts == 0)
                    continue;
                
                // file name part of the line
                String nlfName = line.substring(35);
                if (line.charAt(0) == ' ')
                    matchingFiles.add(nlfName);
                if (line.charAt(0) == '<')
                    // file only on the left side
                    deletedFiles.add(nlfName);
                if (line.charAt(0) == '>') {
                    // file on the right side
                    int leftIndex = deletedFiles.indexOf(nlfName);
                    if (leftIndex != -1) {
                        // also listed on the left side, so it is a changed file
                        deletedFiles.remove(leftIndex);
                        
                        changedFiles.add(nlfName);
                        if (doNotReturnOnTxts != 0)
                            addedFiles.add(nlfName);
                    } else
                        addedFiles.add(nlfName);
                }   // right side file
                
                if (doNotReturnOnTxts != 0)
                    return OK;
            }   // while another line read from the difference file
        } catch (Exception e) {
            System.err.println(messages[1] + e.toString());
            return ERRORIS_EXCEPTION;
        }   // try to read difference file and parse all items to build items list
        
        // done building the lists
        return OK;
    }   // readDiffPipe method
    
    /**
     * Get the list of non-differing files.
     * @return The list of non-differing files.
     */
    public List<String> getMatchingFiles() {
        return matchingFiles;
    }   // getMatchingFiles method

    /**
     * Get the list of files that only exist on the left side.
     * @return The list of files that only exist on the left side.
     */
    public List<String> getDeletedFiles() {
        return deletedFiles;
    }   // getDeletedFiles method

    /**
     * Get the list of files that only exist on the right side.
     * @return The list of files that only exist on the right side.
     */
    public List<String> getAddedFiles() {
        return addedFiles;
    }   // getAddedFiles method

    /**
     * Get the list of files that exist on both sides and differ.
     * @return The list of files that exist on both sides and differ.
     */
    public List<String> getChangedFiles() {
        return changedFiles;
    }   // getChangedFiles method
}   // DalsalioFileTreeDiff class
