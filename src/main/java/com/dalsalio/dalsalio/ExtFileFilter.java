/*
 * File chooser filter that accepts directories and files whose lowercase extension was registered
 * with addExtension. Each accept call also rewrites dalsalio.filterText with the description and
 * rebuilds dalsalio.extensionArray from the dot-prefixed items inside the description's
 * parentheses, so setDescription must run before the filter is used.
 */
package com.dalsalio.dalsalio;

import java.io.File;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class ExtFileFilter extends FileFilter {

    private DalsalioComp dalsalio = null;

    /**
     * Keys are lowercase extensions without the dot, and the value is always this filter, so only
     * the presence of a key matters.
     */
    private Hashtable extensions = null;

    private String description = null;

    public ExtFileFilter(DalsalioComp dalsalio) {
        extensions = new Hashtable();
        this.dalsalio = dalsalio;
    }

    public boolean accept(File file) {
        String extension;
        int i;
        dalsalio.filterText = new String(description);
        int size = this.extensions.size();
        int curIdx = 0;
        int lastIdx = 0;
        dalsalio.extensionArray = new String[size];                       
        // The description must contain '(' and ')'. For "Text (.txt .log)" the items are ".txt"
        // and ".log", because each item ends two characters before the next dot.
        int firstBracketIdx = description.indexOf('(');
        int lastBracketIdx = description.indexOf(')');
        String extStr = new String(description.substring(firstBracketIdx, lastBracketIdx));
        // The array has one slot per registered extension, and parsing stops when the slots are
        // full or no further dot is found.
        for (i = 0; i < size && lastIdx >= 0; i++) {
            curIdx = extStr.indexOf('.', lastIdx);
            lastIdx = extStr.indexOf('.', curIdx + 1);
            if (lastIdx > 0) {
                dalsalio.extensionArray[i] = extStr.substring(curIdx, lastIdx - 1);
            } else {
                dalsalio.extensionArray[i] = extStr.substring(curIdx);
            }
        }
        if (file != null) {
            if (file.isDirectory()) {
                return true;
            }
            extension = getExtension(file);
            if (extension != null) {
                if (this.extensions.get(getExtension(file)) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getExtension(File file) {
        String ext = null;
        if (file != null) {
            String s = file.getName();
            int i = s.lastIndexOf('.');
            // A dot at the start or the end gives no extension: ".profile" and "notes." return
            // null, while "A.TXT" returns "txt".
            if (i > 0 && i < s.length() - 1) {
                ext = s.substring(i + 1).toLowerCase();
            }
        }
        return ext;
    }

    public void addExtension(String extension) {
        if (extensions == null) {
            extensions = new Hashtable(5);
        }
        extensions.put(extension.toLowerCase(), this);
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
