/*
 * Accepts a name only if it names a directory inside dir. Each entry is checked through a
 * de.schlichtherle.io.File built from dir and name.
 */
package com.dalsalio.dalsalio;

import java.io.File;
import java.io.FilenameFilter;

class SecondFolderFilenameFilter implements FilenameFilter {
  final FolderComboPanel panel;

  SecondFolderFilenameFilter(FolderComboPanel p) {
    panel = p;
  }

  public boolean accept(File dir, String name) {
    File f = new de.schlichtherle.io.File(dir, name);
    return f.isDirectory();
  }
}
