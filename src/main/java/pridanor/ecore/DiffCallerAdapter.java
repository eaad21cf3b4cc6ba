/*
 * Every DiffCaller method here except the two-file compare has an empty body, so a subclass
 * overrides only the callbacks it uses. That compare reports itself as not done.
 */
package pridanor.ecore;

/**
 * A DiffCaller that does nothing; subclasses override what they need.
 */
public abstract class DiffCallerAdapter implements DiffCaller {
    public void compare(String relPath, boolean isDirectory) {
    }

    /**
     * No file compare here: the result says it was not done.
     */
    public DiffResult compare(String firstFileName, String secondFileName, boolean verbose) {
        // The status is -1, not 0, so callers treat the compare as not done. The empty DiffResult
        // constructor leaves filesMatch false and stringBuffer null.
        DiffResult result = new DiffResult();
        result.status = -1;
        return result;
    }

    public void registerForestPanel(ForestPanel panel) {
    }

    public void setStatusLater(String text) {
    }

    public void onStart() {
    }

    public void onStopped() {
    }

    public void setProgressVisible(boolean visible) {
    }

    public void setProgressMinimum(int value) {
    }

    public void setProgressMaximum(int value) {
    }

    public void setProgressValue(int value) {
    }

    public void showCompareFilesTab() {
    }

    public void appendResultsBuffer(StringBuffer text) {
    }

    public void clearResultsDisplay() {
    }

    public void enableLeftTreeButtons(boolean on) {
    }

    public void enableRightTreeButtons(boolean on) {
    }
}
