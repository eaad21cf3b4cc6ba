/*
 * Decides which entries a folder comparison lists, reading its settings from the component of its
 * DalsalioFolDiff on every call. accept may first drop symbolic links, then settles each directory
 * by the ignored-subfolder patterns alone. Other entries pass through the ignored-file patterns
 * and then the ignored-type extensions. The file patterns either exclude matches or, when iafe is
 * set, keep only matches; a matched type returns iate directly. The parsed type list is cached on
 * that component in ignotyp_list, so the first call fills it and later calls reuse it.
 */
package com.dalsalio.dalsalio;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

class FolderDiffFilter implements FilenameFilter {
/**
 * When false, names, patterns and extensions are compared after converting both sides to one case.
 */
final boolean caseSensitive;
final DalsalioFolDiff diff;

FolderDiffFilter(DalsalioFolDiff diff, boolean caseSensitive) {
    this.diff = diff;
    this.caseSensitive = caseSensitive;
}

@Override
public boolean accept(File folder, String name) {
    // Read once, so every branch below uses the same value of ReBu.flag for the whole call.
    int flag = ReBu.flag;

    if (folder != null) {
        de.schlichtherle.io.File fil = new de.schlichtherle.io.File(folder, name);
        if(fil != null) {
            if(DalsalioFolDiff.getComp(diff).igno_syml) {
                // a symbolic link: its path, with its folder's links resolved, differs from its canonical path
                String absPath = null, canPath = null;
                // If either canonical path fails, the IOException is swallowed, a path stays null
                // and this test keeps the entry.
                try {
                    // For a link named docs in /home/u that points to /data/docs, absPath is
                    // /home/u/docs and canPath is /data/docs, so the entry is rejected.
                    absPath = new File(folder.getCanonicalFile(), name).getPath();
                    canPath = fil.getCanonicalPath();
                } catch (IOException e) {
                }

                if(absPath != null && canPath != null) {
                    if (!absPath.equals(canPath)) {
                        return false;
                    }
                }
            }

            // Directories end here with true or false, so the file and type filters below apply
            // only to non-directories or to a null folder.
            if(fil.isDirectory()) {
                // Only igno_Subs is tested for null; ignosub_list must then be set, or the loop
                // throws NullPointerException.
                if(DalsalioFolDiff.getComp(diff).igno_Subs != null) {
                    String path = fil.getPath();

                    // Entries are scanned from last to first; with a nonzero flag the loop breaks
                    // after one pass, so only the last entry is checked.
                    for (int i = DalsalioFolDiff.getComp(diff).ignosub_list.length - 1; i >= 0; i--) {
                        // a leading '*' matches a suffix, a later '*' matches a prefix
                        int	k = DalsalioFolDiff.getComp(diff).ignosub_list[i].indexOf('*');

                        if (k == 0){
                            String subName = DalsalioFolDiff.getComp(diff).ignosub_list[i].substring(1);

                            if (caseSensitive) {
                                // For example, the entry *tmp rejects a subfolder named mytmp.
                                if (name.endsWith(subName)) {
                                    return false;
                                }
                            }
                            else {
                                if (name.toLowerCase().endsWith(subName.toLowerCase())) {
                                    return false;
                                }
                            }
                        }

                        if (k > 0){
                            // Only the text before the first '*' is used: out*put gives out, which
                            // rejects both output and outbox.
                            String subName = DalsalioFolDiff.getComp(diff).ignosub_list[i].substring(0, k);

                            if (caseSensitive) {
                                if (name.startsWith(subName)) {
                                    return false;
                                }
                            }
                            else {
                                if (name.toLowerCase().startsWith(subName.toLowerCase())) {
                                    return false;
                                }
                            }

                            if(flag == 0) {
                                continue;
                            }
                        }

                        // Entries without '*' are matched against the end of the full path, so
                        // build rejects /src/build.
                        if (caseSensitive) {
                            if (path.endsWith(DalsalioFolDiff.getComp(diff).ignosub_list[i])) {
                                return false;
                            }
                        }
                        else {
                            if (path.toLowerCase().endsWith(DalsalioFolDiff.getComp(diff).ignosub_list[i].toLowerCase())) {
                                return false;
                            }
                        }

                        if(flag != 0) {
                            break;
                        }
                    }
                }
                // A directory that no pattern rejects is kept.
                return true;
            }
        }
    }

    if(DalsalioFolDiff.getComp(diff).igno_Fils != null){
        // A one-character igno_Fils is treated like an empty one, so no file patterns apply.
        if(DalsalioFolDiff.getComp(diff).igno_Fils.length() > 1) {
            // Records whether any pattern matched; it is used only when iafe turns the list into
            // the set of files to keep.
            boolean applyExc = false;

            for (int i = DalsalioFolDiff.getComp(diff).ignofil_list.length - 1; i >= 0; i--) {
                int	k = DalsalioFolDiff.getComp(diff).ignofil_list[i].indexOf('*');

                if (k == 0){
                    String subName = DalsalioFolDiff.getComp(diff).ignofil_list[i].substring(1);

                    if (caseSensitive) {
                        if (name.endsWith(subName)) {
                            // Under iafe a match marks the file to keep instead of rejecting it,
                            // and with a zero flag the first match ends the scan.
                            if(DalsalioFolDiff.getComp(diff).iafe) {
                                applyExc = true;
                                if (flag == 0) {
                                    break;
                                }
                            }
                            else {
                                return false;
                            }
                        }
                    }
                    else if (name.toLowerCase().endsWith(subName.toLowerCase())) {
                        if(DalsalioFolDiff.getComp(diff).iafe) {
                            applyExc = true;
                            if (flag == 0) {
                                break;
                            }
                        }
                        else {
                            return false;
                        }
                    }
                }

                if (k > 0){
                    String subName = DalsalioFolDiff.getComp(diff).ignofil_list[i].substring(0, k);

                    if (caseSensitive) {
                        if (name.startsWith(subName)) {
                            if(DalsalioFolDiff.getComp(diff).iafe) {
                                applyExc = true;
                                if (flag == 0) {
                                    break;
                                }
                            }
                            else {
                                return false;
                            }
                        }
                    }
                    else if (name.toLowerCase().startsWith(subName.toLowerCase())) {
                        if(DalsalioFolDiff.getComp(diff).iafe) {
                            applyExc = true;
                            if (flag == 0) {
                                break;
                            }
                        }
                        else {
                            return false;
                        }
                    }

                    if(flag == 0) {
                        continue;
                    }
                }

                // Entries without '*' must equal the whole name, so notes.txt matches only that
                // name, ignoring case when caseSensitive is false.
                if (caseSensitive) {
                    if (name.equals(DalsalioFolDiff.getComp(diff).ignofil_list[i])) {
                        if(DalsalioFolDiff.getComp(diff).iafe) {
                            applyExc = true;
                            if (flag == 0) {
                                break;
                            }
                        }
                        else {
                            return false;
                        }
                    }
                }
                else if (name.toLowerCase().equals(DalsalioFolDiff.getComp(diff).ignofil_list[i].toLowerCase())) {
                    if(DalsalioFolDiff.getComp(diff).iafe) {
                        applyExc = true;
                        if (flag == 0) {
                            break;
                        }
                    }
                    else {
                        return false;
                    }
                }

                // A nonzero flag limits the scan to the last entry.
                if (flag != 0) {
                    break;
                }
            }

            // Under iafe, a file that matched no pattern is dropped.
            if (DalsalioFolDiff.getComp(diff).iafe) {
                if (!applyExc) {
                    return false;
                }
            }
        }
    }

    if(DalsalioFolDiff.getComp(diff).igno_Typs != null){
        if(DalsalioFolDiff.getComp(diff).igno_Typs.length() > 1) {
            // Parsed once and cached on the component; while ignotyp_list is set, later calls skip
            // parsing and do not reread igno_Typs.
            if(DalsalioFolDiff.getComp(diff).ignotyp_list == null){
                // split the ignored types into their '.'-prefixed extensions
                String types = DalsalioFolDiff.getComp(diff).igno_Typs;
                // Room for 50 extensions; a 51st throws ArrayIndexOutOfBoundsException.
                String[] parts = new String[50];
                int next = 0, start = 0, count = 0;
                while (next >= 0) {
                    next = types.indexOf('.', next);
                    if (next < 0) {
                        break;
                    }
                    start = next;
                    next = types.indexOf('.', next + 1);
                    if (next > 0) {
                        // The part stops before the character preceding the next '.', dropping one
                        // separator: ".txt .log" yields ".txt" and ".log".
                        parts[count] = types.substring(start, next - 1);
                        // With a nonzero flag the part runs to the end of the string and the loop
                        // stops after it, leaving one entry.
                        if(flag != 0) {
                            parts[count] = types.substring(start);
                        }
                    }
                    else {
                        parts[count] = types.substring(start);
                    }
                    count++;
                    if(flag != 0) {
                        break;
                    }
                }

                // Sized to the number of parts found, so the unused slots of parts are not copied.
                DalsalioFolDiff.getComp(diff).ignotyp_list = new String[count];

                for (int i = 0, total = count; i < total; i++) {
                    DalsalioFolDiff.getComp(diff).ignotyp_list[i] = parts[i];
                    if(flag != 0) {
                        break;
                    }
                }
            }

            // When caseSensitive is false, both sides are upper-cased, so the extension .TXT
            // matches report.txt.
            String s1 = name;
            if (!caseSensitive) {
                s1 = name.toUpperCase();
            }

            for (int i = DalsalioFolDiff.getComp(diff).ignotyp_list.length - 1; i >= 0; i--) {
                String s2 = DalsalioFolDiff.getComp(diff).ignotyp_list[i];

                if (!caseSensitive) {
                    s2 = DalsalioFolDiff.getComp(diff).ignotyp_list[i].toUpperCase();
                }

                // The first extension matched, scanning from the end, decides: iate keeps the
                // entry, otherwise it is dropped.
                if (s1.endsWith(s2)) {
                    if (DalsalioFolDiff.getComp(diff).iate) {
                        return true;
                    }
                    else {
                        return false;
                    }
                }
                if(flag != 0) {
                    break;
                }
            }
        }
    }

    // Reaching here with iate set means no listed type matched, so the entry is dropped; iafe
    // alone, or neither setting, keeps it.
    if (DalsalioFolDiff.getComp(diff).iafe || DalsalioFolDiff.getComp(diff).iate) {
        if (DalsalioFolDiff.getComp(diff).iate) {
            return false;
        }
        return true;
    }

    return true;
}
}
