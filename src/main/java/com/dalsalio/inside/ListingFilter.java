/*
 * Decides for each entry of a folder listing whether DalsalioDiff keeps it, reading the ignore
 * settings through DalsalioDiff's static getters and its pattern arrays. accept first drops
 * symbolic links when those are ignored. It then judges folders by the sub-folder patterns alone
 * and returns. Other entries go through the file-name patterns and then the file-type list, and
 * each of these can work as an ignore list or as an "all except" list. The type list is parsed
 * into typeList on first use and kept, and both matches and the type check apply the constructor's
 * case rule.
 */
package com.dalsalio.inside;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * Leaves out ignored sub-folders, files, file types and symbolic links
 * when DalsalioDiff lists a folder.
 */
class ListingFilter implements FilenameFilter {
/**
 * When false, names, paths, patterns and types are compared after case folding, so a file named
 * CORE matches a core pattern.
 */
final boolean caseSensitive;
final DalsalioDiff diff;
/**
 * Holds the extensions parsed from the ignored-types string on the first call that reaches the
 * type check, and is reused for the filter's life; a changed type setting is seen only by a new
 * filter.
 */
String[] typeList = null;

ListingFilter(DalsalioDiff diff, boolean caseSensitive) {
    this.diff = diff;
    this.caseSensitive = caseSensitive;
}

public boolean accept(File folder, String name) {
    // A nonzero value ends each pattern loop below after its first pass, and also lets the path or
    // whole-name test run for patterns whose '*' comes later.
    int flag = DalsalioDiff.loopGuard;

    if (folder != null) {
        de.schlichtherle.io.File fil = new de.schlichtherle.io.File(folder, name);
        if(fil != null) {
            if(DalsalioDiff.getIgnoreSymbolicLinks(diff)) {
                // a symbolic link: its path, with its folder's links resolved, differs from its canonical path
                String absPath = null, canPath = null;
                try {
                    // Only the folder is resolved here, so a link entry keeps its own name in
                    // absPath while canPath follows it to its target; for a folder's lnk pointing
                    // at main.c, one path ends in lnk and the other in main.c.
                    absPath = new File(folder.getCanonicalFile(), name).getPath();
                    canPath = fil.getCanonicalPath();
                } catch (IOException e) {
                }

                // If either path could not be resolved, the link test is skipped and the entry
                // goes on to the other rules.
                if(absPath != null && canPath != null) {
                    if (!absPath.equals(canPath)) {
                        return false;
                    }
                }
            }

            // Folders are judged by the sub-folder patterns only and return in this block, so the
            // file and type rules below never see them.
            if(fil.isDirectory()) {
                if(DalsalioDiff.getIgnoreSubs(diff) != null) {
                    String path = fil.getPath();

                    for (int i = diff.ignoreSubPatterns.length - 1; i >= 0; i--) {
                        // a leading '*' matches a suffix, a later '*' matches a prefix, else the path's end
                        String pattern = diff.ignoreSubPatterns[i];
                        int	k = pattern.indexOf('*');
                        // Example: with the list *tmp;build*;x\y, objtmp hits by the suffix tmp,
                        // build1 hits by the prefix build, and y inside a folder x hits by its
                        // path ending in x\y.
                        boolean hit = (k == 0 && matches(name, pattern.substring(1), 0))
                                || (k > 0 && matches(name, pattern.substring(0, k), 1))
                                || ((k <= 0 || flag != 0) && matches(path, pattern, 0));

                        if (hit) {
                            return false;
                        }

                        if(flag != 0) {
                            break;
                        }
                    }
                }
                // A folder that no pattern hit is kept.
                return true;
            }
        }
    }

    if(DalsalioDiff.getIgnoreFils(diff) != null){
        // A file-name setting of one character or less is not applied.
        if(DalsalioDiff.getIgnoreFils(diff).length() > 1) {
            // Set when a pattern hits while all-files-except is on; a file with no hit in that
            // mode is dropped after the loop.
            boolean applyExc = false;

            for (int i = diff.ignoreFilePatterns.length - 1; i >= 0; i--) {
                // a leading '*' matches a suffix, a later '*' matches a prefix, else the whole name
                String pattern = diff.ignoreFilePatterns[i];
                int	k = pattern.indexOf('*');
                boolean hit = (k == 0 && matches(name, pattern.substring(1), 0))
                        || (k > 0 && matches(name, pattern.substring(0, k), 1))
                        || ((k <= 0 || flag != 0) && matches(name, pattern, 2));

                if (hit) {
                    // In all-files-except mode a hit keeps the file for the type check instead of
                    // dropping it.
                    if(DalsalioDiff.getIgnoreAllFilsExcept(diff)) {
                        applyExc = true;
                        if (flag == 0) {
                            break;
                        }
                    }
                    else {
                        return false;
                    }
                }

                if (flag != 0) {
                    break;
                }
            }

            if (DalsalioDiff.getIgnoreAllFilsExcept(diff)) {
                if (!applyExc) {
                    return false;
                }
            }
        }
    }

    if(DalsalioDiff.getIgnoreTyps(diff) != null){
        if(DalsalioDiff.getIgnoreTyps(diff).length() > 1) {
            if(typeList == null){
                // split the ignored types into their '.'-prefixed extensions
                String types = DalsalioDiff.getIgnoreTyps(diff);
                // Room for 50 extensions, one for each '.' the scan finds.
                String[] parts = new String[50];
                int next = 0, start = 0, count = 0;
                while (next >= 0) {
                    next = types.indexOf('.', next);
                    if (next < 0) {
                        break;
                    }
                    // Each extension runs from a '.' to one character before the next '.', which
                    // drops the separator. For .o;.log the first part is substring(0, 2) = .o, and
                    // the last part, with no further dot, is .log. A string with no '.' gives an
                    // empty list, so no type is ignored.
                    start = next;
                    next = types.indexOf('.', next + 1);
                    if (next > 0) {
                        parts[count] = types.substring(start, next - 1);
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

                // Sized to the count found, so typeList.length is the number of extensions.
                typeList = new String[count];

                for (int i = 0, total = count; i < total; i++) {
                    typeList[i] = parts[i];
                    if(flag != 0) {
                        break;
                    }
                }
            }

            String s1 = name;
            if (!caseSensitive) {
                s1 = name.toUpperCase();
            }

            for (int i = typeList.length - 1; i >= 0; i--) {
                String s2 = typeList[i];

                if (!caseSensitive) {
                    s2 = typeList[i].toUpperCase();
                }

                // A type matches by the end of the name, so .o drops main.o but keeps main.c; the
                // first listed type that matches decides.
                if (s1.endsWith(s2)) {
                    // In all-types-except mode a listed type keeps the file; otherwise it drops
                    // it.
                    if (DalsalioDiff.getIgnoreAllTypsExcept(diff)) {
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

    // Only files that no type matched reach this point. All-types-except drops them.
    // All-files-except alone keeps them, since a file with no hit in that mode was already dropped
    // above. With neither mode set, the file is kept.
    if (DalsalioDiff.getIgnoreAllFilsExcept(diff) || DalsalioDiff.getIgnoreAllTypsExcept(diff)) {
        if (DalsalioDiff.getIgnoreAllTypsExcept(diff)) {
            return false;
        }
        return true;
    }

    return true;
}

/** Compares by the case rule of the listing: how 0 = s ends with part, 1 = s starts with it, 2 = s equals it. */
private boolean matches(String s, String part, int how) {
    if (!caseSensitive) {
        s = s.toLowerCase();
        part = part.toLowerCase();
    }
    if (how == 0) {
        return s.endsWith(part);
    }
    if (how == 1) {
        return s.startsWith(part);
    }
    return s.equals(part);
}
}
