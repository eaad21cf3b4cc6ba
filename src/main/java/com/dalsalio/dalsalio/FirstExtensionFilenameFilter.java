/*
 * FilenameFilter that accepts a name ending with one of the first count entries of suffixes.
 */
package com.dalsalio.dalsalio;

import java.io.File;
import java.io.FilenameFilter;

class FirstExtensionFilenameFilter implements FilenameFilter {
    FirstExtensionFilenameFilter(FolderComboPanel panel, int count, String suffixes[]) {
        this.panel = panel;
        this.count = count;
        this.suffixes = suffixes;
    }

    public boolean accept(File dir, String name) {
        int flag = ReBu.flag;
        boolean matched = false;
        // Only indexes below count are tested, so a count of 0 rejects every name. When ReBu.flag
        // is nonzero the loop stops after the first suffix. For example, with suffixes {".a",
        // ".b"}, "x.b" is accepted only when flag is 0.
        for (int index = 0; index < count; index++) {
            if (name.endsWith(suffixes[index])) {
                matched = true;
                break;
            }
            if (flag != 0)
                break;
        }
        return matched;
    }

    final FolderComboPanel panel;
    final int count;
    final String suffixes[];
}
