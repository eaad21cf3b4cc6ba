package com.dalsalio.dalsalio;

import java.io.File;
import java.io.FilenameFilter;

/*
	DiffSuffixFilter class -- filename filter based on a list of file suffixes
	or extensions.
*/

class DiffSuffixFilter implements FilenameFilter
{
	final FileComboPanel panel;
	final int suffixCount;
	final String suffixes[];

	DiffSuffixFilter (FileComboPanel panel, int suffixCount, String suffixes[])
	{
	    this.panel = panel;
	    this.suffixCount = suffixCount;
	    this.suffixes = suffixes;
	}

	/**
	accept -- filename filter for use with JFileChooser when performing a "diff"

	Parameters:

	dir -- File for the directory for the filename
	filename -- File name being tested

	returns:

	true if filename should be selected for "diff" testing;
	false otherwise
	*/

	public boolean accept (File dir,String filename)
	{
		/*
		 * Iterate over the allowed file extension. As soon as we have a match,
		 * return an indication to include the name, otherwise exclude it.
		*/

		for (int k=0; k<suffixCount; ++k) {
			if  ( filename.endsWith(suffixes[k]) )
				return(true);
		}
		return(false);
	}

}
