package com.dalsalio.dalsalio;

import java.io.File;
import java.io.FilenameFilter;

/*
	SuffixFileFilter class -- filename filter based on a list of file suffixes
	or extensions.
*/

class SuffixFileFilter implements FilenameFilter
{
	final FileComboPanel panel;
	final int suffixCount;
	final String suffixes[];

	SuffixFileFilter (FileComboPanel panel, int suffixCount, String suffixes[])
	{
	    this.panel = panel;
	    this.suffixCount = suffixCount;
	    this.suffixes = suffixes;
	}

	public boolean accept (File dir,String filename) {
		for (int k=0; k<suffixCount; ++k) {
			if (filename.endsWith(suffixes[k]))
				return true;
		}
		return false;
	}

}
