/*
 * Runs a three-way merge on its own thread. It first checks the license state and the input files.
 * It then diffs the first file against the second into a marked text buffer, finds the change
 * blocks in that buffer, and diffs the parent against each side. computeMerge pairs the resulting
 * entries with the blocks to decide which side each block keeps. run() calls the steps in a fixed
 * order, and each step reports through the shared status field; on SUREMERGE_ISCONFUSED, run()
 * retries with options relaxed one at a time. markMergeSide rewrites line markers in place,
 * writeResultFile writes the kept lines, and callers set options before start() and read status
 * and counts afterwards.
 */
package com.dalsalio.inside;

import com.dalsalio.dalsalio.AutoEDetector;
import com.dalsalio.dalsalio.Jiffy;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Extends Thread so that the whole merge happens in run(). Every option field is read by run()
 * without locking, so all setters must be called before start(), and getters give final values
 * only once the thread has ended.
 */
public class DalsalioSureMerge extends Thread {
  // debugging flag
  final boolean debugFlag = false;
  
  // status values
  public static final int OK = 0;
  /**
   * Each step leaves one of these codes in status. run() stops at the first code other than OK,
   * except SUREMERGE_ISCONFUSED from computeMerge, which can lead to another pass with relaxed
   * options.
   */
  public static final int CANT_FIND_1STFILE = 1;
  public static final int CANT_FIND_2NDFILE = 2;
  public static final int CANT_FIND_PARFILE = 3;
  public static final int CANT_READ_1STFILE = 4;
  public static final int CANT_READ_2NDFILE = 5;
  public static final int CANT_READ_PARFILE = 6;
  public static final int CANT_WRIT_RESFILE = 7;
  public static final int ISAFOLDER_1STFILE = 8;
  public static final int ISAFOLDER_2NDFILE = 9;
  public static final int ISAFOLDER_PARFILE = 10;
  public static final int ENCODING_NOTAVAIL = 11;
  public static final int ERRORIS_EXCEPTION = 12;
  public static final int EVALPER_ISEXPIRED = 13;
  public static final int SUREMERGE_ISCONFUSED = 14;
  public static final int SUREMERGE_NOTALLOWED = 15;

  // file names and options
  private String firstFile;
  /**
   * firstFile and secondFile must both name readable files. parentFile is optional; when it is
   * null, run() skips the parent diffs and the merge computation. resultFile is optional too, and
   * when it is null nothing is written.
   */
  private String secondFile;
  private String parentFile;
  private String resultFile;
  /**
   * These are the whitespace options as the caller set them. run() copies them into the matching
   * *Now fields at the start of each pass, so a retry can switch them off without losing the
   * caller's choices.
   */
  private boolean ignoreWhitespace;
  private boolean ignoreLeadingWhitespace;
  private boolean ignoreEmbeddedWhitespace;
  private boolean ignoreTrailingWhitespace;
  private boolean ignoreCase;
  private boolean ignoreBlank;
  private boolean promote;
  /**
   * These bounds are passed unchanged to every Jiffy call. setIgnoreField2 packs a second range
   * into them as previous*1000+new; for example, a start of 3 followed by a second start of 7
   * gives 3007.
   */
  private int ignoreFieldStart;
  private int ignoreFieldEnd;
  /**
   * Passed to every Jiffy call; it defaults to 8.
   */
  private int tabSize;
  /**
   * Written after every output line. Its last character becomes eolChar, which the diff parsing in
   * computeMerge uses to find where each entry's line ends.
   */
  private String eolString;
  private boolean eolAutoMode;
  /**
   * In validateInputs, fileEncoding fills any per-file encoding that is still null. saveEncoding
   * picks the charset of the result writer; when it is null, the writer uses the platform default.
   */
  private String fileEncoding;
  private String firstFileEncoding;
  private String secondFileEncoding;
  private String parFileEncoding;
  private String saveEncoding;
  /**
   * On by default. While on, validateInputs replaces the first, second, parent and save encodings
   * with whatever the detector reports whenever detection succeeds.
   */
  private boolean encodingAutoMode;
  /**
   * Passed to Jiffy and also added to the join distance in computeMerge, so larger values merge
   * entries that lie further apart into one block.
   */
  private int expandedBlock;
  /**
   * Holds the count and the parallel pattern and type arrays handed to Jiffy. run() can stop
   * passing them on a retry by setting regexDisabled.
   */
  private int regexCount;
  private String[] regexPatterns;
  private String[] regexTypes;
  
  // end of line character
  private char   eolChar;
  
  // key status
  private boolean keyRegistered;
  /**
   * When oemLicensed is true, the expiry check is skipped. licenseCode is loaded by
   * checkLicenseExpiry; the value 4 makes validateInputs refuse the merge.
   */
  private boolean oemLicensed;
  private int licenseCode;
  
  // hook
  private DalsalioExit exitHook;
  
  // status
  private int status;
  
  // management values
  private int numberOfChanges;
  /**
   * These counts are recomputed by computeMerge and are returned by the getters once run() ends.
   */
  private int numberof1stApplied;
  private int numberof2ndApplied;
  private int numberofAttentions;
  
  // buffers
  private StringBuffer firstText;
  /**
   * firstText holds the first-versus-second diff output, with a one-character marker at the start
   * of each line that markMergeSide later rewrites. The two diff buffers hold the
   * parent-versus-first and parent-versus-second output that computeMerge parses.
   */
  private StringBuffer firstDiffBuffer;  
  private StringBuffer secondDiffBuffer;
  
  // containers
  private Vector firstChangeOffsets = new Vector(10,100);
  /**
   * firstChangeOffsets holds the offset in firstText of the first line of each change block.
   * diffEntries holds entries from both parent diffs, merged in order of start line and later
   * joined. firstDiffEntries keeps only the parent-versus-first entries, which are used to work
   * out line shifts.
   */
  private Vector diffEntries        = new Vector(10,100);
  private Vector firstDiffEntries   = new Vector(10,100);
  
  // working areas
  private int changeIndex;
  /**
   * Shared with markMergeSide: changeIndex selects the block to mark and is advanced by
   * markMergeSide itself, and remainingCount counts down once per marked block.
   */
  private int entryIndex;
  private int remainingCount;
  /**
   * Exactly one of these is set before each markMergeSide call, to choose which side's lines
   * survive in the block.
   */
  private boolean firstSide;
  private boolean secondSide;
  
  // detector
  AutoEDetector encodingDetector;
  
  // hybrid mode
  private boolean hybridMode;
  
  // disabling regular expression and ignore flag
  private boolean regexDisabled;
  /**
   * These are fallback switches flipped by run() between passes. The *Now fields are the
   * whitespace settings actually passed to Jiffy during the current pass.
   */
  private boolean useIgnoreFlags;
  private boolean ignoreWhitespaceNow;
  private boolean ignoreLeadingNow;
  private boolean ignoreEmbeddedNow;
  private boolean ignoreTrailingNow;
  
  // Empty Area Correctation
  private Vector  eacEntries  = new Vector(10,100);
  /**
   * eacEntries holds Object[]{entry index, other length} pairs found by computeMerge. Once
   * eacForceRequested is set, compareFirstAndSecond passes those pairs to Jiffy.
   */
  private boolean  eacForceRequested = false;
  
  // merge map
  private int[][] mergeMap = null;
  
  // string table
  private static final String[] stringTable;
  
  static {
    // Builds the string table, which the rest of the class reads only by index, by XOR-ing each
    // character of each source string with a key that depends on its position.
    String[] stringTmp = new String[60];
    for (int i = 0; i < stringTmp.length; i++) {
      String s = "";
      char[] ac = s.toCharArray();
      int k = 0;
      // each character is xor-ed with a five step key
      while (k < ac.length) {
        int key;
        // The key repeats every five positions, so positions 0, 5 and 10 share one key, positions
        // 1, 6 and 11 share the next, and so on.
        switch (k % 5) {
        case 0:
          key = 59;
          break;
        case 1:
          key = 83;
          break;
        case 2:
          key = 11;
          break;
        case 3:
          key = 42;
          break;
        default:
          key = 32;
          break;
        }
        ac[k] = (char)(ac[k] ^ key);
        k++;
      }
      // Interning lets equal table entries share one String instance.
      stringTmp[i] = (new String(ac)).intern();
    }
    stringTable = stringTmp;
  }
  
  // constructor
  public DalsalioSureMerge(){
    // Sets the defaults: no files, all ignore options off, tab size 8, automatic encoding
    // detection on, and ten-slot regex arrays.
    super();
    firstFile = null;
    secondFile = null;
    parentFile = null;
    resultFile = null;
    ignoreWhitespace = false;
    ignoreLeadingWhitespace = false;
    ignoreEmbeddedWhitespace = false;
    ignoreTrailingWhitespace = false;
    ignoreCase = false;
    ignoreBlank = false;
    promote = false;
    ignoreFieldStart = 0;
    ignoreFieldEnd = 0;
    tabSize = 8;
    // The default terminator comes from a system property whose name is read from the table.
    eolString = (new Properties(System.getProperties())).getProperty(stringTable[17]);
    eolAutoMode = false;
    fileEncoding = null;
    firstFileEncoding = null;
    secondFileEncoding = null;
    parFileEncoding = null;
    saveEncoding = null;
    encodingAutoMode = true;
    expandedBlock = 0;
    regexCount = 0;
    // These ten-slot arrays are replaced by arrays of the exact size whenever setQtRexs or
    // setQtRexTyps is given a positive count.
    regexPatterns = new String[10];
    regexTypes = new String[10];
    
    // Starts as a newline; run() and validateInputs derive it again from eolString.
    eolChar = '\n';
   
    keyRegistered = false;
    oemLicensed = false;
    exitHook = null;
    // Status starts as a failure, so reading it before run() has set a real result reports an
    // error.
    status = ERRORIS_EXCEPTION;
    numberOfChanges = 0;
    numberof1stApplied = 0;
    numberof2ndApplied = 0;
    numberofAttentions = 0;
    changeIndex = 0;
    entryIndex = 0;
    remainingCount = 0;
    firstSide = false;
    secondSide = false;
    encodingDetector = null;
  }
  
  // run method
  @Override
  public void run(){
    // i holds DalsalioDiff.loopGuard; the loops in this class carry on or leave early depending on
    // whether it is zero.
    int i = DalsalioDiff.loopGuard;
    // Resets the counts and the fallback switches so that every run begins with all configured
    // options in force.
    status = ERRORIS_EXCEPTION;
    numberOfChanges = 0;
    numberof1stApplied = 0;
    numberof2ndApplied = 0;
    numberofAttentions = 0;
    changeIndex = 0;
    entryIndex = 0;
    remainingCount = 0;
    firstSide = false;
    secondSide = false;
    hybridMode = true;
    useIgnoreFlags = true;
    regexDisabled = false;
    eacForceRequested = false;
    // creating eol character
    int j = eolString.length();
    if (j == 1) eolChar = eolString.charAt(0);
    if (j == 2) eolChar = eolString.charAt(1);
    // Each pass redoes every comparison from scratch. The loop ends by break, which goes on to
    // writing the result, or by return after a failure.
    while (true) { 
      status = OK;
      // ignore mode support
      ignoreWhitespaceNow = ignoreWhitespace;
      ignoreLeadingNow = ignoreLeadingWhitespace;
      ignoreEmbeddedNow = ignoreEmbeddedWhitespace;
      ignoreTrailingNow = ignoreTrailingWhitespace;
      // Once useIgnoreFlags is off, all four whitespace flags are cleared, whatever the caller
      // set.
      if (!useIgnoreFlags) {
        ignoreWhitespaceNow = false;
        ignoreLeadingNow = false;
        ignoreEmbeddedNow = false;
        ignoreTrailingNow = false;
        }
      // input file validation
      validateInputs();
      if (status != OK) {
        if (exitHook != null) exitHook.exithook(false);
        return;
        }
      // comparing between first and second
      compareFirstAndSecond();
      if (status != OK) {
        if (exitHook != null) exitHook.exithook(false);
        return;
        }
      // finding change markers
      findChangeMarkers();
      if (status != OK) {
        if (exitHook != null) exitHook.exithook(false);
        return;
        }        
      // number of changes
      numberOfChanges   = firstChangeOffsets.size();
      numberofAttentions = firstChangeOffsets.size();
      // without a parent file there is nothing to merge
      if (parentFile == null) break;
      // comparing parent and first
      compareParentWithFirst();
      if (status != OK) {
        if (exitHook != null) exitHook.exithook(false);
        return;
        }
      // comparing parent and second
      compareParentWithSecond();
      if (status != OK) {
        if (exitHook != null) exitHook.exithook(false);
        return;
        }
      // computing merge
      computeMerge();
      if (status == OK) break;
      // eac
      if (status == SUREMERGE_ISCONFUSED && !eacForceRequested) {
        eacForceRequested = true;
        if (i == 0) continue;
        }
      // disable regular expression
      if (status == SUREMERGE_ISCONFUSED && !regexDisabled && (regexCount != 0 || ignoreBlank)) {
        regexDisabled = true;
        if (i == 0) continue;
        }
      // disabling ignore flags
      if (status == SUREMERGE_ISCONFUSED && useIgnoreFlags && (ignoreWhitespace || ignoreLeadingWhitespace || ignoreEmbeddedWhitespace || ignoreTrailingWhitespace)) {
        useIgnoreFlags = false;
        if (i == 0) continue;
        }
      // disabeling hybrid mode
      if (status == SUREMERGE_ISCONFUSED && hybridMode) {
        hybridMode = false;
        if (i == 0) continue;
        }
      // Reached for any failure other than SUREMERGE_ISCONFUSED, or once every fallback has been
      // used.
      if (exitHook != null) exitHook.exithook(false);            
      return;
      }
    // writing a result file
    if (resultFile != null) writeResultFile();
    if (status != OK) {
      if (exitHook != null) exitHook.exithook(false);
      return;
      }
    // successful exit
    if (exitHook != null) exitHook.exithook(true);
    }
  
  // method to validate inputs
  private void validateInputs(){
    // checking evaluation period
    if ( oemLicensed == false) {
      // Without an OEM key, a key or trial file decides; an expired period ends the run before any
      // input file is opened.
      if (!checkLicenseExpiry()) {
        System.err.println(stringTable[43]);
        status = EVALPER_ISEXPIRED;
        return;
        }
      }
    // checking merge allowance
    if (licenseCode == 4) {
      System.err.println(stringTable[49]);
      status = SUREMERGE_NOTALLOWED;
      return;
      }
    // license store
    Properties p = new Properties(System.getProperties());
    String fsep  = p.getProperty(stringTable[27]);
    String hpath = p.getProperty(stringTable[35]);
    String spath = stringTable[33];
    String osname = p.getProperty(stringTable[28]);
    // Only this OS prefix changes the folder here; checkLicenseExpiry also checks a second prefix.
    if(osname.startsWith(stringTable[37])) spath = stringTable[30];
    File dstore = new File(hpath + fsep + spath + fsep + stringTable[34]);
    // A missing store file is created, holding the current time, which checkLicenseExpiry can
    // later use as the trial start.
    if (!dstore.exists()) writeLicenseStore();
    // input file check
    if (firstFile == null) {
      System.err.println(stringTable[41] + firstFile);
      status = CANT_FIND_1STFILE;
      return;
      }
    File first = new File(firstFile);
    boolean rc = first.exists();
    if ( rc == false) {
      System.err.println(stringTable[48] + firstFile);
      status = CANT_FIND_1STFILE;
      return;
      }
    if ( first.isDirectory() == true) {
      System.err.println(stringTable[52] + firstFile);
      status = ISAFOLDER_1STFILE;
      return;
      }  
    rc = first.canRead();
    if ( rc == false) {
      System.err.println(stringTable[55] + firstFile);
      status = CANT_READ_1STFILE;
      return;
      }  
    // checking the second file
    if (secondFile == null) {
      System.err.println(stringTable[47] + firstFile);
      status = CANT_FIND_2NDFILE;
      return;
      }
    File second = new File(secondFile);
    rc = second.exists();
    if ( rc == false) {
      System.err.println(stringTable[42] + secondFile);
      status = CANT_FIND_2NDFILE;
      return;
      }
    if ( second.isDirectory() == true) {
      System.err.println(stringTable[40] + secondFile);
      status = ISAFOLDER_2NDFILE;
      return;
      } 
    rc = second.canRead();
    if ( rc == false) {
      System.err.println(stringTable[44] + secondFile);
      status = CANT_READ_2NDFILE;
      return;
      }
    // checking the third file
    if (parentFile != null) {
      File parent = new File(parentFile);
      rc = parent.exists();
      if ( rc == false) {
        System.err.println(stringTable[46] + parentFile);
        status = CANT_FIND_PARFILE;
        return;
        }
      if ( parent.isDirectory() == true) {
        System.err.println(stringTable[54] + parentFile);
        status = ISAFOLDER_PARFILE;
        return;
        }
      rc = parent.canRead();
      if ( rc == false) {
        System.err.println(stringTable[45] + parentFile);
        status = CANT_READ_PARFILE;
        return;
        }
      }
    // encoding
    if (fileEncoding != null && firstFileEncoding == null) firstFileEncoding = fileEncoding;
    if (fileEncoding != null && secondFileEncoding == null) secondFileEncoding = fileEncoding;
    if (fileEncoding != null && parFileEncoding == null) parFileEncoding = fileEncoding;
    // use detected encoding
    if (eolAutoMode || encodingAutoMode) {
      if (encodingDetector == null) encodingDetector = new AutoEDetector();
      boolean done = encodingDetector.detectEncoding(firstFile);
      if (encodingAutoMode && done) {
        firstFileEncoding = encodingDetector.getEncoding();
        saveEncoding = firstFileEncoding;
        }
      if (eolAutoMode) {
        String eolTmp = encodingDetector.getEOLFormat();
        if (eolTmp != null) {
          eolString = eolTmp;
          // creating eol character
          int j = eolString.length();
          if (j == 1) eolChar = eolString.charAt(0);
          if (j == 2) eolChar = eolString.charAt(1);
          }
        }
      // The second and parent files are detected only in encoding auto mode. A failed detection
      // leaves the earlier value in place.
      if (encodingAutoMode) {
        if (secondFile != null) {
          done = encodingDetector.detectEncoding(secondFile);
          if (done) secondFileEncoding = encodingDetector.getEncoding();
          }
        if (parentFile != null) {
          done = encodingDetector.detectEncoding(parentFile);
          if (done) parFileEncoding = encodingDetector.getEncoding();
          }
        }
      }
    // checking 'fileEncoding'
    if (fileEncoding != null) {
      try{ stringTable[53].getBytes(fileEncoding);
        } 
      catch (UnsupportedEncodingException e) {
           System.err.println(stringTable[50]+fileEncoding);
           status = ENCODING_NOTAVAIL;
           return;
           }
      }
    // checking '1stEncoding'
    if (firstFileEncoding != null) {
      try{ stringTable[53].getBytes(firstFileEncoding);
        } 
      catch (UnsupportedEncodingException e) {
           System.err.println(stringTable[50]+firstFileEncoding);
           status = ENCODING_NOTAVAIL;
           return;
           }
      }
    // checking  2ndEncoding 
    if (secondFileEncoding!= null) {
      try{ stringTable[53].getBytes(secondFileEncoding);
        } 
      catch (UnsupportedEncodingException e) {
           System.err.println(stringTable[50]+secondFileEncoding);
           status = ENCODING_NOTAVAIL;
           return;
           }
      }
    // checking 'ParEncoding'
    if (parFileEncoding != null) {
      try{ stringTable[53].getBytes(parFileEncoding);
        } 
      catch (UnsupportedEncodingException e) {
           System.err.println(stringTable[50]+parFileEncoding);
           status = ENCODING_NOTAVAIL;
           return;
           }
      }
    // checking 'savEncoding'
    if (saveEncoding != null) {
      try{ stringTable[53].getBytes(saveEncoding);
        } 
      catch (UnsupportedEncodingException e) {
           System.err.println(stringTable[51]+saveEncoding);
           status = ENCODING_NOTAVAIL;
           return;
           }
      }
    // normal return;
    status = OK;
    return;
    }
  
  // method to compare first and second
  private void compareFirstAndSecond() {
    // Runs Jiffy on the first and second files in its own thread and collects its output through a
    // pipe into a new firstText.
    int i = DalsalioDiff.loopGuard;
    // Jiffy receives the inverse of ignoreCase in this position.
    boolean ig = true;
    if (ignoreCase == true) ig = false;
    firstText = new StringBuffer();
    // diff pipes
    PipedReader pipeIn = null;
    PipedWriter pipeOut = null;
    // creating pipes
    try{
      pipeOut = new PipedWriter();
      pipeIn  = new PipedReader(pipeOut);
      }
    catch(Exception e){
      System.err.println(stringTable[5] + e.toString());
      status = ERRORIS_EXCEPTION;
      return;
      }
    // jiffy instance
    Jiffy jiffy = null;
    // creating jiffy instance
    jiffy = new Jiffy(firstFile, secondFile, pipeOut, false, false, false, false, ignoreWhitespaceNow, ig, false, false, 0, false, false, false, false, false, "", "", ignoreFieldStart, ignoreFieldEnd, tabSize, expandedBlock);
    // Every setting must be applied before jiffy.start(), because the Jiffy thread reads them once
    // it runs.
    jiffy.setkeyRnot(keyRegistered);
    jiffy.set1stFileEncoding(firstFileEncoding);
    jiffy.set2ndFileEncoding(secondFileEncoding);
    jiffy.setIgnoreLeadingWhiteSpace(ignoreLeadingNow);
    jiffy.setIgnoreEmbeddedWhiteSpace(ignoreEmbeddedNow);
    jiffy.setIgnoreTrailingWhiteSpace(ignoreTrailingNow);
    // Regex and blank options are passed only until the retry ladder disables them.
    if (!regexDisabled) {
      jiffy.setRegExs(regexPatterns, regexTypes, regexCount);
      jiffy.setBlanks(ignoreBlank);
      }
    jiffy.setpipRnot(false);
    jiffy.setStrBuf(firstText);
    jiffy.setHybrid(hybridMode);
    // The correction pairs collected by a previous computeMerge pass are passed on only after
    // run() or computeMerge has asked for the forced pass.
    if (eacForceRequested) jiffy.seteacForce(true, eacEntries);
    // starting jiffy
    jiffy.start();
    char[] cbuf = new char[4096];
    int count;
    boolean failed = false;
    try{
      // read returns -1 once the writer side is closed, which ends the collection.
      while ((count = pipeIn.read(cbuf)) != -1) {
        firstText.append(cbuf, 0, count);
        if(i != 0) break;
        }
      }
    catch(Exception e){
      System.err.println(stringTable[5] + e.toString());
      status = ERRORIS_EXCEPTION;
      failed = true;
      }
    finally{
      try{
        pipeIn.close();
        pipeOut.close();
        }
      catch(Exception e){
        System.err.println(stringTable[5] + e.toString());
        status = ERRORIS_EXCEPTION;
        return;
        }
      }
    // A read error has already been reported, so the Jiffy message check is skipped.
    if (failed) return;
    String m = null;
    if (jiffy != null) {
      // An exception inside Jiffy's thread is reported here through its stored message, after the
      // pipe has ended.
      m = jiffy.getExcepMessage();
      }
    if (m != null){
      System.err.println(stringTable[5] + m);
      status = ERRORIS_EXCEPTION;
      return;
      }
    // successful return
    status = OK;
    return;
    }
  
  // method for change marker
  private void findChangeMarkers() {
    // Records where each change block starts in firstText, looking only at the first character of
    // each line. A block starts at a '<' or '>' line after context, or at a '<' line that directly
    // follows a '>' line; a line starting with a space ends the block. For example, the lines "
    // a", "<b", ">c", "<d", " e" give two offsets, those of "<b" and "<d".
    int i = DalsalioDiff.loopGuard;
    int j = 0;
    boolean flag1 = false;
    // removing all elements
    if (firstChangeOffsets.size() > 0) firstChangeOffsets.removeAllElements();
    // searching begin
    for (int m=0; m<firstText.length(); m++) {
      boolean flag = false;
      // Only the first character of the buffer and characters right after a '\n' start a line; all
      // other positions are passed over.
      if (m > 0) {
        flag = false;
        if (firstText.charAt(m-1) == '\n') flag = true;
        }
      else {
        flag = true;
        }
      if (flag) {
        // A '<' line starts a new block when outside one, or when the previous marker line was
        // '>'; this is how a '<' after a '>' splits consecutive changes.
        if (firstText.charAt(m) == '<') {
          if (j == 0 || flag1 == true) {
            j = 1;
            firstChangeOffsets.addElement(new Integer(m));
            }
          flag1 = false;  
          }
        // A '>' line starts a block only when outside one, so a '>' run directly after '<' lines
        // stays in the same block.
        if (firstText.charAt(m) == '>') {
          if (j == 0) {
            j = 1;
            firstChangeOffsets.addElement(new Integer(m));
            }    
          flag1 = true;
          }
        // A context line closes the current block. Lines starting with any other character leave
        // the state unchanged.
        if (firstText.charAt(m) == ' ') {
          if (j == 1) j = 0;
          flag1 = false;
          }
        }
      if (i != 0) break;    
      }
    status = OK;
    return;
    }
  
  // method to compare parent and first
  private void compareParentWithFirst() {
    // Same pipe-and-thread pattern as compareFirstAndSecond, with the parent as the first input
    // and the first file as the second. The output lands in firstDiffBuffer for computeMerge.
    int i = DalsalioDiff.loopGuard;
    boolean ig = true;
    if (ignoreCase == true) ig = false;
    // diff buffer
    firstDiffBuffer = new StringBuffer();
    // diff pipes
    PipedReader pipeIn = null;
    PipedWriter pipeOut = null;
    // creating pipes
    try{
      pipeOut = new PipedWriter();
      pipeIn  = new PipedReader(pipeOut);
      }
    catch(Exception e){
      System.err.println(stringTable[5] + e.toString());
      status = ERRORIS_EXCEPTION;
      return;
      }
    // jiffy instance
    Jiffy jiffy  = null;
    // creating jiffy instance
    jiffy = new Jiffy(parentFile, firstFile, pipeOut, true, false, true, true, ignoreWhitespaceNow, ig, false, false, 1, false, false, false, false, false, "", "", ignoreFieldStart, ignoreFieldEnd, tabSize, expandedBlock);
    jiffy.setkeyRnot(keyRegistered);
    // The parent's encoding goes first because the parent is Jiffy's first input here.
    jiffy.set1stFileEncoding(parFileEncoding);
    jiffy.set2ndFileEncoding(firstFileEncoding);
    // The pass number differs between the two parent diffs (2 here, 3 for the second file); no
    // other setting differs except the files, encodings and target buffer.
    jiffy.setSMPass(2);
    jiffy.setIgnoreLeadingWhiteSpace(ignoreLeadingNow);
    jiffy.setIgnoreEmbeddedWhiteSpace(ignoreEmbeddedNow);
    jiffy.setIgnoreTrailingWhiteSpace(ignoreTrailingNow);
    if (!regexDisabled) {
      jiffy.setRegExs(regexPatterns, regexTypes, regexCount);
      jiffy.setBlanks(ignoreBlank);
      }
    jiffy.setpipRnot(false);
    jiffy.setStrBuf(firstDiffBuffer);
    jiffy.setHybrid(hybridMode);
    // starting jiffy
    jiffy.start();
    char[] cbuf = new char[4096];
    int count;
    boolean failed = false;
    try{
      while ((count = pipeIn.read(cbuf)) != -1) {
        firstDiffBuffer.append(cbuf, 0, count);
        if(i != 0) break;
        }
      }
    catch(Exception e){
      System.err.println(stringTable[5] + e.toString());
      status = ERRORIS_EXCEPTION;
      failed = true;
      }
    finally{
      try{
        pipeIn.close();
        pipeOut.close();
        }
      catch(Exception e){
        System.err.println(stringTable[5] + e.toString());
        status = ERRORIS_EXCEPTION;
        return;
        }
      }
    if (failed) return;
    String m = null;
    if (jiffy != null) {
      m = jiffy.getExcepMessage();
      }
    if (m != null){
      System.err.println(stringTable[5] + m);
      status = ERRORIS_EXCEPTION;
      return;
      }
    // successful return
    status = OK;
    return;
    }
  
  // method to compare parent and second
  private void compareParentWithSecond() {
    // Mirrors compareParentWithFirst for the second file; its output goes into secondDiffBuffer.
    int i = DalsalioDiff.loopGuard;
    boolean ig = true;
    if (ignoreCase == true) ig = false;
    secondDiffBuffer = new StringBuffer();
    // diff pipes
    PipedReader pipeIn = null;
    PipedWriter pipeOut = null;
    // creating pipes
    try{
      pipeOut = new PipedWriter();
      pipeIn  = new PipedReader(pipeOut);
      }
    catch(Exception e){
      System.err.println(stringTable[5] + e.toString());
      status = ERRORIS_EXCEPTION;
      return;
      }
    // jiffy instance
    Jiffy jiffy = null;
    // creating jiffy instance
    jiffy = new Jiffy(parentFile, secondFile, pipeOut, true, false, true, true, ignoreWhitespaceNow, ig, false, false, 1, false, false, false, false, false, "", "", ignoreFieldStart, ignoreFieldEnd, tabSize, expandedBlock);
    jiffy.setkeyRnot(keyRegistered);
    jiffy.set1stFileEncoding(parFileEncoding);
    jiffy.set2ndFileEncoding(secondFileEncoding);
    jiffy.setIgnoreLeadingWhiteSpace(ignoreLeadingNow);
    jiffy.setIgnoreEmbeddedWhiteSpace(ignoreEmbeddedNow);
    jiffy.setIgnoreTrailingWhiteSpace(ignoreTrailingNow);
    // Pass 3 identifies this as the parent-versus-second diff.
    jiffy.setSMPass(3);
    if (!regexDisabled) {
      jiffy.setRegExs(regexPatterns, regexTypes, regexCount);
      jiffy.setBlanks(ignoreBlank);
      }
    jiffy.setpipRnot(false);
    jiffy.setStrBuf(secondDiffBuffer);
    jiffy.setHybrid(hybridMode);  
    // starting jiffy
    jiffy.start();
    char[] cbuf = new char[4096];
    int count;
    boolean failed = false;
    try{
      while ((count = pipeIn.read(cbuf)) != -1) {
        secondDiffBuffer.append(cbuf, 0, count);
        if(i != 0) break;  
        }
      }
    catch(Exception e){
      System.err.println(stringTable[5] + e.toString());
      status = ERRORIS_EXCEPTION;
      failed = true;
      }
    finally{
      try{
        pipeIn.close();
        pipeOut.close();
        }
      catch(Exception e){
        System.err.println(stringTable[5] + e.toString());
        status = ERRORIS_EXCEPTION;
        return;
        }
      }
    if (failed) return;
    String m = null;
    if (jiffy != null) {
      m = jiffy.getExcepMessage();
      }
    if (m != null){
      System.err.println(stringTable[5] + m);
      status = ERRORIS_EXCEPTION;
      return;
      }
    // successful return
    status = OK;
    return;
    }
  
  // method to compute merge
  private void computeMerge() {
    // Parses both parent diffs into entries, merges them by start line, removes duplicate changes,
    // joins nearby entries into blocks, and then matches entries to the change blocks of
    // firstText. Where they line up, it marks each block with the side to keep; otherwise it
    // returns SUREMERGE_ISCONFUSED.
    int i = DalsalioDiff.loopGuard;
    // removing all elements
    if (diffEntries.size() > 0) {
      diffEntries.removeAllElements();
      firstDiffEntries.removeAllElements();
      }
    String firstDiffText = new String(firstDiffBuffer);
    String secondDiffText = new String(secondDiffBuffer);
    // Delimiters are returned as tokens, so line-end tokens can mark where one entry stops and the
    // next begins.
    StringTokenizer firstTokens  = new StringTokenizer(firstDiffText, stringTable[12], true);
    StringTokenizer secondTokens = new StringTokenizer(secondDiffText, stringTable[12], true);
    // This is a two-way merge by start line: each side parses its next entry only after its
    // previous one has been emitted.
    boolean readFirst = true;
    boolean readSecond = true;
    String firstType = null;
    int firstStart = -1;
    int firstEnd = -1;
    int firstOtherStart = -1;
    int firstOtherLength = -1;
    String secondType = null;
    int secondStart = -1;
    int secondEnd = -1;
    int secondOtherStart = -1;
    int secondOtherLength = -1;
    numberof1stApplied = 0;
    numberof2ndApplied = 0;
    while (true) {
      // getting first entries
      if (readFirst) {
        boolean endNext = false;
        boolean otherStartNext = false;
        boolean otherLengthNext = false;
        firstType = null;
        firstStart = -1;
        firstEnd = -1;
        firstOtherStart = -1;
        firstOtherLength = -1;
        while (firstTokens.hasMoreTokens()) {
          String token = firstTokens.nextToken();
          // Leading line ends are skipped; the first one after a type ends the entry.
          if (token.startsWith("\n")) {
            if (firstType == null) continue;
            break;
            }
          if (eolChar == '\r' && token.startsWith("\r")) {
            if (firstType == null) continue;
            break;
            }
          if (token.startsWith(" ") || (token.startsWith("\r") && i == 0)) continue;
          if (token.startsWith("")) {
            endNext = true;
            otherStartNext = false;
            otherLengthNext = false;
            if (i == 0) continue;
            }
          if (token.startsWith("")) {
            endNext = false;
            otherStartNext = true;
            otherLengthNext = false;
            if (i == 0) continue;
            }
          if (token.startsWith("")) {
            endNext = false;
            otherStartNext = false;
            otherLengthNext = true;
            if (i == 0) continue;
            }
          // Each type token maps to a type string for this side, so every built entry carries its
          // origin in its first characters. Later code reads character 0 of an entry as its side
          // and character 1 as its kind.
          if (token.startsWith(stringTable[7])) {
            firstType = stringTable[2];
            endNext = false;
            otherStartNext = false;
            otherLengthNext = false;
            if (i == 0) continue;
            }
          if (token.startsWith(stringTable[4])) {
            firstType = stringTable[1];
            endNext = false;
            otherStartNext = false;
            otherLengthNext = false;
            if (i == 0) continue;
            }
          if (token.startsWith(stringTable[10])) {
            firstType = stringTable[11];
            endNext = false;
            otherStartNext = false;
            otherLengthNext = false;
            if (i == 0) continue;
            }
          // Numbers seen before any type token are ignored.
          if (firstType == null) continue;
          if (!endNext) {
            if (otherStartNext) {
              firstOtherStart = Integer.parseInt(token);
              if (i == 0) continue;
              }
            if (otherLengthNext) {
              firstOtherLength = Integer.parseInt(token);
              if (i == 0) continue;
              }
            // A bare number is the start, and the end defaults to the same value, so an entry with
            // no end token covers one line.
            firstStart = Integer.parseInt(token);
            firstEnd = firstStart;
            if (i != 0) firstEnd = Integer.parseInt(token);
            }
          else {
            // A number after the end marker overwrites the default end.
            firstEnd = Integer.parseInt(token);
            }
          if (i != 0) break;
          }
        }
      // getting second entries
      if (readSecond) {
        boolean endNext = false;
        boolean otherStartNext = false;
        boolean otherLengthNext = false;
        secondType = null;
        secondStart = -1;
        secondEnd = -1;
        secondOtherStart = -1;
        secondOtherLength = -1;
        while (secondTokens.hasMoreTokens()) {
          String token = secondTokens.nextToken();
          if (token.startsWith("\n")) {
            if (secondType == null) continue;
            break;
            }
          if (eolChar == '\r' && token.startsWith("\r")) {
            if (secondType == null) continue;
            break;
            }
          if (token.startsWith(" ") || (token.startsWith("\r") && i == 0)) continue;
          if (token.startsWith("")) {
            endNext = true;
            otherStartNext = false;
            otherLengthNext = false;
            if (i == 0) continue;
            }
          if (token.startsWith("")) {
            endNext = false;
            otherStartNext = true;
            otherLengthNext = false;
            if (i == 0) continue;
            }
          if (token.startsWith("")) {
            endNext = false;
            otherStartNext = false;
            otherLengthNext = true;
            if (i == 0) continue;
            }
          if (token.startsWith(stringTable[7])) {
            secondType = stringTable[3];
            endNext = false;
            otherStartNext = false;
            otherLengthNext = false;
            if (i == 0) continue;
            }
          if (token.startsWith(stringTable[4])) {
            secondType = stringTable[6];
            endNext = false;
            otherStartNext = false;
            otherLengthNext = false;
            if (i == 0) continue;
            }
          if (token.startsWith(stringTable[10])) {
            secondType = stringTable[0];
            endNext = false;
            otherStartNext = false;
            otherLengthNext = false;
            if (i == 0) continue;
            }
          if (secondType == null) continue;
          if (!endNext) {
            if (otherStartNext) {
              secondOtherStart = Integer.parseInt(token);
              if (i == 0) continue;
              }
            if (otherLengthNext) {
              secondOtherLength = Integer.parseInt(token);
              if (i == 0) continue;
              }
            secondStart = Integer.parseInt(token);
            secondEnd = secondStart;
            if (i != 0) secondEnd = Integer.parseInt(token);
            }
          else {
            secondEnd = Integer.parseInt(token);
            }
          if (i != 0) break;
          }
        }
      // taking the entry with the lower line number first
      if (firstStart != -1 || secondStart != -1 || i != 0) {
        if (firstStart == -1) {
          readFirst = false;
          readSecond = true;
          diffEntries.addElement(new String(secondType + " " + secondStart + " " + secondEnd + " " + secondOtherStart + " " + secondOtherLength));
          numberof2ndApplied++;
          if (i == 0) continue;
          }
        if (secondStart == -1) {
          readSecond = false;
          readFirst = true;
          diffEntries.addElement(new String(firstType + " " + firstStart + " " + firstEnd + " " + firstOtherStart + " " + firstOtherLength));
          firstDiffEntries.addElement(new String(firstType + " " + firstStart + " " + firstEnd + " " + firstOtherStart + " " + firstOtherLength));
          numberof1stApplied++;
          if (i == 0) continue;
          }
        // Entries from the first side are also copied into firstDiffEntries, which is used later
        // for the line-shift table.
        if (firstStart <= secondStart) {
          readSecond = false;
          readFirst = true;
          diffEntries.addElement(new String(firstType + " " + firstStart + " " + firstEnd + " " + firstOtherStart + " " + firstOtherLength));
          firstDiffEntries.addElement(new String(firstType + " " + firstStart + " " + firstEnd + " " + firstOtherStart + " " + firstOtherLength));
          numberof1stApplied++;
          if (i == 0) continue;
          }
        if (secondStart > firstStart) continue;
        readFirst = false;
        readSecond = true;
        diffEntries.addElement(new String(secondType + " " + secondStart + " " + secondEnd + " " + secondOtherStart + " " + secondOtherLength));
        numberof2ndApplied++;
        if (i == 0) continue;
        }
      // change markings begin
      if (firstChangeOffsets.size() > -1) {
        numberofAttentions = 0;
        int start = -2;
        int end = -2;
        int otherStart = -3;
        int otherLength = -4;
        char side = '0';
        char kind = 'X';
        int prevStart = 0;
        int prevEnd = 0;
        int prevOtherStart = 0;
        int prevOtherLength = 0;
        int merged = 0;
        boolean sameInsert = false;
        // removing bogus entries begin
        entryIndex = 0;
        while (entryIndex < diffEntries.size()) {
          String entry = (String)diffEntries.elementAt(entryIndex);
          track:
          {
            // merged stays 0 in this loop, so the prev* values always hold the entry read just
            // before.
            if (merged == 0) {
              prevStart = start;
              prevEnd = end;
              prevOtherStart = otherStart;
              prevOtherLength = otherLength;
              if (i == 0) break track;
              }
            if (end > prevEnd) prevEnd = end;
            }
          char prevSide = side;
          char prevKind = kind;
          side = entry.charAt(0);
          kind = entry.charAt(1);
          String rest = entry.substring(3);
          int sp = rest.indexOf(' ');
          String rest1 = rest.substring(sp + 1);
          int sp1 = rest1.indexOf(' ');
          String rest2 = rest1.substring(sp1 + 1);
          int sp2 = rest2.indexOf(' ');
          String lengthText = rest2.substring(sp2 + 1);
          String endText = rest1.substring(0, sp1);
          String otherStartText = rest2.substring(0, sp2);
          start = Integer.parseInt(rest.substring(0, sp));
          end = Integer.parseInt(endText);
          otherStart = Integer.parseInt(otherStartText);
          otherLength = Integer.parseInt(lengthText);
          // The allowed distance grows with the previous entry's length: 1 for a one-line entry, 3
          // for a longer one, then 4, 5 and 6 from 9, 12 and 15 lines. The duplicate tests below
          // also need equal starts, so only an entry lying exactly on the previous one is removed.
          int gap = 1;
          if (prevEnd > prevStart) gap = 3;
          if (prevEnd - prevStart >= 9) gap = 4; 
          if (prevEnd - prevStart >= 12) gap = 5; 
          if (prevEnd - prevStart >= 15) gap = 6; 
          merged = 0;
          check:
          {
            // Two entries from the same side are never compared, since one side cannot duplicate
            // itself.
            if (start <= prevEnd + gap && (side != '<' || prevSide != '<') && (side != '>' || prevSide != '>')) {
              if (prevStart == start && prevEnd == end && prevKind == 'D' && kind == 'D') {
                // The later element is removed first, so the index of the earlier one is still
                // valid.
                diffEntries.removeElementAt(entryIndex);
                diffEntries.removeElementAt(entryIndex - 1);
                entryIndex--;
                entryIndex--;
                numberof1stApplied--;
                numberof2ndApplied--;
                if (i == 0) break check;
                }
              if (prevStart == start && prevEnd == end && prevOtherLength == otherLength && prevKind == 'I' && kind == 'I' && prevOtherStart == otherStart) {
                diffEntries.removeElementAt(entryIndex);
                diffEntries.removeElementAt(entryIndex - 1);
                entryIndex--;
                entryIndex--;
                numberof1stApplied--;
                numberof2ndApplied--;
                if (i == 0) break check;
                }
              if (prevStart == start && prevEnd == end && prevOtherLength == otherLength && prevKind == 'C' && kind == 'C' && prevOtherStart == otherStart) {
                diffEntries.removeElementAt(entryIndex);
                diffEntries.removeElementAt(entryIndex - 1);
                entryIndex--;
                entryIndex--;
                numberof1stApplied--;
                numberof2ndApplied--;
                }
              }
            }
          entryIndex++;
          if (i != 0) break;
          }
        // joining neighbouring entries
        int curStart = -2;
        int curEnd = -2;
        int curOtherStart = -3;
        int curLength = -4;
        char curSide = '0';
        char curKind = 'X';
        int blockStart = 0;
        int blockEnd = 0;
        int blockLength = 0;
        char blockSide = '0';
        char blockKind = 'X';
        int joined = 0;
        int lastStart = -2;
        int blockLastStart = -1;
        String entry = "";
        entryIndex = 0;
        while (entryIndex < diffEntries.size()) {
          String prevEntry = entry;
          entry = (String)diffEntries.elementAt(entryIndex);
          track:
          {
            // When the last entry was not joined, the block restarts from it; after a join, the
            // block only grows.
            if (joined == 0) {
              blockStart = curStart;
              blockLastStart = lastStart;
              blockEnd = curEnd;
              blockLength = curLength;
              blockSide = curSide;
              blockKind = curKind;
              if (i == 0) break track;
              }
            // A change entry under 32 lines whose other length reaches past its end is stretched
            // to cover that length, when the next entry comes from another side. For example, C 10
            // 11 with length 5 ends at 15, or at 14 when the next entry is an insert.
            if (curKind == 'C' && curStart + curLength > curEnd + 1 && curEnd - curStart < 32 && prevEntry.charAt(0) != entry.charAt(0)) {
              if (entry.charAt(1) == 'I') {
                curEnd = curStart + curLength - 1;
                if (i != 0) curEnd = curStart + curLength;
                }
              else {
                curEnd = curStart + curLength;
                }
              }
            // The block keeps its furthest end, together with the kind of the entry that set it.
            if (curEnd > blockEnd) {
              blockEnd = curEnd;
              blockKind = curKind;
              }
            // Only entries under 32 lines can widen the block's other length.
            if (curLength > blockLength && curEnd - curStart < 32) blockLength = curLength;
            }
          char prevSide = curSide;
          char prevKind = curKind;
          curSide = entry.charAt(0);
          curKind = entry.charAt(1);
          String rest = entry.substring(3);
          int sp = rest.indexOf(' ');
          String rest1 = rest.substring(sp + 1);
          int sp1 = rest1.indexOf(' ');
          String rest2 = rest1.substring(sp1 + 1);
          int sp2 = rest2.indexOf(' ');
          String lengthText = rest2.substring(sp2 + 1);
          String endText = rest1.substring(0, sp1);
          String otherStartText = rest2.substring(0, sp2);
          curStart = Integer.parseInt(rest.substring(0, sp));
          curEnd = Integer.parseInt(endText);
          curOtherStart = Integer.parseInt(otherStartText);
          curLength = Integer.parseInt(lengthText);
          // An insert block is shortened by one line before the distance is measured.
          if (blockKind == 'I') blockEnd--;
          // span is the block's line extent or its other length minus one, whichever is larger.
          // gap is 2 for span 0, 3 from 1, 4 from 9, 5 from 11 and 6 from 13, plus one for a
          // deletion longer than 10 lines, capped at 6. For example, a deletion from 20 to 32
          // gives 5 + 1 = 6.
          int span = blockEnd - blockStart;
          if (blockLength - 1 > span) span = blockLength - 1;
          int gap = 2;
          if (span >= 1) gap = 3;
          if (span >= 9) gap = 4;
          if (span >= 11) gap = 5;
          if (span >= 13) gap = 6;
          if (blockKind == 'D' && blockEnd - blockStart > 10) gap++;
          // The start is saved before the adjustment below so that inserts at the same original
          // line can still be recognised.
          lastStart = curStart;
          // An insert that does not follow a deletion or change is treated as starting one line
          // earlier, which lets it join a block ending just above it.
          if (curKind == 'I' && prevKind != 'D' && prevKind != 'C') curStart--;
          if (gap > 6) gap = 6;
          int limit = gap + expandedBlock;
          joined = 0;
          // blockEnd is -2 only for the first entry, which has nothing to join.
          if (blockEnd != -2) {
            int newEnd = blockEnd;
            // When the previous entry is already a joined block whose other length reaches past
            // its end, the block end is extended to cover that length, unless the new entry is
            // from the same side or both are inserts.
            if (prevSide == '?' && blockStart + blockLength > blockEnd) {
              if (curSide == blockSide || (blockKind == 'I' && curKind == 'I')) {
                newEnd = blockEnd;
                if (i != 0) newEnd = blockStart + blockLength;
                }
              else {
                newEnd = blockStart + blockLength;
                }
              }
            blockEnd = newEnd;
            // This uses the same side rule as the duplicate removal, with the distance raised by
            // expandedBlock.
            if (curStart <= blockEnd + limit && (curSide != '<' || prevSide != '<') && (curSide != '>' || prevSide != '>')) {
              // Only the first join into a block counts as an attention, so a chain of joins
              // counts once.
              if (prevSide != '?') numberofAttentions++;
              // Each side taking part in the join loses one applied count, since the joined block
              // is no longer applied from one side alone.
              if (curSide == '<' || prevSide == '<') numberof1stApplied--;
              if (curSide == '>' || prevSide == '>') numberof2ndApplied--;
              String previous = (String)diffEntries.elementAt(entryIndex - 1);
              // The new entry is placed in front, then a table separator, then the previous entry
              // or block.
              String combined = "" + entry + stringTable[14] + previous;
              curSide = '?';
              diffEntries.removeElementAt(entryIndex);
              diffEntries.removeElementAt(entryIndex - 1);
              diffEntries.insertElementAt(combined, entryIndex - 1);
              entryIndex--;
              joined = 1;
              // Two inserts at the same original line are noted, which later forces the
              // table-based mapping and the empty area check.
              if (curKind == 'I' && blockKind == 'I' && blockLastStart == lastStart) sameInsert = true;
              }
            }
          entryIndex++;
          if (i != 0) break;
          }
        // Fast path: no joins and exactly one entry per change block. Entries are matched to
        // blocks by index, and each block is marked with its entry's side.
        if (numberofAttentions == 0 && firstChangeOffsets.size() == diffEntries.size()) {
          remainingCount = firstChangeOffsets.size();
          changeIndex = 0;
          while (changeIndex < firstChangeOffsets.size()) {
            String markEntry = (String)diffEntries.elementAt(changeIndex);
            if (markEntry.startsWith("")) {
              firstSide = true;
              secondSide = false;
              if (changeIndex == firstChangeOffsets.size() - 1) {
                markMergeSide();
                if (i == 0) break;
                }
              // markMergeSide advances changeIndex itself, so the index is stepped back before the
              // loop's own increment.
              markMergeSide();
              if (changeIndex < firstChangeOffsets.size()) changeIndex--;
              }
            if (markEntry.startsWith("")) {
              firstSide = false;
              secondSide = true;
              if (changeIndex == firstChangeOffsets.size() - 1) {
                markMergeSide();
                if (i == 0) break;
                }
              markMergeSide();
              if (changeIndex < firstChangeOffsets.size()) changeIndex--;
              }
            changeIndex++;
            if (i != 0) break;
            }
          status = OK;
          return;
          }
        // merge system start
        int[][] entryTable = null;
        // mergeMap gets one row per change block: 0 the block's start in the first file, 1 that
        // start moved into parent lines, 2 the other start, 3 the other length, 4 a type code of
        // 0, 1 or 2 (22 marks a forced promotion).
        mergeMap = new int[firstChangeOffsets.size()][5];
        // The mapping runs only when entry and block counts differ or a shared insert was seen;
        // otherwise entryTable stays null.
        if (firstChangeOffsets.size() != diffEntries.size() || sameInsert) {
          // entryTable has one row per entry. Column 0 is a start line (for the parts of a
          // combined entry, the lowest start found, seeded with a large sentinel), column 1 is -1
          // for that case and 0 otherwise, and column 2 is the other start.
          entryTable = new int[diffEntries.size()][3];
          int row = 0;
          while (row < diffEntries.size()) {
            String tableEntry = (String)diffEntries.elementAt(row);
            fill:
            {
              if (tableEntry.startsWith("")) {
                entryTable[row][0] = 9999999;
                entryTable[row][1] = -1;
                entryTable[row][2] = -1;
                int pos = 0;
                while (pos < tableEntry.length()) {
                  int blank = tableEntry.indexOf(" ", pos);
                  int value = Integer.parseInt(tableEntry.substring(blank + 1, tableEntry.indexOf(" ", blank + 1)));
                  if (value < entryTable[row][0]) entryTable[row][0] = value;
                  pos = tableEntry.indexOf("", blank + 1);
                  if (pos < 0 || i != 0) break;
                  }
                if (i == 0) break fill;
                }
              // For a plain entry, the second field is its start and the fourth its other start.
              int blank = tableEntry.indexOf(" ", 0);
              int blank1 = tableEntry.indexOf(" ", blank + 1);
              int value = Integer.parseInt(tableEntry.substring(blank + 1, blank1));
              entryTable[row][0] = value;
              entryTable[row][1] = 0;
              String tail = tableEntry.substring(blank1 + 1);
              int blank2 = tail.indexOf(" ", 0);
              int otherValue = Integer.parseInt(tail.substring(blank2 + 1, tail.indexOf(" ", blank2 + 1)));
              entryTable[row][2] = otherValue;
              }
            row++;
            if (i != 0) break;
            }
          // line shifts of the first file
          int[][] shiftTable = new int[firstDiffEntries.size()][2];
          int shiftRow = 0;
          while (shiftRow < firstDiffEntries.size()) {
            String shiftEntry = (String)firstDiffEntries.elementAt(shiftRow);
            int blank = shiftEntry.indexOf(" ", 0);
            int blank1 = shiftEntry.indexOf(" ", blank + 1);
            int blank2 = shiftEntry.indexOf(" ", blank1 + 1);
            String startText = shiftEntry.substring(blank + 1, blank1);
            String endText = shiftEntry.substring(blank1 + 1, blank2);
            int entryStart = Integer.parseInt(startText);
            int entryEnd = Integer.parseInt(endText);
            shiftTable[shiftRow][0] = entryStart;
            int blank3 = shiftEntry.indexOf(" ", blank2 + 1);
            // The trailing count is the last field of the entry, its other length.
            if (shiftEntry.startsWith(stringTable[1])) shiftTable[shiftRow][1] = entryStart - entryEnd - 1;
            if (shiftEntry.startsWith(stringTable[2])) {
              int count = Integer.parseInt(shiftEntry.substring(blank3 + 1));
              shiftTable[shiftRow][1] = count;
              }
            if (shiftEntry.startsWith(stringTable[11])) {
              int count = Integer.parseInt(shiftEntry.substring(blank3 + 1));
              shiftTable[shiftRow][1] = entryStart - entryEnd - 1 + count;
              }
            shiftRow++;
            if (i != 0) break;
            }
          // mapping start
          boolean ig = true;
          if (ignoreCase == true) ig = false;
          // diff pipes
          PipedReader pipeIn = null;
          PipedWriter pipeOut = null;
          // creating pipes
          try{
            pipeOut = new PipedWriter();
            pipeIn  = new PipedReader(pipeOut);
            }
          catch(Exception e){
            System.err.println(stringTable[5] + e.toString());
            status = ERRORIS_EXCEPTION;
            return;
            }
          // creating jiffy instance
          Jiffy jiffy = new Jiffy(firstFile, secondFile, pipeOut, true, false, true, true, ignoreWhitespaceNow, ig, false, false, 1, false, false, false, false, false, "", "", ignoreFieldStart, ignoreFieldEnd, tabSize, expandedBlock);
          jiffy.setkeyRnot(keyRegistered);
          jiffy.set1stFileEncoding(firstFileEncoding);
          jiffy.set2ndFileEncoding(secondFileEncoding);
          jiffy.setIgnoreLeadingWhiteSpace(ignoreLeadingNow);
          jiffy.setIgnoreEmbeddedWhiteSpace(ignoreEmbeddedNow);
          jiffy.setIgnoreTrailingWhiteSpace(ignoreTrailingNow);
          if (!regexDisabled) {
            jiffy.setRegExs(regexPatterns, regexTypes, regexCount);
            jiffy.setBlanks(ignoreBlank);
            }
          jiffy.setHybrid(hybridMode);
          jiffy.start();
          StringBuffer mapText = new StringBuffer();
          int mapLength = 0;
          char[] cbuf = new char[8192];
          int readCount;
          boolean failed = false;
          try{
            while ((readCount = pipeIn.read(cbuf)) != -1) {
              mapText.append(cbuf, 0, readCount);
              mapLength += readCount;
              if(i != 0) break;  
              }
            }
          catch(Exception e){
            System.err.println(stringTable[5] + e.toString());
            status = ERRORIS_EXCEPTION;
            failed = true;
            }
          finally{
            try{
              pipeIn.close();
              pipeOut.close();
              }
            catch(Exception e){
              System.err.println(stringTable[5] + e.toString());
              status = ERRORIS_EXCEPTION;
              return;
              }
            }
          if (failed) return;
          // mapping result
          mergeMap = new int[firstChangeOffsets.size()][5];
          int mapIndex = 0;
          // When Jiffy wrote nothing, a table string is parsed instead of the empty output.
          String mapString = new String(stringTable[13]);
          if (mapLength > 0) mapString = new String(mapText);
          StringTokenizer mapTokens = new StringTokenizer(mapString, stringTable[12], true);
          String mapType = null;
          int mapStart = -1;
          int mapOtherStart = -1;
          int mapOtherLength = -1;
          int shift = 0;
          int shiftIndex = 0;
          do {
            boolean endNext = false;
            boolean otherStartNext = false;
            boolean otherLengthNext = false;
            mapType = null;
            mapStart = -1;
            mapOtherStart = -1;
            mapOtherLength = -1;
            while (mapTokens.hasMoreTokens()) {
              String token = mapTokens.nextToken();
              if (token.startsWith("\n")) {
                if (mapType == null) continue;
                break;
                }
              if (eolChar == '\r' && token.startsWith("\r")) {
                if (mapType == null) continue;
                break;
                }
              if (token.startsWith(" ") || (token.startsWith("\r") && i == 0)) continue;
              if (token.startsWith("")) {
                endNext = true;
                otherStartNext = false;
                otherLengthNext = false;
                if (i == 0) continue;
                }
              if (token.startsWith("")) {
                endNext = false;
                otherStartNext = true;
                otherLengthNext = false;
                if (i == 0) continue;
                }
              if (token.startsWith("")) {
                endNext = false;
                otherStartNext = false;
                otherLengthNext = true;
                if (i == 0) continue;
                }
              if (token.startsWith(stringTable[7])) {
                mapType = stringTable[2];
                endNext = false;
                otherStartNext = false;
                otherLengthNext = false;
                if (i == 0) continue;
                }
              if (token.startsWith(stringTable[4])) {
                mapType = stringTable[1];
                endNext = false;
                otherStartNext = false;
                otherLengthNext = false;
                if (i == 0) continue;
                }
              if (token.startsWith(stringTable[10])) {
                mapType = stringTable[11];
                endNext = false;
                otherStartNext = false;
                otherLengthNext = false;
                if (i == 0) continue;
                }
              if (mapType == null) continue;
              if (!endNext) {
                if (otherStartNext) {
                  mapOtherStart = Integer.parseInt(token);
                  if (i == 0) continue;
                  }
                if (otherLengthNext) {
                  mapOtherLength = Integer.parseInt(token);
                  if (i == 0) continue;
                  }
                mapStart = Integer.parseInt(token);
                if (i != 0) Integer.parseInt(token);
                }
              else {
                Integer.parseInt(token);
                }
              if (i != 0) break;
              }
            // Stops when the tokens run out or when there are more mapped changes than blocks.
            if (mapStart == -1 && i == 0 || mapIndex > firstChangeOffsets.size() - 1 && i == 0) break;
            mergeMap[mapIndex][0] = mapStart;
            mergeMap[mapIndex][2] = mapOtherStart;
            mergeMap[mapIndex][3] = mapOtherLength;
            // The three type strings become codes 0, 1 and 2, which the empty area check reads
            // later.
            if (mapType.equals(stringTable[11])) mergeMap[mapIndex][4] = 0;
            if (mapType.equals(stringTable[2])) mergeMap[mapIndex][4] = 1;
            if (mapType.equals(stringTable[1])) mergeMap[mapIndex][4] = 2;
            // Adds the shift of every parent-versus-first entry that starts before this block,
            // each start being moved by the shifts already added. For example, an entry at 10
            // removing 3 lines and a block at 20 give 20 - (-3) = 23 in parent lines.
            while (shiftIndex < firstDiffEntries.size() && (mapStart > shiftTable[shiftIndex][0] + shift || i != 0)) {
              shift += shiftTable[shiftIndex][1];
              shiftIndex++;
              if (i != 0) break;
              }
            // Column 1 is the parent line that entryTable column 0 is compared against.
            mergeMap[mapIndex][1] = mapStart - shift;
            mapIndex++;
            } while (i == 0);
          }
        // eliminating mismapping start
        if (firstChangeOffsets.size() > diffEntries.size()) {
          int entryCount = diffEntries.size();
          int limitCount = diffEntries.size();
          int inserted = 0;
          int position = 0;
          while (position < limitCount) {
            check:
            {
              if (position + inserted < limitCount && (entryTable[position][0] != mergeMap[position + inserted][1] || entryTable[position][1] != 0 || i != 0)) {
                if (position + 1 == entryCount) {
                  if (firstChangeOffsets.size() == diffEntries.size()) break check;
                  String fillEntry = (String)diffEntries.elementAt(position + inserted);
                  if (position > 0) fillEntry = (String)diffEntries.elementAt(position - 1 + inserted);
                  if (!fillEntry.startsWith("")) break check;
                  while (true) {
                    if (firstChangeOffsets.size() <= diffEntries.size()) break check;
                    diffEntries.insertElementAt(fillEntry, position + inserted);
                    numberofAttentions++;
                    inserted++;
                    if (i != 0) break;
                    }
                  }
                if (position + inserted + 1 < limitCount && entryTable[position][1] == -1 && (entryTable[position + 1][0] != mergeMap[position + inserted + 1][1] || entryTable[position + 1][1] != 0 || i != 0) && entryTable[position + 1][1] == 0) {
                  String fillEntry = (String)diffEntries.elementAt(position + inserted);
                  int startInserted = inserted;
                  int changeCount = firstChangeOffsets.size();
                  int currentCount = diffEntries.size();
                  int target = position + 1;
                  // Keeps inserting copies while the next entry's start is found among the mapped
                  // blocks and does not yet line up with its target block.
                  while (firstChangeOffsets.size() > diffEntries.size() && position + 1 < currentCount && target + startInserted < changeCount && (entryTable[position + 1][0] != mergeMap[target + startInserted][1] || entryTable[position + 1][1] != 0 || i != 0)) {
                    boolean found = false;
                    int wanted = entryTable[position + 1][0];
                    int k = 0;
                    while (k < changeCount) {
                      if (mergeMap[k][1] == wanted) {
                        found = true;
                        if (i == 0) break;
                        }
                      k++;
                      if (i != 0) break;
                      }
                    // When no block maps to the next entry's start, inserting copies would not
                    // align it, so the search stops.
                    if (!found) break;
                    diffEntries.insertElementAt(fillEntry, position + inserted);
                    numberofAttentions++;
                    inserted++;
                    limitCount = diffEntries.size();
                    if (firstChangeOffsets.size() == diffEntries.size()) break;
                    target++;
                    if (i != 0) break;
                    }
                  }
                }
              }
            position++;
            if (i != 0) break;
            }
          }
        // cross allocating start
        if (firstChangeOffsets.size() < diffEntries.size()) {
          int changeCount = firstChangeOffsets.size();
          int slot = 0;
          int change = 0;
          while (change < changeCount) {
            // Running out of entries before the blocks are covered prints a table message and
            // stops the scan.
            if (slot == diffEntries.size()) {
              System.err.println(stringTable[16]);
              if (i == 0) break;
              }
            join:
            {
              // An entry that lines up with its block, or the first slot, is kept and the scan
              // moves on.
              if (mergeMap[change][1] == entryTable[slot][0] || slot == 0) {
                slot++;
                if (i == 0) break join;
                }
              // A block that maps before the current entry cannot take it, so the scan ends.
              if (mergeMap[change][1] < entryTable[slot][0] && i == 0) break;
              String before = (String)diffEntries.elementAt(slot - 1);
              String after = (String)diffEntries.elementAt(slot);
              String beforePrefix = "";
              String afterPrefix = "";
              boolean beforeFirst = true;
              boolean afterFirst = true;
              // beforeFirst and afterFirst say, from each entry's prefix, whether it counts as
              // coming from the first side.
              if (!before.startsWith("")) {
                beforePrefix = "";
                if (before.startsWith(stringTable[15])) beforeFirst = false;
                }
              if (before.startsWith("")) beforeFirst = false;
              if (!after.startsWith("")) {
                afterPrefix = "";
                if (after.startsWith(stringTable[15])) afterFirst = false;
                }
              if (after.startsWith("")) afterFirst = false;
              String combinedEntry;
              // Entries from the same side collapse into the earlier one, and that side loses one
              // applied count.
              if (afterFirst == beforeFirst) {
                combinedEntry = before;
                if (afterFirst) {
                  numberof1stApplied--;
                  if (i != 0) numberof2ndApplied--;
                  }
                else {
                  numberof2ndApplied--;
                  }
                }
              else {
                // Entries from different sides are concatenated into one entry; when neither had a
                // prefix, that is one more attention and both sides lose their applied counts.
                combinedEntry = afterPrefix + after + " " + beforePrefix + before;
                if (afterPrefix.equals("") && beforePrefix.equals("")) {
                  numberofAttentions++;
                  if (afterFirst) {
                    numberof1stApplied--;
                    if (i != 0) numberof2ndApplied--;
                    }
                  else {
                    numberof2ndApplied--;
                    }
                  if (beforeFirst) {
                    numberof1stApplied--;
                    if (i != 0) numberof2ndApplied--;
                    }
                  else {
                    numberof2ndApplied--;
                    }
                  }
                if (afterPrefix.equals("") && !beforePrefix.equals("")) {
                  if (afterFirst) {
                    numberof1stApplied--;
                    if (i != 0) numberof2ndApplied--;
                    }
                  else {
                    numberof2ndApplied--;
                    }
                  }
                if (!afterPrefix.equals("") && !beforePrefix.equals("")) {
                  numberofAttentions--;
                  }
                }
              diffEntries.removeElementAt(slot);
              diffEntries.removeElementAt(slot - 1);
              diffEntries.insertElementAt(combinedEntry, slot - 1);
              // The counts match once enough entries have been combined, and then the rebuild is
              // not needed.
              if (firstChangeOffsets.size() == diffEntries.size()) break;
              // rebuilding the entry table without the joined entry
              int[][] newTable = new int[diffEntries.size()][2];
              int newCount = diffEntries.size();
              int from = 0;
              int to = 0;
              while (to < newCount) {
                if (to == slot) {
                  // Setting slot to -1 ensures the removed row is skipped only once.
                  if (afterFirst != beforeFirst) newTable[to - 1][1] = -1;
                  to--;
                  from++;
                  slot = -1;
                  if (i != 0) {
                    newTable[to][0] = entryTable[from][0];
                    newTable[to][1] = entryTable[from][1];
                    from++;
                    }
                  }
                else {
                  newTable[to][0] = entryTable[from][0];
                  newTable[to][1] = entryTable[from][1];
                  from++;
                  }
                to++;
                if (i != 0) break;
                }
              entryTable = new int[diffEntries.size()][2];
              int copy = 0;
              while (copy < newCount) {
                entryTable[copy][0] = newTable[copy][0];
                entryTable[copy][1] = newTable[copy][1];
                copy++;
                if (i != 0) break;
                }
              change = 0;
              slot = 1;
              }
            change++;
            if (i != 0) break;
            }
          // The running adjustments above are thrown away and the totals are recounted from the
          // final entry list.
          numberofAttentions = 0;
          numberof1stApplied = 0;
          numberof2ndApplied = 0;
          int countIndex = 0;
          while (countIndex < diffEntries.size()) {
            String countEntry = (String)diffEntries.elementAt(countIndex);
            tally:
            {
              if (countEntry.startsWith("")) {
                numberofAttentions++;
                if (i == 0) break tally;
                }
              if (countEntry.startsWith("")) {
                numberof1stApplied++;
                if (i != 0) numberof2ndApplied++;
                }
              else {
                numberof2ndApplied++;
                }
              }
            countIndex++;
            if (i != 0) break;
            }
          }
        // cross allocating finished
        if (numberofAttentions == 0 && firstChangeOffsets.size() == diffEntries.size()) {
          remainingCount = firstChangeOffsets.size();
          changeIndex = 0;
          while (changeIndex < firstChangeOffsets.size()) {
            String markEntry = (String)diffEntries.elementAt(changeIndex);
            if (markEntry.startsWith("")) {
              firstSide = true;
              secondSide = false;
              if (changeIndex == firstChangeOffsets.size() - 1) {
                markMergeSide();
                if (i == 0) break;
                }
              markMergeSide();
              if (changeIndex < firstChangeOffsets.size()) changeIndex--;
              }
            if (markEntry.startsWith("")) {
              firstSide = false;
              secondSide = true;
              if (changeIndex == firstChangeOffsets.size() - 1) {
                markMergeSide();
                if (i == 0) break;
                }
              markMergeSide();
              if (changeIndex < firstChangeOffsets.size()) changeIndex--;
              }
            changeIndex++;
            if (i != 0) break;
            }
          status = OK;
          return;
          }
        // eac start
        if (firstChangeOffsets.size() == diffEntries.size() && sameInsert) {
          boolean eacFound = false;
          eacEntries.removeAllElements();
          int[] eacPair = new int[2];
          int eacIndex = 0;
          while (eacIndex < diffEntries.size()) {
            String eacEntry = (String)diffEntries.elementAt(eacIndex);
            eac:
            {
              // An entry equal to its neighbour is a shared copy made above and is never
              // corrected.
              if ((eacIndex <= 0 || !eacEntry.equals((String)diffEntries.elementAt(eacIndex - 1)))
                  && (eacIndex + 1 >= diffEntries.size() || !eacEntry.equals((String)diffEntries.elementAt(eacIndex + 1)))) {
                if (eacEntry.startsWith(stringTable[8]) && eacEntry.indexOf(stringTable[9]) > 10) {
                  int entryStart;
                  int entryOtherStart;
                  int entryOtherLength;
                  int markedStart;
                  try{
                    String tail = eacEntry.substring(4);
                    int blank = tail.indexOf(' ');
                    String startText = tail.substring(0, blank);
                    String tail1 = tail.substring(blank + 1);
                    int blank1 = tail1.indexOf(' ');
                    String endText = tail1.substring(0, blank1);
                    String tail2 = tail1.substring(blank1 + 1);
                    int blank2 = tail2.indexOf(' ');
                    String otherStartText = tail2.substring(0, blank2);
                    String tail3 = tail2.substring(blank2 + 1);
                    String otherLengthText = tail3.substring(0, tail3.indexOf(' '));
                    entryStart = Integer.parseInt(startText);
                    Integer.parseInt(endText);
                    entryOtherStart = Integer.parseInt(otherStartText);
                    entryOtherLength = Integer.parseInt(otherLengthText);
                    markedStart = Integer.parseInt(tail.substring(0, eacEntry.substring(eacEntry.indexOf(stringTable[9]) + 4).indexOf(' ')));
                    }
                  catch(Exception e){
                    break eac;
                    }
                  // The mismatch must be on an entry whose own start agrees with the start parsed
                  // from its marked part.
                  if ((entryOtherStart != mergeMap[eacIndex][2] || entryOtherLength > mergeMap[eacIndex][3] || i != 0)
                      && (entryStart == markedStart || i != 0)) {
                    if (mergeMap[eacIndex][4] != 0) {
                      // Blocks with type code 2 are tagged 22 for promotion, and only when promote
                      // is set; other non-zero types are left alone. Tagged blocks are not added
                      // to eacEntries.
                      if (mergeMap[eacIndex][4] != 2 || !promote && i == 0) break eac;
                      mergeMap[eacIndex][4] = 22;
                      if (i == 0) break eac;
                      }
                    eacFound = true;
                    eacPair[0] = eacIndex;
                    eacPair[1] = entryOtherLength;
                    Object[] eacData = {new Integer(eacPair[0]), new Integer(eacPair[1])};
                    eacEntries.addElement(eacData);
                    }
                  }
                }
              }
            eacIndex++;
            if (i != 0) break;
            }
          // The correction is requested only once; on the forced pass, the marking below runs
          // instead.
          if (eacFound && !eacForceRequested) {
            eacForceRequested = true;
            remainingCount = firstChangeOffsets.size();
            numberofAttentions = remainingCount;
            numberof1stApplied = 0;
            numberof2ndApplied = 0;
            status = SUREMERGE_ISCONFUSED;
            return;
            }
          }
        // eac finished
        if (firstChangeOffsets.size() == diffEntries.size()) {
          remainingCount = firstChangeOffsets.size();
          changeIndex = 0;
          marking:
          {
            while (changeIndex < firstChangeOffsets.size()) {
              String markEntry = (String)diffEntries.elementAt(changeIndex);
              if (markEntry.startsWith("")) {
                firstSide = true;
                secondSide = false;
                if (changeIndex == firstChangeOffsets.size() - 1) {
                  markMergeSide();
                  if (i == 0) break marking;
                  }
                markMergeSide();
                if (changeIndex < firstChangeOffsets.size()) changeIndex--;
                }
              if (markEntry.startsWith("")) {
                firstSide = false;
                secondSide = true;
                if (changeIndex == firstChangeOffsets.size() - 1) {
                  markMergeSide();
                  if (i == 0) break marking;
                  }
                markMergeSide();
                if (changeIndex < firstChangeOffsets.size()) changeIndex--;
                }
              // This is the forced promotion of a block tagged 22 above.
              if (markEntry.startsWith("") && mergeMap[changeIndex][4] == 22) {
                // FORCE PROMOTION  
                numberofAttentions--;
                numberof1stApplied++;
                firstSide = true;
                secondSide = false;
                if (changeIndex == firstChangeOffsets.size() - 1) {
                  markMergeSide();
                  if (i == 0) break marking;
                  }
                markMergeSide();
                if (changeIndex < firstChangeOffsets.size()) changeIndex--;
                }
              changeIndex++;
              if (i != 0) break;
              }
            }
          if (i == 0) {
            status = OK;
            return;
            }
          }
        // Any other outcome counts every block as needing attention, with no side applied.
        remainingCount = firstChangeOffsets.size();
        numberofAttentions = remainingCount;
        numberof1stApplied = 0;
        numberof2ndApplied = 0;
        status = SUREMERGE_ISCONFUSED;
        return;
        } // changemarking end
      // normal
      status = OK;
      return;
      }
  }
  
  // method to mark left or right side
  private void markMergeSide() {
    // Rewrites the markers of the block at changeIndex in firstText. For the first side, '<'
    // becomes '{' and '>' becomes '+'; for the second side, '<' becomes '-' and '>' becomes '}'.
    // writeResultFile then drops the '+' or '-' lines. Marking stops at a context line, or at a
    // '<' after a '>' line, which begins the next block.
    int i = DalsalioDiff.loopGuard;
    int j = -1;
    if (firstChangeOffsets.size() > 0) j = ((Integer)firstChangeOffsets.elementAt(changeIndex)).intValue();
    // Counts down once per call, whether or not any line changed.
    remainingCount--;
    boolean passedSecond = false;
    // When neither side flag is set, or both are, nothing is rewritten but the counters still
    // move.
    if (firstSide == true && secondSide == false) {
      while (j > -1 && j < firstText.length()) {
        char c2 = firstText.charAt(j);
        if (c2 == ' ') break;
        if (c2 == '<') {
          if (passedSecond) break;
          firstText.setCharAt(j, '{');
          }
        if (c2 == '>') {
          firstText.setCharAt(j, '+');
          passedSecond = true;
          }
        // moving to the next line
        do {
          // Moves to the '\n' ending the current line, and the next step lands on the marker of
          // the following line.
          j++;
          } while (firstText.charAt(j) != '\n');
        j++;
        if (i != 0) break;
        }
      }
    // The mirror of the first-side branch, using the second side's markers.
    if (firstSide == false && secondSide == true) {
      while (j > -1 && j < firstText.length()) {
        char c2 = firstText.charAt(j);
        if (c2 == ' ') break;
        if (c2 == '<') {
          if (passedSecond) break;
          firstText.setCharAt(j, '-');
          }
        if (c2 == '>') {
          firstText.setCharAt(j, '}');
          passedSecond = true;
          }
        // moving to the next line
        do {
          j++;
          } while (firstText.charAt(j) != '\n');
        j++;
        if (i != 0) break;
        }
      }    
    // The block index is advanced here, which is why the callers step it back after marking a
    // block that is not the last.
    changeIndex++;
    return;
  }
  
  // method to write a file
  private void writeResultFile(){
    // Each line in firstText starts with a one-character marker. Lines marked as dropped are
    // skipped, and the rest are written without their marker, followed by eolString. Header lines
    // from the table are written where the run of lines switches between context, '<' and '>'.
    int i = DalsalioDiff.loopGuard;
    status = OK;
    BufferedWriter out = null;
    char lastMark = ' ';
    // These three table strings are the start, middle and end headers around unresolved blocks;
    // two of them include a file path.
    String left1st = stringTable[59] + firstFile;
    String leftlft = stringTable[57];
    String leftrgt = stringTable[56] + secondFile;
    try{
      // A result file that already exists is overwritten.
      FileOutputStream st = new FileOutputStream(resultFile);
      if (saveEncoding == null)  {
        out = new BufferedWriter(new OutputStreamWriter(st));
        }
      else {
        out = new BufferedWriter(new OutputStreamWriter(st, saveEncoding));
        }
      // Position 0 holds the first line's marker, so content starts at 1.
      int pos = 1;
      int lineStart = 1;
      char[] cbuffer = new char[4096];
      while (pos < firstText.length()) {
        if (firstText.charAt(pos) == '\n') {
          int len = pos - lineStart;
          // The buffer grows to fit lines longer than 4096 characters.
          if (len > cbuffer.length) cbuffer = new char[len + 100];
          firstText.getChars(lineStart, pos, cbuffer, 0);
          // The marker is the character just before the line's content.
          char mark = firstText.charAt(lineStart - 1);
          // lines taken away by the merge are skipped
          if (mark == '-' || mark == '+' || mark == '|' || mark == '~') {
            // Skipping a line moves past its '\n' and the next line's marker, which is why the
            // step is 2.
            pos += 2;
            lineStart = pos;
            if (i == 0) continue;
            }
          // Only unresolved '<' and '>' runs get headers. Lines marked '{' or '}' match no
          // transition, so a resolved block is written as plain text.
          if (lastMark == ' ' && mark == '<') out.write(left1st + eolString);
          if (lastMark == ' ' && mark == '>') out.write(leftrgt + eolString);
          if (lastMark == '<' && mark == '>') out.write(leftlft + eolString);
          if (lastMark == '<' && mark == ' ') out.write(left1st + eolString);
          if (lastMark == '>' && mark == ' ') out.write(leftrgt + eolString);
          // Only the content is written, never the marker.
          out.write(cbuffer, 0, len);
          out.write(eolString);
          lastMark = mark;
          pos += 2;
          lineStart = pos;
          if (i == 0) continue;
          }
        pos++;
        if (i != 0) return;
        }
      return;
    }
    catch (IOException e) {
      System.err.println(stringTable[5] +
                         e.getClass().getName() +
                         stringTable[58] +
                         e.getMessage());
      status = ERRORIS_EXCEPTION;
      return;
      }
    finally{
      // A '<' or '>' run still open at the end of the text gets its closing header before the
      // writer is closed.
      if (out != null){
        try{
          // This also runs after an IOException; if it fails too, the close error is the one
          // reported.
          if (lastMark == '<') out.write(leftlft + eolString);
          if (lastMark == '>') out.write(leftrgt + eolString);
          out.close();
          }
        catch(IOException e){
         System.err.println(stringTable[5] +
                         e.getClass().getName() +
                         stringTable[58] +
                         e.getMessage());                
         status = ERRORIS_EXCEPTION;
         return;
         }
        }
      }
    }
   
  // method to return status
  public int getStatus(){
    // Meaningful once run() has ended; until then it reads the constructor's ERRORIS_EXCEPTION or
    // a value from an earlier run.
    return status;
  }
  
  // method to return number of changes
  public int getNumberofChanges(){
    return numberOfChanges;
  }
   
  // method to return number applied first 
  public int getNumberof1stApplied(){
    // On SUREMERGE_ISCONFUSED both applied counts are 0 and the attention count equals the number
    // of change blocks.
    return numberof1stApplied;
  }
   
  // method to return number applied second
  public int getNumberof2ndApplied(){
    return numberof2ndApplied;
  }
   
  // method to return number of attentions
  public int getNumberofAttentions(){
    // This is the number of blocks left for the user to resolve; without a parent, it is every
    // change block.
    return numberofAttentions;
  }
  
  // 1st file encoding
  public String get1stFileEncoding(){
    // After run(), these may hold detected encodings rather than the ones set.
    return firstFileEncoding;
    }
  
  // 2ndfile encoding
  public String get2ndFileEncoding(){
    return secondFileEncoding;
    }
  
  // parent file encoding
  public String getparFileEncoding(){
    return parFileEncoding;
    }
  
  // merge save encoding
  public String getsavFileEncoding(){
    return saveEncoding;
    }
  
  // method to set DalsalioExit
  public void setDalsalioExit(DalsalioExit o){
    exitHook = o;
  }
  
  // method to set OEMLicenseKey
  public void setOEMLicenseKey(ByteArrayInputStream i){
    // The OEM flag is true only when readLicenseStream accepts the stream with check set;
    // accepting it also sets keyRegistered.
    oemLicensed = readLicenseStream(i, true);
    }
   
  // method to set 1st file
  public void set1stFile(String o){
    firstFile = o;
  }
   
  // method to set 2nd file
  public void set2ndFile(String o){
    secondFile = o;
  }
  
  // set parent file
  public void setParentFile(String o){
    parentFile = o;
    }   
      
  // method to set result file
  public void setResultFile(String o){
    resultFile = o;
  } 
  
  // method to set expand
  public void setExpandedBlock(int n){
    expandedBlock = n;
    }
  
  // method to set fileEncoding
  public void setFileEncoding(String o){
    fileEncoding = o;
  }
   
  // method to set 1st fileEncoding
  public void set1stFileEncoding(String o){
    firstFileEncoding = o;
    }
  
  // method to set 2ndfileEncoding
  public void set2ndFileEncoding(String o){
    secondFileEncoding = o;
  }
   
  // method to set parFileEncoding
  public void setParFileEncoding(String o){
    parFileEncoding = o;
    }
  
  // method to set save encoding
  public void setSaveEncoding(String o){
    saveEncoding = o;
    }
   
  // method to set encoding auto mode
  public void setEncodingAutoMode(boolean o){
    encodingAutoMode = o;
    }
  
  // method to ignore case
  public void setIgnoreCase(boolean o){
    ignoreCase = o;
    }
  
  // set ignore fields
  public void setIgnoreField( int start, int end ){
    ignoreFieldStart = start;
    ignoreFieldEnd = end;
    }
  
  // set ignore fields second spec : triplet
  public void setIgnoreField2( int start,  int end ){
    // Packs a second range after the first; for example, start 3 then start 7 becomes 3*1000+7 =
    // 3007.
    ignoreFieldStart = ignoreFieldStart*1000 + start;    
    ignoreFieldEnd = ignoreFieldEnd*1000 + end;    
    }
     
  // method to ignore whitespace
  public void setIgnoreWhitespace(boolean o){
    // Sets the overall flag and all three specific flags together.
    ignoreWhitespace = o;
    ignoreLeadingWhitespace = o;
    ignoreEmbeddedWhitespace = o;
    ignoreTrailingWhitespace = o;
    }
  
  // set ignore leading whitespace
  public void setIgnoreLeadingWhiteSpace( boolean o ){
    // Turning a specific flag on also turns the overall flag on; turning it off leaves the overall
    // flag as it was.
    if ( o == true ) ignoreWhitespace = o;
    ignoreLeadingWhitespace = o;
    }
    
  // set ignore embedded whitespace
  public void setIgnoreEmbeddedWhiteSpace( boolean o ){
    if ( o == true ) ignoreWhitespace = o;
    ignoreEmbeddedWhitespace = o;
    }
  
  // set ignore trailing whitespace
  public void setIgnoreTrailingWhiteSpace( boolean o ){
    if ( o == true ) ignoreWhitespace = o;
    ignoreTrailingWhitespace = o;
    }
  
  // method to ignore blanks
  public void setIgnoreBlank(boolean o){
    ignoreBlank = o;
    }
  
  // method to ignore promote
  public void setPromote(boolean o){
    promote = o;
    }
     
  // method to set regular expressions
  public void setQtRexs(String[] rexs, int o){
    int i = DalsalioDiff.loopGuard;
    // The arrays are replaced only for a positive count. With 0, the old arrays stay but
    // regexCount makes Jiffy use none of them.
    if(o > 0) {
      regexPatterns = new String[o];
      regexTypes = new String[o];
      }
    // rexs must hold at least o entries, or the copy below throws ArrayIndexOutOfBoundsException.
    regexCount = o;
    int j = 0;
    do {
      if (j >= o) break;
      regexPatterns[j] = rexs[j];
      // Every pattern set through this method gets the same default type from the table.
      regexTypes[j] = stringTable[18];
      j++;
      if (i != 0) break;
      } while (true);
    return;
    }
  
  // method to set regular expressions
  public void setQtRexTyps(String[] ra, String[] rt, int o){
    int i = DalsalioDiff.loopGuard;
    if(o > 0) {
      regexPatterns = new String[o];
      regexTypes = new String[o];
      }
    regexCount = o;
    int j = 0;
    do {
      if (j >= o) break;
      regexPatterns[j] = ra[j];
      regexTypes[j] = rt[j];
      j++;
      if (i != 0) break;
      } while (true);
    return;
    }
  
  // set number for expanding tabs
  public void setTabSize(int n){
    tabSize = n;
    }
  
  // method to set eol option
  public void setEOLOption(String o){
    int i = DalsalioDiff.loopGuard;
    // The first matching prefix chooses the terminator and returns; this must run before start()
    // to take effect.
    if(o.startsWith("")) {
      eolString = stringTable[24];
      if( i == 0) return;
      }
    if(o.startsWith("")) {
      eolString = "\r";
      if( i == 0) return;
      }
    if(o.startsWith(""))  eolString = "\n";
    }
  
  // method to set eol auto mode
  public void setEOLAutoMode(boolean o){
    eolAutoMode = o;
    }
  
  // checking license expiry
  private boolean checkLicenseExpiry(){
    // Looks in the store folder for a key file through LicenseFileFilter. A readable key with a
    // code below 101 counts as a full license; a code above 100 means a trial of code-100 days
    // from the key's date. With no usable key, the start comes from the store file, a fixed date
    // for the default key name, or now.
    int i = DalsalioDiff.loopGuard;
    boolean keyRead = true;
    Date keyDate = null;
    licenseCode = 0;
    Date startDate = null;
    Properties p = new Properties(System.getProperties());
    String fsep  = p.getProperty(stringTable[27]);
    String hpath = p.getProperty(stringTable[35]);
    String spath = stringTable[33];
    String osname = p.getProperty(stringTable[28]);
    // A second OS prefix selects another folder name here, which validateInputs and
    // writeLicenseStore do not check.
    if (osname.startsWith(stringTable[37])) spath = stringTable[30];
    if (osname.startsWith(stringTable[31])) spath = stringTable[32];
    // The trial length is 21 days unless a key supplies one.
    int trialDays = 21;
    File folder = new File(hpath + fsep + spath);
    FilenameFilter filter = null;
    filter = new LicenseFileFilter(this);
    // list returns null when the folder is missing or unreadable.
    String[] names = folder.list(filter);
    int nameCount = 0;
    listing:
    {
      // With no listing, nameCount stays 0, so the default key name is tried.
      if (names == null) {
        System.err.println(stringTable[25] + hpath + fsep + spath);
        if (i == 0) break listing;
        }
      if (names.length == 0) {
        System.err.println(stringTable[25] + hpath + fsep + spath);
        if (i != 0) nameCount = names.length;
        }
      else {
        nameCount = names.length;
        }
      }
    int index = 0;
    while (index < nameCount) {
      String lower = names[index].toLowerCase();
      if (lower.startsWith(stringTable[26]) || lower.startsWith(stringTable[39])) break;
      index++;
      if (i != 0) break;
      }
    String keyName;
    // When no listed name has either table prefix, the default key name from the table is used.
    if (index == nameCount) keyName = stringTable[36];
    else keyName = names[index];
    try{
      FileInputStream fileInputstream = new FileInputStream(hpath + fsep + spath + fsep + keyName);
      ObjectInputStream objectInputstream = openKeyStream(fileInputstream);
      // The seven objects must appear in this order and with these types; any failure marks the
      // key as unread and not registered.
      Integer licenseNumber = (Integer) objectInputstream.readObject();
      Integer versionMajor = (Integer) objectInputstream.readObject();
      Integer versionMinor = (Integer) objectInputstream.readObject();
      keyDate = (Date) objectInputstream.readObject();
      String licenseName = (String) objectInputstream.readObject();
      String licenseSerial = (String) objectInputstream.readObject();
      Integer code = (Integer) objectInputstream.readObject();
      objectInputstream.close();
      licenseNumber.intValue();
      versionMajor.intValue();
      versionMinor.intValue();
      licenseCode = code;
      }
    catch(Exception e){
      keyRead = false;
      keyRegistered = false;
      }
    // A successfully read key marks the installation as registered, even when it only carries a
    // trial.
    if (keyRead) {
      keyRegistered = true;
      // Codes up to 100 never expire.
      if (licenseCode < 101) return true;
      trialDays = licenseCode - 100;
      }
    // Only the sixth object of the store, its date, is used; read errors leave the start date
    // unset.
    try{
      FileInputStream fileInputstream = new FileInputStream(hpath + fsep + spath + fsep + stringTable[34]);
      ObjectInputStream objectInputstream = openKeyStream(fileInputstream);
      Vector licenseKeys = (Vector)objectInputstream.readObject();
      Vector programNames = (Vector)objectInputstream.readObject();
      Vector productIO = (Vector)objectInputstream.readObject();
      Vector productNumbers = (Vector)objectInputstream.readObject();
      File storedFile = (File) objectInputstream.readObject();
      Date storedDate = (Date) objectInputstream.readObject();
      // A null date in the store leaves the start date as it was.
      if (storedDate != null) startDate = storedDate;
      objectInputstream.close();
      }
    catch(Exception e){
      }
    // The key's own date overrides the store for trial keys, and the default key name overrides
    // both.
    if (licenseCode > 100) startDate = keyDate;
    if (keyName.equals(stringTable[36])) startDate = new GregorianCalendar(2014, 5, 1).getTime();
    // With no start date at all, the trial starts now and has its full length.
    if (startDate == null) startDate = new Date();
    Date now = new Date();
    long nowSeconds = now.getTime() / 1000L;
    // Elapsed time is in whole seconds, and integer division rounds down to whole days. For
    // example, a 30-day trial started 31 days ago leaves 30 - 31 = -1 and fails; one started 20.9
    // days ago counts as 20 days.
    long elapsed = nowSeconds - startDate.getTime() / 1000L;
    long daysLeft = (long)trialDays - elapsed / 86400L;
    // Exactly zero days left counts as expired.
    if (daysLeft > 0L) return true;
    else return false;
    }
  
  // reading inputstream
  private boolean readLicenseStream(InputStream stream, boolean check){
    // Reads the same seven-object layout as a key file. It refuses numbers in a fixed list and any
    // code above 100, which checkLicenseExpiry would read as a trial length. With check set, only
    // the two exact records below are accepted.
    int i = DalsalioDiff.loopGuard;
    boolean valid = true;
    int number = -3;
    int major = -6;
    int minor = -5;
    int code = -4;
    String name = " ";
    String serial = " ";
    // try getting object
    try{
      // The filtered stream limits the classes that can be read from the caller's bytes.
      ObjectInputStream in = openKeyStream(stream);
      Integer numberObj = (Integer) in.readObject();
      Integer majorObj = (Integer) in.readObject();
      Integer minorObj = (Integer) in.readObject();
      Date d = (Date) in.readObject();
      name = (String) in.readObject();
      serial = (String) in.readObject();
      Integer codeObj = (Integer) in.readObject();
      in.close();
      number = numberObj.intValue();
      major = majorObj.intValue();
      minor = minorObj.intValue();
      code = codeObj.intValue();
      }
    // catch
    catch(Exception e){
      System.err.println(stringTable[20] + e);
      valid = false;
      }
    // lower level
    if (number == 13) valid = false;
    if (number == 16) valid = false;
    if (number == 21) valid = false;
    if (number == 27) valid = false;
    if (number == 149) valid = false;
    if (number == 150) valid = false;
    if (number == 163) valid = false;
    if (number == 170) valid = false;
    // Placeholder values of -3 and -4 remain after a read failure, but valid is already false by
    // then.
    if (code > 100) valid = false;
    // Without check, any record that passed the tests above is valid and keyRegistered is left
    // unchanged.
    if (valid && check) {
      if (number == 10000 && major == 5 && minor == 0 && code == 11
          && name.equals(stringTable[22]) && serial.equals(stringTable[21])) {
        keyRegistered = true;
        if (i == 0) return valid;
        }
      if (number == 66066 && major == 8 && minor == 2 && code == 11
          && name.equals(stringTable[19]) && serial.equals(stringTable[23])) {
        keyRegistered = true;
        if (i == 0) return valid;
        }
      valid = false;
      }
    return valid;
    }
  
  // opening an object stream restricted to the types of key and store files
  private static ObjectInputStream openKeyStream(InputStream stream) throws IOException {
    // The filter allows only the listed classes and rejects every other class with !*, so
    // readObject cannot build any other type from a key or store file.
    ObjectInputStream in = new ObjectInputStream(stream);
    in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
        "java.lang.Integer;java.lang.Number;java.lang.String;java.util.Date;java.util.Vector;java.io.File;java.lang.Object;!*"));
    return in;
    }
  
  // method to write license store
  private void writeLicenseStore(){
    // an empty store with the current date
    Date now = new Date();
    // Writes four empty vectors, a null, the current time and nine more nulls. This order matches
    // checkLicenseExpiry, which reads back the first six objects and takes the date as the sixth.
    // Write failures are ignored, so a store that cannot be created is simply missing.
    Object empty = null;
    Vector licenseKeys = new Vector(8);
    Vector programNames = new Vector(8);
    Vector productIO = new Vector(8);
    Vector productNumbers = new Vector(8);
    Properties p = new Properties(System.getProperties());
    String fsep  = p.getProperty(stringTable[27]);
    String hpath = p.getProperty(stringTable[35]);
    String spath = stringTable[33];
    String osname = p.getProperty(stringTable[28]);
    if (osname.startsWith(stringTable[37])) spath = stringTable[30];
    // store file open
    try{
      // The store file is overwritten if it exists; validateInputs calls this only when it does
      // not.
      FileOutputStream fileOutputstream = new FileOutputStream(hpath + fsep + spath + fsep + stringTable[34]);
      ObjectOutputStream objectOutputstream = new ObjectOutputStream(fileOutputstream);
      objectOutputstream.writeObject(licenseKeys);
      objectOutputstream.writeObject(programNames);
      objectOutputstream.writeObject(productIO);
      objectOutputstream.writeObject(productNumbers);
      objectOutputstream.writeObject(empty);
      objectOutputstream.writeObject(now);
      objectOutputstream.writeObject(empty);
      objectOutputstream.writeObject(empty);
      objectOutputstream.writeObject(empty);
      objectOutputstream.writeObject(empty);
      objectOutputstream.writeObject(empty);
      objectOutputstream.writeObject(empty);
      objectOutputstream.writeObject(empty);
      objectOutputstream.writeObject(empty);
      objectOutputstream.writeObject(empty);
      objectOutputstream.flush();
      objectOutputstream.close();
      }
    catch(IOException e){
      }
    }    
  }
