package com.dalsalio.inside;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Selects the license files in the user license folder
 * (shared by DalsalioDiff, DalsalioReport, DalsalioSureMerge and DalsalioUPatch).
 */
class LicenseFileFilter implements FilenameFilter {

    private static final String[] strings = { "" };

    final Object owner;

    LicenseFileFilter(Object owner) {
        this.owner = owner;
    }

    /**
     * Only a name equal to strings[0], ignoring case, is accepted; dir is not looked at.
     */
    public boolean accept(File dir, String name) {
        return name.equalsIgnoreCase(strings[0]);
    }
}
