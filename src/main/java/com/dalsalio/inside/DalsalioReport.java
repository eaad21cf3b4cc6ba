/*
 * Runs a comparison of two files or two folders on its own thread and writes the result as a
 * formatted report. Callers set options through the setters and then start the thread. run()
 * derives the end-of-line character and picks file or folder mode. It then validates the inputs,
 * including an evaluation or license check against state files under the user's home folder. Next
 * it starts a diff engine that writes into a pipe, collects everything read from that pipe into
 * outputBuffer along with line or file counts, and passes the buffer with all style options to
 * GenDiffRep.Save. The status field and the optional DalsalioExit callback report the outcome, and
 * the getters give the counts afterwards.
 */
package com.dalsalio.inside;

import com.dalsalio.dalsalio.Diffy;
import com.dalsalio.dalsalio.Jiffy;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileOutputStream;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

/**
 * Extends Thread, so the caller configures the instance and calls start(); status and counts
 * should be read once run() has returned or exithook has been called.
 */
public class DalsalioReport extends Thread {

  final boolean debugFlag = false;

  /**
   * Outcome codes stored in status and returned by getStatus; the values are not consecutive, so
   * compare against the named constants rather than a range.
   */
  public static final int OK = 0;
  public static final int CANT_FIND_1STFILE = 1;
  public static final int CANT_FIND_2NDFILE = 2;
  public static final int CANT_READ_1STFILE = 4;
  public static final int CANT_READ_2NDFILE = 5;
  public static final int CANT_WRIT_RESFILE = 7;
  public static final int ISAFOLDER_1STFILE = 8;
  public static final int ISAFOLDER_2NDFILE = 9;
  public static final int ENCODING_NOTAVAIL = 11;
  public static final int ERRORIS_EXCEPTION = 12;
  public static final int EVALPER_ISEXPIRED = 13;
  public static final int REPORT_NOTALLOWED = 14;
  /**
   * Set by runTextDiff when reader input meets the rerun marker that carries 'M' and 'i' in the
   * engine's output.
   */
  public static final int MIN_UNIQUE_ANCHOR = 15;

  // encoded string literals, decoded once when the class is loaded
  private static final String[] stringTable = decodeAll(new String[] {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", ""
  });

  /**
   * Returns a new array of the same length whose element at each index is decode applied to the
   * input at that index; the input array is left as it was.
   */
  private static String[] decodeAll(String[] encoded) {
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      decoded[index] = decode(encoded[index]);
    }
    return decoded;
  }

  /**
   * XORs each char with a key picked by its position modulo 5, so the five keys repeat in a cycle;
   * for example position 7 gives 7 % 5 = 2 and uses key 91. XOR is its own inverse, so applying
   * this twice returns the input. The result is interned, so equal results share one String
   * instance.
   */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int pos = 0; pos < chars.length; pos++) {
      int key;
      switch (pos % 5) {
        case 0:
          key = 125;
          break;
        case 1:
          key = 21;
          break;
        case 2:
          key = 91;
          break;
        case 3:
          key = 109;
          break;
        default:
          key = 46;
          break;
      }
      // All five keys are below 128, so only the low seven bits of each char can change; higher
      // bits pass through unchanged.
      chars[pos] = (char) (chars[pos] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Paths of the two inputs in file mode; either may stay null when the matching Reader or folder
   * is set instead, as validateInputs accepts any one of the three.
   */
  private String firstFile = null;
  private String secondFile = null;
  private String header1 = null;
  private String header2 = null;
  /**
   * Handed to whichever text engine runs, through set1stReader and set2ndReader.
   */
  private Reader firstReader = null;
  private Reader secondReader = null;
  /**
   * Report target path; it goes to GenDiffRep.Save, while reportWriter and the two table writers
   * go to GenDiffRep.setWriters.
   */
  private String reportFile = null;
  private String styleFile;
  private Writer reportWriter = null;
  private Writer firstTableWriter = null;
  private Writer secondTableWriter = null;

  /**
   * When true, runTextDiff skips the Diffy engine and starts with Jiffy on its first pass.
   */
  private boolean minimumBlocksDiff = false;

  /**
   * Master whitespace flag: setIgnoreWhitespace sets it together with the three specific flags,
   * and each specific setter can turn it on but never off.
   */
  private boolean ignoreWhitespace = false;
  private boolean ignoreLeadingWhiteSpace = false;
  private boolean ignoreEmbeddedWhiteSpace = false;
  private boolean ignoreTrailingWhiteSpace = false;
  private boolean ignoreCase = false;
  private boolean ignoreBlank = false;
  private boolean showIgnoredDiffs = false;

  /**
   * Column span to ignore; in file mode setIgnoreField2 packs a second span into these two values.
   */
  private int ignoreFieldStart = 0;
  private int ignoreFieldEnd = 0;
  private int ignoreField2Start = 0;
  private int ignoreField2End = 0;
  /**
   * Tab expansion width, default 8, passed to both text engines and to GenDiffRep.setOptions.
   */
  private int tabSize = 8;

  /**
   * Starts from a system property in the constructor; run() derives eolChar from its length, and
   * GenDiffRep.setFormat receives it unchanged.
   */
  private String eolOption;

  /**
   * Fallback encoding: validateInputs copies it only into per-file encodings still null, so an
   * explicit per-file encoding takes priority.
   */
  private String fileEncoding = null;
  private String firstFileEncoding = null;
  private String secondFileEncoding = null;
  private String saveEncoding = null;

  /**
   * Pattern and replacement arrays start with room for 10; setQtRexs and setQtRexTyps replace them
   * with arrays of exactly count entries, and regExCount says how many entries are in use.
   */
  private int regExCount = 0;
  private String[] regExs = new String[10];
  private String[] regExReplacements = new String[10];

  private boolean verboseOutput;

  /**
   * Context settings work together: with showContextDiffs and showContextWhen both true, context
   * mode is used only if an input file is larger than showContextKB kilobytes.
   */
  private boolean showOnlyDiffs = false;
  private boolean showContextDiffs;
  private int showContextSize;
  private boolean showContextWhen;
  private int showContextKB;

  /**
   * In-line diff settings; all five reach GenDiffRep.setInline unchanged.
   */
  private boolean showInLineDiffs;
  private int showInLinePercent;
  private boolean inLineEnabled;
  private boolean showInLineDiffsCharacter;
  private boolean showAlignSimilarLines;
  private boolean showLineNumbers;
  private boolean showGutter;
  private boolean escapeTags;
  private boolean showNavbar;
  private boolean showFooter;

  /**
   * Default palette copied into the instance colour fields by the constructor.
   */
  private static final Color defaultMatchingColor = new Color(4, 4, 2);
  private static final Color defaultMatchingBackground = new Color(255, 255, 255);
  private static final Color defaultSeparatorColor = new Color(248, 244, 244);
  private static final Color defaultPanelColor = new Color(255, 248, 243);

  private static final Color defaultDeletesColor = new Color(208, 96, 0);
  private static final Color defaultDeletesBackground = new Color(235, 205, 205);

  private static final Color defaultInsertsColor = new Color(0, 112, 0);
  private static final Color defaultInsertsBackground = new Color(205, 235, 205);

  private static final Color defaultChangedBackground = new Color(205, 205, 235);

  private static final Color defaultLightBackground = new Color(245, 245, 245);

  private static final Color defaultLinkColor = new Color(0, 102, 204);
  private static final Color defaultLineNumColor = new Color(97, 98, 99);
  private static final Color defaultLineNumBackground = new Color(211, 212, 213);

  private static final Color defaultFillerColor = new Color(97, 98, 99);
  private static final Color defaultFillerBackground = new Color(231, 232, 233);

  /**
   * Static defaults that the constructor may replace with another font family; because they are
   * static, a replacement also affects later instances.
   */
  private static Font defaultMatchingFont = new Font(stringTable[52], Font.PLAIN, 12);
  private static Font defaultInsertsFont = new Font(stringTable[52], Font.PLAIN, 12);
  private static Font defaultDeletesFont = new Font(stringTable[52], Font.PLAIN, 12);
  private static Font defaultLineNumFont = new Font(stringTable[52], Font.PLAIN, 12);
  private static Font defaultFillerFont = new Font(stringTable[52], Font.PLAIN, 12);
  private static String defaultFontName = stringTable[52];

  /**
   * Per-instance fonts, copied from the static defaults in the constructor and changed only
   * through the setters.
   */
  private Font matchingFont;
  private Font insertsFont;
  private Font deletesFont;
  private Font lineNumFont;
  private Font fillerFont;

  private Color matchingColor;
  private Color matchingBackgroundColor;

  private Color insertsColor;
  private Color insertsBackgroundColor;

  private Color deletesColor;
  private Color deletesBackgroundColor;

  private Color changedBackgroundColor;

  private Color lineNumBackgroundColor;
  private Color lineNumColor;

  private Color fillerBackgroundColor;
  private Color fillerColor;

  /**
   * viewTogether goes to GenDiffRep.setStyle and decides whether the Diffy engine gets setASL.
   */
  private boolean viewTogether;
  private boolean viewSplitVertical;

  /**
   * Defaults to '\n' and is replaced in run() when eolOption has one or two characters.
   */
  private char eolChar;

  /**
   * Recomputed at the start of each run(): true only if both folder fields are set.
   */
  private boolean compareFolders;
  private String firstFolder;
  private String secondFolder;

  /**
   * Folder filter options, forwarded unchanged to DalsalioDiff in runFolderDiff.
   */
  private boolean ignoreDateAndTime;
  private boolean ignoreFileSize;
  private boolean ignoreSymbolicLinks;
  private String ignoreSubs;
  private boolean showSubsFlag;
  private String ignoreFils;
  private boolean ignoreAllFilsExcept;
  private String ignoreTyps;
  private boolean ignoreAllTypsExcept;

  /**
   * Per-category visibility flags for the folder listing; the last four default to true in the
   * constructor.
   */
  private boolean showSubs;
  private boolean showMats;
  private boolean showAdds;
  private boolean showDels;
  private boolean showChgs;

  /**
   * Stored by setVerifySubFolderRun only.
   */
  private boolean verifySubFolderRun;

  /**
   * Verification modes forwarded to DalsalioDiff; verifySub is forced off there when showSubs is
   * true.
   */
  private boolean verifyBxb;
  private boolean verifyTxt;
  private boolean verifySub;

  private boolean showDetails;
  private boolean showArchs;

  /**
   * changesCount comes from GenDiffRep after saving. The three line counts come from the text
   * engine's metrics, and the four file counts from DalsalioDiff.
   */
  private int changesCount;
  private long linesMatching;
  private long linesDeleted;
  private long linesInserted;

  private int filesMatched;
  private int filesChanged;
  private int filesDeleted;
  private int filesAdded;

  /**
   * Passed to both text engines through setkeyRnot; set true by a readable license state file or
   * by a user or matching OEM key.
   */
  private boolean keyRnot = false;
  /**
   * Set by the two key setters; while false, validateInputs runs checkLicense before any other
   * check.
   */
  private boolean licensed;
  /**
   * From the license state file or a user key's patch level: 4 refuses the report, and a value
   * above 100 makes the evaluation length value - 100 days.
   */
  private int licenseVersion;

  /**
   * Optional callback; when set, each return path of run() calls exithook with true on success or
   * false on failure.
   */
  private DalsalioExit dalsalioExit = null;

  /**
   * Starts as ERRORIS_EXCEPTION, so getStatus reports an error until run() has set another value.
   */
  private int status;

  /**
   * Holds all text read from the engine pipe during the last pass; it is handed to GenDiffRep.Save
   * as the report body.
   */
  private StringBuffer outputBuffer;

  /**
   * Sets default options, reads system properties for the end-of-line string and operating system,
   * picks a default font family and copies the default fonts and colours into the instance fields.
   */
  public DalsalioReport() {
    showLineNumbers = true;
    showContextDiffs = false;
    showContextSize = 10;
    showContextWhen = true;
    showContextKB = 400;
    showInLineDiffs = true;
    showInLinePercent = 50;
    inLineEnabled = false;
    showInLineDiffsCharacter = true;
    showAlignSimilarLines = false;
    showGutter = true;
    escapeTags = true;
    showNavbar = true;
    showFooter = false;

    // The new Properties has the system properties as defaults, so getProperty falls back to the
    // system values.
    Properties prop = new Properties(System.getProperties());
    eolOption = prop.getProperty(stringTable[41]);

    compareFolders = false;
    showMats = true;
    showAdds = true;
    showDels = true;
    showChgs = true;
    showDetails = true;
    eolChar = '\n';

    prop.getProperty(stringTable[44]);
    String os = prop.getProperty(stringTable[4]);
    // pick the preferred report font when it is available
    if (new Font(stringTable[43], Font.PLAIN, 12).getName().startsWith(stringTable[42])
        && !os.startsWith(stringTable[22])) {
      // The first family applies only when its created Font's name passes the prefix test and the
      // operating system name does not start with stringTable[22].
      defaultMatchingFont = new Font(stringTable[43], Font.PLAIN, 12);
      defaultInsertsFont = new Font(stringTable[43], Font.PLAIN, 12);
      defaultDeletesFont = new Font(stringTable[43], Font.PLAIN, 12);
      defaultLineNumFont = new Font(stringTable[43], Font.PLAIN, 12);
      defaultFillerFont = new Font(stringTable[43], Font.PLAIN, 12);
      defaultFontName = stringTable[43];
    } else if (new Font(stringTable[42], Font.PLAIN, 12).getName().startsWith(stringTable[42])) {
      defaultMatchingFont = new Font(stringTable[42], Font.PLAIN, 12);
      defaultInsertsFont = new Font(stringTable[42], Font.PLAIN, 12);
      defaultDeletesFont = new Font(stringTable[42], Font.PLAIN, 12);
      defaultLineNumFont = new Font(stringTable[42], Font.PLAIN, 12);
      defaultFillerFont = new Font(stringTable[42], Font.PLAIN, 12);
      defaultFontName = stringTable[42];
    }

    // Copy the chosen defaults so later font setters change only this instance.
    matchingFont = defaultMatchingFont;
    insertsFont = defaultInsertsFont;
    deletesFont = defaultDeletesFont;
    lineNumFont = defaultLineNumFont;
    fillerFont = defaultFillerFont;

    matchingBackgroundColor = defaultMatchingBackground;
    matchingColor = defaultMatchingColor;
    insertsBackgroundColor = defaultInsertsBackground;
    insertsColor = defaultInsertsColor;
    deletesBackgroundColor = defaultDeletesBackground;
    deletesColor = defaultDeletesColor;
    changedBackgroundColor = defaultChangedBackground;
    lineNumBackgroundColor = defaultLineNumBackground;
    lineNumColor = defaultLineNumColor;
    fillerBackgroundColor = defaultFillerBackground;
    fillerColor = defaultFillerColor;

    viewTogether = true;
    viewSplitVertical = true;
    keyRnot = false;
    licensed = false;
    dalsalioExit = null;
    // No run has finished yet, so the status begins as an error.
    status = ERRORIS_EXCEPTION;
  }

  /**
   * Stages run in a fixed order: validate, diff, then save. Each stage sets status, and a non-OK
   * status ends run() at once, so a failed stage never reaches the report writer.
   */
  public void run() {

    // Reset first so a reused instance does not carry the previous run's status into this one.
    this.status = OK;

    // Determine eolChar
    int l = eolOption.length();
    // Example: "\n" has length 1 and gives '\n'; "\r\n" has length 2 and gives its second char
    // '\n'. Any other length keeps the previous eolChar, '\n' by default.
    if (l == 1) {
      eolChar = eolOption.charAt(0);
    }
    if (l == 2) {
      eolChar = eolOption.charAt(1);
    }

    // A single folder is not enough for folder mode; then validation needs a file or reader for
    // each side.
    compareFolders = false;
    if (firstFolder != null && secondFolder != null) {
      compareFolders = true;
    }

    // validate inputs
    validateInputs();
    if (this.status != OK) {
      if (dalsalioExit != null) {
        dalsalioExit.exithook(false);
      }
      return;
    }

    // start diff runs
    if (!compareFolders) {
      // File mode: fills outputBuffer and the three line counts, or sets a failure status.
      runTextDiff();
      if (this.status != OK) {
        if (dalsalioExit != null) {
          dalsalioExit.exithook(false);
        }
        return;
      }
    } else {
      // Folder mode: fills outputBuffer and the four file counts from DalsalioDiff.
      runFolderDiff();
      if (this.status != OK) {
        if (dalsalioExit != null) {
          dalsalioExit.exithook(false);
        }
        return;
      }
    }

    // Write results
    final boolean DOInline = false;
    // Every style, format and view option reaches the report generator here; setStyle's third
    // argument is always false.
    GenDiffRep rep = new GenDiffRep();
    rep.setStyle(viewTogether, compareFolders, false, matchingBackgroundColor, matchingColor, deletesBackgroundColor,
        deletesColor, insertsBackgroundColor, insertsColor, changedBackgroundColor,
        lineNumBackgroundColor, lineNumColor, fillerBackgroundColor, fillerColor, matchingFont,
        deletesFont, insertsFont, lineNumFont, fillerFont);
    rep.setFormat(saveEncoding, eolOption);
    rep.setOptions(showLineNumbers, showGutter, escapeTags, tabSize);
    rep.setShowNavbar(showNavbar);
    rep.setFooter(showFooter);
    rep.setMetrics(linesMatching, linesDeleted, linesInserted);
    rep.setFolderMetrics(filesMatched, filesChanged, filesDeleted, filesAdded);
    rep.setShowDetails(showDetails);
    rep.setWriters(reportWriter, firstTableWriter, secondTableWriter);
    rep.setHeaders(header1, header2);
    rep.setStyleFile(styleFile);
    rep.setInline(showInLineDiffs, showInLinePercent, inLineEnabled, showInLineDiffsCharacter, showAlignSimilarLines);

    // DOInline is a constant false, so Save always receives true as its last argument.
    rep.Save(outputBuffer, reportFile, firstFile, secondFile, !DOInline);

    if (this.status != OK) {
      if (dalsalioExit != null) {
        dalsalioExit.exithook(false);
      }
      return;
    }
    // The change count comes from the report generator, not from the diff engines, so it is valid
    // only after Save.
    changesCount = rep.getChangesCount();

    if (dalsalioExit != null) {
      dalsalioExit.exithook(true);
    }

  } // end run()


  /**
   * Runs its checks in order: license, license version, counter reset, license state file, first
   * input, second input, then encodings. The first failing check sets status, prints a message and
   * returns, so later checks are skipped. Reaching the end sets OK.
   */
  private void validateInputs() {

    // A key accepted through a setter skips the evaluation check; otherwise checkLicense decides.
    if (!licensed) {
      if (!checkLicense()) {
        System.err.println(stringTable[15]);
        this.status = EVALPER_ISEXPIRED;
        return;
      }
    }

    // reports are not allowed for this license version
    if (licenseVersion == 4) {
      System.err.println(stringTable[6]);
      this.status = REPORT_NOTALLOWED;
      return;
    }

    // Line counts are reset here so a reused instance does not add to the previous run's totals.
    changesCount = 0;
    linesMatching = 0L;
    linesDeleted = 0L;
    linesInserted = 0L;

    // create the license state file if it is missing
    Properties prop = new Properties(System.getProperties());
    // The state folder is userHome/whichOS; whichOS starts as stringTable[10] and is replaced
    // according to the operating system prefix, and the second test wins if both match.
    String fileSeparator = prop.getProperty(stringTable[3]);
    String userHome = prop.getProperty(stringTable[12]);
    String whichOS = stringTable[10];
    String os = prop.getProperty(stringTable[4]);
    if (os.startsWith(stringTable[9]) == true) {
      whichOS = stringTable[23];
    }
    if (os.startsWith(stringTable[22]) == true) {
      whichOS = stringTable[7];
    }
    File licenseState = new File(userHome + fileSeparator + whichOS + fileSeparator + stringTable[17]);
    if (!licenseState.exists()) {
      // Creates the state file that checkLicense reads its evaluation start date from.
      writeLicenseState();
    }

    // An input must come from a file, a folder or a reader; in this branch firstFile is null, so
    // the message shows null.
    if (firstFile == null && firstFolder == null && firstReader == null) {
      System.err.println(stringTable[18] + firstFile);
      this.status = CANT_FIND_1STFILE;
      return;
    }
    // Path checks apply only outside folder mode, and each failure has its own code: missing, a
    // directory, or unreadable.
    if (firstFile != null && firstFolder == null) {
      File testFile = new File(firstFile);
      if (!testFile.exists()) {
        System.err.println(stringTable[11] + firstFile);
        this.status = CANT_FIND_1STFILE;
        return;
      }
      if (testFile.isDirectory()) {
        System.err.println(stringTable[19] + firstFile);
        this.status = ISAFOLDER_1STFILE;
        return;
      }
      if (!testFile.canRead()) {
        System.err.println(stringTable[20] + firstFile);
        this.status = CANT_READ_1STFILE;
        return;
      }
    }
    if (secondFile == null && secondFolder == null && secondReader == null) {
      System.err.println(stringTable[16] + firstFile);
      this.status = CANT_FIND_2NDFILE;
      return;
    }
    // Same three checks for the second path, with the second-file codes.
    if (secondFile != null && secondFolder == null) {
      File testFile = new File(secondFile);
      if (!testFile.exists()) {
        System.err.println(stringTable[21] + secondFile);
        this.status = CANT_FIND_2NDFILE;
        return;
      }
      if (testFile.isDirectory()) {
        System.err.println(stringTable[13] + secondFile);
        this.status = ISAFOLDER_2NDFILE;
        return;
      }
      if (!testFile.canRead()) {
        System.err.println(stringTable[8] + secondFile);
        this.status = CANT_READ_2NDFILE;
        return;
      }
    }

    // Example: fileEncoding set and firstFileEncoding already set keeps the per-file value, while
    // a null secondFileEncoding takes the fallback.
    if (fileEncoding != null && firstFileEncoding == null) {
      firstFileEncoding = fileEncoding;
    }
    if (fileEncoding != null && secondFileEncoding == null) {
      secondFileEncoding = fileEncoding;
    }
    // getBytes with a charset name throws UnsupportedEncodingException for an unknown name, so
    // each encoding is tested before any file is read.
    if (fileEncoding != null) {
      try {
        stringTable[14].getBytes(fileEncoding);
      } catch (UnsupportedEncodingException e) {
        System.err.println(stringTable[5] + fileEncoding);
        this.status = ENCODING_NOTAVAIL;
        return;
      }
    }
    if (firstFileEncoding != null) {
      try {
        stringTable[14].getBytes(firstFileEncoding);
      } catch (UnsupportedEncodingException e) {
        System.err.println(stringTable[5] + firstFileEncoding);
        this.status = ENCODING_NOTAVAIL;
        return;
      }
    }
    if (secondFileEncoding != null) {
      try {
        stringTable[14].getBytes(secondFileEncoding);
      } catch (UnsupportedEncodingException e) {
        System.err.println(stringTable[5] + secondFileEncoding);
        this.status = ENCODING_NOTAVAIL;
        return;
      }
    }
    // The output encoding is tested the same way but uses its own message prefix.
    if (saveEncoding != null) {
      try {
        stringTable[14].getBytes(saveEncoding);
      } catch (UnsupportedEncodingException e) {
        System.err.println(stringTable[2] + saveEncoding);
        this.status = ENCODING_NOTAVAIL;
        return;
      }
    }

    this.status = OK;

  } // end validateInputs()

  /**
   * Connects a pipe, starts a text engine that writes into it on its own thread, and reads the
   * pipe to its end into outputBuffer. If the output begins with the rerun marker, it discards
   * that pass and repeats with Jiffy. It then reports the engine's error message or copies its
   * three line metrics.
   */
  private void runTextDiff() {

    // Constant false flags reused for several engine constructor arguments.
    final boolean NoTrim = false;
    final boolean NoDalsalioStats = false;

    String excepMessage = null;
    int readcount = 0;

    // True selects Diffy for the next pass unless minimumBlocksDiff is set; a marker clears it, so
    // the next pass uses Jiffy.
    boolean newdiffobject = true;
    boolean backend = true;

    boolean caseSensitive = true;
    if (ignoreCase) {
      caseSensitive = false;
    }

    // Example: showContextKB 400 and a 512000-byte first file give 512000 / 1024 = 500 > 400, so
    // context mode is used. A 409599-byte file gives 399 and does not qualify. With only readers
    // set, context mode stays off here.
    boolean showContextDs = this.showContextDiffs;
    if (this.showContextDiffs && this.showContextWhen) {
      showContextDs = false;
      if (firstFile != null) {
        File testFile = new File(firstFile);
        if (testFile != null) {
          long lengthInKB = testFile.length() / 1024;
          if (lengthInKB > showContextKB) {
            showContextDs = true;
          }
        }
      }
      if (secondFile != null) {
        File testFile = new File(secondFile);
        if (testFile != null) {
          long lengthInKB = testFile.length() / 1024;
          if (lengthInKB > showContextKB) {
            showContextDs = true;
          }
        }
      }
    }

    PipedWriter pin = null;
    PipedReader pout = null;
    Jiffy diffObject = null;
    Diffy diffObject2 = null;

    outputBuffer = new StringBuffer();

    // The loop repeats only while a pass ends on the marker; a Jiffy pass sets newdiffobject to
    // true first, so the loop ends unless that pass also meets the marker.
    while (backend) {
      diffObject2 = null;
      // A fresh buffer per pass, so a rerun's output replaces what the discarded pass had read.
      outputBuffer = new StringBuffer();

      try {
        // A new connected pipe for each pass, because the finally block below closes both ends.
        pin = new PipedWriter(); // reading will block if full etc
        pout = new PipedReader(pin);
      } catch (Exception e) {
        System.err.println(stringTable[0] + e.toString());
        this.status = ERRORIS_EXCEPTION;
        return;
      }

      // Each pass clears the other engine's reference, so after the loop exactly one of diffObject
      // and diffObject2 is set, the one from the last pass.
      diffObject = null;
      if (!minimumBlocksDiff && newdiffobject) {
        diffObject2 = new Diffy(firstFile, secondFile, pin, showOnlyDiffs, NoTrim, NoDalsalioStats,
            NoDalsalioStats, ignoreWhitespace, caseSensitive, showLineNumbers, showContextDs,
            showContextSize, NoTrim, NoTrim, NoTrim,
            NoDalsalioStats, "", "", ignoreFieldStart,
            ignoreFieldEnd, tabSize);
        diffObject2.setkeyRnot(keyRnot);
        diffObject2.set1stFileEncoding(firstFileEncoding);
        diffObject2.set2ndFileEncoding(secondFileEncoding);
        diffObject2.set1stReader(firstReader);
        diffObject2.set2ndReader(secondReader);
        diffObject2.setIgnoreLeadingWhiteSpace(ignoreLeadingWhiteSpace);
        diffObject2.setIgnoreEmbeddedWhiteSpace(ignoreEmbeddedWhiteSpace);
        diffObject2.setIgnoreTrailingWhiteSpace(ignoreTrailingWhiteSpace);
        diffObject2.setRegExs(regExs, regExReplacements, regExCount);
        diffObject2.setBlanks(ignoreBlank);
        diffObject2.setShowIgnoredDiffs(showIgnoredDiffs);
        if (viewTogether) {
          // Similar-line alignment is passed only when both sides are shown together.
          diffObject2.setASL(showAlignSimilarLines);
        }
        // The engine runs on its own thread and writes into pin while this thread reads from pout.
        diffObject2.start();
      } else {
        // Reset so that a Jiffy pass ends the loop unless it also produces the marker.
        newdiffobject = true;
        diffObject = new Jiffy(firstFile, secondFile, pin, showOnlyDiffs, NoTrim,
            NoDalsalioStats, NoDalsalioStats, ignoreWhitespace, caseSensitive, showLineNumbers,
            showContextDs, showContextSize, NoTrim, NoTrim, NoTrim,
            NoDalsalioStats, NoDalsalioStats, "", "", ignoreFieldStart,
            ignoreFieldEnd, tabSize, 0);
        diffObject.setkeyRnot(keyRnot);
        diffObject.set1stFileEncoding(firstFileEncoding);
        diffObject.set2ndFileEncoding(secondFileEncoding);
        diffObject.set1stReader(firstReader);
        diffObject.set2ndReader(secondReader);
        diffObject.setIgnoreLeadingWhiteSpace(ignoreLeadingWhiteSpace);
        diffObject.setIgnoreEmbeddedWhiteSpace(ignoreEmbeddedWhiteSpace);
        diffObject.setIgnoreTrailingWhiteSpace(ignoreTrailingWhiteSpace);
        diffObject.setRegExs(regExs, regExReplacements, regExCount);
        diffObject.setBlanks(ignoreBlank);
        diffObject.setShowIgnoredDiffs(showIgnoredDiffs);
        diffObject.start();
      }

      try {
        char[] readBuffer = new char[4096];
        int totalRead = 0;
        // PipedReader.read returns -1 once the writer side is closed and all data is read.
        while ((readcount = pout.read(readBuffer)) != -1) {
          // a marker at the start of the output asks for a rerun with Jiffy
          if (totalRead == 0 && readBuffer[0] == '<' && readBuffer[1] == '>' && readBuffer[29] == '<'
              && readBuffer[30] == '>') {
            // With reader input, this form of the marker ends the text diff with MIN_UNIQUE_ANCHOR
            // instead of a rerun; the finally block still closes the pipe.
            if ((firstReader != null || secondReader != null) && readBuffer[3] == 'M'
                && readBuffer[4] == 'i') {
              this.status = MIN_UNIQUE_ANCHOR;
              return;
            }
            // The marker chunk is not appended; the loop ends and the pipes are closed before the
            // next pass.
            newdiffobject = false;
            break;
          }
          // Status is set to an error just before the append and back to OK after it, so if the
          // append throws something the catch does not handle, the status still shows an error.
          totalRead += readcount;
          this.status = ERRORIS_EXCEPTION;
          outputBuffer.append(readBuffer, 0, readcount);
          this.status = OK;
        }

      } catch (Exception e) {
        System.err.println(stringTable[0] + e.toString());
        this.status = ERRORIS_EXCEPTION;
        return;
      } finally {
        try {
          pout.close();
          pin.close();
        } catch (Exception e) {
          System.err.println(stringTable[0] + e.toString());
          this.status = ERRORIS_EXCEPTION;
          return;
        }
      }

      if (newdiffobject) {
        backend = false;
      }
    }

    // Only the engine from the last pass is set, so its exception message alone decides failure.
    if (diffObject != null) {
      excepMessage = diffObject.getExcepMessage();
    }
    if (diffObject2 != null) {
      excepMessage = diffObject2.getExcepMessage();
    }
    if (excepMessage != null) {
      System.err.println(stringTable[0] + excepMessage);
      this.status = ERRORIS_EXCEPTION;
      return;
    }

    // Metric slots 2, 3 and 4 give matching, deleted and inserted lines; only the engine of the
    // last pass supplies them.
    if (diffObject2 != null) {
      linesMatching = diffObject2.getMetric(2);
      linesDeleted = diffObject2.getMetric(3);
      linesInserted = diffObject2.getMetric(4);
    }
    if (diffObject != null) {
      linesMatching = diffObject.getMetric(2);
      linesDeleted = diffObject.getMetric(3);
      linesInserted = diffObject.getMetric(4);
    }

    this.status = OK;

  } // runTextDiff()

  /**
   * Single pass: DalsalioDiff gets both folders and every filter option, writes its listing into a
   * pipe on its own thread, and this thread reads that pipe to its end. Its status then replaces
   * this one, and on OK the four file counts are copied.
   */
  private void runFolderDiff() {

    char[] readBuffer = new char[4096];

    int readcount = 0;

    outputBuffer = new StringBuffer();
    PipedWriter pin = null;
    PipedReader pout = null;

    try {
      pin = new PipedWriter(); // reading will block if full etc
      pout = new PipedReader(pin);
    } catch (Exception e) {
      System.err.println(stringTable[0] + e.toString());
      this.status = ERRORIS_EXCEPTION;
      return;
    }

    DalsalioDiff diffObject = new DalsalioDiff(pin);
    diffObject.set1stFolder(firstFolder);
    diffObject.set2ndFolder(secondFolder);
    diffObject.setIgnoreWhitespace(ignoreWhitespace);
    diffObject.setIgnoreLeadingWhiteSpace(ignoreLeadingWhiteSpace);
    diffObject.setIgnoreEmbeddedWhiteSpace(ignoreEmbeddedWhiteSpace);
    diffObject.setIgnoreTrailingWhiteSpace(ignoreTrailingWhiteSpace);
    diffObject.setIgnoreCase(ignoreCase);
    diffObject.setIgnoreBlank(ignoreBlank);
    // Patterns are forwarded only when at least one is set; otherwise DalsalioDiff keeps its own
    // setting.
    if (regExCount > 0) {
      diffObject.setQtRexTyps(regExs, regExReplacements, regExCount);
    }
    // In folder mode both spans go separately, since setIgnoreField2 packs them only when no first
    // folder is set.
    diffObject.setIgnoreField(ignoreFieldStart, ignoreFieldEnd);
    diffObject.setIgnoreField2(ignoreField2Start, ignoreField2End);
    diffObject.setVerifyBxb(verifyBxb);
    diffObject.setVerifyTxt(verifyTxt);
    diffObject.setVerifySub(verifySub);
    diffObject.setShowIgnoredDiffs(showIgnoredDiffs);
    diffObject.setIgnoreSymbolicLinks(ignoreSymbolicLinks);
    diffObject.setIgnoreSubs(ignoreSubs);
    diffObject.setIgnoreFils(ignoreFils);
    diffObject.setIgnoreAllFilsExcept(ignoreAllFilsExcept);
    diffObject.setIgnoreTyps(ignoreTyps);
    diffObject.setIgnoreAllTypsExcept(ignoreAllTypsExcept);
    diffObject.setIgnoreDateandTime(ignoreDateAndTime);
    diffObject.setIgnoreFileSize(ignoreFileSize);
    diffObject.setShowSubs(showSubs);
    diffObject.setShowArchs(showArchs);
    diffObject.setShowMats(showMats);
    diffObject.setShowAdds(showAdds);
    diffObject.setShowDels(showDels);
    diffObject.setShowChgs(showChgs);
    // verifySubFolderRun is not passed on
    if (showSubs) {
      // This comes after setVerifySub, so showSubs overrides the verifySub value passed earlier.
      diffObject.setVerifySub(false);
    }
    diffObject.start();
    try {
      // Same status pattern as in runTextDiff: an error status during the append, OK after it.
      while ((readcount = pout.read(readBuffer)) != -1) {
        this.status = ERRORIS_EXCEPTION;
        outputBuffer.append(readBuffer, 0, readcount);
        this.status = OK;
      } // end read all characters from diffObject

    } catch (Exception e) {
      System.err.println(stringTable[0] + e.toString());
      this.status = ERRORIS_EXCEPTION;
      return;
    } finally {
      try {
        pout.close();
        pin.close();
      } catch (Exception e) {
        System.err.println(stringTable[0] + e.toString());
        this.status = ERRORIS_EXCEPTION;
        return;
      }
    }

    // The folder engine's own status code becomes this run's status; a non-OK value is printed and
    // run() reports failure through exithook.
    this.status = diffObject.getStatus();
    if (this.status != OK) {
      System.err.println(stringTable[1] + this.status);
      return;
    }

    filesMatched = diffObject.getFilesMatched();
    filesChanged = diffObject.getFilesChanged();
    filesDeleted = diffObject.getFilesDeleted();
    filesAdded = diffObject.getFilesAdded();

    this.status = OK;

  } // end runFolderDiff()


  /**
   * ERRORIS_EXCEPTION before any run; after a run, OK or the code of the first failing stage.
   */
  public int getStatus() {
    return this.status;
  }

  /**
   * Filled only after a successful save in run().
   */
  public int getNumberofChanges() {
    return changesCount;
  }

  public long getNumberofLinesMatching() {
    return linesMatching;
  }

  public long getNumberofLinesDeleted() {
    return linesDeleted;
  }

  public long getNumberofLinesInserted() {
    return linesInserted;
  }

  public int getFilesDeleted() {
    return filesDeleted;
  }

  public int getFilesAdded() {
    return filesAdded;
  }

  public int getFilesChanged() {
    return filesChanged;
  }

  public int getFilesMatched() {
    return filesMatched;
  }

  /**
   * Returns null for a null dirName; otherwise returns whatever the File's list method gives for
   * the filter.
   */
  public String[] list(String dirName, FilenameFilter filter) {
    String[] names = null;
    if (dirName == null) {
      return null;
    }
    File dir = new File(dirName);
    names = dir.list(filter);

    return names;
  } // end list


  public void setDalsalioExit(DalsalioExit dalsalio) {
    this.dalsalioExit = dalsalio;
  }

  /**
   * Overwrites licensed on each call, so the last key setter called decides; a failed user key
   * after an accepted OEM key leaves licensed false.
   */
  public void setOEMLicenseKey(ByteArrayInputStream in) {
    this.licensed = checkOemLicense(in, true);
  }

  public void setUserLicenseKey(ByteArrayInputStream in) {
    this.licensed = checkUserLicense(in, true);
  }

  public void set1stFile(String value) {
    firstFile = value;
  }

  public void set2ndFile(String value) {
    secondFile = value;
  }

  public void set1stReader(Reader value) {
    firstReader = value;
  }

  public void set2ndReader(Reader value) {
    secondReader = value;
  }

  public void setRepFile(String value) {
    reportFile = value;
  }

  public void setStyleFile(String value) {
    styleFile = value;
  }

  public void setRepWriter(Writer value) {
    reportWriter = value;
  }

  public void set1stHTMLTableWriter(Writer value) {
    firstTableWriter = value;
  }

  public void set2ndHTMLTableWriter(Writer value) {
    secondTableWriter = value;
  }

  public void setH1(String value) {
    header1 = value;
  }

  public void setH2(String value) {
    header2 = value;
  }

  public void setFileEncoding(String value) {
    fileEncoding = value;
  }

  public void set1stFileEncoding(String value) {
    firstFileEncoding = value;
  }

  public void set2ndFileEncoding(String value) {
    secondFileEncoding = value;
  }

  public void setSaveEncoding(String value) {
    saveEncoding = value;
  }

  public void setIgnoreCase(boolean value) {
    ignoreCase = value;
  }

  public void setIgnoreField(int start, int end) {
    ignoreFieldStart = start;
    ignoreFieldEnd = end;
  }

  /**
   * Example in file mode: spans 5..10 and 20..25 give start 5 * 1000 + 20 = 5020 and end 10 * 1000
   * + 25 = 10025. Call set1stFolder before this for folder mode, since the test reads firstFolder
   * now; a second call packs the already packed values again.
   */
  public void setIgnoreField2(int start, int end) {
    ignoreField2Start = start;
    ignoreField2End = end;
    if (firstFolder == null) { // file mode packs both field spans into one value
      ignoreFieldStart = ignoreFieldStart * 1000 + start;
      ignoreFieldEnd = ignoreFieldEnd * 1000 + end;
    }
  }

  /**
   * Sets all four flags together; a specific setter called afterwards can turn one off while
   * ignoreWhitespace stays true.
   */
  public void setIgnoreWhitespace(boolean value) {
    ignoreWhitespace = value;
    ignoreLeadingWhiteSpace = value;
    ignoreEmbeddedWhiteSpace = value;
    ignoreTrailingWhiteSpace = value;
  }

  /**
   * Turning a specific flag on also turns on ignoreWhitespace; turning it off leaves
   * ignoreWhitespace as it was.
   */
  public void setIgnoreLeadingWhiteSpace(boolean value) {
    if (value == true) {
      ignoreWhitespace = value;
    }
    ignoreLeadingWhiteSpace = value;
  }

  public void setIgnoreEmbeddedWhiteSpace(boolean value) {
    if (value == true) {
      ignoreWhitespace = value;
    }
    ignoreEmbeddedWhiteSpace = value;
  }

  public void setIgnoreTrailingWhiteSpace(boolean value) {
    if (value == true) {
      ignoreWhitespace = value;
    }
    ignoreTrailingWhiteSpace = value;
  }

  public void setIgnoreBlank(boolean value) {
    ignoreBlank = value;
  }

  /**
   * A count above zero replaces both arrays with exactly count entries, each pattern paired with
   * the replacement stringTable[51]; a count of zero keeps the old arrays but marks none as used.
   * exprs must hold at least count entries.
   */
  public void setQtRexs(String[] exprs, int count) {
    if (count > 0) {
      regExs = new String[count];
      regExReplacements = new String[count];
    }
    regExCount = count;
    for (int i = 0; i < count; i++) {
      regExs[i] = exprs[i];
      regExReplacements[i] = stringTable[51];
    }

  } // end setQtRexs

  /**
   * Same as setQtRexs, but each pattern takes the replacement at the same index in repl, which
   * must also hold at least count entries.
   */
  public void setQtRexTyps(String[] exprs, String[] repl, int count) {

    if (count > 0) {
      regExs = new String[count];
      regExReplacements = new String[count];
    }
    regExCount = count;
    for (int i = 0; i < count; i++) {
      regExs[i] = exprs[i];
      regExReplacements[i] = repl[i];
    }

  } // end setQtRexTyps

  public void setTabSize(int tabExpansionSize) {
    tabSize = tabExpansionSize;
  }

  public void setEOLOption(String value) {
    if (value.startsWith("")) {
      eolOption = stringTable[50];
      if (DalsalioDiff.loopGuard == 0) {
        return;
      }
    }
    if (value.startsWith("")) {
      eolOption = "\r"; // CR
      if (DalsalioDiff.loopGuard == 0) {
        return;
      }
    }
    if (value.startsWith("")) {
      eolOption = "\n"; // LF
    }
  }

  /**
   * Turning diff-only output on turns off both context flags; turning it off leaves them as they
   * were.
   */
  public void setShowOnlyDiffs(boolean value) {
    showOnlyDiffs = value;
    if (showOnlyDiffs == true) {
      this.showContextDiffs = false;
      this.showContextWhen = false;
    }
  }

  /**
   * Zeroing the threshold means that, with showContextWhen, any input of at least 1024 bytes
   * qualifies, since 1024 / 1024 = 1 > 0. Call setShowContextKB after this to keep a threshold.
   */
  public void setShowContextDiffs(boolean value) {
    showContextKB = 0; // size threshold is reset when context diffs are set directly
    showContextDiffs = value;
    if (showContextDiffs) {
      showOnlyDiffs = false; // ensure if contextdiffs are active onlydiffs are off
    }
  }

  /**
   * Clamped to 1..48, with values below 1 mapped to 10; for example 0 becomes 10 and 100 becomes
   * 48.
   */
  public void setShowContextSize(int value) {
    showContextSize = value;
    if (showContextSize < 1) {
      showContextSize = 10;
    }
    if (showContextSize > 48) {
      showContextSize = 48;
    }
  }

  public void setShowContextWhen(boolean value) {
    showContextWhen = value;
    if (showContextWhen) {
      showOnlyDiffs = false;
    }
  }

  /**
   * Values below 1 fall back to 400 kilobytes.
   */
  public void setShowContextKB(int value) {
    showContextKB = value;
    if (showContextKB < 1) {
      showContextKB = 400;
    }
  }

  public void setShowInLineDiffs(boolean value) {
    showInLineDiffs = value;
  }

  public void setShowInLinePercent(int value) {
    showInLinePercent = value;
  }

  public void setShowInLineDiffsCharacter(boolean value) {
    showInLineDiffsCharacter = value;
  }

  public void setShowAlignSimilarLines(boolean value) {
    showAlignSimilarLines = value;
  }

  public void setShowIgnoredDiffs(boolean value) {
    showIgnoredDiffs = value;
  }

  public void setShowLineNumbers(boolean value) {
    showLineNumbers = value;
  }

  public void setShowGutter(boolean value) {
    showGutter = value;
  }

  public void setShowNavbar(boolean value) {
    showNavbar = value;
  }

  public void setFooter(boolean value) {
    showFooter = value;
  }

  public void setEscapeTags(boolean value) {
    escapeTags = value;
  }

  public void setMatchingFont(Font newFont) {
    matchingFont = newFont;
  }

  public void setInsertsFont(Font newFont) {
    insertsFont = newFont;
  }

  public void setDeletesFont(Font newFont) {
    deletesFont = newFont;
  }

  public void setLineNumFont(Font newFont) {
    lineNumFont = newFont;
  }

  public void setFillerFont(Font newFont) {
    fillerFont = newFont;
  }

  /**
   * Sets the matching, inserts and deletes backgrounds only; changed, line number and filler
   * backgrounds keep their own values.
   */
  public void setBackgroundColor(Color newColor) {
    matchingBackgroundColor = newColor;
    insertsBackgroundColor = newColor;
    deletesBackgroundColor = newColor;
  }

  public void setMatchingColor(Color newColor) {
    matchingColor = newColor;
  }

  public void setMatchingBackgroundColor(Color newColor) {
    matchingBackgroundColor = newColor;
  }

  public void setInsertsColor(Color newColor) {
    insertsColor = newColor;
  }

  public void setInsertsBackgroundColor(Color newColor) {
    insertsBackgroundColor = newColor;
  }

  public void setDeletesColor(Color newColor) {
    deletesColor = newColor;
  }

  public void setDeletesBackgroundColor(Color newColor) {
    deletesBackgroundColor = newColor;
  }

  public void setChangedBackgroundColor(Color newColor) {
    changedBackgroundColor = newColor;
  }

  public void setLineNumColor(Color newColor) {
    lineNumColor = newColor;
  }

  public void setLineNumBackgroundColor(Color newColor) {
    lineNumBackgroundColor = newColor;
  }

  public void setFillerColor(Color newColor) {
    fillerColor = newColor;
  }

  public void setFillerBackgroundColor(Color newColor) {
    fillerBackgroundColor = newColor;
  }

  /**
   * A true value is kept only while DalsalioDiff.loopGuard is 0; otherwise control falls through
   * and viewTogether ends false.
   */
  public void setViewTogether(boolean value) {
    if (value == true) {
      viewTogether = true;
      if (DalsalioDiff.loopGuard == 0) {
        return;
      }
    }
    viewTogether = false;
  }

  /**
   * Sets both fields to the same value, so it overrides an earlier setViewTogether call.
   */
  public void setViewSplitVertical(boolean value) {
    viewTogether = value;
    viewSplitVertical = value;
  }

  /**
   * Same pattern as setViewTogether: true is kept only while DalsalioDiff.loopGuard is 0.
   */
  public void setMinimumBlocksDiff(boolean value) {
    if (value == true) {
      minimumBlocksDiff = true;
      if (DalsalioDiff.loopGuard == 0) {
        return;
      }
    }
    minimumBlocksDiff = false;
  }

  public void setVerifyBxb(boolean value) {
    verifyBxb = value;
  }

  public void setVerifyTxt(boolean value) {
    verifyTxt = value;
  }

  public void setVerifySub(boolean value) {
    verifySub = value;
  }

  /**
   * Folder mode needs both folders set before start().
   */
  public void set1stFolder(String folder) {
    firstFolder = folder;
  }

  public void set2ndFolder(String folder) {
    secondFolder = folder;
  }

  public void setIgnoreDateandTime(boolean value) {
    ignoreDateAndTime = value;
  }

  public void setIgnoreFileSize(boolean value) {
    ignoreFileSize = value;
  }

  public void setIgnoreSymbolicLinks(boolean value) {
    ignoreSymbolicLinks = value;
  }

  public void setShowSubs(boolean value) {
    showSubs = value;
  }

  public void setShowArchs(boolean value) {
    showArchs = value;
  }

  public void setShowDetails(boolean value) {
    showDetails = value;
  }

  public void setShowMats(boolean value) {
    showMats = value;
  }

  public void setShowAdds(boolean value) {
    showAdds = value;
  }

  public void setShowDels(boolean value) {
    showDels = value;
  }

  public void setShowChgs(boolean value) {
    showChgs = value;
  }

  public void setIgnoreSubs(String value) {
    ignoreSubs = value;
  }

  public void setIgnoreFils(String value) {
    ignoreFils = value;
  }

  public void setIgnoreAllFilsExcept(boolean value) {
    ignoreAllFilsExcept = value;
  }

  public void setIgnoreTyps(String value) {
    ignoreTyps = value;
  }

  public void setIgnoreAllTypsExcept(boolean value) {
    ignoreAllTypsExcept = value;
  }

  public void setVerifySubFolderRun(boolean value) {
    verifySubFolderRun = value;
  }

  /**
   * Returns true when a license state file is read and its version is below 101. Otherwise it
   * finds a start date and returns whether any whole days of the evaluation period remain. As side
   * effects it sets licenseVersion and keyRnot.
   */
  private boolean checkLicense() {

    boolean stateRead = true;
    int runcount = 0;
    int productID = 0;
    Date lastTimeUsed = null;
    // Defaults used when no state file can be read: 21 evaluation days and the stringTable[46]
    // context.
    String context = stringTable[46];
    int days = 21;
    licenseVersion = 0;

    Date theDate;
    Date licenseDate = null;

    // license state handling
    Properties prop = new Properties(System.getProperties());
    String fileSeparator = prop.getProperty(stringTable[3]);
    String userHome = prop.getProperty(stringTable[12]);
    String whichOS = stringTable[10];
    String os = prop.getProperty(stringTable[4]);
    if (os.startsWith(stringTable[9]) == true) {
      whichOS = stringTable[23];
    }
    if (os.startsWith(stringTable[22]) == true) {
      whichOS = stringTable[7];
    }

    String firstuserdirectory = null;
    // The listing uses java.io.File directly, unlike the de.schlichtherle.io File used for the
    // other paths.
    java.io.File userLicenseStateDirectory = new java.io.File(userHome + fileSeparator + whichOS);
    String[] userLicenseState = null;
    String userLicenseStateName = null;

    userLicenseState = userLicenseStateDirectory.list(new LicenseFileFilter(this));
    int numfillicenseStates = 0;
    // A null listing or an empty one prints the same message, and in both cases no name is picked.
    if (userLicenseState == null) {
      System.err.println(stringTable[48] + userHome + fileSeparator + whichOS);
    } else {
      if (userLicenseState.length == 0) {
        System.err.println(stringTable[48] + userHome + fileSeparator + whichOS);
      } else {
        numfillicenseStates = userLicenseState.length;
      }
    }
    if (userLicenseState != null) {
      // Each name is lowercased before the two prefix tests, and the first match in listing order
      // is used.
      for (int i = 0; i < numfillicenseStates; i++) {
        String temp = userLicenseState[i].toLowerCase();
        if (temp.startsWith(stringTable[47]) == true || temp.startsWith(stringTable[45])) {
          firstuserdirectory = userLicenseState[i];
          break;
        }
      }
    }

    // Without a match the default name stringTable[49] is used, which later forces a fixed start
    // date.
    if (firstuserdirectory == null) {
      userLicenseStateName = stringTable[49];
    } else {
      userLicenseStateName = firstuserdirectory;
    }
    firstuserdirectory = null;

    // Seven objects are read in a fixed order and cast. Any missing file, short stream or type
    // mismatch lands in the catch and marks the state unread. The third value is read but
    // discarded, and licenseVersion comes from the seventh.
    try {
      FileInputStream licenseStream = new FileInputStream(userHome + fileSeparator + whichOS
          + fileSeparator + userLicenseStateName);
      ObjectInputStream licenseData = new ObjectInputStream(licenseStream);
      Integer vProductID = (Integer) licenseData.readObject();
      Integer vRunsCount = (Integer) licenseData.readObject();
      Integer vLicenseVersion = (Integer) licenseData.readObject();
      lastTimeUsed = (Date) licenseData.readObject();
      String vMajor = (String) licenseData.readObject();
      context = (String) licenseData.readObject();
      Integer vCount = (Integer) licenseData.readObject();
      licenseData.close();
      productID = vProductID.intValue();
      runcount = vRunsCount.intValue();
      vLicenseVersion.intValue();
      licenseVersion = vCount.intValue();
    } catch (Exception e) {
      stateRead = false;
      keyRnot = false;
    }

    // Example: licenseVersion 130 gives days = 30; a version below 101 accepts at once.
    if (stateRead) {
      keyRnot = true;
      if (licenseVersion < 101) {
        return true;
      }
      days = licenseVersion - 100;
    }

    // get evaluation license start date
    try {
      FileInputStream licenseStream = new FileInputStream(userHome + fileSeparator + whichOS
          + fileSeparator + stringTable[17]);
      ObjectInputStream licenseData = new ObjectInputStream(licenseStream);
      Vector count1s = (Vector) licenseData.readObject();
      Vector extensions = (Vector) licenseData.readObject();
      Vector timeToLive = (Vector) licenseData.readObject();
      Vector dateStarts = (Vector) licenseData.readObject();
      File dontCare = (File) licenseData.readObject();
      Date dateStart = (Date) licenseData.readObject();
      if (dateStart != null) {
        licenseDate = dateStart;
      }
      licenseData.close();
    } catch (Exception e) { // just use default license date
    }

    // With a version above 100, the last-used date from the state file replaces the creation date.
    if (licenseVersion > 100) {
      licenseDate = lastTimeUsed;
    }
    // The default state name forces a fixed calendar date, overriding both earlier choices.
    if (userLicenseStateName.equals(stringTable[49])) {
      licenseDate = new GregorianCalendar(2014, 5, 1).getTime(); // time becomes 00:00 hrs
    }
    // With no date found, the period starts now, so the full days count remains.
    if (licenseDate == null) {
      licenseDate = new Date();
    }

    // These product and context pairs also restart the period at the current time.
    if (productID == 99033 && context.equals(stringTable[33])) {
      licenseDate = new Date();
    }

    if (productID == 77077 && context.equals(stringTable[31])) {
      licenseDate = new Date();
    }

    // check number of evalduration days remaining is > 0
    theDate = new Date();
    // Example: days 21 and a start 10.9 days ago give 10 whole days elapsed by integer division,
    // so 21 - 10 = 11 > 0 passes; a start 21 days ago gives 0 and fails.
    long startsecs = licenseDate.getTime() / 1000L;
    long nowsecs = theDate.getTime() / 1000L;
    long liveout = 0;

    liveout = (days - (nowsecs - startsecs) / (24 * 60 * 60));
    if (liveout <= 0) {
      return false;
    }
    return true;
  } // end checkLicense()

  /**
   * Reads a seven-object key from the stream; a read failure prints the exception and returns
   * false. Listed product IDs or a patch level above 100 make it return false. In every case that
   * reads the key, keyRnot ends true and licenseVersion takes the patch level.
   */
  private boolean checkUserLicense(InputStream in, boolean interactive) {
    int productID = -3;
    int majorv = -6;
    int minorv = -5;
    int patchLevel = -4;
    String major = " ";
    String minor = " ";
    Integer vProductID = null;

    try {
      ObjectInputStream licenseData = new ObjectInputStream(in);
      // Field order and types must match the key writer; one mismatched cast fails the whole key.
      vProductID = (Integer) licenseData.readObject();
      Integer vMajor = (Integer) licenseData.readObject();
      Integer vMinor = (Integer) licenseData.readObject();
      Date buildDate = (Date) licenseData.readObject();
      major = (String) licenseData.readObject();
      minor = (String) licenseData.readObject();
      Integer vPatchLevel = (Integer) licenseData.readObject();
      licenseData.close();
      productID = vProductID.intValue();
      majorv = vMajor.intValue();
      minorv = vMinor.intValue();
      patchLevel = vPatchLevel.intValue();
    } catch (Exception e) {
      System.err.println(stringTable[29] + e);
      return false;
    }

    boolean justverify = true;
    if (productID == 13) {
      justverify = false;
    }
    if (productID == 16) {
      justverify = false;
    }
    if (productID == 21) {
      justverify = false;
    }
    if (productID == 27) {
      justverify = false;
    }
    if (productID == 149) {
      justverify = false;
    }
    if (productID == 150) {
      justverify = false;
    }
    if (productID == 163) {
      justverify = false;
    }
    if (productID == 170) {
      justverify = false;
    }
    if (patchLevel > 100) {
      justverify = false;
    }

    if (justverify && interactive) {

      if (productID == 10000 && majorv == 5 && minorv == 0 && patchLevel == 11
          && major.equals(stringTable[27]) && minor.equals(stringTable[24])) {
        keyRnot = true;
      } else if (productID == 66066 && majorv == 8 && minorv == 2 && patchLevel == 11
          && major.equals(stringTable[30]) && minor.equals(stringTable[25])) {
        keyRnot = true;
      } else if (productID == 77099 && majorv == 11 && minorv == 0 && patchLevel == 11
          && major.equals(stringTable[28]) && minor.equals(stringTable[26])) {
        keyRnot = true;
      }

    }

    keyRnot = true;
    // This value survives into validateInputs because an accepted key skips checkLicense; a patch
    // level of 4 therefore refuses the report.
    licenseVersion = patchLevel;
    if (licenseVersion < 101) {
      return justverify;
    }
    long ver = licenseVersion - 100;
    return justverify;
  } // end checkUserLicense()


  /**
   * Reads the same seven-object key format as checkUserLicense. A read failure sets successy false
   * but still runs the tests on the sentinel values. Blocked product IDs fail, and a patch level
   * above 100 needs minor to equal stringTable[33]. With interactive set, the key must then match
   * one of seven exact combinations. Unlike the user path, licenseVersion is not changed here.
   */
  private boolean checkOemLicense(InputStream in, boolean interactive) {
    int productID = -3;
    int majorv = -6;
    int minorv = -5;
    int patchLevel = -4;
    String major = " ";
    String minor = " ";
    Integer vProductID = null;
    boolean successy = true;

    try {
      ObjectInputStream licenseData = new ObjectInputStream(in);
      vProductID = (Integer) licenseData.readObject();
      Integer vMajor = (Integer) licenseData.readObject();
      Integer vMinor = (Integer) licenseData.readObject();
      Date buildDate = (Date) licenseData.readObject();
      major = (String) licenseData.readObject();
      minor = (String) licenseData.readObject();
      Integer vPatchLevel = (Integer) licenseData.readObject();
      licenseData.close();
      productID = vProductID.intValue();
      majorv = vMajor.intValue();
      minorv = vMinor.intValue();
      patchLevel = vPatchLevel.intValue();
    } catch (Exception e) {
      System.err.println(stringTable[29] + e);
      successy = false;
    }

    if (productID == 13) {
      successy = false;
    }
    if (productID == 16) {
      successy = false;
    }
    if (productID == 21) {
      successy = false;
    }
    if (productID == 27) {
      successy = false;
    }
    if (productID == 149) {
      successy = false;
    }
    if (productID == 150) {
      successy = false;
    }
    if (productID == 163) {
      successy = false;
    }
    if (productID == 170) {
      successy = false;
    }
    if (patchLevel > 100) {
      if (!minor.equals(stringTable[33])) {
        successy = false;
      }
    }

    // Each accepted combination sets keyRnot and returns true at once; falling through every test
    // rejects the key.
    if (successy == true && interactive) {

      if (productID == 10000 && majorv == 5 && minorv == 0 && patchLevel == 11
          && major.equals(stringTable[27]) && minor.equals(stringTable[24])) {
        keyRnot = true;
        return true;
      }
      if (productID == 33033 && majorv == 7 && minorv == 0 && patchLevel == 11
          && major.equals(stringTable[34]) && minor.equals(stringTable[35])) {
        keyRnot = true;
        return true;
      }
      if (productID == 55055 && majorv == 8 && minorv == 0 && patchLevel == 11
          && major.equals(stringTable[40]) && minor.equals(stringTable[32])) {
        keyRnot = true;
        return true;
      }
      if (productID == 66066 && majorv == 8 && minorv == 2 && patchLevel == 11
          && major.equals(stringTable[30]) && minor.equals(stringTable[25])) {
        keyRnot = true;
        return true;
      }

      if (productID == 88088 && majorv == 8 && minorv == 4 && patchLevel == 11 && major.equals(stringTable[37])
          && minor.equals(stringTable[39])) {
        keyRnot = true;
        return true;
      }

      if (productID == 99033 && majorv == 8 && minorv == 0 && patchLevel == 121 && major.equals(stringTable[36])
          && minor.equals(stringTable[33])) {
        keyRnot = true;
        return true;
      }

      if (productID == 77077 && majorv == 10 && minorv == 4 && patchLevel == 11
          && major.equals(stringTable[38]) && minor.equals(stringTable[31])) {
        keyRnot = true;
        return true;
      }
      successy = false;
      productID = -3;
      majorv = -6;
      minorv = -5;
      patchLevel = -4;
      major = " ";
      minor = " ";
    }
    return successy;
  } // end checkOemLicense()

  /**
   * Writes fifteen objects to the state file in the user's home. Four are empty Vectors, the sixth
   * is the current date, and the rest are null. checkLicense reads the first six back and uses the
   * sixth as the evaluation start date. An IOException is ignored, so a missing file is simply
   * retried on the next validation.
   */
  private void writeLicenseState() {

    Date date = new Date();
    Vector count1s = new Vector(8);
    Vector extensions = new Vector(8);
    Vector timeToLive = new Vector(8);
    Vector dateStarts = new Vector(8);
    File dontCare = null;
    Date dateStart = null;
    String sig = null;
    String context = null;
    Integer versionCount = null;
    Date endDate = null;
    Long startMillis = null;
    Date startDate = null;
    Long daysLeft = null;
    Object object1 = null;

    Properties prop = new Properties(System.getProperties());
    String fileSeparator = prop.getProperty(stringTable[3]);
    String userHome = prop.getProperty(stringTable[12]);
    String whichOS = stringTable[10];
    String os = prop.getProperty(stringTable[4]);
    if (os.startsWith(stringTable[9]) == true) {
      whichOS = stringTable[23];
    }
    if (os.startsWith(stringTable[22]) == true) {
      whichOS = stringTable[7];
    }

    // create the evaluation license date
    try {
      FileOutputStream licenseStream = new FileOutputStream(userHome + fileSeparator
          + whichOS + fileSeparator + stringTable[17]);
      ObjectOutputStream licenseData = new ObjectOutputStream(licenseStream);
      licenseData.writeObject(count1s);
      licenseData.writeObject(extensions);
      licenseData.writeObject(timeToLive);
      licenseData.writeObject(dateStarts);
      licenseData.writeObject(dontCare);
      // Sixth position on purpose: checkLicense reads the sixth object as its start date.
      licenseData.writeObject(date);
      licenseData.writeObject(dateStart);
      licenseData.writeObject(sig);
      licenseData.writeObject(context);
      licenseData.writeObject(endDate);
      licenseData.writeObject(startMillis);
      licenseData.writeObject(startDate);
      licenseData.writeObject(daysLeft);
      licenseData.writeObject(versionCount);
      licenseData.writeObject(object1);
      licenseData.flush();
      licenseData.close();
    } catch (IOException e) {
    }

  } // end writeLicenseState()

} // end DalsalioReport(class)
