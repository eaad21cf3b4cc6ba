/*
 * Accepts a file name when it ends with one of the first count suffixes. The directory argument is
 * not used.
 */
package com.dalsalio.dalsalio;

import java.io.File;
import java.io.FilenameFilter;

class SecondExtensionFilenameFilter implements FilenameFilter {
  final FolderComboPanel panel;
  final int count;
  final String[] suffixes;

  SecondExtensionFilenameFilter(FolderComboPanel p, int c, String[] s) {
    panel = p;
    count = c;
    suffixes = s;
  }

  public boolean accept(File dir, String name) {
    // count must not exceed suffixes.length. A count of 0 rejects every name. The suffix match is
    // case-sensitive.
    for (int i = 0; i < count; i++) {
      if (name.endsWith(suffixes[i])) return true;
      // If ReBu.flag is nonzero, the loop stops after a failed first test, so only suffixes[0] is
      // tried.
      if (ReBu.flag != 0) break;
    }
    return false;
  }
}
