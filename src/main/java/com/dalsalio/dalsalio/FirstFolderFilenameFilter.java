/*
 * FilenameFilter that accepts a name only when dir joined with name is a directory, as reported by
 * de.schlichtherle.io.File.
 */
package com.dalsalio.dalsalio;

import java.io.File;
import java.io.FilenameFilter;

class FirstFolderFilenameFilter implements FilenameFilter {
    FirstFolderFilenameFilter(FolderComboPanel panel) {
        this.panel = panel;
    }

    public boolean accept(File dir, String name) {
        de.schlichtherle.io.File file = new de.schlichtherle.io.File(dir, name);
        return file.isDirectory();
    }

    final FolderComboPanel panel;
}
