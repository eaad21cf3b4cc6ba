/*
 * Stand-in for the Windows-only native file-dialog library that no registry serves:
 * a file-name filter for XFileDialog, by a description and a list of extensions without the dot.
 */
package net.tomahawk;

import java.util.ArrayList;
import java.util.List;

public class ExtensionsFilter {

	final String description;
	final List<String> extensions;

	public ExtensionsFilter(String description, List<String> extensions) {
		this.description = description;
		this.extensions = new ArrayList<String>(extensions);
	}

	boolean accepts(java.io.File f) {
		if (f.isDirectory()) return true;
		String name = f.getName().toLowerCase();
		for (String ext : extensions) {
			if (name.endsWith("." + ext.toLowerCase())) return true;
		}
		return false;
	}
}
