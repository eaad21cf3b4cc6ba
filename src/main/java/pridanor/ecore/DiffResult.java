package pridanor.ecore;

/**
 * The result of a file compare made for a ForestPanel.
 */
public class DiffResult {
    /** 0 when the compare was done. */
    public int status;
    /** True when the files match. */
    public boolean filesMatch;
    /** The difference text. */
    public StringBuffer stringBuffer;

    /**
     * The fields keep Java's defaults, so status reads 0 ("done") until something sets it.
     */
    public DiffResult() {
    }
}
