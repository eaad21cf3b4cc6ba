/*
 * Filename filter that accepts names ending in any of the first count entries of suffixes.
 */
package com.dalsalio.dalsalio;

import java.io.File;
import java.io.FilenameFilter;

class SavFileFilter implements FilenameFilter {
    final String suffixes[];
    final int count;
    final DalsalioOpenMerge merge;

    SavFileFilter(DalsalioOpenMerge gom, int count, String suffix[]) {
        this.merge = gom;
        this.count = count;
        this.suffixes = suffix;
    }

    public boolean accept(File dir, String name) {
        // Only count entries are checked, so suffixes must hold at least that many; count 0
        // rejects every name. When ReBu.flowFlag is nonzero only suffixes[0] is tried before the
        // loop stops.
        for (int i=0; i<count; ++i) {
            if (name.endsWith(suffixes[i]))
                return true;
            if ((ReBu.flowFlag) != 0) break;
        }
        return false;
    }
}
