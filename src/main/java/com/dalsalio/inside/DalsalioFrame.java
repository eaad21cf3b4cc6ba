package com.dalsalio.inside;

import com.dalsalio.dalsalio.FrameWindowListener;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * A window holding a DalsalioPanel, for a program that starts a comparison or a merge and waits
 * until the window is gone. Its exit (closing it, or leaving the panel) only disposes the window;
 * the program goes on.
 */
public class DalsalioFrame extends JFrame implements DalsalioExit {

    /** The panel that does all the work */
    private DalsalioPanel panel;

    /**
     * Builds the window around a new panel, placed where the panel would be.
     * @param importSettings whether the saved settings are imported
     */
    public DalsalioFrame(boolean importSettings) {
        super();
        panel = new DalsalioPanel(importSettings);
        // The bounds are read before the panel is added and put on the frame, so the window takes
        // the panel's place and size.
        Rectangle panelBounds = panel.getBounds();
        getContentPane().add(panel, BorderLayout.CENTER);
        setBounds(panelBounds);
        // The panel's exit comes back to this frame's exithook.
        panel.setDalsalioExit(this);
        // Swing does not close the frame by itself; closing goes through FrameWindowListener.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new FrameWindowListener(DalsalioPanel.getComp(panel), this));
    }

    /**
     * Disposes the window when the panel exits.
     * @param doEvents Flag passed by the caller
     */
    public void exithook(boolean doEvents) {
        // doEvents is not used; only this window is disposed and the program goes on.
        dispose();
    }

    /**
     * Sets the first filename to the given String.
     * @param fir_fileName String to be used as first file-name
     */
    public void set1stFile(String fir_fileName) {
        panel.set1stFile(fir_fileName);
    }

    /**
     * Sets the second filename to the given String.
     * @param sec_fileName String to be used as second file-name
     */
    public void set2ndFile(String sec_fileName) {
        panel.set2ndFile(sec_fileName);
    }

    /**
     * Sets the parent filename to the given String.
     * @param par_fileName String to be used as parent file-name
     */
    public void setParentFile(String par_fileName) {
        panel.setParentFile(par_fileName);
    }

    /**
     * Sets the result filename to the given String.
     * @param res_fileName String to be used as result file-name
     */
    public void setResultFile(String res_fileName) {
        panel.setResultFile(res_fileName);
    }

    /**
     * Sets the header of the first file.
     * @param h1s the header
     */
    public void setH1(String h1s) {
        panel.setH1(h1s);
    }

    /**
     * Sets the header of the second file.
     * @param h2s the header
     */
    public void setH2(String h2s) {
        panel.setH2(h2s);
    }

    /**
     * Sets the header of the merge result.
     * @param hms the header
     */
    public void setHM(String hms) {
        panel.setHM(hms);
    }

    /**
     * Sets whether white space differences are ignored, or not.
     * @param ignore_Whitespace true if white space differences are ignored.
     */
    public void setIgnoreWhitespace(boolean ignore_Whitespace) {
        panel.setIgnoreWhitespace(ignore_Whitespace);
    }

    /**
     * Sets the view split side by side.
     * @param split_View the flag
     */
    public void setViewSplitVertical(boolean split_View) {
        panel.setViewSplitVertical(split_View);
    }

    /**
     * Sets the view split top and bottom.
     * @param split_View the flag
     */
    public void setViewSplitHorizontal(boolean split_View) {
        panel.setViewSplitHorizontal(split_View);
    }

    /**
     * Sets whether merges may be started in the window.
     * @param allow_merges the flag
     */
    public void setAllowMerges(boolean allow_merges) {
        // Set straight on the panel's comp, not through a panel method.
        DalsalioPanel.getComp(panel).allow_merges = allow_merges;
    }

    /**
     * Compares the two files, in the window shown when asked.
     * @param delayMoments whether the window is shown
     * @throws IOException when a file cannot be read
     */
    public void compareFiles(boolean delayMoments) throws IOException {
        // The comparison runs first; with false the window is never made visible.
        panel.compareFiles(delayMoments);
        setVisible(delayMoments);
    }

    /**
     * Merges the two files (with the parent file when one is set), in the window shown when asked.
     * @param seenMoments whether the window is shown
     * @throws IOException when a file cannot be read
     */
    public void mergeFiles(boolean seenMoments) throws IOException {
        // The merge runs first; with false the window is never made visible.
        panel.mergeFiles(seenMoments);
        setVisible(seenMoments);
    }

    /**
     * Retrieves the number of changes.
     * @return the panel's number of changes
     */
    public int getNumberofChanges() {
        return panel.getNumberofChanges();
    }

}
