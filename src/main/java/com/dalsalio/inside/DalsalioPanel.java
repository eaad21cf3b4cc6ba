package com.dalsalio.inside;

import com.dalsalio.dalsalio.DalsalioComp;
import com.dalsalio.dalsalio.ReBu;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileOutputStream;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DalsalioPanel extends JPanel {
    /** The DALSALIO component instance by which all functions are implemented*/
    private DalsalioComp comp = null;

    /** The default size of the panel*/
    private Rectangle defaultBounds = new Rectangle(640, 480);

    /** The preferred size of the embedded component*/
    private Rectangle preferredBounds = new Rectangle(634, 306);

    /** One time initializer flag*/
    private boolean lazyInitDone = false;

    /** Whether the saved settings were imported at construction*/
    private boolean savedSettingsLoaded;

    private int pendingCount;

    private static String defaultEol;
    private static String pathSeparator;
    private static String settingsPrefix;
    private static String settingsSuffix;
    private static String emptyText;
    private static boolean licensed;
    private static boolean licenseChecked;
    private static boolean ready;

    /**  Turns off the automatic saving of the settings.*/
    public final static int SAVESETS_OFF = 0;
    /**  Turns on the automatic saving of the settings, with a prompt.*/
    public final static int SAVESETS_ONPROMPT = 1;
    /**  Turns on the automatic saving of the settings, without a prompt.*/
    public final static int SAVESETS_ONQUIET = 2;

    private static final String[] stringTable;

    static {
        String[] table = new String[63];
        int number = 0;
        StringBuilder codedString1 = new StringBuilder();
        for (;;) {
            char chec = 0;
            char[] charArray = (codedString1.toString()).toCharArray();
            int mask = 100;
            for (int i = 0; i < charArray.length; i++) {
                switch (i % 5) {
                    case 0:
                        mask = 113;
                        break;
                    case 1:
                        mask = 100;
                        break;
                    case 2:
                        mask = 18;
                        break;
                    case 3:
                        mask = 28;
                        break;
                    default:
                        mask = 52;
                }
                chec = (char) (charArray[i] ^ mask);
                charArray[i] = chec;
            }
            table[number++] = (new String(charArray)).intern();
            if (number == table.length) {
                break;
            }
            codedString1.setLength(0);
            switch (number) {
                case 1:
                  codedString1.append("");
                  break;
                case 2:
                  codedString1.append("");
                  break;
                case 3:
                  codedString1.append("");
                  break;
                case 4:
                  codedString1.append("");
                  break;
                case 5:
                  codedString1.append("");
                  break;
                case 6:
                  codedString1.append("");
                  break;
                case 7:
                  codedString1.append("");
                  break;
                case 8:
                  codedString1.append("");
                  break;
                case 9:
                  codedString1.append("");
                  break;
                case 10:
                  codedString1.append("");
                  break;
                case 11:
                  codedString1.append("");
                  break;
                case 12:
                  codedString1.append("");
                  break;
                case 13:
                  codedString1.append("");
                  break;
                case 14:
                  codedString1.append("");
                  break;
                case 15:
                  codedString1.append("");
                  break;
                case 16:
                  codedString1.append("");
                  break;
                case 17:
                  codedString1.append("");
                  break;
                case 18:
                  codedString1.append("");
                  break;
                case 19:
                  codedString1.append("");
                  break;
                case 20:
                  codedString1.append("");
                  break;
                case 21:
                  codedString1.append("");
                  break;
                case 22:
                  codedString1.append("");
                  break;
                case 23:
                  codedString1.append("");
                  break;
                case 24:
                  codedString1.append("");
                  break;
                case 25:
                  codedString1.append("");
                  break;
                case 26:
                  codedString1.append("");
                  break;
                case 27:
                  codedString1.append("");
                  break;
                case 28:
                  codedString1.append("");
                  break;
                case 29:
                  codedString1.append("");
                  break;
                case 30:
                  codedString1.append("");
                  break;
                case 31:
                  codedString1.append("");
                  break;
                case 32:
                  codedString1.append("");
                  break;
                case 33:
                  codedString1.append("");
                  break;
                case 34:
                  codedString1.append("");
                  break;
                case 35:
                  codedString1.append("");
                  break;
                case 36:
                  codedString1.append("");
                  break;
                case 37:
                  codedString1.append("");
                  break;
                case 38:
                  codedString1.append("");
                  break;
                case 39:
                  codedString1.append("");
                  break;
                case 40:
                  codedString1.append("");
                  break;
                case 41:
                  codedString1.append("");
                  break;
                case 42:
                  codedString1.append("");
                  break;
                case 43:
                  codedString1.append("");
                  break;
                case 44:
                  codedString1.append("");
                  break;
                case 45:
                  codedString1.append("");
                  break;
                case 46:
                  codedString1.append("");
                  break;
                case 47:
                  codedString1.append("");
                  break;
                case 48:
                  codedString1.append("");
                  break;
                case 49:
                  codedString1.append("");
                  break;
                case 50:
                  codedString1.append("");
                  break;
                case 51:
                  codedString1.append("");
                  break;
                case 52:
                  codedString1.append("");
                  break;
                case 53:
                  codedString1.append("");
                  break;
                case 54:
                  codedString1.append("");
                  break;
                case 55:
                  codedString1.append("");
                  break;
                case 56:
                  codedString1.append("");
                  break;
                case 57:
                  codedString1.append("");
                  break;
                case 58:
                  codedString1.append("");
                  break;
                case 59:
                  codedString1.append("");
                  break;
                case 60:
                  codedString1.append("");
                  break;
                case 61:
                  codedString1.append("");
                  break;
                case 62:
                  codedString1.append("");
                  break;
            }
        }
        stringTable = table;
        defaultEol = "";
        pathSeparator = "";
        settingsPrefix = "";
        settingsSuffix = "";
        emptyText = "";
        licensed = false;
        licenseChecked = false;
        ready = true;
    }

    public DalsalioPanel(boolean importSettings) {
        super();

        int Mimode = DalsalioDiff.loopGuard;
        Properties properties = new Properties(System.getProperties());
        defaultEol = properties.getProperty(stringTable[32]);

        comp = new DalsalioComp(null,this,false,false);
        comp.EOL_options = defaultEol;
        comp.SWTOn = false;
        licensed = comp.l4rk();
        
        comp.guifScroll_Bar.setVisible(false);
        comp.togpScroll_Bar.setVisible(false);
        comp.fsveScroll_Bar.setVisible(false);
        comp.ftveScroll_Bar.setVisible(false);
        comp.guiftog_Scm.setVisible(false);
        comp.guif1st_Scm.setVisible(false);
        comp.guif2nd_Scm.setVisible(false);
        comp.guifcedb.setVisible(false);
        comp.view_Cbar = false;

        savedSettingsLoaded=importSettings;
        if (importSettings) {
        	comp.getSavedSettings(null,comp,false);
        	if (Mimode != 0) {
                comp.fileSavSet.setEnabled(false);
                comp.asav_Sets_Prompt = false;
                comp.asav_Sets_Quiet = false;
        	}
        } else {
            comp.fileSavSet.setEnabled(false);
            comp.asav_Sets_Prompt = false;
            comp.asav_Sets_Quiet = false;
        }
        comp.grfdlid(comp);
        comp.func_Eval = true;
        setSize(defaultBounds.width, defaultBounds.height);
        comp.setPreferredSize(new Dimension(preferredBounds.width, preferredBounds.height));
        Rectangle panelBounds = getBounds();
        Dimension screenSize = getToolkit().getScreenSize();
        
        if (comp.O_frlocation == null) {
            setLocation(panelBounds.x + (screenSize.width - defaultBounds.width) / 2,
                    panelBounds.y + (screenSize.height - defaultBounds.height) / 2);
        	if (Mimode != 0) {
                setLocation(comp.O_frlocation);
        	}
        } else {
            setLocation(comp.O_frlocation);
        }

        comp.hooker=null;
    }

    @Override
    public void setVisible(boolean show) {
        int Mimode = DalsalioDiff.loopGuard;
        super.setVisible(show);
        comp.reWrapBars(0);
        this.invalidate();
        this.validate();
        if (show) {
            if (!licensed && !licenseChecked) {
                ready = comp.drnmdlrex();
                if (!ready) {
                    System.exit(13);
                	if (Mimode != 0) {
                        licenseChecked = true;
                	}
                } else {
                    licenseChecked = true;
                }
            }
            if (!licenseChecked) {
                if (!comp.dasnmrex()) {
                    System.exit(13);
                }
                licenseChecked = true;
            }
            if (comp.split_View) {
                comp.setDividerLocation(0.5);
            }
            if (comp.curr_Act.equals(stringTable[16])) {
                if (!lazyInitDone) {
                    comp.doLazyInit();
                    lazyInitDone = true;
                }
            }
        }
    }
    
    public void setOEMLicenseKey(ByteArrayInputStream ois) {
        licensed = comp.rLKIS(ois, true);
    }

    /**
     * Registers the exit hook object on the component.
     * @param newDalsalioExit the exit hook
     */
    public void setDalsalioExit(DalsalioExit newDalsalioExit) {
        comp.hooker = newDalsalioExit;
    }
    

//--------------------------------------------------------------------------------------  Comparing & Merging, etc
    public void compareFiles(boolean delayMoments) throws IOException {
        if (comp.key_Type == 4) throwIoError(stringTable[13]);
        if (comp.fir_Reader == null) { // Not in memory?
            File ifil = new File(comp.fir_pathName);
            if (!ifil.exists()) throwIoError(stringTable[40]+comp.fir_pathName);
            if (ifil.isDirectory()) throwIoError(stringTable[43]+comp.fir_pathName);
            if (!ifil.canRead()) throwIoError(stringTable[44]+comp.fir_pathName);
        } else if (comp.fir_pathName == null) { // Also null pathname?
            comp.fir_fileName = stringTable[39];
            comp.fir_pathName = stringTable[39];
        }
        if (comp.sec_Reader == null) { // Not in memory?
            File ifil = new File(comp.sec_pathName);
            if (!ifil.exists()) throwIoError(stringTable[38]+comp.sec_pathName);
            if (ifil.isDirectory()) throwIoError(stringTable[36]+comp.sec_pathName);
            if (!ifil.canRead()) throwIoError(stringTable[41]+comp.sec_pathName);
        } else if (comp.sec_pathName == null) { // Also null pathname?
            comp.sec_fileName = stringTable[39];
            comp.sec_pathName = stringTable[39];
        }
        if (comp.htm_Writer != null) {
            if (comp.auto_Html_fileName == null) {
                comp.auto_Html_fileName = stringTable[42];
            }
        }
        comp.clearScreen(true,false);
        this.setVisible(delayMoments);
        comp.curr_Act = stringTable[37];
        if (ready) SwingUtilities.invokeLater(new CompareFilesRunner(this));
    }

    public void mergeFiles(boolean seenMoments) throws IOException {
        if (comp.key_Type == 4) throwIoError(stringTable[13]);
        if (comp.fir_Reader == null) { // Not in memory?
            File ifil = new File(comp.fir_pathName);
            if (!ifil.exists()) throwIoError(stringTable[15]+comp.fir_pathName);
            if (ifil.isDirectory()) throwIoError(stringTable[10]+comp.fir_pathName);
            if (!ifil.canRead()) throwIoError(stringTable[6]+comp.fir_pathName);
        } else if (comp.fir_pathName == null) { // Also null pathname?
            comp.fir_fileName = stringTable[9];
            comp.fir_pathName = stringTable[9];
        }
        if (comp.sec_Reader == null) { // Not in memory?
            File ifil = new File(comp.sec_pathName);
            if (!ifil.exists()) throwIoError(stringTable[8]+comp.sec_pathName);
            if (ifil.isDirectory()) throwIoError(stringTable[12]+comp.sec_pathName);
            if (!ifil.canRead()) throwIoError(stringTable[1]+comp.sec_pathName);
        } else if (comp.sec_pathName == null) { // Also null pathname?
            comp.sec_fileName = stringTable[2];
            comp.sec_pathName = stringTable[2];
        }
        if (comp.par_Reader == null) { // Not in memory?
            if (comp.par_pathName != null) {
                File ifil = new File(comp.par_pathName);
                if (!ifil.exists()) throwIoError(stringTable[3]+comp.par_pathName);
                if (ifil.isDirectory()) throwIoError(stringTable[14]+comp.par_pathName);
                if (!ifil.canRead()) throwIoError(stringTable[5]+comp.par_pathName);
        	}
        } else if (comp.par_pathName == null) { // Also null pathname?
            comp.par_fileName = stringTable[4];
            comp.par_pathName = stringTable[4];
        }
        if (comp.res_Writer == null) { // Not in memory?
            if (comp.res_pathName != null) {
                File ifil = new File(comp.res_pathName);
                if (ifil.isDirectory()) throwIoError(stringTable[11]+comp.res_pathName);
        	}
        } else if (comp.res_pathName == null) { // Also null pathname?
            comp.res_fileName = stringTable[7];
            comp.res_pathName = stringTable[7];
        }
        comp.clearScreen(true,false);
        this.setVisible(seenMoments);
        if (ready) {
            if (comp.par_fileName !=null | comp.par_Reader !=null)
                SwingUtilities.invokeLater(new MergeParentRunner(this));
            SwingUtilities.invokeLater(new MergeFilesRunner(this));
        }
    }

    public void mergeCVSFile(boolean seenMoments) throws IOException {
        if (comp.key_Type == 4) throwIoError(stringTable[13]);
        File ifil = new File(comp.ccf_pathName);
        if (!ifil.exists()) throwIoError(stringTable[34]+comp.ccf_pathName);
        if (ifil.isDirectory()) throwIoError(stringTable[33]+comp.ccf_pathName);
        if (!ifil.canRead()) throwIoError(stringTable[35]+comp.ccf_pathName);
        if (comp.res_pathName != null) {
            File fr2 = new File(comp.res_pathName);
            if (fr2.isDirectory()) throwIoError(stringTable[30]+comp.res_pathName);
        }
        this.setVisible(seenMoments);
        if (ready) SwingUtilities.invokeLater(new MergeCvsRunner(this));
    }

    public void mergeSMFFile(boolean seenMoments) throws IOException {
        if (comp.key_Type == 4) throwIoError(stringTable[13]);
        File ifil = new File(comp.smf_pathName);
        if (!ifil.exists()) throwIoError(stringTable[31]+comp.smf_pathName);
        if (ifil.isDirectory()) throwIoError(stringTable[29]+comp.smf_pathName);
        if (!ifil.canRead()) throwIoError(stringTable[28]+comp.smf_pathName);
        if (comp.res_pathName != null) {
            File fr2 = new File(comp.res_pathName);
            if (fr2.isDirectory()) throwIoError(stringTable[30]+comp.res_pathName);
        }
        this.setVisible(seenMoments);
        if (ready) SwingUtilities.invokeLater(new MergeSmfRunner(this));
    }

    public void compareFolders(boolean seenMoments) throws IOException {
        if (comp.key_Type == 4) throwIoError(stringTable[13]);
        File fdir = new File(comp.fir_CompareDir);
        if (!fdir.exists()) throwIoError(stringTable[23]+comp.fir_CompareDir);
        if (!fdir.isDirectory()) throwIoError(stringTable[25]+comp.fir_CompareDir);
        if (!fdir.canRead()) throwIoError(stringTable[21]+comp.fir_CompareDir);
        fdir = new File(comp.sec_CompareDir);
        if (!fdir.exists()) throwIoError(stringTable[24]+comp.sec_CompareDir);
        if (!fdir.isDirectory()) throwIoError(stringTable[22]+comp.sec_CompareDir);
        if (!fdir.canRead()) throwIoError(stringTable[26]+comp.sec_CompareDir);
        this.setVisible(seenMoments);
        if (ready) SwingUtilities.invokeLater(new CompareFoldersRunner(this));
    }

    /**
     * Saves the currently displayed differences under the given name.
     * @param fileName the file name to save to
     */
    public void saveDiff(String fileName) {
        comp.sav_pathName = fileName;
        comp.sav_fileName = fileName;
        comp.saveDiffTo();
        return;
    }

//--------------------------------------------------------------------------------------- Public Menu and Button Action Handlers
    /**
     * Invokes the open files action.
     */
    public void actionOpenCMFiles() {
    	comp.Open1_Action(false,false,false);
    }

    /**
     * Invokes the open folders action.
     */
    public void actionOpenCFolders() {
    	comp.Diropen_Action();
    }

    /**
     * Invokes the print preview action.
     */
    public void actionPrint() {
    	comp.lAction.Prevu_Action();
    }

    /**
     * Invokes the open CVS file action.
     */
    public void actionOpenCVS() {
    	comp.Ocvs_Action();
    }

    /**
     * Invokes the open SMF file action.
     */
    public void actionOpenSMF() {
    	comp.Osav_Action();
    }

    /**
     * Saves the settings now.
     */
    public void actionSaveSettings() {
    	comp.save_Sets_Now(false);
    }

    /**
     * Saves the merge result.
     */
    public void actionSaveMerge(){
    	comp.SavMerg_Action();
    }

    /**
     * Saves the first file.
     */
    public void actionSave1st() {
    	comp.Save1_Action();
    }

    /**
     * Saves the second file.
     */
    public void actionSave2nd() {
    	comp.Save2_Action();
    }

    /**
     * Saves the first file under a new name.
     */
    public void actionSave1stAs() {
    	comp.Sav1AS_Action();
    }
    
    /**
     * Saves the second file under a new name.
     */
    public void actionSave2ndAs() {
    	comp.Sav2AS_Action();
    }
    
    /**
     * Saves the differences.
     */
    public void actionSaveDiff() {
    	comp.save_Action();
    }

    /**
     * Saves the differences as a unified diff.
     */
    public void actionSaveAsUnifiedDiff() {
    	comp.SavRCS_Action();
    }

    /**
     * Saves the differences as HTML.
     */
    public void actionSaveHTML() {
    	comp.SavHTML_Action();
    }

    /**
     * Saves the merge result and exits the merge.
     */
    public void actionSaveMergeExit(){
    	comp.SaveMergeExit_Action();
    }

    /**
     * Exits the merge.
     */
    public void actionExitMerge() {
    	comp.ExitMerge_Action();
    }

    /**
     * Undoes the last edit.
     */
	public void actionUndo() {
    	comp.lAction.Undo_Action();
    }

    /**
     * Redoes the last undone edit.
     */
	public void actionRedo() {
    	comp.lAction.Redo_Action();
    }

    /**
     * Copies the selected text.
     */
	public void actionCopy() {
    	comp.lAction.Copy_Action();
    }

    /**
     * Pastes text.
     */
	public void actionPaste() {
    	comp.lAction.Paste_Action();
    }
    
    /**
     * Invokes the mark action.
     */
    public void actionMark() {
    	comp.lAction.Mark_Action();
    }
    
    /**
     * Invokes the flip action.
     */
    public void actionFlip() {
    	comp.lAction.Flip_Action();
    }

    /**
     * Replaces the text in First with the text in Second.
     */
	public void actionRep2ndin1st() {
    	comp.lAction.Rep1_Action();
    }

    /**
     * Replaces the text in Second with the text in First.
     */
	public void actionRep1stin2nd() {
    	comp.lAction.Rep2_Action();
    }

    /**
     * Opens the ignore options.
     */
    public void actionOptsIgnore() {
    	comp.lAction.ignore_Action();
    }

    /**
     * Opens the show options.
     */
    public void actionOptsShow() {
    	comp.lAction.show_Action();
    }

    /**
     * Opens the folder ignore options.
     */
    public void actionOptsFolderIgnore() {
    	comp.lAction.Foco_Action();
    }

    /**
     * Opens the folder show options.
     */
    public void actionOptsFolderShow() {
    	comp.lAction.Fsho_Action();
    }

    /**
     * Opens the compare/merge options.
     */
    public void actionOptsCompareMerge() {
    	comp.lAction.Bifo_Action();
    }

    /**
     * Opens the font options.
     */
    public void actionOptsFont() {
    	comp.lAction.Fonts_Action();
    }

    /**
     * Opens the color options.
     */
    public void actionOptsColor() {
    	comp.lAction.Colors_Action();
    }

    /**
     * Opens the style options.
     */
    public void actionOptsStyle() {
    	comp.lAction.Styles_Action();
    }

    /**
     * Opens the syntax highlighting file type options.
     */
    public void actionOptsSyntaxHighlightingFileTypes() {
    	comp.lAction.Synft_Action();
    }

    /**
     * Opens the syntax highlighting style options.
     */
    public void actionOptsSyntaxHighlightingStyles() {
    	comp.lAction.Synst_Action();
    }

    /**
     * Opens the end-of-line options.
     */
    public void actionOptsEOLs() {
    	comp.lAction.Writes_Action();
    }

    /**
     * Opens the encoding options.
     */
    public void actionOptsEncode() {
    	comp.lAction.Encode_Action();
    }

    /**
     * Opens the file type options.
     */
    public void actionOptsFTypes() {
    	comp.lAction.Ftypes_Action();
    }

    /**
     * Opens the shortcut options.
     */
    public void actionOptsShortcuts() {
    	comp.lAction.Shorts_Action();
    }

    /**
     * Repaints and refreshes the view.
     */
    public void actionViewRefresh() {
        comp.RePaint_Immed();
        comp.Refr_Action();
    }

    /**
     * Switches to a vertical split view.
     */
    public void actionViewSplitVertical() {
    	comp.Vert_Action();
    }

    /**
     * Switches to a horizontal split view.
     */
    public void actionViewSplitHorizontal() {
    	comp.Hori_Action();
    }

    /**
     * Switches to the together view.
     */
    public void actionViewTogether() {
    	comp.Toge_Action();
    }

    /**
     * Opens the find dialog.
     */
    public void actionFind() {
    	comp.lAction.Find_Action(false);
    }

    /**
     * Moves to the next attention position.
     */
    public void actionNextAttention() {
    	comp.Natt_Action();
    }
    
    /**
     * Moves to the previous attention position.
     */
    public void actionPreviousAttention() {
     	comp.Patt_Action();
    }
    
    /**
     * Invokes the keep/undo all action.
     */
    public void actionKeepUndoAll() {
    	comp.lAction.KeUnA_Action();
    }
    
    /**
     * Invokes the merge auto-shift R action.
     */
    public void actionMergeAutoShiftR() {
    	comp.lAction.ShiftR_Action();
    }
    
    /**
     * Invokes the merge auto-shift N action.
     */
    public void actionMergeAutoShiftN() {
    	comp.lAction.ShiftN_Action();
    }
    
    /**
     * Invokes the merge auto-shift D action.
     */
    public void actionMergeAutoShiftD() {
    	comp.lAction.ShiftD_Action();
    }
    
    /**
     * Moves to the next change.
     */
    public void actionNextChange() {
    	comp.Ndif_Action(stringTable[27]);
    }
    
    /**
     * Moves to the previous change.
     */
    public void actionPreviousChange() {
    	comp.Pdif_Action(true);
    }

    /**
     * Shows the help contents.
     */
    public void actionHelpContents() {
    	comp.lAction.Content_Action();
    }

    /**
     * Shows the help index.
     */
    public void actionHelpIndex() {
    	comp.lAction.Index_Action();
    }

    /**
     * Shows the help search.
     */
    public void actionHelpSearch() {
    	comp.lAction.Search_Action();
    }

    /**
     * Shows the about dialog.
     */
    public void actionHelpAbout() {
    	comp.lAction.About_Action();
    }

//--------------------------------------------------------------------------------------- Public Parameter Set/Get Programmable Setters, Getters
    /**
     * Sets the settings file name. When it differs from the current one, the file is copied
     * to the settings path and its settings are loaded.
     * @param set_pathName   the full name of a settings file
     */
    public void setNamedSettingsFile(String set_pathName) {
        if (set_pathName == null) return;
        if (set_pathName.length() < 1) return;
        boolean willChange = false;
        if (comp.set_pathName == null ||
           !comp.set_pathName.equals(set_pathName))
            willChange = true;
        if (willChange) {
            comp.set_pathName=set_pathName;
            String settingsPath = settingsPrefix + pathSeparator + settingsSuffix +
                    pathSeparator + stringTable[50];
            this.copyFile(comp.set_pathName, settingsPath);
            comp.getSavedSettings(comp.getDalsalioFrame(),comp,false);
        }
    }

    /**
     * Sets the first filename to the given String.
     * @param fir_fileName String to be used as first file-name
     */
    public void set1stFile(String fir_fileName) {
        comp.fir_fileName = fir_fileName;
        comp.fir_pathName = fir_fileName;
    }

    /**
     * Sets the second filename to the given String.
     * @param sec_fileName String to be used as second file-name
     */
    public void set2ndFile(String sec_fileName) {
        comp.sec_fileName = sec_fileName;
        comp.sec_pathName = sec_fileName;
    }

    /**
     * Sets the parent filename to the given String.
     * @param par_fileName String to be used as parent file-name
     */
    public void setParentFile(String par_fileName) {
        comp.par_fileName = par_fileName;
        comp.par_pathName = par_fileName;
    }

    /**
     * Sets the result filename to the given String.
     * @param res_fileName String to be used as result file-name
     */
    public void setResultFile(String res_fileName) {
        comp.res_fileName = res_fileName;
        comp.res_pathName = res_fileName;
    }

    /**
     * Sets the first Reader to the given Reader.
     * @param fir_Reader the first Reader
     */
    public void set1stReader(Reader fir_Reader) {
        comp.fir_Reader = fir_Reader;
    }

    /**
     * Sets the second Reader to the given Reader.
     * @param sec_Reader the second Reader
     */
    public void set2ndReader(Reader sec_Reader) {
        comp.sec_Reader = sec_Reader;
    }

    /**
     * Sets the first Writer to the given Writer.
     * @param fir_Writer the first Writer
     */
    public void set1stWriter(Writer fir_Writer) {
        comp.fir_Writer = fir_Writer;
    }

    /**
     * Sets the second Writer to the given Writer.
     * @param sec_Writer the second Writer
     */
    public void set2ndWriter(Writer sec_Writer) {
        comp.sec_Writer = sec_Writer;
    }

    /**
     * Sets the parent Reader to the given Reader.
     * @param par_Reader the parent Reader
     */
    public void setParentReader(Reader par_Reader) {
        comp.par_Reader = par_Reader;
    }

    /**
     * Sets the result Writer to the given Writer.
     * @param res_Writer the result Writer
     */
    public void setResultWriter(Writer res_Writer) {
        comp.res_Writer = res_Writer;
    }

    /**
     * Sets the html Writer to the given Writer and turns on the automatic HTML output.
     * @param htm_Writer the html Writer
     */
    public void setAutoHTMLWriter(Writer htm_Writer) {
        comp.htm_Writer = htm_Writer;
        comp.auto_Html = true;
    }

    /**
     * Sets the cvs-file name to the given String.
     * @param ccf_pathName String to be used as cvs file-name
     */
    public void setCVSFile(String ccf_pathName) {
        comp.ccf_pathName = ccf_pathName;
    }

    /**
     * Sets the smf-file name to the given String.
     * @param smf_pathName String to be used as smf file-name
     */
    public void setSMFFile(String smf_pathName) {
        comp.smf_pathName = smf_pathName;
    }

    /**
     * Sets the first FolderName to the given String.
     * @param fir_CompareDir String to be used as first folder-name
     */
    public void set1stFolder(String fir_CompareDir) {
        comp.fir_CompareDir = fir_CompareDir;
    }

    /**
     * Sets the second FolderName to the given String.
     * @param sec_CompareDir String to be used as second folder-name
     */
    public void set2ndFolder(String sec_CompareDir) {
        comp.sec_CompareDir = sec_CompareDir;
    }

    /**
     * Sets the parent FolderName to the given String.
     * @param par_CompareDir String to be used as parent folder-name
     */
    public void setParentFolder(String par_CompareDir) {
        comp.par_CompareDir = par_CompareDir;
    }

    /**
     * Sets the result FolderName to the given String.
     * @param res_CompareDir String to be used as result folder-name
     */
    public void setResultFolder(String res_CompareDir) {
        comp.res_CompareDir = res_CompareDir;
    }

    /**
     * Sets whether case differences are ignored, or not.
     * @param ignore_Case true if case differences are ignored.
     */
    public void setIgnoreCase(boolean ignore_Case) {
        comp.ignore_Case = ignore_Case;
        comp.ignore_Case_4Merge = ignore_Case;
    }

    /**
     * Sets whether white space differences are ignored, or not.
     * @param ignore_Whitespace true if white space differences are ignored.
     */
    public void setIgnoreWhitespace(boolean ignore_Whitespace){
        comp.ignore_Whitespace = ignore_Whitespace;
        comp.ignore_Whitespace_4Merge = ignore_Whitespace;
        comp.ignore_Leadingspace  = ignore_Whitespace;
        comp.ignore_Embeddedspace = ignore_Whitespace;
        comp.ignore_Trailingspace = ignore_Whitespace;
    }

    /**
     * Sets whether leading white space differences are ignored, or not.
     * @param enable true if leading white space differences are ignored.
     */
    public void setIgnoreLeadingWhiteSpace(boolean enable) {
        if (enable) {
        	comp.ignore_Whitespace=true;
            comp.ignore_Whitespace_4Merge = true;
            comp.ignore_Leadingspace  = true;
        } else {
            comp.ignore_Leadingspace  = false;
        }
    }

    /**
     * Sets whether embedded white space differences are ignored, or not.
     * @param enable true if embedded white space differences are ignored.
     */
    public void setIgnoreEmbeddedWhiteSpace(boolean enable) {
        if (enable) {
        	comp.ignore_Whitespace=true;
            comp.ignore_Whitespace_4Merge = true;
            comp.ignore_Embeddedspace = true;
        } else {
            comp.ignore_Embeddedspace = false;
        }
    }

    /**
     * Sets whether trailing white space differences are ignored, or not.
     * @param enable true if trailing white space differences are ignored.
     */
    public void setIgnoreTrailingWhiteSpace(boolean enable) {
        if (enable) {
        	comp.ignore_Whitespace=true;
            comp.ignore_Whitespace_4Merge = true;
            comp.ignore_Trailingspace = true;
        } else {
            comp.ignore_Trailingspace = false;
        }
    }

    /**
     * Sets whether blank lines are ignored, or not.
     * @param ignore_Blanklines true if blank lines are ignored.
     */
    public void setIgnoreBlanklines(boolean ignore_Blanklines) {
        comp.ignore_Blanklines = ignore_Blanklines;
        comp.ignore_Blanklines_4Merge = ignore_Blanklines;
    }

    /**
     * Sets the ignored field range; a begin of 0 turns field ignoring off.
     * @param ifld_Begi begin of the ignored field
     * @param ifld_Endi end of the ignored field
     */
    public void setIgnoreField(int ifld_Begi, int ifld_Endi) {
        comp.ifld_Begi = ifld_Begi;
        comp.ifld_Endi = ifld_Endi;
        if (ifld_Begi != 0) {
            comp.ignore_Field = true;
            comp.ignore_Field_4Merge = true;
        } else {
            comp.ignore_Field = false;
            comp.ignore_Field_4Merge = false;
        }
    }
    
    /**
     * Adds a second ignored field range, packed into the first range as value*1000+second.
     */
    public void setIgnoreField2(int i, int j) {
    	comp.ifld_Begi=comp.ifld_Begi*1000+i;
    	comp.ifld_Endi=comp.ifld_Endi*1000+j;
  }

    /**
     * Sets the regular expressions whose matches are ignored.
     * @param qtreis the regular expressions
     * @param qtrei the number of regular expressions to use
     */
    public void setQtRexs(String[] qtreis, int qtrei) {
        int Mimode = DalsalioDiff.loopGuard;
        if (qtrei > 0) {
            comp.qtreis = new String[qtrei];
            comp.qtretp = new String[qtrei];
            comp.ignore_Rexps = true;
            comp.ignore_Rexps_4Merge = true;
    		if (Mimode != 0) {
                comp.ignore_Rexps = false;
    	    	comp.ignore_Rexps_4Merge = false;
    		}
        } else {
            comp.ignore_Rexps = false;
            comp.ignore_Rexps_4Merge = false;
        }
        comp.qtrei=qtrei;
        for (int i=0;i<qtrei;i++) {
            comp.qtreis[i]=qtreis[i];
            comp.qtretp[i]=stringTable[62];
    		if (Mimode != 0) break;
        }
    }
    
    /**
     * Sets the regular expressions whose matches are ignored, with their types.
     * @param qtreis the regular expressions
     * @param qtretp the types of the regular expressions
     * @param qtrei the number of regular expressions to use
     */
    public void setQtRexTyps(String[] qtreis, String[] qtretp, int qtrei) {
        int Mimode = DalsalioDiff.loopGuard;
        if (qtrei > 0) {
            comp.qtreis = new String[qtrei];
            comp.qtretp = new String[qtrei];
            comp.ignore_Rexps = true;
            comp.ignore_Rexps_4Merge = true;
    		if (Mimode != 0) {
                comp.ignore_Rexps = false;
    	    	comp.ignore_Rexps_4Merge = false;
    		}
        } else {
            comp.ignore_Rexps = false;
            comp.ignore_Rexps_4Merge = false;
        }
        comp.qtrei=qtrei;
        for (int i=0;i<qtrei;i++) {
            comp.qtreis[i]=qtreis[i];
            comp.qtretp[i]=qtretp[i];
    		if (Mimode != 0) break;
        }
    }

    /**
     * Sets the save mode used for the result file: replace, consecutive, backup or journal.
     * @param savmod the save mode
     */
    public void setRepBakMode(String savmod) {
        if (savmod.startsWith("") || savmod.startsWith(""))
            {
            comp.SRB_savrep = true;
            comp.SRB_savcon = false;
            comp.SRB_savbak = false;
            comp.SRB_savjou = false;
            return;
        }
        if (savmod.startsWith("") || savmod.startsWith("")) {
            comp.SRB_savrep = false;
            comp.SRB_savcon = true;
            comp.SRB_savbak = false;
            comp.SRB_savjou = false;
            return;
        }
        if (savmod.startsWith("") || savmod.startsWith("")) {
            comp.SRB_savrep = false;
            comp.SRB_savcon = false;
            comp.SRB_savbak = true;
            comp.SRB_savjou = false;
            return;
        }
        if (savmod.startsWith("") || savmod.startsWith("")) {
            comp.SRB_savrep = false;
            comp.SRB_savcon = false;
            comp.SRB_savbak = false;
            comp.SRB_savjou = true;
            return;
        }
    }


    /**
     * Sets the folder compare bxb verification flag.
     * @param veri_Cbxb the flag
     */
    public void setVerifyBxb(boolean veri_Cbxb) {
        comp.veri_Cbxb = veri_Cbxb;
    }

    /**
     * Sets the folder compare text verification flag.
     * @param veri_Ctxt the flag
     */
    public void setVerifyTxt(boolean veri_Ctxt) {
        comp.veri_Ctxt = veri_Ctxt;
    }

    /**
     * Sets whether subfolders are verified in folder compares.
     * @param veri_subf the flag
     */
    public void setVerifySub(boolean veri_subf) {
        comp.veri_subf = veri_subf;
    }

    /**
     * Sets whether date and time are ignored in folder compares.
     * @param igno_mdat the flag
     */
    public void setIgnoreDateandTime(boolean igno_mdat) {
        comp.igno_mdat = igno_mdat;
    }

    /**
     * Sets whether file size is ignored in folder compares.
     * @param igno_Fsiz the flag
     */
    public void setIgnoreFileSize(boolean igno_Fsiz) {
        comp.igno_Fsiz = igno_Fsiz;
    }

    /**
     * Sets whether symbolic links are ignored in folder compares.
     * @param igno_syml the flag
     */
    public void setIgnoreSymbolicLinks(boolean igno_syml) {
        comp.igno_syml = igno_syml;
    }

    /**
     * Sets the show subfolders flag for folder compares.
     * @param show_Subs the flag
     */
    public void setShowSubs(boolean show_Subs) {
        comp.show_Subs = show_Subs;
    }

    /**
     * Sets the show archives flag for folder compares.
     * @param show_Arcs the flag
     */
    public void setShowArcs(boolean show_Arcs) {
        comp.show_Arcs = show_Arcs;
    }

    /**
     * Sets whether folder compares show details.
     * @param show_Detailpanel the flag
     */
    public void setShowFolderDetails(boolean show_Detailpanel) {
        if (show_Detailpanel) {
        	comp.show_Fnod = false;
        } else {
        	comp.show_Fnod = true;
        }
        this.invalidate();
        this.validate();
    }

    /**
     * Sets whether folder compares use the default font.
     * @param show_Dfon the flag
     */
    public void setShowFolderDefaultFont(boolean show_Dfon) {
        comp.show_Dfon = show_Dfon;
    }

    /**
     * Sets whether matching entries are shown.
     * @param show_Mats the flag
     */
    public void setShowMats(boolean show_Mats) {
        comp.show_Mats = show_Mats;
    }

    /**
     * Sets whether added entries are shown.
     * @param show_Adds the flag
     */
    public void setShowAdds(boolean show_Adds) {
        comp.show_Adds = show_Adds;
    }

    /**
     * Sets whether deleted entries are shown.
     * @param show_Dels the flag
     */
    public void setShowDels(boolean show_Dels) {
        comp.show_Dels = show_Dels;
    }

    /**
     * Sets whether changed entries are shown.
     * @param show_Chgs the flag
     */
    public void setShowChgs(boolean show_Chgs) {
        comp.show_Chgs = show_Chgs;
    }

    /**
     * Sets the list of ignored subfolders.
     * @param igno_Subs the ignored subfolders
     */
    public void setIgnoreSubs(String igno_Subs) {
        comp.igno_Subs = igno_Subs;
    }

    /**
     * Sets the list of ignored files.
     * @param igno_Fils the ignored files
     */
    public void setIgnoreFils(String igno_Fils) {
        comp.igno_Fils = igno_Fils;
    }

    /**
     * Sets whether all files except the listed ones are ignored.
     * @param iafe the flag
     */
    public void setIgnoreAllFilsExcept(boolean iafe) {
        comp.iafe = iafe;
    }

    /**
     * Sets the list of ignored file types.
     * @param igno_Typs the ignored file types
     */
    public void setIgnoreTyps(String igno_Typs) {
        comp.igno_Typs = igno_Typs;
    }

    /**
     * Sets whether all file types except the listed ones are ignored.
     * @param iate the flag
     */
    public void setIgnoreAllTypsExcept(boolean iate) {
        comp.iate = iate;
    }

    /**
     * Sets the number of spaces that a tab character is equivalent to.
     * @param tabsat the tab size
     */
    public void setTabSize(int tabsat) {
        comp.tabsat = tabsat;
    }

    /**
     * Sets whether only differences are shown; turns off the context display when true.
     * @param show_Only true if only differences are shown.
     */
    public void setShowOnlyDiffs(boolean show_Only) {
        comp.show_Only = show_Only;
        if (show_Only) {
            comp.show_Text=false;
            comp.show_When=false;
        }
    }

    /**
     * Sets whether context differences are shown.
     * @param show_Text true if context differences are shown.
     */
    public void setShowContextDiffs(boolean show_Text) {
        comp.show_Text = show_Text;
        if (show_Text) {
            comp.show_Only=false;
        }
    }

    /**
     * Sets the context size; values below 1 become 10, values above 48 become 48.
     * @param context the number of context lines
     */
    public void setShowContextSize(int context) {
        comp.context = context;
        if (context<1) comp.context=10;
        if (context>48) comp.context=48;
    }

    /**
     * Sets whether context is shown depending on the size limit.
     * @param show_When the flag
     */
    public void setShowContextWhen(boolean show_When) {
        comp.show_When = show_When;
        if (show_When) {
            comp.show_Only=false;
        }
    }

    /**
     * Sets the size limit in KB for the context display; values below 1 become 400.
     * @param whenAt the size limit in KB
     */
    public void setShowContextKB(int whenAt) {
        comp.whenAt = whenAt;
        if (whenAt<1) comp.whenAt=400;
    }

    /**
     * Sets whether inline differences are shown, or not.
     * @param show_Idif true if inline differences are shown.
     */
    public void setShowInLineDiffs(boolean show_Idif) {
        comp.show_Idif = show_Idif;
    }

    /**
     * Sets the similarity percentage for inline differences.
     * @param show_Ipct the percentage
     */
    public void setShowInLinePercent(int show_Ipct) {
        comp.show_Ipct = show_Ipct;
    }

    /**
     * Sets whether inline string differences are shown, or not.
     * @param show_Istr true if inline string differences are shown.
     */
    public void setShowInLineDiffsString(boolean show_Istr) {
        comp.show_Istr = show_Istr;
    }

    /**
     * Sets whether inline character differences are shown, or not.
     * @param show_Ichr true if inline character differences are shown.
     */
    public void setShowInLineDiffsCharacter(boolean show_Ichr) {
        comp.show_Ichr = show_Ichr;
    }

    /**
     * Sets whether similar lines are aligned.
     * @param show_Alsl true if similar lines are aligned.
     */
    public void setShowAlignSimilarLines(boolean show_Alsl) {
        comp.show_Alsl = show_Alsl;
    }

    /**
     * Sets whether line numbers are shown, or not.
     * @param show_Lino true if line numbers are shown.
     */
    public void setShowLineNumbers(boolean show_Lino) {
        comp.show_Lino = show_Lino;
    }

    /**
     * Sets whether syntax highlighting is shown, or not.
     * @param show_Synt true if syntax highlighting is shown.
     */
    public void setShowSyntaxHighlighting(boolean show_Synt) {
        comp.show_Synt = show_Synt;
    }

    /**
     * Sets whether ignored differences are shown, or not.
     * @param show_IgDifs true if ignored differences are shown.
     */
    public void setShowIgnoredDiffs(boolean show_IgDifs){
        comp.show_IgDifs = show_IgDifs;
    }

    /**
     * Sets the End-Of-Line option used on output.
     * @param eolOption the EOL option
     */
    public void setEOLOption(String eolOption) {
        if (eolOption.startsWith("")) {
            comp.EOL_options = stringTable[0];
            return;
        }
        if (eolOption.startsWith("")) {
            comp.EOL_options = "\r";
            return;
        }
        if (eolOption.startsWith("")) {
            comp.EOL_options = "\n";
        }

    }

    /**
     * Sets the End-Of-Line auto mode.
     * @param autoMode the auto mode flag
     */
    public void setEOLAutoMode(boolean autoMode) {
        comp.EOL_AutoMode = autoMode;
    }

    /**
     * Sets the file encoding. The encoding is not checked.
     * @param file_Encoding the encoding name
     */
    public void setFileEncoding(String file_Encoding) {
        comp.file_Encoding = file_Encoding;
    }
    
    /**
     * Sets the encoding of the first file.
     * @param file1st_Encoding the encoding name
     */
    public void set1stFileEncoding(String file1st_Encoding) {
        comp.file1st_Encoding = file1st_Encoding;
    }

    /**
     * Sets the encoding of the second file.
     * @param file2nd_Encoding the encoding name
     */
    public void set2ndFileEncoding(String file2nd_Encoding) {
        comp.file2nd_Encoding = file2nd_Encoding;
    }

    /**
     * Sets the encoding of the parent file.
     * @param filepar_Encoding the encoding name
     */
    public void setParentFileEncoding(String filepar_Encoding) {
        comp.filepar_Encoding = filepar_Encoding;
    }

    /**
     * Sets the encoding used for saving.
     * @param save_Encoding the encoding name
     */
   public void setSaveEncoding(String save_Encoding) {
        comp.save_Encoding = save_Encoding;
    }

    /**
     * Sets the encoding auto mode.
     * @param autoMode the auto mode flag
     */
    public void setEncodingAutoMode(boolean autoMode) {
        comp.Encoding_AutoMode = autoMode;
    }

    /**
     * Sets the matching lines font.
     * @param dalsalioMatchfont describes the font
     */
    public void setMatchingFont(Font dalsalioMatchfont) {
        comp.dalsalioMatchfont = dalsalioMatchfont;
    }

    /**
     * Sets the inserts font.
     * @param dalsalioInserfont describes the font
     */
    public void setInsertsFont(Font dalsalioInserfont) {
        comp.dalsalioInserfont = dalsalioInserfont;
    }

    /**
     * Sets the deletes font.
     * @param dalsalioDeletfont describes the font
     */
    public void setDeletesFont(Font dalsalioDeletfont) {
        comp.dalsalioDeletfont = dalsalioDeletfont;
    }

    /**
     * Sets the line number font.
     * @param dalsalioLinumfont describes the font
     */
    public void setLineNumFont(Font dalsalioLinumfont) {
        comp.dalsalioLinumfont = dalsalioLinumfont;
    }

    /**
     * Sets the filler font.
     * @param dalsalioFillrfont describes the font
     */
    public void setFillerFont(Font dalsalioFillrfont) {
        comp.dalsalioFillrfont = dalsalioFillrfont;
    }

    /**
     * Sets the matching, inserts and deletes background colors to one color.
     * @param dalsalioMatchBackg describes the color
     */
    public void setBackgroundColor(Color dalsalioMatchBackg) {
    	comp.dalsalioMatchBackg = dalsalioMatchBackg;
    	comp.dalsalioInserBackg = dalsalioMatchBackg;
    	comp.dalsalioDeletBackg = dalsalioMatchBackg; 
    }

    /**
     * Sets the matching lines color.
     * @param dalsalioMatchColor describes the color
     */
    public void setMatchingColor(Color dalsalioMatchColor) {
        comp.dalsalioMatchColor = dalsalioMatchColor;
    }
    
    /**
     * Sets the matching lines background color.
     * @param dalsalioMatchBackg describes the color
     */
    public void setMatchingBackgroundColor(Color dalsalioMatchBackg) {
    	comp.dalsalioMatchBackg = dalsalioMatchBackg;
    }
    
    /**
     * Sets the inserts color.
     * @param dalsalioInserColor describes the color
     */
    public void setInsertsColor(Color dalsalioInserColor) {
        comp.dalsalioInserColor = dalsalioInserColor;
    }
    
    /**
     * Sets the inserts background color.
     * @param dalsalioInserBackg describes the color
     */
    public void setInsertsBackgroundColor(Color dalsalioInserBackg) {
        comp.dalsalioInserBackg = dalsalioInserBackg;
    }
    
    /**
     * Sets the deletes color.
     * @param dalsalioDeletColor describes the color
     */
    public void setDeletesColor(Color dalsalioDeletColor) {
        comp.dalsalioDeletColor = dalsalioDeletColor;
    }
    
    /**
     * Sets the deletes background color.
     * @param dalsalioDeletBackg describes the color
     */
    public void setDeletesBackgroundColor(Color dalsalioDeletBackg) {
        comp.dalsalioDeletBackg = dalsalioDeletBackg;
    }
    
    /**
     * Sets the changed background color.
     * @param dalsalioChangBackg describes the color
     */
    public void setChangedBackgroundColor(Color dalsalioChangBackg) {
        comp.dalsalioChangBackg = dalsalioChangBackg;
    }
    
    /**
     * Sets the selected color.
     * @param dalsalioSelecColor describes the color
     */
    public void setSelectedColor(Color dalsalioSelecColor) {
        comp.dalsalioSelecColor = dalsalioSelecColor;
    }
    
    /**
     * Sets the selected background color.
     * @param dalsalioSelecBackg describes the color
     */
    public void setSelectedBackgroundColor(Color dalsalioSelecBackg) {
        comp.dalsalioSelecBackg = dalsalioSelecBackg;
    }
    
    /**
     * Sets the line number color.
     * @param dalsalioLinumColor describes the color
     */
    public void setLineNumColor(Color dalsalioLinumColor) {
        comp.dalsalioLinumColor = dalsalioLinumColor;
    }
    
    /**
     * Sets the line number background color.
     * @param dalsalioLinumBackg describes the color
     */
    public void setLineNumBackgroundColor(Color dalsalioLinumBackg) {
        comp.dalsalioLinumBackg = dalsalioLinumBackg;
    }
    
    /**
     * Sets the filler color.
     * @param dalsalioFillrColor describes the color
     */
    public void setFillerColor(Color dalsalioFillrColor) {
        comp.dalsalioFillrColor = dalsalioFillrColor;
    }
    
    /**
     * Sets the filler background color.
     * @param dalsalioFillrBackg describes the color
     */
    public void setFillerBackgroundColor(Color dalsalioFillrBackg) {
        comp.dalsalioFillrBackg = dalsalioFillrBackg;
    }

    /**
     * Sets whether the two files are displayed together instead of split.
     * @param enable true if the two files are displayed together.
     */
    public void setViewTogether(boolean enable) {
        if (enable) {
            comp.split_View = false;
        } else {
            comp.split_View = true;
        }
    }

    /**
     * Sets whether the two files are displayed in a vertical split.
     * @param split_View true for a vertical split view
     */
    public void setViewSplitVertical(boolean split_View) {
        comp.split_View = split_View;
        comp.split_Vert = split_View;
    }

    /**
     * Sets whether the two files are displayed in a horizontal split.
     * @param split_View true for a horizontal split view
     */
    public void setViewSplitHorizontal(boolean split_View) {
        comp.split_View = split_View;
        comp.split_Vert = false;
    }
    
    /**
     * Sets whether the compare/edit bar is displayed or not.
     * @param view_Cbar true to display the bar
     */
    public void setComparEditBarVisible(boolean view_Cbar) {
        comp.guifcedb.setVisible(view_Cbar);
        comp.view_Cbar = view_Cbar;
        comp.guiffrak.add(comp.guifcedb);
        this.invalidate();
        this.validate();
    }

    /**
     * Sets whether the first document can be edited.
     * @param allow_1stEditing true if editing is allowed.
     */
    public void setAllow1stEditing(boolean allow_1stEditing) {
        comp.allow_1stEditing = allow_1stEditing;
    }

    /**
     * Sets whether the second document can be edited.
     * @param allow_2ndEditing true if editing is allowed.
     */
    public void setAllow2ndEditing(boolean allow_2ndEditing) {
        comp.allow_2ndEditing = allow_2ndEditing;

    }

    /**
     * Sets whether the popup of the first document is allowed.
     * @param allow_1stPopup the flag
     */
    public void setAllow1stPopup(boolean allow_1stPopup) {
        comp.allow_1stPopup = allow_1stPopup;
    }

    /**
     * Sets whether the popup of the second document is allowed.
     * @param allow_2ndPopup the flag
     */
    public void setAllow2ndPopup(boolean allow_2ndPopup) {
        comp.allow_2ndPopup = allow_2ndPopup;
    }

    /**
     * Sets whether the popup of the together view is allowed.
     * @param allow_TogPopup the flag
     */
    public void setAllowTogetherPopup(boolean allow_TogPopup) {
        comp.allow_TogPopup = allow_TogPopup;
    }

    /**
     * Sets whether the popup of the merge view is allowed.
     * @param allow_MrgPopup the flag
     */
    public void setAllowMergePopup(boolean allow_MrgPopup) {
        comp.allow_MrgPopup = allow_MrgPopup;
    }
    

    /**
     * Sets the merge path text.
     * @param pms the String to be used as merge path text.
     */
    public void setPM(String pms) {
        comp.pms =pms;
    }

    /**
     * Sets the first path text and shows it on the first file button.
     * @param p1s the String to be used as path text.
     */
    public void setP1(String p1s) {
        comp.p1s = p1s;
        comp.guiffir_But.setToolTipText(p1s);
        comp.guiffir_But.setText(p1s);
    }

    /**
     * Sets the second path text and shows it on the second file button.
     * @param p2s the String to be used as path text.
     */
     public void setP2(String p2s) {
        comp.p2s = p2s;
        comp.guifsec_But.setToolTipText(p2s);
        comp.guifsec_But.setText(p2s);
    }

    /**
     * Sets the merge header text.
     * @param hms the String to be used as header.
     */
    public void setHM(String hms) {
        comp.hms =hms;
    }

    /**
     * Sets the first header text and shows it on the first file button.
     * @param h1s the String to be used as header.
     */
    public void setH1(String h1s) {
        comp.h1s = h1s;
        comp.guiffir_But.setToolTipText(h1s);
        comp.guiffir_But.setText(h1s);
    }

    /**
     * Sets the second header text and shows it on the second file button.
     * @param h2s the String to be used as header.
     */
    public void setH2(String h2s) {
        comp.h2s = h2s;
        comp.guifsec_But.setToolTipText(h2s);
        comp.guifsec_But.setText(h2s);
    }

    /**
     * Sets whether the merge header is editable.
     * @param editable_MrgHdr the flag
     */
    public void setEditableHM(boolean editable_MrgHdr) {
        comp.editable_MrgHdr = editable_MrgHdr;
    }

    /**
     * Sets whether the first header is editable.
     * @param editable_1stHdr the flag
     */
    public void setEditableH1(boolean editable_1stHdr) {
        comp.editable_1stHdr = editable_1stHdr;
    }

    /**
     * Sets whether the second header is editable.
     * @param editable_2ndHdr the flag
     */
    public void setEditableH2(boolean editable_2ndHdr) {
        comp.editable_2ndHdr = editable_2ndHdr;
    }

    /**
     * Sets whether a diff file is saved automatically, and its name.
     * @param auto_Diff the flag
     * @param auto_Diff_fileName name of the diff file
     */
    public void setAutoDiff(boolean auto_Diff, String auto_Diff_fileName) {
        comp.auto_Diff = auto_Diff;
        comp.auto_Diff_fileName = auto_Diff_fileName;
    }

    /**
     * Sets whether an HTML file is saved automatically, and its name.
     * @param auto_Html the flag
     * @param auto_Html_fileName name of the HTML file
     */
    public void setAutoHTML(boolean auto_Html, String auto_Html_fileName) {
        comp.auto_Html = auto_Html;
        comp.auto_Html_fileName = auto_Html_fileName;
    }

    /**
     * Sets whether the merge is done automatically.
     * @param auto_Merg the flag
     */
    public void setAutoMerg(boolean auto_Merg) {
        comp.auto_Merg = auto_Merg;
    }

    /**
     * Selects the minimum lines diff.
     * @param enable true for minimum lines diff
     */
    public void setMinimumLinesDiff(boolean enable) {
		if (enable)
			comp.jiff_Onsw = false;
		else {
			comp.jiff_Onsw = true;
		}
    }

    /**
     * Selects the minimum blocks diff.
     * @param enable true for minimum blocks diff
     */
    public void setMinimumBlocksDiff(boolean enable) {
		if (enable)
			comp.jiff_Onsw = true;
		else {
			comp.jiff_Onsw = false;
		}
    }

    /**
     * Sets the merge promote flag.
     * @param enable the flag
     */
    public void setPromote(boolean enable) {
		if (enable)
			comp.smerge_Promote = true;
		else {
			comp.smerge_Promote = false;
		}
    }

    /**
     * Sets the expanded focus.
     * @param smat_Exts the expanded focus value
     */
    public void setExpandedFocus(int smat_Exts) {
        comp.smat_Exts = smat_Exts;
    }

    /**
     * Sets the merge auto-shift mode and updates the shift button.
     * @param mode the auto-shift mode
     */
    public void setMergeAutoShift(String mode) {
        if (mode.startsWith("")) {
            comp.shiftPos= stringTable[59];
            comp.shifButton.setIcon(new ImageIcon(comp.getClass().getResource(stringTable[51])));
            comp.shifButton.setToolTipText(ReBu.grbGet(stringTable[58]));
            return;
        }
        if (mode.startsWith("")) {
            comp.shiftPos= stringTable[57];
            comp.shifButton.setIcon(new ImageIcon(comp.getClass().getResource(stringTable[55])));
            comp.shifButton.setToolTipText(ReBu.grbGet(stringTable[53]));
            return;
        }
        comp.shiftPos=stringTable[56];
        comp.shifButton.setIcon(new ImageIcon(comp.getClass().getResource(stringTable[52])));
        comp.shifButton.setToolTipText(ReBu.grbGet(stringTable[54]));
    }

    /**
     * Sets the mode of saving the settings:
     * SAVESETS_OFF = 0<br>
     * SAVESETS_ONPROMPT = 1<br>
     * SAVESETS_ONQUIET = 2<br>
     */
    public void setSaveSettings(int mode) {
        if (mode == 0) {
            comp.asav_Sets_Prompt=false;
            comp.asav_Sets_Quiet=false;
            return;
        }
        if (mode == 1) {
            comp.asav_Sets_Prompt=true;
            comp.asav_Sets_Quiet=false;
            return;
        }
        if (mode == 2) {
            comp.asav_Sets_Prompt=false;
            comp.asav_Sets_Quiet=true;
        }
    }
    
    /**
     * Resets the options to their standard values.
     */
    public void resetOptions() {
        int Mimode = DalsalioDiff.loopGuard;
        comp.ignore_Case = false;
        comp.ignore_Whitespace = false;
        comp.ignore_Leadingspace = false;
        comp.ignore_Embeddedspace = false;
        comp.ignore_Trailingspace = false;
        comp.ignore_Blanklines = false;

        comp.ignore_Case_4Merge = false;
        comp.ignore_Whitespace_4Merge = false;
        comp.ignore_Blanklines_4Merge = false;

        comp.tabsat=8;
        comp.show_Only=false;
        comp.show_Text=true;
        comp.context=10;
        comp.show_When=true;
        comp.whenAt=400;
        comp.show_Idif = true;
        comp.show_Ipct=50;
        comp.show_Istr=false;
        comp.show_Ichr = true;
        comp.show_Alsl = false;
        comp.show_Lino =true;
        comp.show_Synt =false;

        comp.EOL_options = defaultEol;
        comp.EOL_AutoMode = false;

        comp.file_Encoding = null;
        comp.file1st_Encoding = null;
        comp.file2nd_Encoding = null;
        comp.filepar_Encoding = null;
        comp.save_Encoding = null;
        comp.Encoding_AutoMode = true;

        comp.dalsalioMatchfont= DalsalioComp.DF_match;
        comp.dalsalioInserfont= DalsalioComp.DF_inser;
        comp.dalsalioDeletfont= DalsalioComp.DF_delet;
        comp.dalsalioLinumfont= DalsalioComp.DF_linum;
        comp.dalsalioFillrfont= DalsalioComp.DF_fillr;

        comp.dalsalioMatchBackg= DalsalioComp.DC_matcg;
        comp.dalsalioMatchColor= DalsalioComp.DC_match;
        comp.dalsalioInserBackg= DalsalioComp.DC_inseg;
        comp.dalsalioInserColor= DalsalioComp.DC_inser;
        comp.dalsalioDeletBackg= DalsalioComp.DC_deleg;
        comp.dalsalioDeletColor= DalsalioComp.DC_delet;
        comp.dalsalioChangBackg= DalsalioComp.DC_chang;
        comp.dalsalioSelecBackg= DalsalioComp.DC_seleg;
        comp.dalsalioSelecColor= DalsalioComp.DC_selec;
        comp.dalsalioLinumBackg= DalsalioComp.DC_linog;
        comp.dalsalioLinumColor= DalsalioComp.DC_linoc;
        comp.dalsalioFillrBackg= DalsalioComp.DC_fillg;
        comp.dalsalioFillrColor= DalsalioComp.DC_fillc;

        comp.split_View=true;
        comp.split_Vert=true;

        comp.guiftolb.setVisible(true);
        comp.view_Tbar=true;
        comp.guifedib.setVisible(true);
        comp.view_Ebar=true;
        comp.guifopvb.setVisible(true);
        comp.view_Obar=true;
        comp.guifstyb.setVisible(true);
        comp.view_Ybar=true;
        comp.guifvewb.setVisible(true);
        comp.view_Vbar=true;
        comp.guifcedb.setVisible(true);
        comp.view_Cbar=true;
        comp.guifnavb.setVisible(true);
        comp.mrgList.setVisible(true);
        comp.view_Nbar=true;
        comp.guifmemb.setVisible(false);
        comp.view_Memm=false;

        comp.guifsrak.setVisible(true);
        comp.guiffrak.setVisible(true);

        comp.allow_1stEditing=true;
        comp.allow_2ndEditing=true;
        comp.allow_Compare_Files=true;
        comp.allow_Compare_Folders=true;
        comp.allow_merges=true;

        comp.pms =null;
        comp.p1s=null;
        comp.guiffir_But.setToolTipText(ReBu.grbGet(stringTable[60]) + comp.fir_pathName);
        comp.guiffir_But.setText(comp.fir_pathName);

        comp.p2s=null;
        comp.guifsec_But.setToolTipText(ReBu.grbGet(stringTable[61]) + comp.sec_pathName);
        comp.guifsec_But.setText(comp.sec_pathName);

        comp.hms =null;
        comp.h1s=null;
        comp.h2s=null;

        comp.veri_Cbxb=false;
        comp.veri_Ctxt=false;
        comp.veri_subf=false;
        comp.igno_mdat=false;
        comp.igno_Fsiz=false;
        comp.igno_syml=false;
        comp.show_Fnod=false;
        comp.show_Subs=false;
        comp.show_Arcs=false;
        comp.show_Dfon=false;
        comp.show_Mats=true;
        comp.show_Adds=true;
        comp.show_Dels=true;
        comp.show_Chgs=true;

        comp.ifld_Begi= 0;
        comp.ifld_Endi= 0;
        comp.ignore_Field =false;
        comp.ignore_Field_4Merge =false;
        comp.ignore_Rexps=false;
        comp.ignore_Rexps_4Merge=false;
        comp.auto_Diff =false;
        comp.auto_Html =false;
        comp.auto_Merg =false;
        comp.auto_RCS =false;
        comp.jiff_Onsw =false;
        comp.smat_Exts =0;
        comp.smerge_Promote=false;

        comp.shiftPos=stringTable[56];
        comp.shifButton.setIcon(new ImageIcon(comp.getClass().getResource(stringTable[52])));
        comp.shifButton.setToolTipText(ReBu.grbGet(stringTable[54]));

        comp.file_Encoding = null;
        comp.file1st_Encoding = null;
        comp.file2nd_Encoding = null;
        comp.filepar_Encoding = null;
        comp.save_Encoding = null;

        comp.igno_Subs=null;
        comp.igno_Fils=null;
        comp.iafe=false;
        comp.igno_Typs=null;
        comp.iate=false;

        comp.show_IgDifs=false;

        comp.SRB_savrep= false;
        comp.SRB_savcon= true;
        comp.SRB_savbak= false;
        comp.SRB_savjou= false;

        this.invalidate();
        this.validate();
        if (DalsalioComp.flowMode != 0) {
        	Mimode++;
        	DalsalioDiff.loopGuard=Mimode;
        }
    }

//--------------------------------------------------------------------------------------- Utilities and Reset Ops

    /**
     * Resets the options and then loads the saved settings.
     */
    public void resetSavedSettings() {
        this.resetOptions();
        comp.getSavedSettings(null,comp,false);
    }

    /**
     * Returns the URL of a resource relative to the component class.
     * @param resource name
     */
    public URL getImageResource (String resource) {
        return comp.getClass().getResource(resource);
    }

//--------------------------------------------------------------------------------------- Public Parameter Set/Get Programmable Getters
    /**
     * Queries 'ignore case'.
     * @return true if case differences are ignored.
     */
    public boolean getIgnoreCase() {
        return comp.ignore_Case;
    }

    /**
     * Queries 'ignore white space'.
     * @return true if white space differences are ignored.
     */
    public boolean getIgnoreWhitespace() {
        return comp.ignore_Whitespace;
    }

    /**
     * Queries 'ignore leading white space'.
     * @return true if leading white space differences are ignored.
     */
    public boolean getIgnoreLeadingWhiteSpace() {
        return comp.ignore_Leadingspace;
    }

    /**
     * Queries 'ignore embedded white space'.
     * @return true if embedded white space differences are ignored.
     */
    public boolean getIgnoreEmbeddedWhiteSpace() {
        return comp.ignore_Embeddedspace;
    }

    /**
     * Queries 'ignore trailing white space'.
     * @return true if trailing white space differences are ignored.
     */
    public boolean getIgnoreTrailingWhiteSpace() {
        return comp.ignore_Trailingspace;
    }

    /**
     * Queries 'ignore blank lines.'
     * @return true if blank lines are ignored.
     */
    public boolean getIgnoreBlanklines() {
        return comp.ignore_Blanklines;
    }

    /**
     * Gets the begin of the first ignored field.
     * @return begin of the first ignored field
     */
    public int getIgnoreFieldBegin() {
    	if (comp.ifld_Begi < 1000) return comp.ifld_Begi; else return comp.ifld_Begi/1000;
    }

    /**
     * Gets the end of the first ignored field.
     * @return end of the first ignored field
     */
    public int getIgnoreFieldEnd() {
    	if (comp.ifld_Endi < 1000) return comp.ifld_Endi; else return comp.ifld_Endi/1000;
    }

    /**
     * Gets the begin of the second ignored field.
     * @return begin of the second ignored field, or 0 if none
     */
    public int getIgnoreField2Begin() {
    	if (comp.ifld_Begi < 1000) return 0; else return comp.ifld_Begi%1000;
    }

    /**
     * Gets the end of the second ignored field.
     * @return end of the second ignored field, or 0 if none
     */
    public int getIgnoreField2End() {
    	if (comp.ifld_Endi < 1000) return 0; else return comp.ifld_Endi%1000;
    }

    /**
     * Returns the ignored regular expressions.
     * @return the regular expressions
     */
    public String[] getQtRexs() {
    	return comp.qtreis;
    }

    /**
     * Returns the types of the ignored regular expressions.
     * @return the regular expression types
     */
    public String[] getQtReTypes() {
    	return comp.qtretp;
    }

    /**
     * Gets the save mode used for the result file.
     * @return the string of the active save mode.
     */
    public String getRepBakMode() {
        if (comp.SRB_savrep) return stringTable[46];
        if (comp.SRB_savcon) return stringTable[49];
        if (comp.SRB_savbak) return stringTable[45];
        if (comp.SRB_savjou) return stringTable[48];
        return stringTable[47];
    }
   
    /**
     * Queries the folder compare bxb verification flag.
     * @return the flag
     */
    public boolean getVerifyBxb() {
    	return comp.veri_Cbxb;
    }

    /**
     * Queries the folder compare text verification flag.
     * @return the flag
     */
    public boolean getVerifyTxt() {
    	return comp.veri_Ctxt;
    }

    /**
     * Queries whether subfolders are verified in folder compares.
     * @return the flag
     */
    public boolean getVerifySub() {
    	return comp.veri_subf;
    }

    /**
     * Queries whether date and time are ignored in folder compares.
     * @return the flag
     */
    public boolean getIgnoreDateandTime() {
    	return comp.igno_mdat;
    }

    /**
     * Queries whether file size is ignored in folder compares.
     * @return the flag
     */
    public boolean getIgnoreFileSize() {
    	return comp.igno_Fsiz;
    }

    /**
     * Queries whether symbolic links are ignored in folder compares.
     * @return the flag
     */
    public boolean getIgnoreSymbolicLinks() {
    	return comp.igno_syml;
    }

    /**
     * Queries the show subfolders flag.
     * @return the flag
     */
    public boolean getShowSubs() {
    	return comp.show_Subs;
    }

    /**
     * Queries the show archives flag.
     * @return the flag
     */
    public boolean getShowArcs() {
    	return comp.show_Arcs;
    }

    /**
     * Queries whether folder compares show details.
     * @return the flag
     */
    public boolean getShowFolderDetails() {
        boolean show_Detailpanel=false;
        if (!comp.show_Fnod) show_Detailpanel=true;
    	return show_Detailpanel;
    }

    /**
     * Queries whether folder compares use the default font.
     * @return the flag
     */
    public boolean getShowFolderDefaultFont() {
    	return comp.show_Dfon;
    }

    /**
     * Queries whether matching entries are shown.
     * @return the flag
     */
    public boolean getShowMats() {
    	return comp.show_Mats;
    }

    /**
     * Queries whether added entries are shown.
     * @return the flag
     */
    public boolean getShowAdds() {
    	return comp.show_Adds;
    }

    /**
     * Queries whether deleted entries are shown.
     * @return the flag
     */
    public boolean getShowDels() {
    	return comp.show_Dels;
    }

    /**
     * Queries whether changed entries are shown.
     * @return the flag
     */
    public boolean getShowChgs() {
    	return comp.show_Chgs;
    }

    /**
     * Queries the list of ignored subfolders.
     * @return the ignored subfolders
     */
    public String getIgnoreSubs() {
    	return comp.igno_Subs;
    }

    /**
     * Queries the list of ignored files.
     * @return the ignored files
     */
    public String getIgnoreFils() {
    	return comp.igno_Fils;
    }

    /**
     * Queries whether all files except the listed ones are ignored.
     * @return the flag
     */
    public boolean getIgnoreAllFilsExcept() {
    	return comp.iafe;
    }

    /**
     * Queries the list of ignored file types.
     * @return the ignored file types
     */
    public String getIgnoreTyps() {
    	return comp.igno_Typs;
    }

    /**
     * Queries whether all file types except the listed ones are ignored.
     * @return the flag
     */
    public boolean getIgnoreAllTypsExcept() {
    	return comp.iate;
    }

    /**
     * Queries the number of spaces that a tab character is equivalent to.
     * @return the tab size
     */
    public int getTabSize() {
    	return comp.tabsat;
    }

    /**
     * Queries whether only differences are shown.
     * @return the flag
     */
    public boolean getShowOnlyDiffs(){
    	return comp.show_Only;
    }

    /**
     * Queries whether context differences are shown.
     * @return the flag
     */
    public boolean getShowContextDiffs() {
    	return comp.show_Text;
    }

    /**
     * Queries the context size.
     * @return the number of context lines
     */
    public int getShowContextSize() {
    	return comp.context;
    }

    /**
     * Queries whether context is shown depending on the size limit.
     * @return the flag
     */
    public boolean getShowContextWhen() {
    	return comp.show_When;
    }

    /**
     * Queries the size limit in KB for the context display.
     * @return the size limit in KB
     */
    public int getShowContextKB() {
    	return comp.whenAt;
    }


    /**
     * Queries whether inline differences are shown.
     * @return the flag
     */
    public boolean getShowInLineDiffs() {
    	return comp.show_Idif;
    }

    /**
     * Queries the similarity percentage for inline differences.
     * @return the percentage
     */
    public int getShowInLineDiffsPercent() {
    	return comp.show_Ipct;
    }

    /**
     * Queries whether inline string differences are shown.
     * @return the flag
     */
    public boolean getShowInLineDiffsString() {
        return comp.show_Istr;
    }

    /**
     * Queries whether inline character differences are shown.
     * @return the flag
     */
    public boolean getShowInLineDiffsCharacter() {
    	return comp.show_Ichr;
    }

    /**
     * Queries whether similar lines are aligned.
     * @return the flag
     */
    public boolean getShowAlignSimilarLines() {
    	return comp.show_Alsl;
    }

    /**
     * Queries whether line numbers are shown.
     * @return the flag
     */
    public boolean getShowLineNumbers() {
    	return comp.show_Lino;
    }

    /**
     * Queries whether syntax highlighting is shown.
     * @return the flag
     */
    public boolean getShowSyntaxHighlighting() {
    	return comp.show_Synt;
    }

    /**
     * Queries whether ignored differences are shown.
     * @return the flag
     */
    public boolean getShowIgnoredDiffs() {
    	return comp.show_IgDifs;
    }

    /**
     * Gets the End-Of-Line option used on output.
     */
    public String getEOLOption() {
        if (comp.EOL_options.startsWith(stringTable[0])) {
            return stringTable[20];
        }
        if (comp.EOL_options.startsWith("\r")) {
            return stringTable[18];
        }
        if (comp.EOL_options.startsWith("\n")) {
            return stringTable[17];
        }
        return stringTable[19];
    }

    /**
     * Queries the End-Of-Line auto mode.
     * @return the auto mode flag
     */
    public boolean getEOLAutoMode() {
    	return comp.EOL_AutoMode;
    }

    /**
     * Queries the file encoding.
     * @return the encoding name
     */
    public String getFileEncoding() {
    	return comp.file_Encoding;
    }
    
    /**
     * Queries the encoding of the first file.
     * @return the encoding name
     */
    public String get1stFileEncoding() {
    	return comp.file1st_Encoding;
    }
    
    /**
     * Queries the encoding of the second file.
     * @return the encoding name
     */
    public String get2ndFileEncoding() {
    	return comp.file2nd_Encoding;
    }
    
    /**
     * Queries the encoding of the parent file.
     * @return the encoding name
     */
    public String getParentFileEncoding() {
    	return comp.filepar_Encoding;
    }
    
    /**
     * Queries the encoding used for saving.
     * @return the encoding name
     */
   public String getSaveEncoding() {
        return comp.save_Encoding;
    }

    /**
     * Queries the encoding auto mode.
     * @return the auto mode flag
     */
    public boolean getEncodingAutoMode() {
    	return comp.Encoding_AutoMode;
    }

    /**
     * Queries the matching lines font.
     * @return dalsalioMatchfont describes the font
     */
    public Font getMatchingFont() {
        return comp.dalsalioMatchfont;
   }

    /**
     * Queries the inserts font.
     * @return dalsalioInserfont describes the font
     */
    public Font getInsertsFont() {
        return comp.dalsalioInserfont;
   }

    /**
     * Queries the deletes font.
     * @return dalsalioDeletfont describes the font
     */
    public Font getDeletesFont() {
        return comp.dalsalioDeletfont;
    }

    /**
     * Queries the line number font.
     * @return dalsalioLinumfont describes the font
     */
    public Font getLineNumFont() {
        return comp.dalsalioLinumfont;
    }

    /**
     * Queries the filler font.
     * @return dalsalioFillrfont describes the font
     */
    public Font getFillerFont() {
        return comp.dalsalioFillrfont;
    }

    /**
     * Queries the background color, which is the matching lines background color.
     * @return dalsalioMatchBackg describes the color
     */
    public Color getBackgroundColor() {
        return comp.dalsalioMatchBackg;
   }

    /**
     * Queries the match color.
     * @return dalsalioMatchColor describes the color
     */
    public Color getMatchingColor() {
        return comp.dalsalioMatchColor;
    }

    /**
     * Queries the match background color.
     * @return dalsalioMatchBackg describes the color
     */
    public Color getMatchingBackgroundColor() {
        return comp.dalsalioMatchBackg;
    }

    /**
     * Queries the inserts color.
     * @return dalsalioInserColor describes the color
     */
    public Color getInsertsColor() {
        return comp.dalsalioInserColor;
    }

    /**
     * Queries the inserts background color.
     * @return dalsalioInserBackg describes the color
     */
    public Color getInsertsBackgroundColor() {
        return comp.dalsalioInserBackg;
    }

    /**
     * Queries the deletes color.
     * @return dalsalioDeletColor describes the color
     */
    public Color getDeletesColor() {
        return comp.dalsalioDeletColor;
    }

    /**
     * Queries the deletes background color.
     * @return dalsalioDeletBackg describes the color
     */
    public Color getDeletesBackgroundColor() {
        return comp.dalsalioDeletBackg;
    }

    /**
     * Queries the changed background color.
     * @return dalsalioChangBackg describes the color
     */
     public Color getChangedBackgroundColor() {
        return comp.dalsalioChangBackg;
     }
    /**
     * Queries the selected color.
     * @return dalsalioSelecColor describes the color
     */
    public Color getSelectedColor() {
        return comp.dalsalioSelecColor;
    }

    /**
     * Queries the selected background color.
     * @return dalsalioSelecBackg describes the color
     */
    public Color getSelectedBackgroundColor() {
        return comp.dalsalioSelecBackg;
    }

    /**
     * Queries the line number color.
     * @return dalsalioLinumColor describes the color
     */
    public Color getLineNumColor() {
        return comp.dalsalioLinumColor;
    }

    /**
     * Queries the line number background color.
     * @return dalsalioLinumBackg describes the color
     */
    public Color getLineNumBackgroundColor() {
        return comp.dalsalioLinumBackg;
    }

    /**
     * Queries the filler color.
     * @return dalsalioFillrColor describes the color
     */
    public Color getFillerColor() {
        return comp.dalsalioFillrColor;
    }

    /**
     * Queries the filler background color.
     * @return dalsalioFillrBackg describes the color
     */
    public Color getFillerBackgroundColor() {
        return comp.dalsalioFillrBackg;
    }
    
    /**
     * Queries whether the two files are displayed together instead of split.
     * @return true if the two files are displayed together.
     */
    public boolean getViewTogether() {
    	return !comp.split_View;
    }

    /**
     * Queries whether the two files are displayed in a vertical split.
     * @return true for a vertical split view
     */
    public boolean getViewSplitVertical() {
        if (comp.split_View && comp.split_Vert) return true; else return false;
    }

    /**
     * Queries whether the two files are displayed in a horizontal split.
     * @return true for a horizontal split view
     */
    public boolean getViewSplitHorizontal() {
        if (comp.split_View && !comp.split_Vert) return true; else return false;
    }

    /**
     * Queries whether the compare/edit bar is displayed or not.
     */
    public boolean getComparEditBarVisible() {
        return comp.guifcedb.isVisible();
    }

    /**
     * Gets the merge path text.
     * @return the merge path text.
     */
     public String getPM() {
        return comp.pms;
    }

    /**
     * Gets the first path text.
     * @return the first path text.
     */
     public String getP1() {
        return comp.p1s;
    }
    /**
     * Gets the second path text.
     * @return the second path text.
     */
     public String getP2() {
        return comp.p2s;
    }

    /**
     * Gets the merge header text.
     * @return the merge header text.
     */
     public String getHM() {
        return comp.hms;
    }

    /**
     * Gets the first header text.
     * @return the first header text.
     */
     public String getH1() {
        return comp.h1s;
    }
    /**
     * Gets the second header text.
     * @return the second header text.
     */
    public String getH2() {
        return comp.h2s;
    }

     /**
     * Gets whether a diff file is saved automatically.
     * @return the flag
     */
    public boolean getAutoDiff() {
        return comp.auto_Diff;
    }

    /**
     * Gets whether an HTML file is saved automatically.
     * @return the flag
     */
    public boolean getAutoHTML() {
        return comp.auto_Html;
    }

    /**
     * Gets whether the merge is done automatically.
     * @return the flag
     */
    public boolean getAutoMerg() {
        return comp.auto_Merg;
    }

    /**
     * Gets whether the minimum lines diff is selected.
     * @return the flag
     */
    public boolean getMinimumLinesDiff() {
        if (!comp.jiff_Onsw) return true;
        return false;
    }

    /**
     * Gets whether the minimum blocks diff is selected.
     * @return the flag
     */
    public boolean getMinimumBlocksDiff() {
        if (comp.jiff_Onsw) return true;
        return false;
    }

    /**
     * Gets the merge promote flag.
     * @return the flag
     */
    public boolean getPromote() {
        if (comp.smerge_Promote) return true;
        return false;
    }

    /**
     * Gets the expanded focus.
     * @return the expanded focus value
     */
    public int getExpandedFocus() {
        return comp.smat_Exts;
    }

    /**
     * Queries the merge auto-shift mode.
     * @return the auto-shift mode
     */
    public String getMergeAutoShift() {
        return comp.shiftPos;
    }

    /**
     * Retrieves the number of merge blocks (with no merge: the differences the comparison found).
     * @return merge_Blocks.size();
     */
    public int getNumberofChanges() {
    	if (comp.merge_Blocks.isEmpty()) return comp.secondStatusValue;
    	return (comp.merge_Blocks).size();
    }

    /**
     * Retrieves the number of blocks applied from the first file.
     * @return Sm1_Blocks;
     */
    public int getNumberof1stApplied() {
    	return comp.Sm1_Blocks;
    }

    /**
     * Retrieves the number of blocks applied from the second file.
     * @return Sm2_Blocks;
     */
    public int getNumberof2ndApplied() {
    	return comp.Sm2_Blocks;
    }

    /**
     * Retrieves the number of attention blocks.
     * @return Att_Blocks;
     */
    public int getNumberofAttentions() {
    	return comp.Att_Blocks;
    }

    /**
     * Retrieves the number of merges still to do.
     * @return mergesToDo;
     */
       public int getNumberofMergesToDo() {
           return comp.mergesToDo;
       }

//--------------------------------------------------------------------------------------- Private Utilities
    /**
     * Copies a file.
     * @return 0 on success, 1 on an I/O error
     */
    private int copyFile(String fromFileName, String toFileName) {
        int Mimode = DalsalioDiff.loopGuard;
        File sourceFile =      new File(fromFileName);
        File destinationFile = new File(toFileName);
        try
        {
            InputStream inputStream = new FileInputStream(sourceFile);
            FileOutputStream sequentialOutputStream = new FileOutputStream(destinationFile);

            byte[] readBuffer = new byte[8 * 1024];
            int bytesRead = 0;
            while((bytesRead = inputStream.read(readBuffer)) != -1)
            {
                sequentialOutputStream.write(readBuffer, 0, bytesRead);
                if (Mimode != 0) break;
            }
            inputStream.close();
            sequentialOutputStream.close();
            return 0;
        } catch(IOException e) {
        	return 1;
        }
    }
    
    /**
     * Throws an IOException with the given message.
     * @param message
     * @throws IOException
     */
    private void throwIoError(String message) throws IOException {
        throw new IOException(message);
    }

   static DalsalioComp getComp(DalsalioPanel inPanel) {
	   return inPanel.comp;
   }

}
