/*
 * Declares the two-name comparison that DirSorter's quicksort uses to order names.
 */
package com.dalsalio.dalsalio;

public interface DirSorter$Comparer {

	public int compare(String s1, String s2);

}
