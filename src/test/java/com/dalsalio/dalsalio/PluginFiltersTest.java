package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Issue 14, plug-in filters: the file names are put into the filter's command line by
 * replacing placeholders; a placeholder that is empty (they are hidden) leaves the line as it is.
 */
public class PluginFiltersTest {

	@Test(timeout = 5000)
	public void emptyPlaceholderLeavesTheCommandLine() {
		assertEquals("tr a-z A-Z", PluginFilters.replaceAll("tr a-z A-Z", "", "/tmp/in.txt"));
		assertEquals("cat /tmp/in.txt /tmp/in.txt", PluginFilters.replaceAll("cat %f %f", "%f", "/tmp/in.txt"));
	}
}
