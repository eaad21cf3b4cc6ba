package com.dalsalio.dalsalio;

import java.awt.*;
import java.awt.event.*;
import java.io.ByteArrayInputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;
import java.util.Vector;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.*;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import de.schlichtherle.io.File;
import pridanor.ecore.ExpTree;
import pridanor.ecore.ForestPanel;

/** The compare and merge window: its menus, toolbars, panes and status line, and the actions they reach. */
public class DalsalioComp extends JSplitPane implements MouseWheelListener {

	Vector changeBlocks = new Vector();
	Vector deleteBlocks = new Vector();
	Vector diffBlocks = new Vector();
	Vector diffPositions;
	Vector diffRanges;
	Vector diffScript;
	/**
	 * These start with one placeholder entry, so index 0 exists before any type is added.
	 * saveFileType appends after it, and filterNames, filterDescriptions and filterExtensions
	 * share these same vectors.
	 */
	Vector fileTypeExtensions = new Vector(java.util.Collections.nCopies(1, ""));
	Vector fileTypeNames = new Vector(java.util.Collections.nCopies(1, ""));
	Vector filterDescriptions;
	Vector filterExtensions;
	Vector filterNames;
	Vector fir_Diffs = new Vector();
	Vector firstFileTypes;
	Vector hidePositions = new Vector();
	Vector sec_Diffs = new Vector();
	/**
	 * This is the same Vector as sec_Diffs, not a copy. clearScreen therefore empties these in
	 * place, and a new Vector here would break the alias.
	 */
	Vector secDiffs = sec_Diffs;
	Vector secondFileTypes;
	Vector tog_Diffs = new Vector();
	Vector togeDelBlocks = new Vector();
	/**
	 * This is the same Vector as tog_Diffs.
	 */
	Vector togeDiffs = tog_Diffs;
	Cursor busyCursor;
	public Color dalsalioChangBackg;
	public Color dalsalioDeletBackg;
	public Color dalsalioDeletColor;
	public Font dalsalioDeletfont;
	public Color dalsalioFillrBackg;
	public Color dalsalioFillrColor;
	public Font dalsalioFillrfont;
	public Color dalsalioInserBackg;
	public Color dalsalioInserColor;
	public Font dalsalioInserfont;
	public Color dalsalioLinumBackg;
	public Color dalsalioLinumColor;
	public Font dalsalioLinumfont;
	public Color dalsalioMatchBackg;
	public Color dalsalioMatchColor;
	public Font dalsalioMatchfont;
	public Color dalsalioSelecBackg;
	public Color dalsalioSelecColor;
	public static Color DC_chang;
	public static Color DC_deleg;
	public static Color DC_delet;
	public static Color DC_fillc;
	public static Color DC_fillg;
	public static Color DC_inseg;
	public static Color DC_inser;
	public static Color DC_linoc;
	public static Color DC_linog;
	public static Color DC_matcg;
	public static Color DC_match;
	public static Color DC_selec;
	public static Color DC_seleg;
	Font detailsFont;
	public static Font DF_delet;
	public static Font DF_fillr;
	public static Font DF_inser;
	public static Font DF_linum;
	public static Font DF_match;
	Font listFont;
	Font originalAltFont;
	Font originalFont;
	Font savedAltFont;
	Font savedFirstUiFont;
	Font savedFont;
	Font savedSecondUiFont;
	Font savedUiAltFont;
	Font savedUiFont;
	Cursor waitCursor;
	int addedLines;
	char altDeleteMnemonic;
	char altInsertMnemonic;
	char altMatchMnemonic;
	char altMnemonic;
	int combinedColWidth0;
	int combinedColWidth1;
	int combinedColWidth2;
	int combinedColWidth3;
	int combinedColWidth4;
	int combinedLineCount;
	int commonCount;
	public int context = 10;
	int currDiff;
	int currentDiff;
	int currentFirstDiff;
	int currentSecondDiff;
	int deferredFirst;
	int deferredSecond;
	int deferredState;
	int delayCount;
	char deleteMnemonic;
	int differentCount;
	int diffLength;
	int diffScriptIndex;
	long[] diffStats;
	int dirChangeCount;
	int dirDeleteCount;
	int dirFileCount;
	int dirInsertCount;
	int dirScrollPos;
	int displayCount;
	int dividerSize;
	int fileTypeIndex;
	int filterChoice;
	int filterIndex;
	int firLine;
	int firLineCount;
	int firstCount;
	int firstCurrent;
	int firstDiffIndex;
	int firstFileState;
	int firstLineCount;
	int firstStatusValue;
	public static int flowMode;
	int folderRowHeight;
	int fourthCount;
	int fourthStatusValue;
	public int ifld_Begi = 0;
	public int ifld_Endi = 0;
	int insertedLines;
	char insertMnemonic;
	int lastIndex;
	int lastScrollBlock;
	int lazyHidsState;
	int leftColWidth0;
	int leftColWidth1;
	int leftColWidth2;
	char leftMnemonic;
	int lineNoWidth;
	int lineNumberDigits;
	int lineNumberPrefix;
	int lineNumberWidth;
	int lineNumWidth;
	int linoWidth;
	char mainMnemonic;
	int matchingCount;
	char matchMnemonic;
	int number_of_Screens;
	int oc;
	public static int passCount;
	int pc;
	int pendingAction;
	int prefixWidth;
	public int qtrei;
	int rc;
	int refreshCount;
	int refreshCountdown;
	int remainingHeight;
	int remainingWidth;
	int repeatCount;
	int resultCode;
	int rightColWidth0;
	int rightColWidth1;
	int rightColWidth2;
	char rightMnemonic;
	int rowHeight;
	int rvm_Ab = 0;
	int rvm_Ae = 0;
	int rvm_Cb = 0;
	int rvm_Ce = 0;
	int rvm_Fb = 0;
	int rvm_Fe = 0;
	int rvm_Sb = 0;
	int saved_number_of_Screens;
	int savedOffset;
	int sc;
	int scrollCount;
	int scrollMargin;
	int scrollPosition;
	int searchCaret;
	int secLine;
	int secLineCount;
	int secondCount;
	int secondCurrent;
	int secondDiffIndex;
	int secondFileState;
	int secondLineCount;
	public int secondStatusValue;
	public int show_Ipct = 50;
	int singleInsertedLines;
	int splitDiffIndex;
	int splitDividerSize;
	int splitLeftLineCount;
	int splitRightLineCount;
	int splitScrollBlock;
	int spotLine;
	int spotOffset;
	int syncCountdown;
	int synHisCount;
	int tabcharwide;
	public int tabsat = 8;
	int thirdCount;
	int thirdDiffIndex;
	int thirdStatusValue;
	int threadPriority = Thread.NORM_PRIORITY;
	int togDiffIndex;
	int togeCurrent;
	int togeLineCount;
	int togLine;
	int totalHeight;
	int totalWidth;
	public int whenAt = 400;
	SyntaxDocument combinedDoc;
	SyntaxDocument combinedDocument;
	SyntaxDocument diffDoc;
	SyntaxDocument document;
	SyntaxDocument editDoc;
	SyntaxDocument editDocument;
	SyntaxDocument extraSyntaxDoc;
	SyntaxDocument firDoc;
	SyntaxDocument firstDoc;
	SyntaxDocument firstDocument;
	SyntaxDocument firSyntaxDoc;
	SyntaxDocument insertDocument;
	SyntaxDocument leftDoc;
	SyntaxDocument mainDoc;
	SyntaxDocument mergeDoc;
	SyntaxDocument numberedDoc;
	SyntaxDocument plainDoc;
	SyntaxDocument resultDoc;
	SyntaxDocument rightDoc;
	Position savedPosition;
	SyntaxDocument secDoc;
	SyntaxDocument secondDoc;
	SyntaxDocument secondDocument;
	SyntaxDocument secSyntaxDoc;
	SyntaxDocument singleDoc;
	SyntaxDocument splitLeftDocument;
	SyntaxDocument splitRightDocument;
	Position spotPosition;
	SyntaxDocument textBuffer;
	SyntaxDocument thirdDocument;
	SyntaxDocument togSyntaxDoc;
	SyntaxDocument unifiedDoc;
	public String auto_Diff_fileName;
	public String auto_Html_fileName;
	String auto_RCS_fileName;
	String baseName;
	Vector combinedPaths;
	public boolean compare_Dirs = false;
	String currentName;
	String customPath;
	String customWorkDir;
	File cvsDirectory;
	String defaultPath;
	String defaultWorkDir;
	String dirSeparator;
	String dirsJifPath;
	String entrySeparator;
	public String EOL_options;
	File fallbackSaveFile;
	public String file1st_Encoding;
	public String file2nd_Encoding;
	public String file_Encoding;
	public String filepar_Encoding;
	String fileSeparator;
	String filesJifPath;
	public String fir_CompareDir;
	String fir_dropName;
	String fir_Encoding_Detected;
	String fir_EOL_option;
	public String fir_fileName;
	boolean fir_Is_Dirty;
	public String fir_pathName;
	public Reader fir_Reader;
	public Writer fir_Writer;
	String firstCopyPath;
	String firstDirAlt;
	Vector firstDirList;
	String firstDirRoot;
	String firstJifName;
	Vector firstPathList;
	String firstReportPath;
	Vector firTreePaths = new Vector();
	boolean has_Fir_Name;
	boolean has_Sec_Name;
	String homeDirectory;
	Writer htm_1stTableWriter;
	Writer htm_2ndTableWriter;
	public Writer htm_Writer;
	String jifDir;
	File lastDiffSaveFile;
	File lastDirectory;
	File lastFirstSaveFile;
	File lastRcsSaveFile;
	File lastSecondSaveFile;
	String leftFilePath;
	String lineSeparator;
	char lineSeparatorChar;
	int lineSeparatorLength;
	String lookAndFeelName;
	File openedCvsFile;
	File openedSavFile;
	String outputSeparator;
	String overrideDirectory;
	public String par_CompareDir;
	String par_Encoding_Detected;
	public String par_fileName;
	public String par_pathName;
	public Reader par_Reader;
	String platformName;
	String rcsSaveDir;
	String reportBaseName;
	public String res_CompareDir;
	public String res_fileName;
	public String res_pathName;
	public Writer res_Writer;
	public String sav_fileName;
	public String sav_pathName;
	File savDirectory;
	public String save_Encoding;
	String saveDirectory;
	public String sec_CompareDir;
	String sec_dropName;
	String sec_Encoding_Detected;
	String sec_EOL_option;
	public String sec_fileName;
	boolean sec_Is_Dirty;
	public String sec_pathName;
	public Reader sec_Reader;
	public Writer sec_Writer;
	String secondCopyPath;
	Vector secondDirList;
	String secondJifName;
	Vector secondPathList;
	String secondReportPath;
	Vector secTreePaths = new Vector();
	public String set_pathName;
	public int smat_Exts = 0;
	Vector splitLeftPaths;
	Vector splitRightPaths;
	File startDirectory;
	String stateName;
	String this1st_Encoding;
	String this2nd_Encoding;
	String thispar_Encoding;
	String thissav_Encoding;
	Vector togTreePaths = new Vector();
	String workDir;
	String workDirSuffix;
	String workFileName;
	Dimension chooserSize;
	Dimension dialogSize;
	Locale guiLocale;
	Rectangle O_frBounds;
	public Point O_frlocation;
	Rectangle O_guBounds;
	Dimension rcsChooserSize;
	Dimension secondChooserSize;
	JMenuItem closeMenuItem;
	JMenuItem cutMenuItem;
	JMenuItem diffViewItem;
	JMenuItem editItemFive;
	JMenuItem editItemFour;
	JMenuItem editItemOne;
	JMenuItem editItemThree;
	JMenuItem editItemTwo;
	JMenuItem fileOpenItem;
	JMenuItem fileReloadItem;
	JMenuItem fileSaveAsItem;
	JMenuItem fileSaveItem;
	public JMenuItem fileSavSet;
	/** the settings-files and toolbar-options items, outside the shortcut table */
	JMenuItem settFilesItem, toolbarOptsItem;
	JMenuItem firstEditItemFive;
	JMenuItem firstEditItemFour;
	JMenuItem firstEditItemOne;
	JMenuItem firstEditItemThree;
	JMenuItem firstEditItemTwo;
	JMenuItem firstEditMenuItem;
	JMenuItem firstRevertMenuItem;
	JMenuItem firstToggleMenuItem;
	JMenuBar guifobar;
	JMenuItem horiViewItem;
	JMenuItem menuItem1;
	JMenuItem menuItem10;
	JMenuItem menuItem11;
	JMenuItem menuItem12;
	JMenuItem menuItem13;
	JMenuItem menuItem14;
	JMenuItem menuItem15;
	JMenuItem menuItem16;
	JMenuItem menuItem17;
	JMenuItem menuItem18;
	JMenuItem menuItem19;
	JMenuItem menuItem2;
	JMenuItem menuItem20;
	JMenuItem menuItem21;
	JMenuItem menuItem22;
	JMenuItem menuItem23;
	JMenuItem menuItem24;
	JMenuItem menuItem25;
	JMenuItem menuItem26;
	JMenuItem menuItem27;
	JMenuItem menuItem28;
	JMenuItem menuItem29;
	JMenuItem menuItem3;
	JMenuItem menuItem30;
	JMenuItem menuItem31;
	JMenuItem menuItem32;
	JMenuItem menuItem33;
	JMenuItem menuItem34;
	JMenuItem menuItem35;
	JMenuItem menuItem36;
	JMenuItem menuItem37;
	JMenuItem menuItem38;
	JMenuItem menuItem39;
	JMenuItem menuItem4;
	JMenuItem menuItem5;
	JMenuItem menuItem6;
	JMenuItem menuItem7;
	JMenuItem menuItem8;
	JMenuItem menuItem9;
	JMenu mergMenu;
	JPopupMenu opendropDownMenu;
	JMenuItem openMenuItem;
	JMenu optsMenu;
	JMenuItem pasteMenuItem;
	JMenuItem redoMenuItem;
	JMenuItem reloadMenuItem;
	JPopupMenu savedropDownMenu;
	JMenuItem saveMenuItem;
	JMenuItem secondEditItemFive;
	JMenuItem secondEditItemFour;
	JMenuItem secondEditItemOne;
	JMenuItem secondEditItemThree;
	JMenuItem secondEditItemTwo;
	JMenuItem secondEditMenuItem;
	JMenuItem secondRevertMenuItem;
	JMenuItem secondToggleMenuItem;
	JMenuItem shortcutItem0;
	JMenuItem shortcutItem1;
	JMenuItem shortcutItem10;
	JMenuItem shortcutItem11;
	JMenuItem shortcutItem12;
	JMenuItem shortcutItem13;
	JMenuItem shortcutItem14;
	JMenuItem shortcutItem15;
	JMenuItem shortcutItem16;
	JMenuItem shortcutItem17;
	JMenuItem shortcutItem18;
	JMenuItem shortcutItem19;
	JMenuItem shortcutItem2;
	JMenuItem shortcutItem20;
	JMenuItem shortcutItem21;
	JMenuItem shortcutItem22;
	JMenuItem shortcutItem23;
	JMenuItem shortcutItem24;
	JMenuItem shortcutItem25;
	JMenuItem shortcutItem26;
	JMenuItem shortcutItem27;
	JMenuItem shortcutItem28;
	JMenuItem shortcutItem29;
	JMenuItem shortcutItem3;
	JMenuItem shortcutItem30;
	JMenuItem shortcutItem31;
	JMenuItem shortcutItem32;
	JMenuItem shortcutItem33;
	JMenuItem shortcutItem34;
	JMenuItem shortcutItem35;
	JMenuItem shortcutItem36;
	JMenuItem shortcutItem37;
	JMenuItem shortcutItem38;
	JMenuItem shortcutItem39;
	JMenuItem shortcutItem4;
	JMenuItem shortcutItem40;
	JMenuItem shortcutItem41;
	JMenuItem shortcutItem42;
	JMenuItem shortcutItem43;
	JMenuItem shortcutItem44;
	JMenuItem shortcutItem45;
	JMenuItem shortcutItem46;
	JMenuItem shortcutItem47;
	JMenuItem shortcutItem48;
	JMenuItem shortcutItem49;
	JMenuItem shortcutItem5;
	JMenuItem shortcutItem50;
	JMenuItem shortcutItem51;
	JMenuItem shortcutItem52;
	JMenuItem shortcutItem53;
	JMenuItem shortcutItem54;
	JMenuItem shortcutItem55;
	JMenuItem shortcutItem57;
	JMenuItem shortcutItem58;
	JMenuItem shortcutItem59;
	JMenuItem shortcutItem6;
	JMenuItem shortcutItem60;
	JMenuItem shortcutItem61;
	JMenuItem shortcutItem62;
	JMenuItem shortcutItem63;
	JMenuItem shortcutItem64;
	JMenuItem shortcutItem65;
	JMenuItem shortcutItem66;
	JMenuItem shortcutItem67;
	JMenuItem shortcutItem68;
	JMenuItem shortcutItem69;
	JMenuItem shortcutItem7;
	JMenuItem shortcutItem70;
	JMenuItem shortcutItem71;
	JMenuItem shortcutItem72;
	JMenuItem shortcutItem73;
	JMenuItem shortcutItem74;
	JMenuItem shortcutItem75;
	JMenuItem shortcutItem76;
	JMenuItem shortcutItem77;
	JMenuItem shortcutItem78;
	JMenuItem shortcutItem79;
	JMenuItem shortcutItem8;
	JMenuItem shortcutItem80;
	JMenuItem shortcutItem81;
	JMenuItem shortcutItem82;
	JMenuItem shortcutItem83;
	JMenuItem shortcutItem9;
	JMenuItem splitOnlyFirstItem;
	JMenuItem splitOnlySecondItem;
	JMenuItem splitViewItem;
	JMenuItem togeOnlyItem;
	JMenuItem togeViewItem;
	JMenuItem toggleViewItem;
	JMenu toolMenu;
	JMenuItem vertViewItem;
	JMenu viewMenu;
	JPanel busyIndicator;
	JPanel contentPanel;
	JComponent db;
	JPanel fileSep;
	JPanel footerPanel;
	public JGuifMeter guif1st_Scm;
	public JGuifMeter guif2nd_Scm;
	public JPanel guifcedb;
	public JPanel guiffrak;
	JPanel guifrrak;
	public JPanel guifsrak;
	public JGuifMeter guiftog_Scm;
	JPanel infoField;
	JPanel loadingPanel;
	JPanel mainContainer;
	JPanel mainPanel;
	JComponent mergeBar;
	JProgressBar mergeProgress;
	JComponent mergeView;
	JLabel messageLabel;
	public JComboBox<String> mrgList;
	JProgressBar progressBar;
	JPanel progressPanel;
	JPanel rootPanel;
	JPanel splitInfoPane;
	JLabel statusBar;
	JLabel statusLabel;
	JPanel togeInfoPane;
	JPanel viewPane;
	JPanel viewPanel;
	JPanel workIndicator;
	JSplitPane auxSplit;
	JScrollPane auxSplitScroll;
	JScrollPane auxTogeScroll;
	JScrollPane bb;
	JScrollPane bottomScrollPane;
	JScrollPane cb;
	JTreeScroll combinedScroll;
	JScrollPane firScrollPane;
	JScrollPane firstScrollPane;
	JScrollPane fourthScrollPane;
	JSreeScroll leftScroll;
	JScrollPane leftScrollPane;
	JSreeScroll rightScroll;
	JScrollPane rightScrollPane;
	JScrollPane secondScrollPane;
	JScrollPane secScrollPane;
	JSplitPane splitPane;
	JScrollPane thirdScrollPane;
	JScrollPane togeScrollPane;
	JScrollPane togScrollPane;
	JScrollBar altHScrollBar;
	JScrollBar auxHScrollBar;
	JScrollBar auxVScrollBar;
	JScrollBar combinedHorizontalBar;
	public JScrollBar fsveScroll_Bar;
	public JScrollBar ftveScroll_Bar;
	public JScrollBar guifScroll_Bar;
	JScrollBar horzScroll_Bar;
	JScrollBar hScrollBar;
	JScrollBar ic;
	JScrollBar jc;
	JScrollBar splitHorizontalBar;
	JScrollBar syncScrollBar;
	JScrollBar textHScrollBar;
	public JScrollBar togpScroll_Bar;
	JTextArea clipArea;
	JTextArea dbTextArea;
	JTextArea firArea;
	JTextArea firstArea;
	JTextArea firstMergeText;
	JTextArea firstText;
	JTextArea firstTextArea;
	JTextArea firstTextPane;
	JTextArea firTextPane;
	JTextArea fourthTextPane;
	JTextArea leftArea;
	JTextArea mainArea;
	JTextArea mergeTextArea;
	JTextArea numberedArea;
	JTextArea plainArea;
	JTextArea resultTextArea;
	JTextArea rightArea;
	JTextArea secArea;
	JTextArea secondArea;
	JTextArea secondMergeText;
	JTextArea secondText;
	JTextArea secondTextArea;
	JTextArea secondTextPane;
	JTextArea secTextPane;
	JTextArea singleArea;
	JTextArea singleDiffArea;
	JTextArea splitDiffArea;
	JTextArea textArea;
	JTextArea thirdTextPane;
	JTextArea togeTextPane;
	JTextArea toggleText;
	JTextArea togTextPane;
	JButton ancestorButton;
	JButton centerButton;
	JButton closeButton;
	JButton deleteButton;
	JButton dirCompareButton;
	JButton dirCompareControl;
	JButton editToolButton;
	public JToolBar guifedib;
	public JButton guiffir_But;
	public JToolBar guifmemb;
	public JToolBar guifnavb;
	public JToolBar guifopvb;
	public JButton guifsec_But;
	public JToolBar guifstyb;
	public JToolBar guiftolb;
	public JToolBar guifvewb;
	JButton insertButton;
	JButton leftButton;
	JButton leftOpenButton;
	JButton leftSaveButton;
	JButton matchButton;
	JButton nextAttControl;
	JButton openButton;
	JButton prevAttControl;
	JButton reportButton;
	JButton resyncButton;
	JButton revertToolButton;
	JButton rightButton;
	JButton rightOpenButton;
	JButton rightSaveButton;
	JButton saveAllButton;
	JButton saveButton;
	public JButton shifButton;
	JButton swapButton;
	JButton undoButton;
	ExpTree combinedColumnTree;
	ForestPanel combinedPanelRef;
	JTree fileTree;
	ExpTree firTree;
	ExpTree leftColumnTree;
	ExpTree leftNodes;
	ForestPanel leftPanelRef;
	JTree pathTree;
	ExpTree rightColumnTree;
	ExpTree rightNodes;
	ForestPanel rightPanelRef;
	ExpTree secTree;
	ExpTree togTree;
	JTree tree;
	JTree treeTable;
	ExpTree unifiedNodes;
	Component cursorOwner;
	Component dalsalioWindow;
	JFrame frame;
	Component mainComponent;
	JDialog mainDialog;
	JFrame mainFrame;
	Component mainWindow;
	JDialog parentDialog;
	JFrame parentFrame;
	JFrame primaryOwner;
	JFrame primaryWindow;
	JDialog secondaryOwner;
	JDialog secondaryWindow;
	HelpBroker He;
	HelpBroker helpBroker;
	HelpSet helpSet;
	BrowserControl browserControl;
	Thread compareThread;
	ConfirmAgain confirmAgain;
	DalsalioComp dalsalioComp;
	PluginFilters dalsalioPluginFilters;
	SyntaxFilters dalsalioSyntaxFilters;
	SyntaxScheme dalsalioSyntaxScheme;
	Diffy diffy;
	DalsalioFolDiff dirScanner;
	static DalsalioComp editorStyle;
	FilterPIDialog filterDialog;
	FilterPIDialog filterPIDialog;
	DalsalioFolDiff folDiff;
	public com.dalsalio.inside.DalsalioExit hooker;
	static DalsalioComp instance;
	Jiffy jiffy;
	Jiffy jiffyThread;
	DalsalioInit keyBinder;
	public DalsalioAction lAction;
	LazyFileJif loaderThread;
	DalsalioMerge merger;
	Jiffy metricsSource;
	Thread repaintThread;
	SyntaxFTDialog syntaxFTDialog;
	static DalsalioComp textAreaStyle;
	static DalsalioComp textAreaUiOption;
	DalsalioFolDiff treeView;
	static DalsalioComp uiStyle;
	static int COMPAREONLY;
	public boolean func_Eval = false;
	boolean goodKey = false;
	public int key_Type;
	int serial_No;
	public boolean allow_merges = true;
	public int Att_Blocks;
	int attMode;
	public boolean auto_Merg = false;
	String ccf_fileName;
	public String ccf_pathName;
	int currentBlock;
	int currentMerge;
	int currMergeBlock;
	String[][] dalsalioMergeFilterPlugins;
	Vector fir_MAlis = new Vector();
	int fir_MAs;
	public boolean ignore_Blanklines_4Merge = false;
	public boolean ignore_Case_4Merge = false;
	boolean ignore_Embeddedspace_4Merge;
	public boolean ignore_Field_4Merge = false;
	boolean ignore_Leadingspace_4Merge;
	public boolean ignore_Rexps_4Merge = false;
	boolean ignore_Trailingspace_4Merge;
	public boolean ignore_Whitespace_4Merge = false;
	boolean isasmartmerge;
	boolean keepLeft;
	boolean keepRight;
	File lastMergeSaveFile;
	char leftMergeMnemonic;
	public Vector merge_Blocks = new Vector();
	boolean merge_Is_Dirty;
	int merge_Way;
	boolean mergeActive;
	Object mergeData;
	String mergeFilePath;
	int mergeIndex;
	boolean mergePending;
	boolean mergeSelected;
	public int mergesToDo;
	StringBuffer mergeText;
	int mergeTextLength;
	String mrg_buttName;
	char rightMergeMnemonic;
	int scrollBlock;
	Vector sec_MAlis = new Vector();
	int sec_MAs;
	public int Sm1_Blocks;
	public int Sm2_Blocks;
	public boolean smerge_Promote = false;
	String smf_fileName;
	public String smf_pathName;
	javax.swing.undo.UndoManager undoHandler = new javax.swing.undo.UndoManager();
	char undoMergeMnemonic;
	char undoMnemonic;
	boolean undoPending;
	public boolean allow_1stEditing = true;
	public boolean allow_1stPopup;
	public boolean allow_2ndEditing = true;
	public boolean allow_2ndPopup;
	public boolean allow_Compare_Files = true;
	public boolean allow_Compare_Folders = true;
	public boolean allow_MrgPopup;
	boolean allow_saves = true;
	public boolean allow_TogPopup;
	public boolean asav_Sets_Prompt = false;
	public boolean asav_Sets_Quiet = true;
	public boolean auto_Diff = false;
	public boolean auto_Html = false;
	public boolean auto_RCS = false;
	boolean dontAsk_Wrap = false;
	public boolean editable_1stHdr;
	public boolean editable_2ndHdr;
	public boolean editable_MrgHdr;
	public boolean Encoding_AutoMode = true;
	public boolean EOL_AutoMode = false;
	public boolean iafe = false;
	public boolean iate = false;
	public boolean igno_Fsiz = false;
	public boolean igno_mdat = false;
	public boolean igno_syml = false;
	public boolean ignore_Blanklines = false;
	public boolean ignore_Case = false;
	public boolean ignore_Embeddedspace = false;
	public boolean ignore_Field = false;
	public boolean ignore_Leadingspace = false;
	public boolean ignore_Rexps = false;
	public boolean ignore_Trailingspace = false;
	public boolean ignore_Whitespace = false;
	public boolean jiff_Onsw = false;
	public boolean show_Adds = true;
	public boolean show_Alsl = false;
	public boolean show_Arcs = false;
	public boolean show_Chgs = true;
	public boolean show_Dels = true;
	boolean show_Dets;
	public boolean show_Dfon = false;
	public boolean show_Fnod = false;
	boolean show_Gutter;
	public boolean show_Ichr = true;
	public boolean show_Idif = true;
	public boolean show_IgDifs = false;
	public boolean show_Istr = false;
	public boolean show_Lino = true;
	public boolean show_Mats = true;
	public boolean show_Only = false;
	public boolean show_Subs = false;
	public boolean show_Synt = false;
	public boolean show_Text = true;
	public boolean show_When = true;
	public boolean split_Vert = true;
	public boolean split_View = true;
	public boolean SRB_savbak = false;
	public boolean SRB_savcon = true;
	public boolean SRB_savjou = false;
	public boolean SRB_savrep = false;
	boolean trackEdits;
	public boolean veri_Cbxb = false;
	public boolean veri_Ctxt = false;
	public boolean veri_subf = false;
	public boolean view_Cbar = true;
	public boolean view_Ebar = true;
	public boolean view_Memm = false;
	public boolean view_Nbar = true;
	public boolean view_Obar = true;
	public boolean view_Tbar = true;
	public boolean view_Vbar = true;
	public boolean view_Ybar = true;
	Object cachedRef1;
	Object cachedRef10;
	Object cachedRef11;
	Object cachedRef12;
	Object cachedRef13;
	Object cachedRef14;
	Object cachedRef15;
	Object cachedRef16;
	Object cachedRef17;
	Object cachedRef18;
	Object cachedRef19;
	Object cachedRef2;
	Object cachedRef20;
	Object cachedRef21;
	Object cachedRef22;
	Object cachedRef23;
	Object cachedRef24;
	Object cachedRef25;
	Object cachedRef26;
	Object cachedRef3;
	Object cachedRef4;
	Object cachedRef5;
	Object cachedRef6;
	Object cachedRef7;
	Object cachedRef8;
	Object cachedRef9;
	Object chooserResult;
	Object compiledIgnores;
	Object dialogSelection;
	Object dialogState;
	Object layoutHelper;
	Object loadingFlag;
	Object openNotice;
	Object saveFileDialog;
	Object secondInput;
	boolean altMnemonics;
	boolean cancelled = false;
	boolean centerOnly;
	boolean charRemoved;
	boolean combinedActive;
	boolean deferredFlag;
	boolean editReady;
	boolean escapeTags;
	boolean firstActive;
	boolean firstCopyMade;
	boolean fork_Run = false;
	boolean isa_rvm_drv = false;
	public boolean isaoCVS = false;
	public boolean isaoSMF = false;
	boolean no_Exit = true;
	boolean otherActive;
	boolean otherTreeExpanding;
	boolean PaintOn;
	boolean pendingEdit;
	boolean progressDone;
	boolean ready;
	boolean refreshDue;
	boolean save_Is_Busy = false;
	boolean secondActive;
	boolean secondCopyMade;
	boolean shiftRMode;
	boolean singleDiffActive;
	boolean splitActive;
	boolean splitDiffActive;
	boolean splitInited;
	public boolean SWTOn;
	boolean togeInited;
	boolean toggleView;
	boolean viewReady;
	public String Compare_Act_Next;
	String comparisonRoot;
	public String curr_Act;
	String[][] dalsalioCompareFilterPlugins;
	String[][] dalsalioFilterPlugins;
	String[][] dalsalioSyntaxTypes;
	String dataSubdirectory;
	String dialogType;
	StringBuffer diffText;
	String[] extensionArray;
	String fileDialogStyle;
	String filterText;
	String firstMarkLabel;
	public String h1s;
	public String h2s;
	public String hms;
	public String igno_Fils;
	public String igno_Subs;
	public String igno_Typs;
	String[] ignofil_list;
	String[] ignosub_list;
	String jifInfix;
	StringBuffer jifText;
	StringBuffer leftFileBuffer;
	String leftLabel;
	String modePrefix;
	public String p1s;
	public String p2s;
	String pathPart;
	String platformKind;
	String platformVersion;
	public String pms;
	public String[] qtreis;
	public String[] qtretp;
	String rightLabel;
	String secondMarkLabel;
	public String shiftPos;
	String SyntaxStyle;
	String tempNameStem;
	SimpleAttributeSet altMarkAttrs = new SimpleAttributeSet();
	SimpleAttributeSet deleteAttrs;
	SimpleAttributeSet deleteStyle;
	SimpleAttributeSet insertAttrs;
	SimpleAttributeSet insertStyle;
	SimpleAttributeSet leftAttributes;
	SimpleAttributeSet markAttrs = new SimpleAttributeSet();
	SimpleAttributeSet matchAttrs;
	SimpleAttributeSet matchStyle;
	SimpleAttributeSet rightAttributes;

	// area A: the window: the constructor (menus, tool bars, buttons, panes, scroll bars, meters, status line,
	// listeners), the option defaults, the layout helpers and the key actions of the panes

	/**
	 * Texts, tooltips, icons, menu titles and mnemonics and the other keys of the window, stored hidden like
	 * the neighbours' texts: [0,100) the texts of the actions (DalsalioAction numbers), [100,200) their
	 * tooltips, [200,300) their icons, [300,310) the menu titles, [310,320) the menu mnemonics, [320,360)
	 * the other keys (MISC + n).
	 */
	private static final String[] winTexts = {
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
	};
	/**
	 * Offsets into winTexts. Action n has its text at n, its tooltip at TIP + n and its icon at
	 * ICON + n, so action numbers must stay below 100. Menu k has its title at MENU + k and its
	 * mnemonic at MNEMO + k, for k in 0..9.
	 */
	private static final int TIP = 100, ICON = 200, MENU = 300, MNEMO = 310, MISC = 320;

	// the default colours and fonts (the reset code sets the options to these)
	static {
		// These are set once per class. setDefaults copies them into each window's fields, so
		// changing a window's colours or fonts never touches them.
		DC_match = Color.black;
		DC_matcg = Color.white;
		DC_inser = new Color(0, 100, 0);
		DC_inseg = new Color(214, 245, 214);
		DC_delet = new Color(170, 0, 0);
		DC_deleg = new Color(255, 222, 222);
		DC_chang = new Color(255, 246, 200);
		DC_selec = Color.black;
		DC_seleg = new Color(184, 207, 229);
		DC_linoc = Color.gray;
		DC_linog = new Color(238, 238, 238);
		DC_fillc = Color.lightGray;
		DC_fillg = new Color(230, 230, 230);
		// All five default fonts are 12-point monospaced. The aligned number fields and rows of
		// the listing rely on a fixed-width font.
		DF_match = new Font(Font.MONOSPACED, Font.PLAIN, 12);
		DF_inser = new Font(Font.MONOSPACED, Font.PLAIN, 12);
		DF_delet = new Font(Font.MONOSPACED, Font.PLAIN, 12);
		DF_linum = new Font(Font.MONOSPACED, Font.PLAIN, 12);
		DF_fillr = new Font(Font.MONOSPACED, Font.PLAIN, 12);
		COMPAREONLY = 2;
		passCount = 0;
		flowMode = 0;
	}

	/** Opens conflict files and saved merges. */
	DalsalioOpenMerge openMerge;
	/** The keep or undo all dialog of a merge. */
	DalsalioKeepUndoAll keepUndoAll;
	/** The header of the merge result, showing mrg_buttName. */
	JButton guifmrg_But;
	/** The rack of the tool bars, wrapped by reWrapBars. */
	private JPanel toolRack;
	/** Clicks and popups of the panes. */
	private DalsalioMouseListener mouseListener;

	/**
	 * Builds the compare and merge window into the given frame (menu bar and content pane) or into the given
	 * panel; the frame is not made visible here.
	 * @param frame the frame of the stand-alone window, or null
	 * @param panel the embeddable panel, or null
	 * @param withMenus true to put the menu bar into the frame
	 * @param standAlone true for the stand-alone program
	 */
	public DalsalioComp(JFrame frame, com.dalsalio.inside.DalsalioPanel panel, boolean withMenus, boolean standAlone) {
		super(JSplitPane.HORIZONTAL_SPLIT);

		// the statics the scroll panes and text areas read while they are made
		instance = this;
		uiStyle = textAreaStyle = textAreaUiOption = editorStyle = this;
		dalsalioComp = this;
		splitPane = this;
		mainFrame = frame;
		this.frame = parentFrame = primaryWindow = primaryOwner = frame;
		mainDialog = parentDialog = secondaryOwner = secondaryWindow = null;

		// the shared scroll bars, before any scroll pane
		guifScroll_Bar = new JScrollBar(JScrollBar.VERTICAL);
		togpScroll_Bar = new JScrollBar(JScrollBar.VERTICAL);
		fsveScroll_Bar = new JScrollBar(JScrollBar.VERTICAL);
		ftveScroll_Bar = new JScrollBar(JScrollBar.VERTICAL);
		textHScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
		jc = horzScroll_Bar = hScrollBar = syncScrollBar = textHScrollBar;
		auxHScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
		ic = auxHScrollBar;
		altHScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
		auxVScrollBar = new JScrollBar(JScrollBar.VERTICAL);

		// setDefaults must run here. setupPane, the attribute colours,
		// getFontMetrics(dalsalioMatchfont) and the merge buttons' mnemonics all read what it
		// sets, and a null font would fail at getFontMetrics.
		setDefaults();

		// the five text panes: together, first, second, and the merge result under the split and the together view
		togTextPane = new ThemedTextArea(this);
		firTextPane = new CustomTextArea(this);
		secTextPane = new CustomTextArea(this);
		thirdTextPane = new CompTextArea(this);
		fourthTextPane = new DalsalioCompTextArea(this);
		// The fourth pane shows the third pane's document. The merge result therefore stays one
		// text whether it sits under the split or the together view.
		fourthTextPane.setDocument(thirdTextPane.getDocument());
		setupPane(togTextPane);
		setupPane(firTextPane);
		setupPane(secTextPane);
		setupPane(thirdTextPane);
		setupPane(fourthTextPane);
		// These are many names for the same five panes. Code reaching a pane by any of them
		// reaches the same object.
		toggleText = togeTextPane = singleArea = mainArea = numberedArea = togTextPane;
		firstTextPane = firstArea = firstText = firstTextArea = leftArea = firArea = firTextPane;
		secondTextPane = secondArea = secondText = secondTextArea = rightArea = secArea = textArea = secTextPane;
		splitDiffArea = firstMergeText = resultTextArea = dbTextArea = mergeTextArea = thirdTextPane;
		singleDiffArea = secondMergeText = plainArea = fourthTextPane;
		clipArea = new JTextArea();
		matchAttrs = matchStyle = new SimpleAttributeSet();
		insertAttrs = insertStyle = new SimpleAttributeSet();
		deleteAttrs = deleteStyle = new SimpleAttributeSet();
		leftAttributes = new SimpleAttributeSet();
		rightAttributes = new SimpleAttributeSet();
		javax.swing.text.StyleConstants.setForeground(matchAttrs, dalsalioMatchColor);
		javax.swing.text.StyleConstants.setForeground(insertAttrs, dalsalioInserColor);
		javax.swing.text.StyleConstants.setForeground(deleteAttrs, dalsalioDeletColor);

		// their scroll panes: the vertical bars are the shared ones, placed beside the panes
		togScrollPane = new JTogpScroll(togTextPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED, this);
		firScrollPane = new JGuifScroll(firTextPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED, this);
		secScrollPane = new JGuifScroll(secTextPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED, this);
		thirdScrollPane = new JGuifScroll(thirdTextPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED, this);
		fourthScrollPane = new JTogpScroll(fourthTextPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED, this);
		// The two merge-result scroll panes share one horizontal and one vertical bar, so they
		// always scroll together.
		thirdScrollPane.setHorizontalScrollBar(auxHScrollBar);
		fourthScrollPane.setHorizontalScrollBar(auxHScrollBar);
		thirdScrollPane.setVerticalScrollBar(auxVScrollBar);	// the view actions give a shown merge pane its view's bar
		fourthScrollPane.setVerticalScrollBar(auxVScrollBar);
		togeScrollPane = togScrollPane;
		firstScrollPane = firScrollPane;
		secondScrollPane = secScrollPane;
		auxSplitScroll = bb = thirdScrollPane;
		auxTogeScroll = cb = fourthScrollPane;

		// the difference meters beside the scroll bars
		guif1st_Scm = new JGuifMeter(this);
		// Only the first-file meter is marked as the first side. The together meter starts hidden
		// with its bars, because the split view is the starting view.
		guif1st_Scm.set1st(true);
		guif2nd_Scm = new JGuifMeter(this);
		guiftog_Scm = new JGuifMeter(this);
		setupMeter(guif1st_Scm);
		setupMeter(guif2nd_Scm);
		setupMeter(guiftog_Scm);
		guiftog_Scm.setVisible(false);
		togpScroll_Bar.setVisible(false);
		fsveScroll_Bar.setVisible(false);
		ftveScroll_Bar.setVisible(false);
		// One scroll unit is one line of the match font vertically and one 'X' width horizontally.
		// mouseWheelMoved multiplies by these.
		FontMetrics fm = getFontMetrics(dalsalioMatchfont);
		guifScroll_Bar.setUnitIncrement(fm.getHeight());
		togpScroll_Bar.setUnitIncrement(fm.getHeight());
		textHScrollBar.setUnitIncrement(fm.charWidth('X'));

		// this split pane (first and second file) and the merge box under it
		splitDividerSize = dividerSize = getDividerSize();
		setContinuousLayout(true);
		// Extra width is shared equally between the two files.
		setResizeWeight(0.5);
		setLeftComponent(firScrollPane);
		setRightComponent(secScrollPane);
		auxSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		// A zero divider and no right component leave only the result pane; the box stays hidden
		// until setupPanels shows it.
		auxSplit.setDividerSize(0);
		auxSplit.setLeftComponent(thirdScrollPane);
		auxSplit.setRightComponent(null);
		auxSplit.setVisible(false);
		db = mergeView = auxSplit;

		// the actions: the listener of every menu item, button and popup entry, and the Acts classes
		lAction = new DalsalioAction(frame, this);
		// These are made eagerly although each getter would make them on first use. The last one
		// sets the runLater field that the doLater calls at the end of the constructor use
		// directly.
		getSideActs();
		getViewActs();
		getAttActs();
		getEditActs();
		getSaveActs();
		getRunLater();
		openMerge = new DalsalioOpenMerge(frame, this);
		keepUndoAll = new DalsalioKeepUndoAll(frame, this);
		folDiff = new DalsalioFolDiff(this);

		// the tool bars
		guiftolb = new JToolBar();
		// With act -1 the Open button is not joined to lAction. Its clicks go only to
		// DalsalioDropAction under the command MISC + 3, and the Save button likewise under MISC +
		// 4.
		openButton = toolButton(guiftolb, -1, DalsalioAction.OPEN_FILES);
		openButton.setActionCommand(winTexts[MISC + 3]);
		openButton.addActionListener(new DalsalioDropAction(this));
		saveButton = toolButton(guiftolb, -1, DalsalioAction.SAVE_DIFF);
		saveButton.setActionCommand(winTexts[MISC + 4]);
		saveButton.addActionListener(new DalsalioDropAction(this));
		saveAllButton = toolButton(guiftolb, DalsalioAction.SAVE_ALL, DalsalioAction.SAVE_ALL);
		fileSep = new JPanel();
		// This is an 8-pixel gap between the file buttons and Close; its maximum size keeps
		// BoxLayout from widening it.
		fileSep.setPreferredSize(new Dimension(8, 8));
		fileSep.setMaximumSize(new Dimension(8, 32));
		fileSep.setOpaque(false);
		guiftolb.add(fileSep);
		closeButton = toolButton(guiftolb, DalsalioAction.CLOSE, DalsalioAction.CLOSE);
		mergeProgress = new JProgressBar();
		mergeProgress.setVisible(false);
		guiftolb.add(mergeProgress);

		guifedib = new JToolBar();
		toolButton(guifedib, DalsalioAction.UNDO, DalsalioAction.UNDO);
		toolButton(guifedib, DalsalioAction.REDO, DalsalioAction.REDO);
		toolButton(guifedib, DalsalioAction.CUT, DalsalioAction.CUT);
		toolButton(guifedib, DalsalioAction.COPY, DalsalioAction.COPY);
		toolButton(guifedib, DalsalioAction.PASTE, DalsalioAction.PASTE);
		toolButton(guifedib, DalsalioAction.FIND, DalsalioAction.FIND);

		guifopvb = new JToolBar();
		toolButton(guifopvb, DalsalioAction.OPTS_IGNORE, DalsalioAction.OPTS_IGNORE);
		toolButton(guifopvb, DalsalioAction.OPTS_SHOW, DalsalioAction.OPTS_SHOW);
		toolButton(guifopvb, DalsalioAction.OPTS_BIFO, DalsalioAction.OPTS_BIFO);

		guifstyb = new JToolBar();
		toolButton(guifstyb, DalsalioAction.OPTS_FONTS, DalsalioAction.OPTS_FONTS);
		toolButton(guifstyb, DalsalioAction.OPTS_COLORS, DalsalioAction.OPTS_COLORS);
		toolButton(guifstyb, DalsalioAction.OPTS_STYLES, DalsalioAction.OPTS_STYLES);

		guifvewb = new JToolBar();
		toolButton(guifvewb, DalsalioAction.REFRESH, DalsalioAction.REFRESH);
		toolButton(guifvewb, DalsalioAction.VERT, DalsalioAction.VERT);
		toolButton(guifvewb, DalsalioAction.HORI, DalsalioAction.HORI);
		toolButton(guifvewb, DalsalioAction.TOGE, DalsalioAction.TOGE);

		guifnavb = new JToolBar();
		prevAttControl = toolButton(guifnavb, DalsalioAction.PREV_ATT, DalsalioAction.PREV_ATT);
		nextAttControl = toolButton(guifnavb, DalsalioAction.NEXT_ATT, DalsalioAction.NEXT_ATT);
		toolButton(guifnavb, DalsalioAction.PREV_DIFF, DalsalioAction.PREV_DIFF);
		toolButton(guifnavb, DalsalioAction.NEXT_DIFF, DalsalioAction.NEXT_DIFF);
		mrgList = new JComboBox<String>();
		// Item 0 of the list is a header. buildViews refills it so that difference k sits at index
		// k + 1.
		mrgList.addItem(winTexts[MISC + 2]);
		mrgList.addActionListener(lAction);
		guifnavb.add(mrgList);

		guifmemb = new JToolBar();
		toolButton(guifmemb, DalsalioAction.KEEP_UNDO_ALL, DalsalioAction.KEEP_UNDO_ALL);
		toolButton(guifmemb, DalsalioAction.SHIFT_R, DalsalioAction.SHIFT_R);
		toolButton(guifmemb, DalsalioAction.SHIFT_N, DalsalioAction.SHIFT_N);
		toolButton(guifmemb, DalsalioAction.SHIFT_D, DalsalioAction.SHIFT_D);
		// The merge tool bar starts hidden. getSavedSettings later shows it only when view_Memm
		// was kept true.
		guifmemb.setVisible(false);

		// the compare and edit bar: the buttons of each side and of the comparison
		guifcedb = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		leftOpenButton = toolButton(guifcedb, DalsalioAction.OPEN_FILES, DalsalioAction.OPEN_FILES);
		leftSaveButton = toolButton(guifcedb, DalsalioAction.SAVE_FIRST, DalsalioAction.SAVE_FIRST);
		editToolButton = toolButton(guifcedb, DalsalioAction.EDIT_PANE, DalsalioAction.EDIT_PANE);
		revertToolButton = toolButton(guifcedb, DalsalioAction.REVERT_PANE, DalsalioAction.REVERT_PANE);
		ancestorButton = toolButton(guifcedb, DalsalioAction.OPEN_FILES, DalsalioAction.OPEN_FILES);
		swapButton = toolButton(guifcedb, DalsalioAction.SWAP, DalsalioAction.SWAP);
		resyncButton = toolButton(guifcedb, DalsalioAction.RELOAD, DalsalioAction.RELOAD);
		dirCompareButton = dirCompareControl = toolButton(guifcedb, DalsalioAction.DIR_COMPARE, DalsalioAction.DIR_COMPARE);
		reportButton = toolButton(guifcedb, DalsalioAction.SAVE_HTML, DalsalioAction.SAVE_HTML);
		rightSaveButton = toolButton(guifcedb, DalsalioAction.SAVE_SECOND, DalsalioAction.SAVE_SECOND);
		rightOpenButton = toolButton(guifcedb, DalsalioAction.OPEN_FILES, DalsalioAction.OPEN_FILES);

		// the merge bar: the choice of each merge block, and the auto-shift mode
		JToolBar mergeTools = new JToolBar();
		// k picks the text MISC + 10 + k and the tooltip MISC + 17 + k, so k must stay in 0..6.
		// The mnemonics come from setDefaults.
		leftButton = mergeButton(mergeTools, 0, leftMnemonic);
		centerButton = mergeButton(mergeTools, 1, mainMnemonic);
		rightButton = mergeButton(mergeTools, 2, rightMnemonic);
		undoButton = mergeButton(mergeTools, 3, undoMnemonic);
		deleteButton = mergeButton(mergeTools, 4, deleteMnemonic);
		matchButton = mergeButton(mergeTools, 5, matchMnemonic);
		insertButton = mergeButton(mergeTools, 6, insertMnemonic);
		leftButton.setForeground(dalsalioDeletColor);
		centerButton.setForeground(dalsalioMatchColor);
		rightButton.setForeground(dalsalioInserColor);
		deleteButton.setForeground(dalsalioDeletColor);
		matchButton.setForeground(dalsalioMatchColor);
		insertButton.setForeground(dalsalioInserColor);
		shifButton = new JButton();
		lAction.join(shifButton, DalsalioAction.SHIFT);
		setIconOf(shifButton, winTexts[MISC + 8]);
		shifButton.setToolTipText(ReBu.grbGet(winTexts[MISC + 9]));
		mergeTools.add(shifButton);
		mergeBar = mergeTools;

		// the menus: every item but settFilesItem and toolbarOptsItem is one of the shortcut table's
		// (shortcutItem0..83, 56 is fileSavSet)
		guifobar = new JMenuBar();
		JMenu fileMenu = menu(0);
		shortcutItem0 = fileOpenItem = openMenuItem = menuItem(fileMenu, DalsalioAction.OPEN_FILES);
		shortcutItem1 = menuItem(fileMenu, DalsalioAction.OPEN_FOLDERS);
		shortcutItem2 = menuItem(fileMenu, DalsalioAction.OPEN_CVS);
		shortcutItem3 = menuItem(fileMenu, DalsalioAction.OPEN_SMF);
		shortcutItem4 = fileReloadItem = reloadMenuItem = menuItem(fileMenu, DalsalioAction.RELOAD);
		shortcutItem5 = closeMenuItem = menuItem(fileMenu, DalsalioAction.CLOSE);
		fileMenu.addSeparator();
		shortcutItem6 = fileSaveItem = saveMenuItem = menuItem(fileMenu, DalsalioAction.SAVE_DIFF);
		shortcutItem7 = fileSaveAsItem = menuItem(fileMenu, DalsalioAction.SAVE_RCS);
		shortcutItem8 = menuItem(fileMenu, DalsalioAction.SAVE_HTML);
		shortcutItem9 = firstEditItemFive = menuItem(fileMenu, DalsalioAction.SAVE_FIRST);
		shortcutItem10 = secondEditItemFive = menuItem(fileMenu, DalsalioAction.SAVE_SECOND);
		shortcutItem11 = menuItem(fileMenu, DalsalioAction.SAVE_FIRST_AS);
		shortcutItem12 = menuItem(fileMenu, DalsalioAction.SAVE_SECOND_AS);
		fileSavSet = menuItem(fileMenu, DalsalioAction.SAVE_SETS);
		settFilesItem = menuItem(fileMenu, DalsalioAction.SETT_FILES);
		fileMenu.addSeparator();
		shortcutItem13 = menuItem(fileMenu, DalsalioAction.PRINT);
		fileMenu.addSeparator();
		shortcutItem14 = menuItem(fileMenu, DalsalioAction.EXIT);

		JMenu editMenu = menu(1);
		shortcutItem15 = editItemOne = menuItem(editMenu, DalsalioAction.UNDO);
		shortcutItem16 = editItemTwo = redoMenuItem = menuItem(editMenu, DalsalioAction.REDO);
		editMenu.addSeparator();
		shortcutItem17 = editItemThree = cutMenuItem = menuItem(editMenu, DalsalioAction.CUT);
		shortcutItem18 = menuItem(editMenu, DalsalioAction.COPY);
		shortcutItem19 = editItemFour = pasteMenuItem = menuItem(editMenu, DalsalioAction.PASTE);
		shortcutItem20 = editItemFive = menuItem(editMenu, DalsalioAction.MARK);
		editMenu.addSeparator();
		shortcutItem21 = firstEditItemOne = menuItem(editMenu, DalsalioAction.REP1);
		shortcutItem22 = secondEditItemOne = menuItem(editMenu, DalsalioAction.REP2);
		shortcutItem23 = firstEditItemTwo = firstToggleMenuItem = menuItem(editMenu, DalsalioAction.TOGGLE_FIRST);
		shortcutItem24 = secondEditItemTwo = secondToggleMenuItem = menuItem(editMenu, DalsalioAction.TOGGLE_SECOND);
		shortcutItem25 = firstEditItemThree = firstEditMenuItem = menuItem(editMenu, DalsalioAction.EDIT_FIRST);
		shortcutItem26 = secondEditItemThree = secondEditMenuItem = menuItem(editMenu, DalsalioAction.EDIT_SECOND);
		shortcutItem29 = firstEditItemFour = firstRevertMenuItem = menuItem(editMenu, DalsalioAction.REVERT_FIRST);
		shortcutItem30 = secondEditItemFour = secondRevertMenuItem = menuItem(editMenu, DalsalioAction.REVERT_SECOND);
		editMenu.addSeparator();
		shortcutItem27 = menuItem(editMenu, DalsalioAction.FIND);
		shortcutItem28 = menuItem(editMenu, DalsalioAction.FIND_NEXT);

		viewMenu = menu(2);
		shortcutItem31 = diffViewItem = menuItem(viewMenu, DalsalioAction.REFRESH);
		shortcutItem32 = toggleViewItem = menuItem(viewMenu, DalsalioAction.TOGE_MODE);
		shortcutItem33 = splitViewItem = menuItem(viewMenu, DalsalioAction.SPLIT_MODE);
		viewMenu.addSeparator();
		shortcutItem34 = vertViewItem = menuItem(viewMenu, DalsalioAction.VERT);
		shortcutItem35 = horiViewItem = menuItem(viewMenu, DalsalioAction.HORI);
		shortcutItem36 = togeViewItem = menuItem(viewMenu, DalsalioAction.TOGE);
		viewMenu.addSeparator();
		shortcutItem37 = togeOnlyItem = menuItem(viewMenu, DalsalioAction.TOGE_ONLY);
		shortcutItem38 = splitOnlyFirstItem = menuItem(viewMenu, DalsalioAction.ONLY_FIRST);
		shortcutItem39 = splitOnlySecondItem = menuItem(viewMenu, DalsalioAction.ONLY_SECOND);
		viewMenu.addSeparator();
		shortcutItem40 = menuItem(viewMenu, DalsalioAction.NEXT_DIFF);
		shortcutItem41 = menuItem(viewMenu, DalsalioAction.PREV_DIFF);
		shortcutItem42 = menuItem(viewMenu, DalsalioAction.NEXT_ATT);
		shortcutItem43 = menuItem(viewMenu, DalsalioAction.PREV_ATT);
		viewMenu.addSeparator();
		shortcutItem44 = menuItem(viewMenu, DalsalioAction.BAR_FILE);
		shortcutItem45 = menuItem(viewMenu, DalsalioAction.BAR_EDIT);
		shortcutItem46 = menuItem(viewMenu, DalsalioAction.BAR_OPTS);
		shortcutItem47 = menuItem(viewMenu, DalsalioAction.BAR_STYLE);
		shortcutItem48 = menuItem(viewMenu, DalsalioAction.BAR_VIEW);
		shortcutItem49 = menuItem(viewMenu, DalsalioAction.BAR_COMPARE);
		shortcutItem50 = menuItem(viewMenu, DalsalioAction.BAR_NAV);
		shortcutItem51 = menuItem(viewMenu, DalsalioAction.BAR_MERGE);

		mergMenu = menu(3);
		shortcutItem52 = menuItem(mergMenu, DalsalioAction.MERGE_SAVE);
		shortcutItem53 = menuItem(mergMenu, DalsalioAction.MERGE_SAVE_EXIT);
		shortcutItem54 = menuItem(mergMenu, DalsalioAction.MERGE_EXIT);
		mergMenu.addSeparator();
		shortcutItem55 = menuItem(mergMenu, DalsalioAction.KEEP_UNDO_ALL);
		shortcutItem57 = menuItem(mergMenu, DalsalioAction.SHIFT_R);
		shortcutItem58 = menuItem(mergMenu, DalsalioAction.SHIFT_N);
		shortcutItem59 = menuItem(mergMenu, DalsalioAction.SHIFT_D);
		mergMenu.addSeparator();
		shortcutItem60 = menuItem(mergMenu, DalsalioAction.ADD_MARKS);
		shortcutItem61 = menuItem(mergMenu, DalsalioAction.CLEAR_MARKS);
		shortcutItem62 = menuItem(mergMenu, DalsalioAction.FLIP);

		optsMenu = menu(4);
		shortcutItem63 = menuItem(optsMenu, DalsalioAction.OPTS_IGNORE);
		shortcutItem64 = menuItem(optsMenu, DalsalioAction.OPTS_SHOW);
		shortcutItem65 = menuItem(optsMenu, DalsalioAction.OPTS_FOCO);
		shortcutItem66 = menuItem(optsMenu, DalsalioAction.OPTS_FSHO);
		shortcutItem67 = menuItem(optsMenu, DalsalioAction.OPTS_BIFO);
		optsMenu.addSeparator();
		shortcutItem68 = menuItem(optsMenu, DalsalioAction.OPTS_FONTS);
		shortcutItem69 = menuItem(optsMenu, DalsalioAction.OPTS_COLORS);
		shortcutItem70 = menuItem(optsMenu, DalsalioAction.OPTS_STYLES);
		shortcutItem71 = menuItem(optsMenu, DalsalioAction.OPTS_SYNFT);
		shortcutItem72 = menuItem(optsMenu, DalsalioAction.OPTS_SYNST);
		optsMenu.addSeparator();
		shortcutItem73 = menuItem(optsMenu, DalsalioAction.OPTS_WRITES);
		shortcutItem74 = menuItem(optsMenu, DalsalioAction.OPTS_ENCODE);
		shortcutItem75 = menuItem(optsMenu, DalsalioAction.OPTS_FTYPES);
		shortcutItem76 = menuItem(optsMenu, DalsalioAction.OPTS_SHORTS);
		shortcutItem77 = menuItem(optsMenu, DalsalioAction.OPTS_FILTERS);
		shortcutItem78 = menuItem(optsMenu, DalsalioAction.OPTS_SAVEREP);
		toolbarOptsItem = menuItem(optsMenu, DalsalioAction.OPTS_TOOLBARS);
		optsMenu.addSeparator();
		shortcutItem79 = menuItem(optsMenu, DalsalioAction.OPTS_RESET);

		toolMenu = menu(5);
		shortcutItem80 = menuItem(toolMenu, DalsalioAction.COMPARE);
		shortcutItem81 = menuItem(toolMenu, DalsalioAction.DIR_COMPARE);
		shortcutItem82 = menuItem(toolMenu, DalsalioAction.SWAP);

		JMenu helpMenu = menu(6);
		shortcutItem83 = menuItem(helpMenu, DalsalioAction.CONTENT);
		menuItem(helpMenu, DalsalioAction.INDEX);
		menuItem(helpMenu, DalsalioAction.SEARCH);
		helpMenu.addSeparator();
		menuItem(helpMenu, DalsalioAction.ABOUT);
		// This starts disabled; setViewMenus enables it again with the other view items.
		vertViewItem.setEnabled(false);

		// the names the folder view and its reset give the file view's items
		menuItem1 = shortcutItem15;
		menuItem2 = shortcutItem16;
		menuItem3 = shortcutItem17;
		menuItem4 = shortcutItem18;
		menuItem5 = shortcutItem19;
		menuItem6 = shortcutItem20;
		menuItem7 = shortcutItem21;
		menuItem8 = shortcutItem22;
		menuItem9 = shortcutItem23;
		menuItem10 = shortcutItem24;
		menuItem11 = shortcutItem25;
		menuItem12 = shortcutItem26;
		menuItem13 = shortcutItem29;
		menuItem14 = shortcutItem30;
		menuItem15 = shortcutItem9;
		menuItem16 = shortcutItem10;
		menuItem17 = shortcutItem11;
		menuItem18 = shortcutItem12;
		menuItem19 = shortcutItem37;
		menuItem20 = shortcutItem38;
		menuItem21 = shortcutItem39;
		menuItem22 = shortcutItem52;
		menuItem23 = shortcutItem53;
		menuItem24 = shortcutItem54;
		menuItem25 = shortcutItem55;
		menuItem26 = shortcutItem57;
		menuItem27 = shortcutItem58;
		menuItem28 = shortcutItem59;
		menuItem29 = shortcutItem60;
		menuItem30 = shortcutItem61;
		menuItem31 = shortcutItem62;
		menuItem32 = shortcutItem6;
		menuItem33 = shortcutItem7;
		menuItem34 = shortcutItem8;
		menuItem35 = shortcutItem13;
		menuItem36 = shortcutItem40;
		menuItem37 = shortcutItem41;
		menuItem38 = shortcutItem27;
		menuItem39 = shortcutItem28;

		// the header rack: the names of the two files (drop targets too) and the compare and edit bar
		guiffrak = new JPanel();
		guiffrak.setLayout(new BoxLayout(guiffrak, BoxLayout.Y_AXIS));
		JPanel headers = new JPanel(new GridLayout(1, 2));
		guiffir_But = new JButton();
		guifsec_But = new JButton();
		lAction.join(guiffir_But, DalsalioAction.OPEN_FILES);
		lAction.join(guifsec_But, DalsalioAction.OPEN_FILES);
		headers.add(guiffir_But);
		headers.add(guifsec_But);
		guiffrak.add(headers);
		guiffrak.add(guifcedb);
		// A file name can be dropped on each header button and on its pane. MISC + 5 marks the
		// first side and MISC + 6 the second.
		new java.awt.dnd.DropTarget(guiffir_But, new FileViewNameDropTargetListener(winTexts[MISC + 5], frame, this));
		new java.awt.dnd.DropTarget(guifsec_But, new FileViewNameDropTargetListener(winTexts[MISC + 6], frame, this));
		new java.awt.dnd.DropTarget(firTextPane, new FileViewNameDropTargetListener(winTexts[MISC + 5], frame, this));
		new java.awt.dnd.DropTarget(secTextPane, new FileViewNameDropTargetListener(winTexts[MISC + 6], frame, this));

		// the panes with the merge box under them, the vertical bars and meters beside, the horizontal bar below
		viewPanel = viewPane = new JPanel(new BorderLayout());
		JPanel panes = new JPanel();
		panes.setLayout(new BoxLayout(panes, BoxLayout.Y_AXIS));
		guifmrg_But = new JButton();
		// An unbounded width with the preferred height lets the vertical BoxLayout stretch the
		// merge header across the panes without growing it in height.
		guifmrg_But.setMaximumSize(new Dimension(Integer.MAX_VALUE, guifmrg_But.getPreferredSize().height));
		guifmrg_But.setVisible(false);
		// Stacked from top to bottom: the two files, the merge header, the merge result.
		panes.add(this);
		panes.add(guifmrg_But);
		panes.add(auxSplit);
		JPanel bars = new JPanel();
		bars.setLayout(new BoxLayout(bars, BoxLayout.X_AXIS));
		bars.add(guiftog_Scm);
		bars.add(guif1st_Scm);
		bars.add(guif2nd_Scm);
		bars.add(guifScroll_Bar);
		bars.add(togpScroll_Bar);
		bars.add(fsveScroll_Bar);
		bars.add(ftveScroll_Bar);
		viewPanel.add(guiffrak, BorderLayout.NORTH);
		viewPanel.add(panes, BorderLayout.CENTER);
		viewPanel.add(bars, BorderLayout.EAST);
		viewPanel.add(textHScrollBar, BorderLayout.SOUTH);
		splitInfoPane = new JPanel();
		togeInfoPane = new JPanel();

		// the merge rack and the status line
		guifrrak = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		guifrrak.add(mergeBar);
		guifrrak.setVisible(false);
		mergeBar.setVisible(false);
		guifsrak = footerPanel = new JPanel(new BorderLayout());
		statusLabel = statusBar = messageLabel = new JLabel(ReBu.grbGet(winTexts[MISC + 1]));
		statusLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		// The height is one text line plus the 2 + 2 pixels of the empty border.
		statusLabel.setPreferredSize(new Dimension(100, statusLabel.getFontMetrics(statusLabel.getFont()).getHeight() + 4));
		JPanel rack = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
		infoField = new JPanel();
		rack.add(infoField);
		progressBar = new JProgressBar();
		progressPanel = new JPanel(new BorderLayout());
		progressPanel.add(progressBar, BorderLayout.CENTER);
		progressPanel.setVisible(false);
		rack.add(progressPanel);
		JProgressBar busy = new JProgressBar();
		busy.setIndeterminate(true);
		busy.setPreferredSize(new Dimension(40, 12));
		busyIndicator = workIndicator = loadingPanel = new JPanel(new BorderLayout());
		busyIndicator.add(busy, BorderLayout.CENTER);
		busyIndicator.setVisible(false);
		rack.add(busyIndicator);
		guifsrak.add(statusLabel, BorderLayout.CENTER);
		guifsrak.add(rack, BorderLayout.EAST);

		// the tool bar rack
		toolRack = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		toolRack.add(guiftolb);
		toolRack.add(guifedib);
		toolRack.add(guifopvb);
		toolRack.add(guifstyb);
		toolRack.add(guifvewb);
		toolRack.add(guifnavb);
		toolRack.add(guifmemb);

		// the whole window
		mainPanel = rootPanel = contentPanel = mainContainer = new JPanel(new BorderLayout());
		JPanel bottom = new JPanel();
		bottom.setLayout(new BoxLayout(bottom, BoxLayout.Y_AXIS));
		bottom.add(guifrrak);
		bottom.add(guifsrak);
		mainPanel.add(toolRack, BorderLayout.NORTH);
		mainPanel.add(viewPanel, BorderLayout.CENTER);
		mainPanel.add(bottom, BorderLayout.SOUTH);
		// With neither a frame nor a panel, mainComponent, cursorOwner, mainWindow and
		// dalsalioWindow stay null.
		if (frame != null) {
			mainComponent = frame;
			if (withMenus)
				frame.setJMenuBar(guifobar);
			frame.getContentPane().add(mainPanel, BorderLayout.CENTER);
		} else {
			mainComponent = panel;
			if (panel != null) {
				panel.setLayout(new BorderLayout());
				if (withMenus)
					panel.add(guifobar, BorderLayout.NORTH);
				panel.add(mainPanel, BorderLayout.CENTER);
			}
		}
		cursorOwner = mainWindow = dalsalioWindow = mainComponent;

		// the listeners: keys and focus, mouse, wheel, resize, horizontal sync, F6 keys
		keyBinder = new DalsalioInit(this);
		mouseListener = new DalsalioMouseListener(this);
		JTextArea[] areas = { togTextPane, firTextPane, secTextPane, thirdTextPane, fourthTextPane };
		for (int i = 0; i < areas.length; i++) {
			areas[i].addMouseListener(mouseListener);
			areas[i].addMouseWheelListener(this);
		}
		mainPanel.addComponentListener(new ResizeHandler(this));
		textHScrollBar.addAdjustmentListener(new SynchHor(this));
		// This replaces the current focus manager for the whole application context, not only for
		// this window.
		FocusManager.setCurrentManager(new DalsalioFocusManager(this));
		// These are the queued start-up steps of RunLater; step 6 follows each display in
		// refreshView.
		runLater.doLater(1);
		runLater.doLater(2);
		runLater.doLater(3);
		runLater.doLater(5);
	}

	/** Sets the options to their defaults, as the reset code does, and the other starting states of the window. */
	private void setDefaults() {
		// Keep these in step with the values the options reset gives.
		tabsat = 8;
		context = 10;
		whenAt = 400;
		show_Ipct = 50;
		show_Text = show_When = show_Idif = show_Ichr = show_Lino = true;
		show_Mats = show_Adds = show_Dels = show_Chgs = true;
		split_View = split_Vert = true;
		view_Tbar = view_Ebar = view_Obar = view_Ybar = view_Vbar = view_Cbar = view_Nbar = true;
		view_Memm = false;
		SRB_savcon = true;
		asav_Sets_Quiet = true;
		Encoding_AutoMode = true;
		allow_1stEditing = allow_2ndEditing = allow_Compare_Files = allow_Compare_Folders = allow_merges = true;
		allow_1stPopup = allow_2ndPopup = allow_TogPopup = allow_MrgPopup = true;
		dalsalioMatchfont = DF_match;
		dalsalioInserfont = DF_inser;
		dalsalioDeletfont = DF_delet;
		dalsalioLinumfont = DF_linum;
		dalsalioFillrfont = DF_fillr;
		dalsalioMatchBackg = DC_matcg;
		dalsalioMatchColor = DC_match;
		dalsalioInserBackg = DC_inseg;
		dalsalioInserColor = DC_inser;
		dalsalioDeletBackg = DC_deleg;
		dalsalioDeletColor = DC_delet;
		dalsalioChangBackg = DC_chang;
		dalsalioSelecBackg = DC_seleg;
		dalsalioSelecColor = DC_selec;
		dalsalioLinumBackg = DC_linog;
		dalsalioLinumColor = DC_linoc;
		dalsalioFillrBackg = DC_fillg;
		dalsalioFillrColor = DC_fillc;
		listFont = DF_match;
		detailsFont = DF_linum;
		// These are the same fallback bounds that getSavedSettings puts in when the settings hold
		// none.
		O_frBounds = new Rectangle(600, 450);
		O_guBounds = new Rectangle(600, 350);
		waitCursor = busyCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		no_Exit = true;
		curr_Act = winTexts[MISC];
		shiftPos = winTexts[MISC + 7];
		// File here is the de.schlichtherle.io class imported above, which takes its separator
		// from java.io.File.
		fileSeparator = dirSeparator = entrySeparator = File.separator;
		lineSeparator = System.lineSeparator();
		lineSeparatorLength = lineSeparator.length();
		// java.io.File is named explicitly here, unlike the imported File.
		workDir = new java.io.File(System.getProperty("java.io.tmpdir")).getPath();
		// The key is also its own default, so the property is never null.
		platformName = System.getProperties().getProperty(winTexts[MISC + 39], winTexts[MISC + 39]);
		platformVersion = platformKind = System.getProperty("os.version");
		filterNames = filterDescriptions = fileTypeNames;
		filterExtensions = fileTypeExtensions;
		lookAndFeelName = UIManager.getLookAndFeel().getName();
		dialogType = stateName = fileDialogStyle = winTexts[MISC + 38];
		// Each mnemonic is the first letter of its bundle text, or char 0 when the text is empty.
		leftMnemonic = mnemonicOf(winTexts[MISC + 24]);
		rightMnemonic = mnemonicOf(winTexts[MISC + 25]);
		undoMnemonic = mnemonicOf(winTexts[MISC + 26]);
		mainMnemonic = mnemonicOf(winTexts[MISC + 27]);
		altMnemonic = mnemonicOf(winTexts[MISC + 28]);
		deleteMnemonic = mnemonicOf(winTexts[MISC + 29]);
		matchMnemonic = mnemonicOf(winTexts[MISC + 30]);
		insertMnemonic = mnemonicOf(winTexts[MISC + 31]);
		altDeleteMnemonic = mnemonicOf(winTexts[MISC + 32]);
		altMatchMnemonic = mnemonicOf(winTexts[MISC + 33]);
		altInsertMnemonic = mnemonicOf(winTexts[MISC + 34]);
		leftMergeMnemonic = mnemonicOf(winTexts[MISC + 35]);
		rightMergeMnemonic = mnemonicOf(winTexts[MISC + 36]);
		undoMergeMnemonic = mnemonicOf(winTexts[MISC + 37]);
	}

	/** The first letter of a bundle text, to be a mnemonic; none where the text is empty. */
	private static char mnemonicOf(String key) {
		String text = ReBu.grbGet(key);
		// An empty text gives char 0, which menu() reads as "no mnemonic".
		if (text.length() == 0)
			return 0;
		return text.charAt(0);
	}

	/** Gives a text pane the window's font and colours; it stays read-only until a comparison fills it. */
	private void setupPane(JTextArea area) {
		area.setFont(dalsalioMatchfont);
		area.setForeground(dalsalioMatchColor);
		// The pane takes the split pane's background, not the match background; applyStyleHeader
		// colours the viewport instead.
		area.setBackground(getBackground());
		area.setSelectionColor(dalsalioSelecBackg);
		area.setSelectedTextColor(dalsalioSelecColor);
		// The pane is read-only but its caret is shown, so the caret can be placed and moved
		// before any editing.
		area.setEditable(false);
		area.getCaret().setVisible(true);
	}

	/** Gives a difference meter its width and colours. */
	private void setupMeter(JGuifMeter meter) {
		meter.setPreferredSize(new Dimension(10, 10));
		meter.setMinimumSize(new Dimension(10, 10));
		// The meter is fixed at 10 pixels wide, while the horizontal BoxLayout of the bar rack may
		// stretch it to any height.
		meter.setMaximumSize(new Dimension(10, Integer.MAX_VALUE));
		meter.setBackground(dalsalioMatchBackg);
		meter.setForeground(dalsalioInserBackg);
		meter.setDeleteColor(dalsalioDeletBackg);
		meter.setChangeColor(dalsalioChangBackg);
	}

	/** Sets the icon of a button where the resource is there. */
	private void setIconOf(AbstractButton button, String name) {
		java.net.URL url = getClass().getResource(name);
		if (url == null)
			return;
		ImageIcon icon = new ImageIcon(url);
		// An image that fails to load reports a width of -1, so a broken resource leaves the
		// button without an icon rather than an empty one.
		if (icon.getIconWidth() > 0)
			button.setIcon(icon);
	}

	/**
	 * Adds a tool button to a bar: the icon and tooltip of one action, joined to an action
	 * (to none where act is negative).
	 */
	private JButton toolButton(JComponent bar, int act, int look) {
		JButton button = new JButton();
		// look picks the texts and act the action; they differ only for the Open and Save buttons,
		// which take act -1.
		setIconOf(button, winTexts[ICON + look]);
		// The text is shown only where no icon loaded, so every tool button shows something.
		if (button.getIcon() == null)
			button.setText(ReBu.grbGet(winTexts[look]));
		button.setToolTipText(ReBu.grbGet(winTexts[TIP + look]));
		// A click on a tool button does not take focus from the pane being edited.
		button.setFocusable(false);
		if (act >= 0)
			lAction.join(button, act);
		bar.add(button);
		return button;
	}

	/** Adds a merge button (texts MISC + 10.., tooltips MISC + 17..) to the merge bar. */
	private JButton mergeButton(JToolBar bar, int k, char mnemonic) {
		JButton button = new JButton(ReBu.grbGet(winTexts[MISC + 10 + k]));
		button.setToolTipText(ReBu.grbGet(winTexts[MISC + 17 + k]));
		button.setMnemonic(mnemonic);
		lAction.join(button, DalsalioAction.MERGE_BUTTON);
		bar.add(button);
		return button;
	}

	/** Adds a menu to the menu bar. */
	private JMenu menu(int k) {
		JMenu menu = new JMenu(ReBu.grbGet(winTexts[MENU + k]));
		char mnemonic = mnemonicOf(winTexts[MNEMO + k]);
		if (mnemonic != 0)
			menu.setMnemonic(mnemonic);
		guifobar.add(menu);
		return menu;
	}

	/** Adds a menu item joined to an action. */
	private JMenuItem menuItem(JMenu menu, int act) {
		// act indexes winTexts directly, so it must be below TIP (100).
		JMenuItem item = new JMenuItem(ReBu.grbGet(winTexts[act]));
		setIconOf(item, winTexts[ICON + act]);
		lAction.join(item, act);
		menu.add(item);
		return item;
	}

	/** Scrolls the view of a text pane by the wheel through the shared bar of its scroll pane. */
	public void mouseWheelMoved(MouseWheelEvent e) {
		JScrollPane pane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, e.getComponent());
		if (pane == null)
			return;
		// Shift turns the wheel into horizontal scrolling.
		JScrollBar bar = e.isShiftDown() ? pane.getHorizontalScrollBar() : pane.getVerticalScrollBar();
		if (bar == null)
			return;
		// For example, 3 units times a 15-pixel line moves 45 pixels. JScrollBar clamps the value
		// to its range, so the ends need no check.
		bar.setValue(bar.getValue() + e.getUnitsToScroll() * bar.getUnitIncrement());
	}

	/** Paints the panes, the racks and the status line at once; the merge header takes mrg_buttName. */
	public void RePaint_Immed() {
		if (mrg_buttName != null) {
			guifmrg_But.setText(mrg_buttName);
			guifmrg_But.setToolTipText(mrg_buttName);
		}
		// The merge header shows only while the result box is shown and a name is known.
		guifmrg_But.setVisible(auxSplit.isVisible() && mrg_buttName != null);
		// paintImmediately paints synchronously, so the racks update even while the event thread
		// is held by a long job.
		paintImmediately(0, 0, getWidth(), getHeight());
		guiffrak.paintImmediately(0, 0, guiffrak.getWidth(), guiffrak.getHeight());
		guifrrak.paintImmediately(0, 0, guifrrak.getWidth(), guifrrak.getHeight());
		guifsrak.paintImmediately(0, 0, guifsrak.getWidth(), guifsrak.getHeight());
	}

	/**
	 * Wraps the visible tool bars into as many rows as the width needs.
	 * @param width the width to wrap to, 0 for the window's width
	 */
	public void reWrapBars(int width) {
		// 0 or less means the window's own width.
		if (width <= 0)
			width = mainPanel.getWidth();
		// A panel not laid out yet has no width. The preferred size is cleared so FlowLayout
		// computes it itself.
		if (width <= 0) {
			toolRack.setPreferredSize(null);
			toolRack.revalidate();
			return;
		}
		int x = 0, rowHeight = 0, height = 0;
		Component[] bars = toolRack.getComponents();
		for (int i = 0; i < bars.length; i++) {
			if (!bars[i].isVisible())
				continue;
			Dimension d = bars[i].getPreferredSize();
			// A bar that does not fit starts a new row. The x > 0 test keeps a bar wider than the
			// whole width alone on its row instead of adding an empty row.
			if (x > 0 && x + d.width > width) {
				height += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += d.width;
			rowHeight = Math.max(rowHeight, d.height);
		}
		// For example, width 500 with three visible 200x30 bars gives rows 400 and 200, so the
		// height is 60.
		height += rowHeight;
		toolRack.setPreferredSize(new Dimension(width, height));
		toolRack.revalidate();
	}

	/**
	 * Fits the racks to the width: the tool bars wrap, and a file name too long for its header button
	 * keeps its end.
	 */
	void format_Headers() {
		reWrapBars(0);
		// The header buttons keep their folder texts during a folder comparison.
		if (compare_Dirs)
			return;
		// The header text comes from h1s first, then p1s, then the path, and the same order holds
		// for the second file.
		fitHeader(guiffir_But, h1s != null ? h1s : (p1s != null ? p1s : fir_pathName));
		fitHeader(guifsec_But, h2s != null ? h2s : (p2s != null ? p2s : sec_pathName));
	}

	/** Shows the end of a text that is too wide for its button. */
	private void fitHeader(JButton button, String text) {
		if (text == null)
			return;
		FontMetrics fm = button.getFontMetrics(button.getFont());
		Insets in = button.getInsets();
		// Before layout the button's width is 0, so room is not positive and the whole text is
		// kept.
		int room = button.getWidth() - in.left - in.right;
		int start = 0;
		// Leading characters are dropped one at a time until the rest fits; at least the last
		// character always stays.
		while (room > 0 && start < text.length() - 1 && fm.stringWidth(text.substring(start)) > room)
			start++;
		button.setText(text.substring(start));
	}

	/** Enables or disables the items of the together view. */
	void setToggleMenus(boolean enable) {
		toggleViewItem.setEnabled(enable);
		togeViewItem.setEnabled(enable);
		togeOnlyItem.setEnabled(enable);
	}

	/** Enables or disables the items that switch the view. */
	void setViewMenus(boolean enable) {
		diffViewItem.setEnabled(enable);
		splitViewItem.setEnabled(enable);
		vertViewItem.setEnabled(enable);
		horiViewItem.setEnabled(enable);
		splitOnlyFirstItem.setEnabled(enable);
		splitOnlySecondItem.setEnabled(enable);
	}

	/** The frame of the window (null in a panel). */
	public JFrame getDalsalioFrame() {
		return mainFrame;
	}

	/** The separator of the paths. */
	String getFileSeparator() {
		return fileSeparator;
	}

	/** Paints the status line at once, while a long job keeps the event thread busy. */
	void pumpEvents() {
		// This paints the status line only; no queued events are run.
		guifsrak.paintImmediately(0, 0, guifsrak.getWidth(), guifsrak.getHeight());
	}

	/** The progress of a job is over: its bar goes away. */
	void progressDone() {
		progressDone = true;
		progressPanel.setVisible(false);
		guifsrak.validate();
	}

	/** Shows the progress made: the status line and the difference meters. */
	void updateDisplay() {
		progressPanel.setVisible(true);
		guifsrak.validate();
		pumpEvents();
		guiftog_Scm.repaint();
		guif1st_Scm.repaint();
		guif2nd_Scm.repaint();
	}

	/** Enter in a pane. */
	void Enter_Action() {
		getEditActs().GEEnter_Action();
	}

	/** Left arrow in a pane. */
	void Left_Action() {
		getEditActs().GELeft_Action();
	}

	/** Right arrow in a pane. */
	void Right_Action() {
		getEditActs().GERight_Action();
	}

	/** Ctrl+Left in a pane. */
	void CtrlLeft_Action() {
		getEditActs().GECtrlLeft_Action();
	}

	/** Ctrl+Right in a pane. */
	void CtrlRight_Action() {
		getEditActs().GECtrlRight_Action();
	}

	// area B: start, licence check, saved settings and exit

	/** Property keys, folder and file names, bundle keys, messages, and the help view's name and label of the start; stored hidden. */
	private static final String[] startTexts = {
		"", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", ""
	};
	/** The evaluation period counts from this fixed date. */
	private static final java.util.Date evaluationDate = new java.util.GregorianCalendar(2014, 5, 1).getTime();
	/** The licence key last read: code, two numbers, start date, two labels, level; null when none. */
	private Object[] keyRecord;
	/** Whether that key was found under a licence name (not the default name). */
	private boolean keyNamed;

	/** The program's folder in the user's home, built from the system properties, with a separator at the end. */
	private static String userFolder() {
		// The system properties serve only as defaults, so nothing set here changes them.
		java.util.Properties props = new java.util.Properties(System.getProperties());
		String osslash = props.getProperty(startTexts[0]);
		String osuhome = props.getProperty(startTexts[1]);
		String osname = props.getProperty(startTexts[2]);
		String folder = startTexts[3];
		// Both name tests run, and when both match the later one wins. The result ends with a
		// separator so file names append directly.
		if (osname.startsWith(startTexts[4]))
			folder = startTexts[5];
		if (osname.startsWith(startTexts[6]))
			folder = startTexts[7];
		return osuhome + osslash + folder + osslash;
	}

	/** Reads a licence key record: three Integers, a Date, two Strings and the Integer level. */
	private static Object[] readKeyRecord(java.io.InputStream stream) throws Exception {
		java.io.ObjectInputStream in = new java.io.ObjectInputStream(stream) {
			@Override
			protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws java.io.IOException, ClassNotFoundException {
				String name = desc.getName();
				// Number is allowed because a serialized Integer brings its superclass. Any other
				// class in the stream fails the read with InvalidClassException.
				if (name.equals("java.lang.Integer") || name.equals("java.lang.Number")
						|| name.equals("java.lang.String") || name.equals("java.util.Date"))
					return super.resolveClass(desc);
				throw new java.io.InvalidClassException(name);
			}
		};
		try {
			Object[] record = new Object[7];
			// A stream of another shape fails on these casts with ClassCastException.
			record[0] = (Integer) in.readObject();
			record[1] = (Integer) in.readObject();
			record[2] = (Integer) in.readObject();
			record[3] = (java.util.Date) in.readObject();
			record[4] = (String) in.readObject();
			record[5] = (String) in.readObject();
			record[6] = (Integer) in.readObject();
			((Integer) record[0]).intValue();
			((java.util.Date) record[3]).getTime();
			((Integer) record[6]).intValue();
			// The unboxing calls above throw on a null code, date or level, so such a record is
			// never returned.
			return record;
		} finally {
			// Closing the object stream closes the stream under it too, on success and on failure.
			in.close();
		}
	}

	/** Reads the user's licence key: the first file of the folder with a licence name, else the default name. */
	private boolean readKey() {
		// The old record is cleared first, so a failed read never leaves a stale key behind.
		keyRecord = null;
		keyNamed = false;
		try {
			String folder = userFolder();
			String keyName = startTexts[10];
			String[] names = new java.io.File(folder).list();
			for (int i = 0; names != null && i < names.length; i++) {
				// The name test ignores case. The first name in list order wins; File.list gives
				// no set order.
				String lowerName = names[i].toLowerCase();
				if (lowerName.startsWith(startTexts[8]) || lowerName.startsWith(startTexts[9])) {
					keyName = names[i];
					keyNamed = true;
					break;
				}
			}
			keyRecord = readKeyRecord(new java.io.FileInputStream(folder + keyName));
		} catch (Exception e) {
			// A missing folder, a missing file or a malformed record all end here as "no key".
			keyRecord = null;
		}
		return keyRecord != null;
	}

	/** The days left of a period of the given days that began at the reference date. */
	private static long daysLeft(java.util.Date referenceDate, int days) {
		// Both times are cut to whole seconds, and whole days are counted by integer division. For
		// example, 21 days with 10.5 days gone leaves 21 - 10 = 11. A reference date in the future
		// yields more than days.
		long differenceSec = (new java.util.Date().getTime() / 1000) - (referenceDate.getTime() / 1000);
		return days - differenceSec / (60 * 60 * 24);
	}

	/**
	 * Looks for the user's licence key.
	 * @return true when a key is there (then dasnmrex checks it, else drnmdlrex the evaluation)
	 */
	public boolean l4rk() {
		// This also fills keyRecord and keyNamed.
		return readKey();
	}

	/**
	 * The start check with a licence key: a perpetual key (level up to 100) passes; a time-limited
	 * key (level - 100 days, from its date, or from the evaluation date when it has the default
	 * name) passes while its days last, after its notice is confirmed. With no key it fails.
	 * @return false when the program must not start
	 */
	public boolean dasnmrex() {
		if (!readKey()) {
			System.err.println(startTexts[12]);
			return false;
		}
		// Index 6 is the level. Up to 100 the key passes with no dialog.
		int level = ((Integer) keyRecord[6]).intValue();
		if (level <= 100)
			return true;                                    // perpetual licence
		java.util.Date referenceDate = (java.util.Date) keyRecord[3];
		// A key under the default name counts from the fixed evaluation date, not from its own
		// date.
		if (!keyNamed)
			referenceDate = evaluationDate;
		// For example, level 130 gives a 30-day period; 0 days left or fewer fails.
		long left = daysLeft(referenceDate, level - 100);
		if (left <= 0) {
			System.err.println(startTexts[12]);
			return false;
		}
		AnsubDialog ansub = new AnsubDialog(mainFrame, this, true);
		ansub.setSubsMessage(java.text.MessageFormat.format(ReBu.grbGet(startTexts[14]), new Object[] { Long.valueOf(left) }));
		ansub.createComponents();
		ansub.showAnsub();
		// The start goes on only when the notice was confirmed with OK.
		return ansub.getOKHit();
	}

	/**
	 * The start check without a licence key: the evaluation period of 21 days from the fixed
	 * evaluation date, shown in its notice while it lasts. Once it is over it fails.
	 * @return false when the program must not start
	 */
	public boolean drnmdlrex() {
		// The notice is shown while days remain. The dialog's answer is not read, so the result is
		// true whatever it was.
		long left = daysLeft(evaluationDate, 21);
		if (left <= 0) {
			System.err.println(startTexts[12]);
			return false;
		}
		EvaluDialog evalu = new EvaluDialog(mainFrame, this, true, 0);
		evalu.setEvalMessage(java.text.MessageFormat.format(ReBu.grbGet(startTexts[13]), new Object[] { Long.valueOf(left) }));
		evalu.createComponents();
		evalu.showEvalu();
		return true;
	}

	/**
	 * Reads a licence key handed in as a stream. It is sound when the record reads, its code is
	 * not a refused one and its level is not time-limited; a known key must also be the key
	 * installed for the user (the window holds no built-in keys).
	 * @return true for a sound key; its code and level then are serial_No and key_Type
	 */
	public boolean rLKIS(ByteArrayInputStream stream, boolean checkKnownKeys) {
		Object[] record;
		try {
			record = readKeyRecord(stream);
		} catch (Exception e) {
			System.err.println(startTexts[20] + e);
			return false;
		}
		int code = ((Integer) record[0]).intValue();
		int level = ((Integer) record[6]).intValue();
		// Any of these codes refuses the key, and so does a time-limited level (over 100).
		boolean valid = code != 13 && code != 16 && code != 21 && code != 27
				&& code != 149 && code != 150 && code != 163 && code != 170;
		if (level > 100)
			valid = false;
		// readKey overwrites keyRecord and keyNamed as a side effect. Arrays.equals compares the
		// seven elements with equals.
		if (valid && checkKnownKeys && !(readKey() && java.util.Arrays.equals(record, keyRecord)))
			valid = false;
		// serial_No and key_Type are set only for a sound key; a refused one leaves them as they
		// were.
		if (valid) {
			serial_No = code;
			key_Type = level;
		}
		return valid;
	}

	/** Puts the user's licence key into the given component: its code as serial_No, its level as key_Type. */
	public void grfdlid(DalsalioComp c) {
		// This acts on c, not on this. Without a key, c's fields and goodKey stay as they were;
		// goodKey starts false and later goes to the comparison engines and the merges.
		if (c.readKey()) {
			c.serial_No = ((Integer) c.keyRecord[0]).intValue();
			c.key_Type = ((Integer) c.keyRecord[6]).intValue();
			c.goodKey = true;
		}
	}

	/** The settings file: the named one (set_pathName), else the one in the user's folder. */
	private String settingsPath() {
		// A settings file named by set_pathName takes precedence over the one in the user's
		// folder.
		if (set_pathName != null)
			return set_pathName;
		return userFolder() + startTexts[11];
	}

	/** Opens a settings file: it may hold only options, fonts, colours and bounds. */
	private static java.io.ObjectInputStream settingsStream(java.io.InputStream stream) throws java.io.IOException {
		return new java.io.ObjectInputStream(stream) {
			@Override
			protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws java.io.IOException, ClassNotFoundException {
				String n = desc.getName();
				// Array names are cut down to their element class. For example, "[Ljava.awt.Font;"
				// becomes java.awt.Font, and "[Z" becomes Z, whose length of 1 lets arrays of
				// primitives through.
				while (n.startsWith("["))
					n = n.substring(1);
				if (n.startsWith("L") && n.endsWith(";"))
					n = n.substring(1, n.length() - 1);
				// A name with no dot yields an empty package.
				String pkg = n.substring(0, n.lastIndexOf('.') + 1);
				// All of java.lang is accepted, which covers the boxed options and strings. The
				// Hashtable and attribute classes are what a serialized Font can bring along.
				if (n.length() == 1 || pkg.equals("java.lang.") || pkg.equals("java.awt.geom.")
						|| pkg.equals("java.awt.font.") || pkg.equals("java.awt.color.")
						|| n.equals("java.awt.Font") || n.equals("java.awt.Color")
						|| n.equals("java.awt.Rectangle") || n.equals("java.awt.Point")
						|| n.equals("javax.swing.plaf.FontUIResource") || n.equals("javax.swing.plaf.ColorUIResource")
						|| n.equals("java.util.Hashtable") || n.startsWith("java.text.AttributedCharacterIterator$"))
					return super.resolveClass(desc);
				throw new java.io.InvalidClassException(desc.getName());
			}
		};
	}

	/**
	 * Writes the settings now: the options, fonts and colours and the window's bounds.
	 * @param forking true before another window starts from them: the window's present place is kept first
	 */
	public void save_Sets_Now(boolean forking) {
		// Before a fork, the present bounds are taken so the new window starts from where this one
		// stands.
		if (forking)
			keepBounds();
		try {
			java.io.File setFile = new java.io.File(settingsPath());
			// The user's folder is made when it is not there yet.
			if (setFile.getParentFile() != null)
				setFile.getParentFile().mkdirs();
			java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(setFile));
			// first as the settings files that the settings dialog loads
			out.writeObject(view_Tbar);
			out.writeObject(Encoding_AutoMode);
			out.writeObject(tabsat);
			out.writeObject(show_Text);
			out.writeObject(show_Dfon);
			out.writeObject(context);
			out.writeObject(smerge_Promote);
			out.writeObject(dalsalioMatchfont);
			out.writeObject(dalsalioInserfont);
			out.writeObject(dalsalioDeletfont);
			out.writeObject(dalsalioMatchBackg);
			out.writeObject(dalsalioMatchColor);
			out.writeObject(dalsalioInserBackg);
			out.writeObject(dalsalioInserColor);
			out.writeObject(SRB_savrep);
			out.writeObject(SRB_savcon);
			out.writeObject(SRB_savbak);
			out.writeObject(SRB_savjou);
			// the other options
			out.writeObject(new boolean[] {
				ignore_Case, ignore_Whitespace, ignore_Leadingspace, ignore_Embeddedspace, ignore_Trailingspace, ignore_Blanklines,
				ignore_Case_4Merge, ignore_Whitespace_4Merge, ignore_Blanklines_4Merge, ignore_Field, ignore_Rexps, ignore_Field_4Merge, ignore_Rexps_4Merge,
				show_Only, show_When, show_Idif, show_Istr, show_Ichr, show_Alsl, show_Lino, show_Synt, show_IgDifs,
				split_View, split_Vert, view_Ebar, view_Obar, view_Ybar, view_Vbar, view_Cbar, view_Nbar, view_Memm,
				show_Subs, show_Arcs, show_Dets, show_Mats, show_Adds, show_Dels, show_Chgs, show_Fnod,
				iafe, iate, veri_Cbxb, veri_Ctxt, veri_subf, igno_mdat, igno_Fsiz, igno_syml,
				jiff_Onsw, asav_Sets_Prompt, asav_Sets_Quiet, dontAsk_Wrap, EOL_AutoMode
			});
			out.writeObject(new int[] {
				whenAt, show_Ipct, ifld_Begi, ifld_Endi, smat_Exts
			});
			out.writeObject(new String[] {
				EOL_options, igno_Subs, igno_Fils, igno_Typs,
				file_Encoding, file1st_Encoding, file2nd_Encoding, filepar_Encoding, save_Encoding
			});
			out.writeObject(new Font[] {
				dalsalioLinumfont, dalsalioFillrfont
			});
			out.writeObject(new Color[] {
				dalsalioDeletBackg, dalsalioDeletColor, dalsalioChangBackg, dalsalioSelecBackg, dalsalioSelecColor,
				dalsalioLinumBackg, dalsalioLinumColor, dalsalioFillrBackg, dalsalioFillrColor
			});
			// the window
			out.writeObject(O_frBounds);
			out.writeObject(O_guBounds);
			// O_frlocation may be null; it is written and read back as null.
			out.writeObject(O_frlocation);
			out.writeObject(saved_number_of_Screens);
			out.flush();
			out.close();
		} catch (Exception e) {
			// A failed write is only reported on stderr; no exception reaches the caller.
			System.err.println(startTexts[19] + e);
		}
	}

	/** Keeps the settings (after a "don't ask again" choice). */
	void saveSettings() {
		save_Sets_Now(false);
	}

	/**
	 * Reads the saved settings into the component: the options, fonts and colours and the window's
	 * bounds (O_frBounds, O_guBounds, O_frlocation, saved_number_of_Screens). With no settings the
	 * defaults stay; the bounds are never left null.
	 * @param frame the window, or null when embedded
	 * @param c the component that takes the settings
	 * @param forked true for a window forked from another one: it needs a location
	 */
	public void getSavedSettings(JFrame frame, DalsalioComp c, boolean forked) {
		try {
			java.io.File setFile = new java.io.File(c.settingsPath());
			if (setFile.isFile()) {
				// Fields are set as they are read. A read that fails part way leaves those read
				// before the failure applied and the rest as they were.
				java.io.ObjectInputStream in = settingsStream(new java.io.FileInputStream(setFile));
				// first as the settings files that the settings dialog loads
				c.view_Tbar = (Boolean) in.readObject();
				c.Encoding_AutoMode = (Boolean) in.readObject();
				c.tabsat = (Integer) in.readObject();
				c.show_Text = (Boolean) in.readObject();
				c.show_Dfon = (Boolean) in.readObject();
				c.context = (Integer) in.readObject();
				c.smerge_Promote = (Boolean) in.readObject();
				c.dalsalioMatchfont = (Font) in.readObject();
				c.dalsalioInserfont = (Font) in.readObject();
				c.dalsalioDeletfont = (Font) in.readObject();
				c.dalsalioMatchBackg = (Color) in.readObject();
				c.dalsalioMatchColor = (Color) in.readObject();
				c.dalsalioInserBackg = (Color) in.readObject();
				c.dalsalioInserColor = (Color) in.readObject();
				c.SRB_savrep = (Boolean) in.readObject();
				c.SRB_savcon = (Boolean) in.readObject();
				c.SRB_savbak = (Boolean) in.readObject();
				c.SRB_savjou = (Boolean) in.readObject();
				// the other options
				boolean[] flags = (boolean[]) in.readObject();
				c.ignore_Case = flags[0];
				c.ignore_Whitespace = flags[1];
				c.ignore_Leadingspace = flags[2];
				c.ignore_Embeddedspace = flags[3];
				c.ignore_Trailingspace = flags[4];
				c.ignore_Blanklines = flags[5];
				c.ignore_Case_4Merge = flags[6];
				c.ignore_Whitespace_4Merge = flags[7];
				c.ignore_Blanklines_4Merge = flags[8];
				c.ignore_Field = flags[9];
				c.ignore_Rexps = flags[10];
				c.ignore_Field_4Merge = flags[11];
				c.ignore_Rexps_4Merge = flags[12];
				c.show_Only = flags[13];
				c.show_When = flags[14];
				c.show_Idif = flags[15];
				c.show_Istr = flags[16];
				c.show_Ichr = flags[17];
				c.show_Alsl = flags[18];
				c.show_Lino = flags[19];
				c.show_Synt = flags[20];
				c.show_IgDifs = flags[21];
				c.split_View = flags[22];
				c.split_Vert = flags[23];
				c.view_Ebar = flags[24];
				c.view_Obar = flags[25];
				c.view_Ybar = flags[26];
				c.view_Vbar = flags[27];
				c.view_Cbar = flags[28];
				c.view_Nbar = flags[29];
				c.view_Memm = flags[30];
				c.show_Subs = flags[31];
				c.show_Arcs = flags[32];
				c.show_Dets = flags[33];
				c.show_Mats = flags[34];
				c.show_Adds = flags[35];
				c.show_Dels = flags[36];
				c.show_Chgs = flags[37];
				c.show_Fnod = flags[38];
				c.iafe = flags[39];
				c.iate = flags[40];
				c.veri_Cbxb = flags[41];
				c.veri_Ctxt = flags[42];
				c.veri_subf = flags[43];
				c.igno_mdat = flags[44];
				c.igno_Fsiz = flags[45];
				c.igno_syml = flags[46];
				c.jiff_Onsw = flags[47];
				c.asav_Sets_Prompt = flags[48];
				c.asav_Sets_Quiet = flags[49];
				c.dontAsk_Wrap = flags[50];
				c.EOL_AutoMode = flags[51];
				int[] numbers = (int[]) in.readObject();
				c.whenAt = numbers[0];
				c.show_Ipct = numbers[1];
				c.ifld_Begi = numbers[2];
				c.ifld_Endi = numbers[3];
				c.smat_Exts = numbers[4];
				String[] texts = (String[]) in.readObject();
				c.EOL_options = texts[0];
				c.igno_Subs = texts[1];
				c.igno_Fils = texts[2];
				c.igno_Typs = texts[3];
				c.file_Encoding = texts[4];
				c.file1st_Encoding = texts[5];
				c.file2nd_Encoding = texts[6];
				c.filepar_Encoding = texts[7];
				c.save_Encoding = texts[8];
				Font[] fonts = (Font[]) in.readObject();
				c.dalsalioLinumfont = fonts[0];
				c.dalsalioFillrfont = fonts[1];
				Color[] colors = (Color[]) in.readObject();
				c.dalsalioDeletBackg = colors[0];
				c.dalsalioDeletColor = colors[1];
				c.dalsalioChangBackg = colors[2];
				c.dalsalioSelecBackg = colors[3];
				c.dalsalioSelecColor = colors[4];
				c.dalsalioLinumBackg = colors[5];
				c.dalsalioLinumColor = colors[6];
				c.dalsalioFillrBackg = colors[7];
				c.dalsalioFillrColor = colors[8];
				// the window
				c.O_frBounds = (Rectangle) in.readObject();
				c.O_guBounds = (Rectangle) in.readObject();
				c.O_frlocation = (Point) in.readObject();
				// A null here fails on unboxing into the int field and is caught below like any
				// other failed read.
				c.saved_number_of_Screens = (Integer) in.readObject();
				in.close();
				// the tool bars as they were kept
				c.guiftolb.setVisible(c.view_Tbar);
				c.guifedib.setVisible(c.view_Ebar);
				c.guifopvb.setVisible(c.view_Obar);
				c.guifstyb.setVisible(c.view_Ybar);
				c.guifvewb.setVisible(c.view_Vbar);
				c.guifcedb.setVisible(c.view_Cbar);
				c.guifnavb.setVisible(c.view_Nbar);
				c.guifmemb.setVisible(c.view_Memm);
			}
		} catch (Exception e) {
			System.err.println(startTexts[19] + e);
		}
		// Both bounds are always set after this call, whether or not a settings file was there.
		if (c.O_frBounds == null)
			c.O_frBounds = new Rectangle(600, 450);
		if (c.O_guBounds == null)
			c.O_guBounds = new Rectangle(600, 350);
		// A forked window with no saved location starts at the given frame's location.
		if (forked && c.O_frlocation == null && frame != null)
			c.O_frlocation = frame.getLocation();
	}

	/** Keeps the shown window's present place and size, and the number of screens, for the settings. */
	private void keepBounds() {
		// A hidden or embedded window keeps the bounds it had.
		if (mainFrame == null || !mainFrame.isShowing())
			return;
		O_frBounds = mainFrame.getBounds();
		// These are this split pane's bounds; the window code uses only their width and height.
		O_guBounds = getBounds();
		O_frlocation = mainFrame.getLocation();
		saved_number_of_Screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length;
	}

	/**
	 * Counts the other shown windows that stand at the saved location.
	 * @return 0 when a forked window can take the saved location, else it cascades from it
	 */
	int getForkedWindow(JFrame frame, DalsalioComp c, boolean forked) {
		int taken = 0;
		Frame[] frames = Frame.getFrames();
		// With forked false or no saved location the loop never runs, so the count is 0.
		for (int i = 0; forked && c.O_frlocation != null && i < frames.length; i++) {
			if (frames[i] != frame && frames[i].isShowing() && c.O_frlocation.equals(frames[i].getLocation()))
				taken++;
		}
		return taken;
	}

	/**
	 * Leaves the window: asks before unsaved edits are dropped, keeps the settings as chosen
	 * (asking first, or quietly), then runs the embedding program's exit hook, or closes the
	 * window; the program ends with its last window.
	 */
	public void Exit_Action() {
		// Asking comes first, so a cancel leaves the bounds and the settings untouched.
		if (fir_Is_Dirty || sec_Is_Dirty || merge_Is_Dirty) {
			if (confirmAgain == null)
				confirmAgain = new ConfirmAgain(mainFrame, true, this);
			confirmAgain.setTitle(ReBu.grbGet(startTexts[15]));
			confirmAgain.setExplain(ReBu.grbGet(startTexts[16]));
			confirmAgain.showConfirmAgain();
			if (!confirmAgain.getOKWasHit())
				return;
		}
		keepBounds();
		// Asking about the settings takes precedence over saving them quietly.
		if (asav_Sets_Prompt)
			new SaveSetsConfirm(mainFrame, true, this).showSset();
		else if (asav_Sets_Quiet)
			save_Sets_Now(false);
		// An embedding program's exit hook replaces the dispose and quit; the frame stays.
		if (hooker != null) {
			hooker.exithook(true);
			return;
		}
		// no_Exit is true by default (setDefaults), so only a window that cleared it, as the
		// command-line session does, goes on to quit.
		if (no_Exit)
			return;
		if (mainFrame != null)
			mainFrame.dispose();
		Launcher.programQuit();
	}

	/** Starts the deferred set-up after a few event-queue passes (CompRefreshTask, then LazyInitThread). */
	public void doLazyInit() {
		// rc is the count of event-queue passes CompRefreshTask waits before the deferred set-up.
		rc = 3;
		SwingUtilities.invokeLater(new CompRefreshTask(this));
	}

	/** The deferred set-up: the program's help set, the plainest working one (one navigator view, under the view
	 * name that the dialogs and help actions ask for, with no content), and its broker. */
	void runLazyInit() {
		// Both are made only once, so a second call changes nothing. Open1_Action calls this too
		// when the deferred set-up has not run yet.
		if (helpSet == null)
			helpSet = new HelpSet() {
				{ addView(new javax.help.TOCView(this, startTexts[17], startTexts[18], new java.util.Hashtable())); }
			};
		if (helpBroker == null)
			helpBroker = helpSet.createHelpBroker();
	}

	// area C: comparing two files, the split and together views, difference navigation

	/** The side actions (options dialogs, single and split runs, folder-tree navigation), made on first use. */
	private DalsalioSideActs sideActs;
	/** The view actions (vertical, horizontal and together views), made on first use. */
	private DalsalioViewActs viewActs;
	/** The attention actions (merge blocks), made on first use. */
	private DalsalioAttActs attActs;
	/** Queues the steps that follow a display (syntax, inline differences, first difference). */
	private RunLater runLater;
	/** True once the documents of both views are built from the current listing. */
	private boolean viewsBuilt = false;
	/** Number field width of the listing in diffText (0: un-numbered), -1 until known. */
	private int listingWidth = -1;
	/** Number of rows of the split documents. */
	private int splitRows;
	/** The highlight of SpotLite and the area it is in. */
	private Object spotTag;
	private JTextArea spotArea;
	/** Resource key of the header of the difference list. */
	private static final String[] viewTexts = { "" };

	/** Returns the side actions. */
	DalsalioSideActs getSideActs() {
		if (sideActs == null)
			sideActs = new DalsalioSideActs(mainFrame, this);
		return sideActs;
	}

	/** Returns the view actions. */
	DalsalioViewActs getViewActs() {
		if (viewActs == null)
			viewActs = new DalsalioViewActs(mainFrame, this);
		return viewActs;
	}

	/** Returns the attention actions. */
	DalsalioAttActs getAttActs() {
		if (attActs == null)
			attActs = new DalsalioAttActs(mainFrame, this);
		return attActs;
	}

	/** Returns the queue of the follow-up display steps. */
	RunLater getRunLater() {
		if (runLater == null)
			runLater = new RunLater(this);
		return runLater;
	}

	/** Starts the comparison of the two files (or folders) in the background. */
	public void Compare_Action(boolean force) {
		// The indicator is shown before the worker starts; the worker runs runCompare off the
		// event thread.
		workIndicator.setVisible(true);
		compareThread = new DalsalioWorker(this, force);
		compareThread.start();
	}

	/**
	 * Compares (runs on the worker thread): folders through the folder diff, files through Jiffy or Diffy
	 * into diffText, then shows the result. Returns 0 on success.
	 */
	int runCompare(boolean force) {
		if (compare_Dirs)
			return runFolderCompare();
		setFileEncodings();
		applyPluginFilters();
		boolean showCont = show_Text;
		// Context only when a file is over whenAt KB, by integer division. For example, with
		// whenAt 400 a 500 KB file turns it on, while 410,000 bytes makes 400 and does not.
		if (show_Text && show_When) {	// context only for files over whenAt KB
			showCont = false;
			if (fir_pathName != null && new File(fir_pathName).length() / 1024 > whenAt)
				showCont = true;
			if (sec_pathName != null && new File(sec_pathName).length() / 1024 > whenAt)
				showCont = true;
		}
		int loff = 0, roff = 0;
		// The field offsets reach the engine only while ignore_Field is on; otherwise they are 0.
		if (ignore_Field) {
			loff = ifld_Begi;
			roff = ifld_Endi;
		}
		java.io.PipedWriter pw = null;
		java.io.PipedReader pr = null;
		try {
			// The engine writes the listing into the pipe on its own thread while this thread
			// reads it. Reading on the engine's thread would block once the pipe's buffer is full.
			pw = new java.io.PipedWriter();
			pr = new java.io.PipedReader(pw);
		} catch (Exception e) {
			System.err.println(e.toString());
			return 1;
		}
		jifText = diffText = new StringBuffer();
		diffLength = 0;
		jiffyThread = null;
		diffy = null;
		// Both engines take the same options through this shared reference.
		Jiffy engine;	// Diffy is a Jiffy: the options are given once
		if (jiff_Onsw) {
			engine = jiffyThread = new Jiffy(fir_pathName, sec_pathName, pw, show_Only, false, false, false,
					ignore_Whitespace, !ignore_Case, true, showCont, context, false, false, false, false, false,
					"", "", loff, roff, tabsat, smat_Exts);
			jiffyThread.setDalsalioComp(this);
			metricsSource = jiffyThread;
		} else {
			engine = diffy = new Diffy(fir_pathName, sec_pathName, pw, show_Only, false, false, false,
					ignore_Whitespace, !ignore_Case, true, showCont, context, false, false, false, false,
					"", "", loff, roff, tabsat);
			diffy.setASL(show_Alsl);
		}
		engine.setkeyRnot(goodKey);
		engine.set1stFileEncoding(this1st_Encoding);
		engine.set2ndFileEncoding(this2nd_Encoding);
		engine.set1stReader(fir_Reader);
		engine.set2ndReader(sec_Reader);
		engine.setIgnoreLeadingWhiteSpace(ignore_Leadingspace);
		engine.setIgnoreEmbeddedWhiteSpace(ignore_Embeddedspace);
		engine.setIgnoreTrailingWhiteSpace(ignore_Trailingspace);
		if (ignore_Rexps)
			engine.setRegExs(qtreis, qtretp, qtrei);
		engine.setBlanks(ignore_Blanklines);
		engine.setShowIgnoredDiffs(show_IgDifs);
		// The engine is started before the read loop, so its writes are drained as they come.
		engine.start();
		try {
			int n;
			char[] ca = new char[4096];
			// The read ends when the engine closes its end of the pipe.
			while ((n = pr.read(ca)) != -1)
				diffText.append(ca, 0, n);
		} catch (Exception e) {
			System.err.println(e.toString());
			return 1;
		} finally {
			try {
				pr.close();
				pw.close();
			} catch (Exception e) {
			}
		}
		// An engine that failed reports it here rather than by exception, and the run then returns
		// 1.
		String failure = engine.getExcepMessage();
		if (failure != null) {
			System.err.println(failure);
			return 1;
		}
		diffStats = new long[5];
		for (int i = 0; i < 5; i++)
			diffStats[i] = engine.getMetric(i);
		diffLength = diffText.length();
		// the listing is numbered: W digits per number field, W = digits of the longer file + 1
		listingWidth = String.valueOf(Math.max(diffStats[0], diffStats[1])).length() + 1;
		// A cancelled run keeps the listing but shows nothing.
		if (cancelled)
			return 0;
		CompareViewTask show = new CompareViewTask(this);
		// invokeAndWait would fail on the event thread itself, so there the task runs directly.
		// Either way the result is shown before 0 is returned.
		if (SwingUtilities.isEventDispatchThread())
			show.run();
		else
			try {
				SwingUtilities.invokeAndWait(show);
			} catch (Exception e) {
				System.err.println(e.toString());
				return 1;
			}
		return 0;
	}

	/** Folder comparison: the folder diff lists both folders, compares the listings (into comparisonRoot) and shows them. */
	private int runFolderCompare() {
		if (folDiff == null)
			folDiff = new DalsalioFolDiff(this);
		folDiff.runComparison();
		// A failed listing comparison returns 1 before anything is shown.
		if (folDiff.compareListings() != 0)
			return 1;
		folDiff.finishCompare();
		return 0;
	}

	/** Shows the views again; after a new comparison (refresh false) their documents are rebuilt first. */
	void refreshView(boolean refresh) {
		// refresh false means a new comparison: the documents are rebuilt from diffText and the
		// views set up again. A folder comparison has no documents to rebuild.
		if (!refresh && !compare_Dirs) {
			buildViews(diffText, runWidth());
			splitInited = false;
			togeInited = false;
			firstStatusValue = (int) diffStats[2];
			// Each block takes four entries in fir_Diffs, so this is the number of difference
			// blocks.
			secondStatusValue = fir_Diffs.size() / 4;
			thirdStatusValue = (int) diffStats[3];
			fourthStatusValue = (int) diffStats[4];
			SwingUtilities.invokeLater(new ViewStatusUpdater(getViewActs()));
			format_Headers();
		}
		Refr_Action();
		deferredFlag = refresh;
		getRunLater().doLater(6);
		// Only a new comparison ends a batch run; a plain redisplay does not.
		if (!refresh)
			AutoSave_Action();
	}

	/** Redisplays the current view. */
	public void Refr_Action() {
		getViewActs().RefrView_Action();
	}

	/** Shows the two files side by side. */
	public void Vert_Action() {
		getViewActs().VertView_Action();
	}

	/** Shows the two files one above the other. */
	public void Hori_Action() {
		getViewActs().HoriView_Action();
	}

	/** Shows both files together in one pane. */
	public void Toge_Action() {
		getViewActs().TogeView_Action();
	}

	/** Goes to the next attention block. */
	public void Natt_Action() {
		getAttActs().NattAtt_Action();
	}

	/** Goes to the previous attention block. */
	public void Patt_Action() {
		getAttActs().PattAtt_Action();
	}

	/** Goes to the current attention block again (Ctrl-F6). */
	void ctrlAttAction() {
		getAttActs().movePrevious();
	}

	/** Goes to the next difference; at the last one it stays. */
	public void Ndif_Action(String dirn) {
		if (compare_Dirs) {
			if (split_View) {
				// In a folder comparison the index moves along the tree paths and stops at the
				// last one.
				if (splitDiffIndex + 1 >= firTreePaths.size())
					return;
				splitDiffIndex++;
				getSideActs().NdifFTreeSpl_Action();
			} else {
				if (togDiffIndex + 1 >= togTreePaths.size())
					return;
				togDiffIndex++;
				getSideActs().NdifFTreeTog_Action();
			}
			return;
		}
		// Merge blocks are stepped through by the attention actions, which read the three counters
		// raised here.
		if (merge_Blocks != null && merge_Blocks.size() > 0 && mergeBar.isVisible()) {	// merge blocks
			scrollBlock++;
			splitScrollBlock++;
			lastScrollBlock++;
			getAttActs().NdifScroll(dirn, 0, 0);
			return;
		}
		// After a build the block is -1, so the first step goes to difference 0.
		int k = (split_View ? splitScrollBlock : scrollBlock) + 1;
		if (k < 0)
			k = 0;
		if (k >= (split_View ? fir_Diffs : tog_Diffs).size() / 4)
			return;
		showDiff(k);
	}

	/** Goes to the previous difference; at the first one it stays. */
	public void Pdif_Action(boolean scroll) {
		if (compare_Dirs) {
			if (split_View) {
				if (splitDiffIndex <= 0)
					return;
				splitDiffIndex--;
				getSideActs().PdifFTreeSpl_Action();
			} else {
				if (togDiffIndex <= 0)
					return;
				togDiffIndex--;
				getSideActs().PdifFTreeTog_Action();
			}
			return;
		}
		if (merge_Blocks != null && merge_Blocks.size() > 0 && mergeBar.isVisible()) {	// merge blocks
			if (scrollBlock <= 0)
				return;
			scrollBlock--;
			splitScrollBlock--;
			lastScrollBlock--;
			getAttActs().PdifScroll(0, 0);
			return;
		}
		int k = (split_View ? splitScrollBlock : scrollBlock) - 1;
		int n = (split_View ? fir_Diffs : tog_Diffs).size() / 4;
		// A current block beyond the end steps back to the last difference; -1, meaning none
		// shown, gives k -2 and nothing happens.
		if (k >= n)
			k = n - 1;
		if (k < 0)
			return;
		showDiff(k);
	}

	/** Puts the caret on difference k of the current view, scrolls it near the top and lights it. */
	private void showDiff(int k) {
		scrollBlock = k;
		splitScrollBlock = k;
		lastScrollBlock = k;
		currDiff = k;
		// The list has its header at index 0, so difference k is item k + 1.
		if (k + 1 < mrgList.getItemCount() && mrgList.getSelectedIndex() != k + 1)
			mrgList.setSelectedIndex(k + 1);	// the list shows the current difference; a view switch shows it again
		JTextArea pane = split_View ? firTextPane : togTextPane;
		// Entry k * 4 is the Position at the block's first row. It follows edits, so the offset
		// stays current.
		int at = ((Position) (split_View ? fir_Diffs : tog_Diffs).elementAt(k * 4)).getOffset();
		FontMetrics fm = getFontMetrics(dalsalioMatchfont);
		int line = 0;
		try {
			line = pane.getLineOfOffset(at);
		} catch (Exception e) {
		}
		int top = (line - 3) * fm.getHeight();	// keep 3 lines above the difference
		if (top < 0)
			top = 0;
		// The bar is set after the caret, so its value decides what shows even if placing the
		// caret scrolled the view.
		pane.setCaretPosition(at);
		Color co = dalsalioInserColor;
		if (split_View) {
			secTextPane.setCaretPosition(((Position) sec_Diffs.elementAt(k * 4)).getOffset());
			// Different first and end lines mean the first side has rows in the block, which then
			// shows in the delete colour. A pure insertion keeps the insert colour.
			if (((Integer) fir_Diffs.elementAt(k * 4 + 1)).intValue() != ((Integer) fir_Diffs.elementAt(k * 4 + 2)).intValue())
				co = dalsalioDeletColor;
			guifScroll_Bar.setValue(top);
		} else {
			// togeDelBlocks holds the '<' rows of each block, so rows there mean a deletion or
			// change.
			if (((Integer) togeDelBlocks.elementAt(k * 4 + 1)).intValue() != ((Integer) togeDelBlocks.elementAt(k * 4 + 2)).intValue())
				co = dalsalioDeletColor;
			togpScroll_Bar.setValue(top);
		}
		SpotLite(pane, at, fm, co);
	}

	/** RVM start-up: compares the files and shows them together. */
	void showToggleView() {
		getSideActs().runSingleDiff();
	}

	/** RVM start-up: compares the files and shows them split. */
	void showSplitView() {
		getSideActs().runSplitDiff();
	}

	/** Puts the split documents into the two panes (building them first if needed) and takes their counts. */
	void initSplitView() {
		if (compare_Dirs)
			return;
		if (!viewsBuilt)
			buildViews(diffText, runWidth());
		firTextPane.setDocument(firstDoc);
		secTextPane.setDocument(secondDoc);
		// The split documents are padded to the same row count, so all four counts are the same.
		firstLineCount = splitRows;
		secondLineCount = splitRows;
		firLineCount = splitRows;
		secLineCount = splitRows;
		// This must follow setDocument, because the undo listener is on the documents and not on
		// the panes.
		refreshUndo();
	}

	/** Puts the together document into its pane (building it first if needed) and takes its count. */
	void initTogeView() {
		if (compare_Dirs)
			return;
		if (!viewsBuilt)
			buildViews(diffText, runWidth());
		togTextPane.setDocument(singleDoc);
		refreshUndo();
	}

	/** Prepares the two split panes: tab size, no wrapping, visible caret. */
	void setupSplitPanes(boolean aux) {
		firTextPane.setTabSize(tabsat);
		secTextPane.setTabSize(tabsat);
		firTextPane.setLineWrap(false);
		secTextPane.setLineWrap(false);
		// An aux setup hides the caret.
		firTextPane.getCaret().setVisible(!aux);
		secTextPane.getCaret().setVisible(!aux);
	}

	/** Prepares the together pane: tab size, no wrapping, visible caret. */
	void setupTogePanes(boolean aux) {
		togTextPane.setTabSize(tabsat);
		togTextPane.setLineWrap(false);
		togTextPane.getCaret().setVisible(!aux);
	}

	/** Builds the documents if a run just filled diffText, shows the split panes of an RVM split run and sets the scroll steps. */
	void sizeScrollBars() {
		if (!viewsBuilt && !compare_Dirs)
			buildViews(diffText, runWidth());
		// Only the first sizing after a build in the split view sets up the panes and meters;
		// splitInited keeps later calls from redoing it.
		if (split_View && !toggleView && !splitInited && !compare_Dirs) {
			setupSplitPanes(false);
			initSplitView();
			splitInited = true;
			guif1st_Scm.setnumoflines(firstLineCount);
			guif2nd_Scm.setnumoflines(secondLineCount);
			// Each meter draws its own side's blocks as differences and the other side's as
			// changes.
			guif1st_Scm.setDifBlocks(fir_Diffs);
			guif2nd_Scm.setDifBlocks(secDiffs);
			guif1st_Scm.setChgBlocks(secDiffs);
			guif2nd_Scm.setChgBlocks(fir_Diffs);
		}
		FontMetrics fm = getFontMetrics(dalsalioMatchfont);
		guifScroll_Bar.setUnitIncrement(fm.getHeight());
		togpScroll_Bar.setUnitIncrement(fm.getHeight());
		horzScroll_Bar.setUnitIncrement(fm.charWidth('X'));
		viewPanel.validate();
	}

	/** Fits the together pane to the text: tab size and character width of the match font. */
	void fitToggleView() {
		togTextPane.setTabSize(tabsat);
		tabcharwide = getFontMetrics(dalsalioMatchfont).charWidth('0');
		togScrollPane.revalidate();
	}

	/** Empties the views before a new comparison; keep leaves the panes' documents in place. */
	public void clearScreen(boolean repaint, boolean keep) {
		viewsBuilt = false;
		listingWidth = -1;
		splitInited = false;
		togeInited = false;
		// The vectors are emptied in place, because secDiffs, togeDiffs and diffRanges are other
		// names for them.
		fir_Diffs.removeAllElements();
		sec_Diffs.removeAllElements();
		tog_Diffs.removeAllElements();
		togeDelBlocks.removeAllElements();
		hidePositions.removeAllElements();
		// -1 means no difference is current.
		scrollBlock = -1;
		splitScrollBlock = -1;
		lastScrollBlock = -1;
		currDiff = -1;
		splitRows = 0;
		firstLineCount = 0;
		secondLineCount = 0;
		firLineCount = 0;
		secLineCount = 0;
		togeLineCount = 0;
		if (!keep) {
			// The new documents are empty and unstyled; keep leaves the old ones in the panes.
			linkViewDocs(new SyntaxDocument(org.fife.ui.rsyntaxtextarea.SyntaxConstants.SYNTAX_STYLE_NONE),
					new SyntaxDocument(org.fife.ui.rsyntaxtextarea.SyntaxConstants.SYNTAX_STYLE_NONE),
					new SyntaxDocument(org.fife.ui.rsyntaxtextarea.SyntaxConstants.SYNTAX_STYLE_NONE));
			togTextPane.setDocument(singleDoc);
			firTextPane.setDocument(firstDoc);
			secTextPane.setDocument(secondDoc);
		}
		if (repaint)
			RePaint_Immed();
	}

	/** Brings the panes of the current view up to the built documents and the tab size. */
	void refreshText() {
		if (compare_Dirs)
			return;
		if (split_View) {
			if (firTextPane.getDocument() != firstDoc)
				firTextPane.setDocument(firstDoc);
			if (secTextPane.getDocument() != secondDoc)
				secTextPane.setDocument(secondDoc);
			firTextPane.setTabSize(tabsat);
			secTextPane.setTabSize(tabsat);
		} else {
			if (togTextPane.getDocument() != singleDoc)
				togTextPane.setDocument(singleDoc);
			togTextPane.setTabSize(tabsat);
		}
		viewPanel.revalidate();
	}

	/** Finds the similar parts of the changed lines again (after an edit). */
	void refreshIdif(boolean repaint) {
		updateIdif(repaint);
	}

	/** Finds the similar parts of the changed lines in the background (LazyHids); nothing when show_Idif is off. */
	void updateIdif(boolean repaint) {
		hidePositions.removeAllElements();
		// Only the split view gets inline differences. A nonzero lazyHidsState means a run is
		// still going, and no second one is started.
		if (!show_Idif || !split_View || lazyHidsState != 0) {
			if (repaint)
				RePaint_Immed();
			return;
		}
		// This is set before the thread starts, so a call made meanwhile does not start another.
		lazyHidsState = 1;
		new LazyHids(this).start();
	}

	/** Applies a new similarity percentage (show_Ipct) to the inline differences. */
	void reapplyIpct(boolean repaint) {
		updateIdif(repaint);
	}

	/** Lights the line of offset in area with colour co (translucent, so the text stays readable). */
	void SpotLite(JTextArea area, int offset, FontMetrics fm, Color co) {
		try {
			// Only one line is lit at a time, so the previous highlight is removed first.
			if (spotTag != null)
				spotArea.getHighlighter().removeHighlight(spotTag);
			// spotTag is cleared before the new highlight. An offset that fails below leaves no
			// highlight and nothing stale to remove.
			spotTag = null;
			int line = area.getLineOfOffset(offset);
			spotArea = area;
			spotTag = area.getHighlighter().addHighlight(area.getLineStartOffset(line), area.getLineEndOffset(line),
					new javax.swing.text.DefaultHighlighter.DefaultHighlightPainter(
							new Color(co.getRed(), co.getGreen(), co.getBlue(), 48)));
		} catch (Exception e) {
		}
	}

	/** Builds the split documents (leftDoc, rightDoc) for a report: from the folder listing, or from diffText. */
	void refreshSplitView(boolean rebuild) {
		if (compare_Dirs)
			buildViews(readListing(), 0);
		else if (rebuild || !viewsBuilt)
			buildViews(diffText, runWidth());
	}

	/** Builds the together document (unifiedDoc) for a report: from the folder listing, or from diffText. */
	void refreshUnifiedView(boolean rebuild) {
		refreshSplitView(rebuild);
	}

	/** Reads the folder listing that the last folder comparison wrote. */
	private StringBuffer readListing() {
		StringBuffer text = new StringBuffer();
		try {
			// The listing is read as UTF-8. A failed read returns what was read so far, possibly
			// nothing.
			java.io.Reader in = new java.io.InputStreamReader(new java.io.FileInputStream(comparisonRoot), "UTF-8");
			char[] ca = new char[4096];
			int n;
			while ((n = in.read(ca)) != -1)
				text.append(ca, 0, n);
			in.close();
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		return text;
	}

	/**
	 * Builds the together document and the two aligned split documents from a listing with number fields
	 * w wide (0: un-numbered), and their difference blocks: per block a Position at its first row, its first
	 * and end line (1-based, end excluded) and a Position at the '\n' of its last row.
	 */
	private void buildViews(StringBuffer listing, int w) {
		// Every listing line holds two number fields of w characters (first file, then second),
		// the marker at column 2w, then the text. p is w when numbers are shown, else 0, and the
		// number fields are then left out.
		int p = (w > 0 && show_Lino) ? w : 0;
		if (spotTag != null)
			spotArea.getHighlighter().removeHighlight(spotTag);
		spotTag = null;
		linoWidth = w;
		lineNumberDigits = w;
		lineNumberPrefix = w;
		lineNoWidth = p;
		prefixWidth = p;
		lineNumWidth = p;
		lineNumberWidth = p;
		tabcharwide = getFontMetrics(dalsalioMatchfont).charWidth('0');
		StringBuilder tb = new StringBuilder(), fb = new StringBuilder(), sb = new StringBuilder();
		Vector tblocks = new Vector(), fblocks = new Vector(), sblocks = new Vector(), dblocks = new Vector();
		// p + 1 spaces. The split filler rows append characters 1..p of it, so p spaces after the
		// ';'.
		String blank = String.format("%" + (p + 1) + "s", "");
		String text = listing == null ? "" : listing.toString();
		int rows = 0, trows = 0, pos = 0;
		while (pos < text.length()) {
			int end = text.indexOf('\n', pos);
			if (end < 0)
				end = text.length();
			String l = text.substring(pos, end);
			pos = end + 1;
			// A gap row goes into all three documents, so the rows stay aligned.
			if (l.length() == 0 || l.charAt(0) == ';' || l.length() <= 2 * w) {	// a gap between the regions shown
				tb.append(p > 0 ? l : ";").append('\n');
				fb.append(';').append(blank, 1, p + 1).append('\n');
				sb.append(';').append(blank, 1, p + 1).append('\n');
				rows++;
				trows++;
				continue;
			}
			char m = l.charAt(2 * w);
			if (m == '<' || m == '>') {	// a change block: its '<' rows, then its '>' rows
				Vector dels = new Vector(), ins = new Vector();
				(m == '<' ? dels : ins).addElement(l);
				while (pos < text.length()) {
					end = text.indexOf('\n', pos);
					if (end < 0)
						end = text.length();
					String n = text.substring(pos, end);
					if (n.length() <= 2 * w)
						break;
					if (n.charAt(2 * w) == '>')
						ins.addElement(n);
					else if (n.charAt(2 * w) == '<' && ins.size() == 0)
						dels.addElement(n);
					else
						break;
					pos = end + 1;
				}
				int nd = dels.size(), ni = ins.size(), bl = Math.max(nd, ni);
				int ts = tb.length(), fs = fb.length(), ss = sb.length();
				for (int r = 0; r < nd; r++)
					tb.append(p > 0 ? (String) dels.elementAt(r) : ((String) dels.elementAt(r)).substring(2 * w)).append('\n');
				for (int r = 0; r < ni; r++)
					tb.append(p > 0 ? (String) ins.elementAt(r) : ((String) ins.elementAt(r)).substring(2 * w)).append('\n');
				// The shorter side is padded with "|" rows, so both split documents keep the same
				// row count. For example, 3 deleted and 1 inserted row give 3 rows on each side, 2
				// of them fillers on the second.
				for (int r = 0; r < bl; r++) {
					fb.append(r < nd ? splitRow((String) dels.elementAt(r), w, p, 0) : "|").append('\n');
					sb.append(r < ni ? splitRow((String) ins.elementAt(r), w, p, w) : "|").append('\n');
				}
				// The offset skips both number fields. In the together view the '<' rows come
				// first, so with trows 10, nd 2 and ni 3 the inserted lines are 13..16 and the
				// deleted ones (dblocks) are 11..13, end excluded. The last entry is the '\n' of
				// the block's last row.
				tblocks.addElement(new int[] { ts + 2 * p, trows + 1 + nd, trows + 1 + nd + ni, tb.length() - 1 });
				dblocks.addElement(new int[] { ts + 2 * p, trows + 1, trows + 1 + nd, tb.length() - 1 });
				// A side with no rows in the block starts at its first filler row, with no number
				// field to skip.
				fblocks.addElement(new int[] { fs + (nd > 0 ? p : 0), rows + 1, rows + 1 + nd, fb.length() - 1 });
				sblocks.addElement(new int[] { ss + (ni > 0 ? p : 0), rows + 1, rows + 1 + ni, sb.length() - 1 });
				rows += bl;
				trows += nd + ni;
				continue;
			}
			// Un-numbered, ')' marks a row of the second file only and '(' one of the first only.
			// Numbered, a side has the row when its number field is not blank.
			boolean left = w == 0 ? m != ')' : l.substring(0, w).trim().length() > 0;
			boolean right = w == 0 ? m != '(' : l.substring(w, 2 * w).trim().length() > 0;
			tb.append(p > 0 ? l : l.substring(2 * w)).append('\n');
			fb.append(left ? splitRow(l, w, p, 0) : "|").append('\n');
			sb.append(right ? splitRow(l, w, p, w) : "|").append('\n');
			rows++;
			trows++;
		}
		// New documents are made for every build. The panes keep the old ones until initSplitView,
		// initTogeView, refreshText or clearScreen sets them.
		linkViewDocs(new SyntaxDocument(org.fife.ui.rsyntaxtextarea.SyntaxConstants.SYNTAX_STYLE_NONE),
				new SyntaxDocument(org.fife.ui.rsyntaxtextarea.SyntaxConstants.SYNTAX_STYLE_NONE),
				new SyntaxDocument(org.fife.ui.rsyntaxtextarea.SyntaxConstants.SYNTAX_STYLE_NONE));
		try {
			singleDoc.insertString(0, tb.toString(), null);
			firstDoc.insertString(0, fb.toString(), null);
			secondDoc.insertString(0, sb.toString(), null);
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		// This is the column where the text starts after the number fields and the marker: 2p + 1
		// in the together row and p + 1 in a split row.
		singleDoc.setTokenBOL(2 * p + 1);
		firstDoc.setTokenBOL(p + 1);
		secondDoc.setTokenBOL(p + 1);
		// The Positions are made after the text is in, so they follow later edits.
		fillBlocks(tog_Diffs, tblocks, singleDoc);
		fillBlocks(togeDelBlocks, dblocks, singleDoc);
		fillBlocks(fir_Diffs, fblocks, firstDoc);
		fillBlocks(sec_Diffs, sblocks, secondDoc);
		diffRanges = sec_Diffs;
		hidePositions.removeAllElements();
		splitRows = rows;
		togeLineCount = trows;
		scrollBlock = -1;
		splitScrollBlock = -1;
		lastScrollBlock = -1;
		currDiff = -1;
		// The list is rebuilt as the header plus "1".."n", one item per block.
		mrgList.removeAllItems();
		mrgList.addItem(ReBu.grbGet(viewTexts[0]));
		for (int k = 1; k <= fblocks.size(); k++)
			mrgList.addItem("" + k);
		viewsBuilt = true;
	}

	/** Number field width of the listing in diffText: set by runCompare, else that of the RVM run (numbered with show_Lino). */
	private int runWidth() {
		// Computed only when runCompare did not set it, as in an RVM run. It is numbered only with
		// show_Lino and a Jiffy run, and otherwise 0.
		if (listingWidth < 0)
			listingWidth = show_Lino && jiffyThread != null
					? String.valueOf(Math.max(jiffyThread.getMetric(0), jiffyThread.getMetric(1))).length() + 1 : 0;
		return listingWidth;
	}

	/** One row of a split document: the number field of one side (at col), the marker and the text. */
	private String splitRow(String l, int w, int p, int col) {
		// col 0 takes the first file's number field and col w the second's. The text part keeps
		// the marker at its front.
		return (p > 0 ? l.substring(col, col + w) : "") + l.substring(2 * w);
	}

	/** Refills a block vector from the offsets and lines gathered while building doc. */
	private void fillBlocks(Vector blocks, Vector gathered, SyntaxDocument doc) {
		blocks.removeAllElements();
		// Each block adds four entries: Position start, Integer first line, Integer end line
		// (excluded), Position end. Readers step through them in fours.
		for (int k = 0; k < gathered.size(); k++) {
			int[] b = (int[]) gathered.elementAt(k);
			try {
				blocks.addElement(doc.createPosition(b[0]));
				blocks.addElement(Integer.valueOf(b[1]));
				blocks.addElement(Integer.valueOf(b[2]));
				blocks.addElement(doc.createPosition(b[3]));
			} catch (Exception e) {
				System.err.println(e.toString());
			}
		}
	}

	/** Gives the together, first and second documents all the names the code knows them by. */
	private void linkViewDocs(SyntaxDocument tog, SyntaxDocument fir, SyntaxDocument sec) {
		singleDoc = tog;
		togSyntaxDoc = tog;
		numberedDoc = tog;
		combinedDoc = tog;
		unifiedDoc = tog;
		mainDoc = tog;
		firstDoc = fir;
		firDoc = fir;
		firSyntaxDoc = fir;
		leftDoc = fir;
		secondDoc = sec;
		secDoc = sec;
		secSyntaxDoc = sec;
		rightDoc = sec;
	}

	// area D: editing, undo, find and save

	/** The editing actions of the panes, made on first use (lAction and the key actions hand on to them). */
	private DalsalioEditActs editActs;
	/** The save actions (listing, patch, each side, merge), made on first use. */
	private DalsalioSaveActs saveActs;
	/** The HTML report actions, made on first use. */
	private DalsalioHTMLActs htmlActs;
	/** Gathers the pane edits of one action into one undo step while it is not null. */
	javax.swing.undo.CompoundEdit compoundEdit;
	/** Hands the pane edits to undoHandler (or compoundEdit). */
	private final EditUndoListener undoListener = new EditUndoListener(this);

	/** Returns the editing actions of the panes. */
	DalsalioEditActs getEditActs() {
		if (editActs == null)
			editActs = new DalsalioEditActs(mainFrame, this);
		return editActs;
	}

	/** Returns the save actions. */
	DalsalioSaveActs getSaveActs() {
		if (saveActs == null)
			saveActs = new DalsalioSaveActs(mainFrame, this);
		return saveActs;
	}

	/** Saves the listing of the comparison, asking for the file. */
	public void save_Action() {
		getSaveActs().saveAs();
	}

	/** Saves the listing of the comparison to sav_pathName without asking. */
	public void saveDiffTo() {
		getSaveActs().saveNow();
	}

	/** Saves the differences as a unified patch. */
	public void SavRCS_Action() {
		getSaveActs().saveAsRcs(goodKey);
	}

	/** Saves the first file. */
	public void Save1_Action() {
		getSaveActs().saveFirst(true, 0, 0, 0, 0);
	}

	/** Saves the second file. */
	public void Save2_Action() {
		getSaveActs().saveSecond(true, 0, 0, 0, 0);
	}

	/** Saves the first file under a new name. */
	public void Sav1AS_Action() {
		getSaveActs().saveFirstInteractive(true, 0, 0, 0, 0);
	}

	/** Saves the second file under a new name. */
	public void Sav2AS_Action() {
		getSaveActs().saveSecondInteractive(true, 0, 0, 0, 0);
	}

	/** Saves the comparison as an HTML report. */
	public void SavHTML_Action() {
		if (htmlActs == null)
			htmlActs = new DalsalioHTMLActs(mainFrame, this);
		htmlActs.saveAsHtml();
	}

	/** Opens a compound edit: the pane edits up to setCompoundEditOff() undo in one step. */
	void setCompoundEditOn(String name) {
		// Any open compound edit is closed first, so compound edits never nest.
		setCompoundEditOff();
		compoundEdit = new javax.swing.undo.CompoundEdit();
	}

	/** Closes the open compound edit and hands it to the undo manager. */
	void setCompoundEditOff() {
		if (compoundEdit == null)
			return;
		// An edit is undoable only after end(), and only then does it go to the undo manager.
		compoundEdit.end();
		if (undoHandler != null)
			undoHandler.addEdit(compoundEdit);
		compoundEdit = null;
	}

	/** Starts a new undo history on the documents the panes show now (call it after the panes were loaded). */
	void refreshUndo() {
		compoundEdit = null;
		// This discards the history, so edits made before this call can no longer be undone.
		if (undoHandler != null)
			undoHandler.discardAllEdits();
		JTextArea panes[] = { togTextPane, firTextPane, secTextPane, thirdTextPane, fourthTextPane };
		for (int i = 0; i < panes.length; i++) {
			if (panes[i] == null)
				continue;
			// Removing before adding keeps the listener on each document once, however often this
			// runs.
			panes[i].getDocument().removeUndoableEditListener(undoListener);
			panes[i].getDocument().addUndoableEditListener(undoListener);
		}
	}

	/** Repaints the panes and their difference stripes after the match marks changed. */
	void refreshMarks() {
		RePaint_Immed();
	}

	/** Recomputes the inline differences after an edit. */
	void refreshDiff(boolean redo) {
		updateIdif(redo);
	}

	// area E: merging

	/** Merges the compared files: every difference is a block to take a side for. */
	void merge_Action() {
		if (merger == null)
			merger = new DalsalioMerge(this);
		merger.startMerge(goodKey, serial_No);
	}

	/** Merges the compared files with their parent file: a block that one side alone changed takes that side. */
	void Smartmerge_Doit() {
		if (merger == null)
			merger = new DalsalioMerge(this);
		merger.startSecondMerge(goodKey, serial_No);
	}

	/** Clears the merge state before a merge file is loaded. */
	void resetMerge() {
		// The list loses its header too; loading a merge or buildViews refills it.
		merge_Blocks.removeAllElements();
		mrgList.removeAllItems();
		mergesToDo = 0;
		Att_Blocks = 0;
		Sm1_Blocks = 0;
		Sm2_Blocks = 0;
		currentBlock = -1;
		keepLeft = false;
		keepRight = false;
		merge_Is_Dirty = false;
	}

	/** Saves the merge result; returns 0 when it was saved. */
	public int SavMerg_Action() {
		return getSaveActs().saveMerge(true, 0, 0, 0, 0);
	}

	/** Saves the merge result, then exits. */
	public void SaveMergeExit_Action() {
		new CompSaveExitThread(this).start();
	}

	/** Leaves the merge: the compare layout again, with the merge state cleared. */
	public void ExitMerge_Action() {
		resetMerge();
		mergeActive = false;
		// The view goes back to split or together as split_View stands; the merge rack and result
		// box are hidden.
		setupPanels(false, split_View, false);
		resyncButton.setEnabled(true);
		leftOpenButton.setEnabled(true);
		rightOpenButton.setEnabled(true);
		swapButton.setEnabled(true);
		ancestorButton.setEnabled(true);
		leftSaveButton.setEnabled(true);
		rightSaveButton.setEnabled(true);
		reportButton.setEnabled(true);
		RePaint_Immed();
	}

	/** Opens a file with conflict marks as a merge. */
	public void Ocvs_Action() {
		openMerge.doOpencvs(0);
	}

	/** Opens a saved merge again. */
	public void Osav_Action() {
		openMerge.doOpensav(0);
	}

	/**
	 * Switches the layout: the merge rack and list with merge, the split view (or the together view) with split,
	 * the merge result panes with result.
	 */
	void setupPanels(boolean merge, boolean split, boolean result) {
		guifrrak.setVisible(merge);
		mergeBar.setVisible(merge);
		mrgList.setVisible(merge);
		auxSplit.setVisible(result);
		split_View = split;
		mainPanel.validate();
	}

	/** Ignored file types split into their extensions; built by FolderDiffFilter on first use. */
	String[] ignotyp_list;

	/** Starts the comparison of the folders fir_CompareDir and sec_CompareDir in this window. */
	public void Dir_CompSel_Action()
	{
		if (folDiff == null)
			folDiff = new DalsalioFolDiff(this);
		dirScanner = folDiff;
		treeView = folDiff;
		// Cleared so the next folder comparison splits igno_Typs afresh.
		ignotyp_list = null;
		folDiff.prepareCompare();
	}

	/** Compares the two given folders in this window. */
	void compareDirectories(String firstDir, String secondDir)
	{
		fir_CompareDir = firstDir;
		sec_CompareDir = secondDir;
		Dir_CompSel_Action();
	}

	/** Same as compareDirectories. */
	void compareDirs(String firstDir, String secondDir) { compareDirectories(firstDir, secondDir); }

	/** The first folder of the folder comparison. */
	String getFirDir() { return fir_CompareDir; }

	/** The second folder of the folder comparison. */
	String getSecDir() { return sec_CompareDir; }

	/** The parent folder (for three-way merges from the folder trees). */
	String getParDir() { return par_CompareDir; }

	/** The result folder (for merges from the folder trees). */
	String getResDir() { return res_CompareDir; }

	/** Shows the folder trees again after a change of the details or font options. */
	void refreshFolderView() { folDiff.showResults(false); }

	/** Collects the difference blocks and counts of the combined folder tree. */
	void updateCombinedView()
	{
		folDiff.updateCombinedBlocks();
		// Only valid once the folder trees exist; a folder comparison must have run.
		combinedLineCount = togTree.getRowCount();
	}

	/** Collects the difference blocks and counts of the split folder trees. */
	void updateSplitView()
	{
		folDiff.updateSplitBlocks();
		// Both folder trees must exist here.
		splitLeftLineCount = firTree.getRowCount();
		splitRightLineCount = secTree.getRowCount();
	}

	// area G: the Open dialog (files, merges, folders) and the names shown for the files

	/** The Open dialog, made on first use. */
	private TabdOpenDialog openDialog;
	/** The paths used before, offered again in the Open dialog's combos (the last one first). */
	private Vector openedFirstFiles, openedSecondFiles, openedParentFiles, openedFirstFolders, openedSecondFolders;

	/**
	 * Shows the Open dialog on the tab to compare two files, or to merge them (merge2W), or to merge them with
	 * their parent (merge3W), or to compare two folders (folders); a name dropped on a header stands in its field.
	 * The files or folders chosen with OK are compared (or merged). Returns whether they were chosen.
	 */
	public boolean Open1_Action(boolean merge2W, boolean merge3W, boolean folders) {
		if (helpBroker == null)
			runLazyInit();	// the panels' help buttons; the start may open the dialog before its deferred set-up ran
		if (openDialog == null)
			openDialog = new TabdOpenDialog(mainFrame, true, this);
		// The file tabs are taken to run contiguously from COMPARE_TAB to MERGE3W_TAB, and all of
		// them get the same paths.
		for (int i = TabdOpenDialog.COMPARE_TAB; i <= TabdOpenDialog.MERGE3W_TAB; i++) {
			FileComboPanel p = openDialog.getFilePanel(i);
			// A name dropped on a header takes precedence over the path already open.
			p.set1stFilePath(fir_dropName != null ? fir_dropName : fir_pathName);
			p.set2ndFilePath(sec_dropName != null ? sec_dropName : sec_pathName);
			p.setParentFilePath(par_pathName);
			p.set1stFileList(openedFirstFiles);
			p.set2ndFileList(openedSecondFiles);
			p.setParentFileList(openedParentFiles);
		}
		FolderComboPanel fp = openDialog.getFolderPanel();
		if (fir_CompareDir != null)
			fp.set1stFolderPath(fir_CompareDir);
		if (sec_CompareDir != null)
			fp.set2ndFolderPath(sec_CompareDir);
		fp.set1stFolderList(openedFirstFolders);
		fp.set2ndFolderList(openedSecondFolders);
		openDialog.setTab(folders ? TabdOpenDialog.FOLDER_TAB : merge3W ? TabdOpenDialog.MERGE3W_TAB
				: merge2W ? TabdOpenDialog.MERGE2W_TAB : TabdOpenDialog.COMPARE_TAB);
		// Modal: the choice is read after the dialog closes, from the tab left selected.
		openDialog.showTabdOpen();
		int tab = openDialog.getTabbedPane().getSelectedIndex();
		if (tab == TabdOpenDialog.FOLDER_TAB) {
			// A cancel returns before anything changes.
			if (!fp.getCompareHit())
				return false;
			openedFirstFolders = fp.get1stFolderList();
			openedSecondFolders = fp.get2ndFolderList();
			compareDirectories(fp.get1stFolderPath(), fp.get2ndFolderPath());
			return true;
		}
		FileComboPanel p = openDialog.getFilePanel(tab);
		if (!p.getCompareHit() && !p.getMerge2WHit() && !p.getMerge3WHit())
			return false;
		openedFirstFiles = p.get1stFileList();
		openedSecondFiles = p.get2ndFileList();
		fir_pathName = p.get1stFilePath();
		fir_fileName = new File(fir_pathName).getName();
		sec_pathName = p.get2ndFilePath();
		sec_fileName = new File(sec_pathName).getName();
		// The readers are cleared so the comparison reads the chosen paths. The parent is cleared
		// unless a three-way merge was chosen.
		fir_Reader = null;
		sec_Reader = null;
		par_Reader = null;
		par_pathName = null;
		par_fileName = null;
		if (p.getMerge3WHit()) {
			openedParentFiles = p.getParentFileList();
			par_pathName = p.getParentFilePath();
			par_fileName = p.getParentFileName();
		}
		compare_Dirs = false;
		mergeSelected = p.getMerge2WHit();
		clearScreen(true, false);
		refreshFileNames();
		if (p.getCompareHit()) {
			Compare_Act_Next = null;
			Compare_Action(false);
		} else {
			// A merge is compared first, with force, and then runs as the follow-up action: 6 for
			// three-way, 7 for two-way.
			Compare_Act_Next = DalsalioWorker.getNextAction(p.getMerge3WHit() ? 6 : 7);
			Compare_Action(true);
		}
		return true;
	}

	/** Shows the Open dialog on its folder tab; the folders chosen with OK are compared. */
	public void Diropen_Action() {
		Open1_Action(false, false, true);
	}

	/** After a name dropped on a header was opened: brings the window (not the drag source) to the front. */
	public void onFilesOpened() {
		if (mainFrame != null)
			mainFrame.toFront();
		// With neither a frame nor a panel, mainComponent is null.
		mainComponent.requestFocus();
	}

	/** Brings the names up to date with the paths: the name of the file to save, and the file headers. */
	void refreshFileNames() {
		if (sav_pathName != null)
			sav_fileName = new File(sav_pathName).getName();
		format_Headers();
	}

	// area H: styles (fonts, colours, syntax highlighting), encodings, file types, plug-in filters

	// the file markers the plug-in filters put before the names of the converted first and second
	// files, stored hidden like the neighbours' texts
	private static final String[] styleTexts = { "", "" };

	/** Highlights the syntax of the panes' documents in the style of the first file's type. */
	void applySyntax() {
		new LazySynHis(mainFrame, this, true, false).start();
		// A second run covers the extra document when there is one.
		if (extraSyntaxDoc != null)
			new LazySynHis(mainFrame, this, true, true).start();
	}

	/**
	 * Gives the panes and the file headers the chosen fonts and colours (the rest of the view
	 * follows in DalsalioSideActs.refreshStyleView): the panes' font is the match font, which
	 * sets their line height.
	 */
	void applyStyleHeader() {
		JTextArea[] panes = { togTextPane, firTextPane, secTextPane, thirdTextPane, fourthTextPane };
		JScrollPane[] scrolls = { togScrollPane, firScrollPane, secScrollPane, thirdScrollPane, fourthScrollPane };
		for (int i = 0; i < panes.length; i++) {
			panes[i].setFont(dalsalioMatchfont);
			panes[i].setForeground(dalsalioMatchColor);
			panes[i].setSelectedTextColor(dalsalioSelecColor);
			// The viewport takes the match background, not the pane.
			scrolls[i].getViewport().setBackground(dalsalioMatchBackg);
		}
		guiffir_But.setFont(dalsalioMatchfont);
		guifsec_But.setFont(dalsalioMatchfont);
	}

	/**
	 * Keeps the file type shown in the file types dialog: a name typed into the first box is
	 * added with the extensions of the second box, or a known name takes them; that type is
	 * then the one chosen.
	 */
	public void saveFileType(JComboBox first, JComboBox second) {
		String name = (String) first.getSelectedItem();
		String extensions = (String) second.getSelectedItem();
		if (name == null || name.length() == 0)
			return;
		if (extensions == null)
			extensions = "";
		// The name list and the two combos must hold the same entries at the same indexes; item i
		// of each is type i.
		int i = fileTypeNames.indexOf(name);
		if (i < 0) {
			fileTypeNames.addElement(name);
			fileTypeExtensions.addElement(extensions);
			first.addItem(name);
			second.addItem(extensions);
			i = fileTypeNames.size() - 1;
		} else {
			fileTypeExtensions.setElementAt(extensions, i);
			// The entry is replaced by remove and insert at i, so the indexes stay lined up.
			second.removeItemAt(i);
			second.insertItemAt(extensions, i);
		}
		fileTypeIndex = i;
		first.setSelectedIndex(i);
		second.setSelectedIndex(i);
	}

	/** Shows the window again after a file-type change: the first or second file's header, and with view the panes. */
	public void Update2disPlay(boolean first, boolean second, boolean view) {
		if (first)
			guiffir_But.repaint();
		if (second)
			guifsec_But.repaint();
		if (view)
			RePaint_Immed();
	}

	/**
	 * Sets the encodings the comparison reads the files with (and the save writes them with):
	 * the one chosen for each file, else the general one; with automatic detection what a file's
	 * first bytes tell (byte order mark, declaration) comes first. Keeps the detected encodings
	 * and line ends of the first and second files too.
	 */
	void setFileEncodings() {
		// A file's own encoding takes precedence over the general one; without automatic mode
		// these stay.
		this1st_Encoding = (file1st_Encoding != null) ? file1st_Encoding : file_Encoding;
		this2nd_Encoding = (file2nd_Encoding != null) ? file2nd_Encoding : file_Encoding;
		thispar_Encoding = (filepar_Encoding != null) ? filepar_Encoding : file_Encoding;
		fir_Encoding_Detected = null;
		sec_Encoding_Detected = null;
		par_Encoding_Detected = null;
		fir_EOL_option = null;
		sec_EOL_option = null;
		// One detector serves all three files. Each getEncoding is read right after its own
		// detect.
		AutoEDetector detector = new AutoEDetector();
		if (fir_pathName != null && new File(fir_pathName).isFile()) {
			if (detector.detectEncoding(fir_pathName))
				fir_Encoding_Detected = detector.getEncoding();
			// Line ends are kept for the first and second files whatever the mode; the parent's
			// are not.
			fir_EOL_option = detector.getEOLFormat();
		}
		if (sec_pathName != null && new File(sec_pathName).isFile()) {
			if (detector.detectEncoding(sec_pathName))
				sec_Encoding_Detected = detector.getEncoding();
			sec_EOL_option = detector.getEOLFormat();
		}
		if (par_pathName != null && new File(par_pathName).isFile() && detector.detectEncoding(par_pathName))
			par_Encoding_Detected = detector.getEncoding();
		if (!Encoding_AutoMode)
			return;
		// A detected encoding replaces the chosen one only when this Java knows it.
		if (isEncoding(fir_Encoding_Detected))
			this1st_Encoding = fir_Encoding_Detected;
		if (isEncoding(sec_Encoding_Detected))
			this2nd_Encoding = sec_Encoding_Detected;
		if (isEncoding(par_Encoding_Detected))
			thispar_Encoding = par_Encoding_Detected;
	}

	/** Whether this Java knows an encoding of that name. */
	private static boolean isEncoding(String name) {
		if (name == null)
			return false;
		try {
			"".getBytes(name);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Runs the plug-in filters set for the types of the two files (the compare filters of
	 * FilterPIDialog): a matching file is converted first, and the comparison reads the
	 * converted file (PluginFilters sets fir_pathName / sec_pathName to it).
	 */
	void applyPluginFilters() {
		if (dalsalioCompareFilterPlugins == null || dalsalioCompareFilterPlugins.length == 0)
			return;
		if (dalsalioPluginFilters == null)
			dalsalioPluginFilters = new PluginFilters(this);
		// The original paths are kept first, because a filter run rewrites fir_pathName or
		// sec_pathName. The second lookup still uses the second original path.
		String first = fir_pathName;
		String second = sec_pathName;
		int filter = dalsalioPluginFilters.getPluginFilterForFile(first, false, false, false);
		// -1 means no filter matches the file.
		if (filter != -1)
			dalsalioPluginFilters.execPluginFilterForFile(first, false, filter, styleTexts[0], first, second);
		filter = dalsalioPluginFilters.getPluginFilterForFile(second, false, false, false);
		if (filter != -1)
			dalsalioPluginFilters.execPluginFilterForFile(second, false, filter, styleTexts[1], first, second);
	}

	// area I: the embedded panel and frame, the reduced viewer, the batch runs

	/**
	 * The end of a batch ("do it and quit") comparison of two files, once it is shown: writes the listing
	 * (auto_Diff), the patch (auto_RCS) and the HTML report (auto_Html) asked for to their files without asking,
	 * then exits. A merge (MergeSaveThread) and a folder comparison (AutoHtmlTask) end their own batch runs.
	 */
	void AutoSave_Action() {
		// A folder comparison, a follow-up action still pending, or no batch flag means nothing is
		// done.
		if (compare_Dirs || Compare_Act_Next != null || !(auto_Diff || auto_RCS || auto_Html))
			return;
		// A prompt that returns 0 gives a file to write to; any other result skips that save.
		if (auto_Diff && DalsalioSaveActs.callPromptSaveFile(getSaveActs()) == 0)
			DalsalioSaveActs.callSaveFile(getSaveActs());
		if (auto_RCS && DalsalioSaveActs.callPromptRcsSave(getSaveActs()) == 0)
			DalsalioSaveActs.callRunDiffToSave(getSaveActs());
		if (auto_Html)
			SavHTML_Action();
		// Exit_Action runs even when nothing was saved, and it still asks about unsaved edits
		// first.
		Exit_Action();
	}
}
