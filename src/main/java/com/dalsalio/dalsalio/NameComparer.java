/*
 * Lets a DirSorter act as a comparer: each name pair goes to DirSorter.compareViaSorter.
 */
package com.dalsalio.dalsalio;

class NameComparer implements DirSorter$Comparer {

	final DirSorter sorter;

	NameComparer(DirSorter sorter) {
		this.sorter = sorter;
	}

	public int compare(String s1, String s2) {
		return DirSorter.compareViaSorter(sorter, s1, s2);
	}
}
