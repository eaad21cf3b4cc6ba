package com.dalsalio.dalsalio;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the file names that end with one of the first count extensions of the chosen file filter.
 */
class ExtMatchFilterA implements FilenameFilter {
    final String suffixes[];
    final int count;
    final DalsalioSaveActs acts;

    ExtMatchFilterA(DalsalioSaveActs gsa, int count, String suffix[]) {
        this.acts = gsa;
        this.count = count;
        this.suffixes = suffix;
    }

    public boolean accept(File dir, String name) {
        // Only the first count suffixes are tested, so count must not exceed the array's length.
        // Matching is case-sensitive, and dir is ignored.
        for (int i = 0; i < count; ++i) {
            if (name.endsWith(suffixes[i]))
                return true;
        }
        return false;
    }
}
