/*
 * Records the full path, length and modification time of each readable entry of a directory
 * listing in parallel vectors, then sorts the listing in place with a recursive quicksort driven
 * by a DirSorter$Comparer. sort(String[], String) must run first: it fills the vectors and creates
 * subDirNames, which compareNames uses so that directories sort before files when the separator is
 * a backslash. The path, length and time vectors keep growing across calls, but subDirNames is
 * rebuilt on each call. Lookups work in a fixed order: isfnaLis moves the shared cursor to a
 * matching path, and length() and lastModified() then read the values stored at that cursor.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;

import java.util.Properties;
import java.util.Vector;

public class DirSorter {

	/**
	 * Set during sort from a system property; when it is non-null, compareNames ignores case on
	 * every platform.
	 */
	private String ignoreCaseProperty;

	/**
	 * Index i here matches index i in fileLengths and fileModTimes.
	 */
	private Vector filePaths = new Vector(400, 200);
        private String baseDir;
        private String systemProperty;
	private Vector directoryPaths = new Vector(50, 50);
	private Vector fileLengths = new Vector(400, 200);
	/**
	 * Holds bare directory names from the latest sort call and stays null until sort(String[],
	 * String) has run, so isfnaDir needs that call first.
	 */
	private Vector subDirNames;
	private Vector fileModTimes = new Vector(400, 200);
	/**
	 * Set by isfnaLis and read by length() and lastModified().
	 */
	private int cursor = 0;

	/**
	 * Entry 0 names the case-insensitivity property and entry 1 names the property stored in
	 * systemProperty.
	 */
	private static final String[] strings = { decode(""), decode("") };

	// masked strings are unmasked with a five-value XOR key
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// The key depends on the position modulo 5, so characters 0, 5 and 10 share one key,
			// and because XOR is its own inverse, running the routine twice restores the input.
			switch (i % 5) {
				case 0:
					mask = 81;
					break;
				case 1:
					mask = 75;
					break;
				case 2:
					mask = 81;
					break;
				case 3:
					mask = 86;
					break;
				default:
					mask = 110;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Stores the base directory, reads the two properties and records every entry that exists and
	 * is readable. Missing or unreadable names are skipped in the vectors but stay in dirList and
	 * are still sorted. A null list returns at once and leaves all state unchanged, and a list
	 * with fewer than two names is not reordered.
	 */
	public void sort(String[] dirList, String baseDir) {
		if (dirList == null) {
			return;
		}
		this.baseDir = baseDir;
		// Uses system properties as defaults, so getProperty falls back to them.
		Properties systemProps = new Properties(System.getProperties());
		systemProperty = systemProps.getProperty(strings[1]);
		ignoreCaseProperty = systemProps.getProperty(strings[0]);
		subDirNames = new Vector(50, 50);
		for (int i = 0; i < dirList.length; i++) {
			// For example, base "/data" and name "a.txt" give "/data/a.txt".
			File tmpFile = new File(this.baseDir + File.separator + dirList[i]);
			if (tmpFile.exists() && tmpFile.canRead()) {
				filePaths.addElement(this.baseDir + File.separator + dirList[i]);
				fileLengths.addElement(new Long((tmpFile.length())));
				fileModTimes.addElement(new Long((tmpFile.lastModified())));
				if (tmpFile.isDirectory()) {
					directoryPaths.addElement(this.baseDir + File.separator + dirList[i]);
					subDirNames.addElement(dirList[i]);
				}
			}
		}
		if (dirList.length < 2) {
			return;
		}
		DirSorter$Comparer nameComparer = new NameComparer(this);
		sort(dirList, 0, dirList.length - 1, true, nameComparer);
	}

	/**
	 * Sorts a[left..right] in place. The middle element is the pivot; l moves past names on the
	 * pivot's lower side, r moves back past names on its upper side, mismatched pairs are swapped,
	 * and each half is then sorted recursively. With ignoreCase true the result is in the
	 * comparer's ascending order; with false both tests are inverted, which gives descending
	 * order. For {"c","a","b"} and a comparer like String.compareTo, pivot "a" is swapped to the
	 * front, then the call on positions 1 to 2 swaps "c" and "b", giving {"a","b","c"}.
	 */
	public void sort(String[] a, int left, int right, boolean ignoreCase,
			DirSorter$Comparer nameComparer) {
		if ((a == null) || (a.length < 2)) {
			return;
		}
		int l = left, r = right;
		int pivotIndex = (left + right) / 2;
		String pivot = a[pivotIndex];
		String tmpStr;
		do {
			if (ignoreCase) {
				// The l < right and r > left bounds keep both scans inside the range.
				while ((l < right)
						&& (nameComparer.compare(pivot, a[l])
								> 0)) {
					l++;
				}
				while ((r > left)
						&& (nameComparer.compare(pivot, a[r])
								< 0)) {
					r--;
				}
			} else {
				while ((l < right)
						&& (nameComparer.compare(pivot, a[l])
								< 0)) {
					l++;
				}
				while ((r > left)
						&& (nameComparer.compare(pivot, a[r])
								> 0)) {
					r--;
				}
			}
			if (l < r) {
				tmpStr = a[l];
				a[l] = a[r];
				a[r] = tmpStr;
			}
			// Stepping past the swapped pair, or past the point where the scans met, guarantees
			// progress so the loop ends.
			if (l <= r) {
				l++;
				r--;
			}
		} while (l <= r);
		// Only subranges with at least two elements are sorted recursively.
		if (left < r) {
			sort(a, left, r, ignoreCase, nameComparer);
		}
		if (l < right) {
			sort(a, l, right, ignoreCase, nameComparer);
		}
	}

	// on Windows directories sort before files; names compare case-insensitively there
	// or when the property is set
	private int compareNames(String name1, String name2) {
		// On a backslash platform, directory "Src" against file "a.txt" returns -1 before the
		// names are compared, and two directories or two files fall through to a lowercase
		// compareTo. Without either condition the plain compareTo is case-sensitive, so "B" sorts
		// before "a".
		if ((File.separatorChar == '\\') || (ignoreCaseProperty != null)) {
			String lowerName1 = name1.toLowerCase();
			String lowerName2 = name2.toLowerCase();
			if (File.separatorChar == '\\') {
				boolean fileHasDir1 = isfnaDir(name1);
				boolean fileHasDir2 = isfnaDir(name2);
				if (fileHasDir1 != fileHasDir2) {
					if (fileHasDir1 && !fileHasDir2) {
						return -1;
					} else if (!fileHasDir1 && fileHasDir2) {
						return 1;
					}
				}
			}
			return lowerName1.compareTo(lowerName2);
		}
		return name1.compareTo(name2);
	}

	/**
	 * Searches every directory path recorded so far for an exact, case-sensitive match.
	 */
	public boolean ispnaDir(String itemPath) {
		for (int i = 0; i < directoryPaths.size(); i++) {
			if (((String) directoryPaths.elementAt(i)).equals(itemPath)) {
				return true;
			}
		}
		return false;
	}

	public boolean isfnaDir(String itemName) {
		for (int i = 0; i < subDirNames.size(); i++) {
			if (((String) subDirNames.elementAt(i)).equals(itemName)) {
				return true;
			}
		}
		return false;
	}

	// searches from the last match onwards, then from the start
	public boolean isfnaLis(String itemPath) {
		// Starting at the cursor means lookups made in listing order find each path on the first
		// probe, and the second loop wraps round to earlier entries. On a miss the cursor keeps
		// its old value.
		for (int i = cursor; i < filePaths.size(); i++) {
			if (((String) filePaths.elementAt(i)).equals(itemPath)) {
				cursor = i;
				return true;
			}
		}
		for (int i = 0; i < cursor; i++) {
			if (((String) filePaths.elementAt(i)).equals(itemPath)) {
				cursor = i;
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads whichever entry the cursor last pointed to, so a successful isfnaLis for the wanted
	 * path must come first.
	 */
	public long length() {
          return ((Long) (fileLengths.elementAt(cursor))).longValue();
	}

	public long lastModified() {
          return (((Long) (fileModTimes.elementAt(cursor))).longValue());
	}

	/**
	 * Gives other classes in this package access to the private compareNames.
	 */
	static int compareViaSorter(DirSorter sorter, String f1, String f2) {
		return sorter.compareNames(f1, f2);
	}
}
