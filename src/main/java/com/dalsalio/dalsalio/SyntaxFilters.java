package com.dalsalio.dalsalio;

import java.io.File;
import java.util.StringTokenizer;

import org.fife.ui.rsyntaxtextarea.SyntaxConstants;

/**
 * Finds the syntax style of a file from the syntax file types of the window
 * (dalsalioSyntaxTypes: per row the style and its file extensions, such as "*.java *.jav").
 */
class SyntaxFilters {

	private DalsalioComp comp;

	SyntaxFilters(DalsalioComp comp) {
		this.comp = comp;
	}

	/**
	 * The syntax style for a file: that of the first row whose extensions end the file's
	 * name (not case sensitive), else no highlighting.
	 */
	String getSyntaxStyleForFile(String path) {
		String[][] types = comp.dalsalioSyntaxTypes;
		if (path == null || types == null)
			return SyntaxConstants.SYNTAX_STYLE_NONE;
		// Only the file name is matched, lower-cased, so the folder part never matches an
		// extension.
		String name = new File(path).getName().toLowerCase();
		for (int i = 0; i < types.length; i++) {
			if (types[i][0] == null || types[i][1] == null)
				continue;
			// Extensions may be separated by spaces, commas or semicolons.
			StringTokenizer st = new StringTokenizer(types[i][1], " ,;");
			while (st.hasMoreTokens()) {
				String ext = st.nextToken();
				// Everything up to the last '*' is cut: "*.java" gives ".java". A bare "*" gives
				// nothing and is skipped.
				ext = ext.substring(ext.lastIndexOf('*') + 1).toLowerCase();
				// The first matching row wins, so row order decides when two rows share an ending.
				if (ext.length() > 0 && name.endsWith(ext))
					return types[i][0];
			}
		}
		return SyntaxConstants.SYNTAX_STYLE_NONE;
	}
}
