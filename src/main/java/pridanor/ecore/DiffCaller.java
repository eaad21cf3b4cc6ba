package pridanor.ecore;

/**
 * Callbacks of a ForestPanel into the program that shows it:
 * compares, status line, progress display and results.
 */
public interface DiffCaller {
    /**
     * Compare the pair behind a tree node.
     * @param relPath The path of the node relative to the tree roots.
     * @param isDirectory True if the node is a directory.
     */
    void compare(String relPath, boolean isDirectory);

    /**
     * Compare two files.
     * @param firstFileName The first file.
     * @param secondFileName The second file.
     * @param verbose False to collect the difference text in the result.
     * @return The result; status 0 means the compare was done.
     */
    DiffResult compare(String firstFileName, String secondFileName, boolean verbose);

    /**
     * Lets the caller keep the panel it reports to.
     */
    void registerForestPanel(ForestPanel panel);

    void setStatusLater(String text);

    void onStart();

    void onStopped();

    void setProgressVisible(boolean visible);

    /**
     * Minimum, maximum and value feed the one progress display that setProgressVisible shows or
     * hides.
     */
    void setProgressMinimum(int value);

    void setProgressMaximum(int value);

    void setProgressValue(int value);

    void showCompareFilesTab();

    void appendResultsBuffer(StringBuffer text);

    void clearResultsDisplay();

    /**
     * The left and right tree buttons are switched separately, one call per side.
     */
    void enableLeftTreeButtons(boolean on);

    void enableRightTreeButtons(boolean on);
}
