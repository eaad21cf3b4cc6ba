/*
 * Filename filter that accepts a name ending with any of the first numExt suffixes in ext; neither
 * dir nor acts is consulted.
 */
package com.dalsalio.dalsalio;

import java.io.File;
import java.io.FilenameFilter;

class ExtensionFilenameFilter implements FilenameFilter {

	final DalsalioSettActs acts;
	final String[] ext;
	final int numExt;
	
	ExtensionFilenameFilter(DalsalioSettActs acts,int numExt,String[] ext) {
		this.acts = acts;
		this.numExt = numExt;
		this.ext = ext;
	}


	public boolean accept(File dir, String name) {
       // A numExt of zero rejects every name.
       for (int i = 0; i < numExt; i++)
		   if (name.endsWith(ext[i])) {
			  return true;
		   }
       return false;
	} 
}
