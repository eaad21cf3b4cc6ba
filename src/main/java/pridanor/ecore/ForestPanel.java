/*
 * Shows two file trees side by side in a Swing panel and drives a file-by-file comparison of them.
 * Every constructor calls buildLayout, which wraps each tree model in an ExpTree, adds columns,
 * headers and address bars, and places the trees in a scroll pane according to visibleTrees. A
 * full comparison first explores both trees on the calling thread. It then adds a node to each
 * tree for every path that only the other tree has, and starts a low-priority thread that compares
 * each relative path through diffCaller and marks the node statuses. The volatile stopRequested
 * flag is set by Stop and read by those loops. Package-level static methods expose private fields
 * and steps to other classes in the package.
 */
package pridanor.ecore;

import de.schlichtherle.io.File;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ForestPanel extends JPanel {

  /**
   * View modes for visibleTrees. buildLayout tests each mode with ==, so any other value puts no
   * tree in the scroll pane and no address row above it.
   */
  public final static int LEFT_TREE = 1;
  public final static int RIGHT_TREE = 2;
  public final static int BOTH_TREES = 3;
  private int visibleTrees = BOTH_TREES;

  /**
   * Receives the panel's registration, every compare call, and the status, progress and result
   * updates.
   */
  private DiffCaller diffCaller;
  /**
   * Adds a fourth and a fifth column to each tree. It is read only by buildLayout, so it must be
   * set before that call; only the constructors set it.
   */
  private boolean showExtraColumns = false;

  /**
   * Stays null until setStyleColors is called; no constructor assigns it.
   */
  private StyleColors styleColors;
  /**
   * Must be assigned before buildLayout, because measureWidestText reads its fonts there; each
   * constructor sets it before that call.
   */
  private StyleFonts styleFonts;

  private ExpTree leftTree;
  private ExpTree rightTree;
  private JSplitPane treeSplitPane;
  private JScrollPane treeScrollPane;

  private JSplitPane headerSplitPane;

  private HeaderPanel leftHeader;
  private HeaderPanel rightHeader;

  private JToolBar firstAddressBar;
  private JToolBar secondAddressBar;
  private JTextField firstFolderField;
  private JTextField secondFolderField;

  /**
   * Only stored and returned by the accessor pair; the popup logic that reads it lives in other
   * classes.
   */
  private boolean allowPopupWhenNoSelection = false;
  /**
   * Handed out through popupMenuOf; stays null until setPopupMenu is called.
   */
  private JPopupMenu popupMenu = null;

  /**
   * Written by Stop, possibly from another thread, and read after each file by the background
   * compare loops; volatile makes the write visible to them. It is reset to false before each run
   * starts.
   */
  private volatile boolean stopRequested;

  private ResourceBundle resourceBundle = null;
  private boolean showDetails = false;
  /**
   * Assigned only through the static setPopupTreeName.
   */
  private String popupTreeName = null;

  /**
   * Stays true only in the constructor that builds empty components. The others clear it before
   * buildLayout, which passes the value to both trees.
   */
  private boolean exploreOnExpansion = true;

  /**
   * Decoded table of the names, resource keys, constraints and messages the methods use by index.
   * Entries 4 and 37 are the names given to the left and right trees, and treeName arguments are
   * compared against them.
   */
  private static final String[] strings;
  static {
    // Encoded string table, decoded once when the class is loaded
    String[] encoded = {
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "" };
    // Holds 54 entries; the loop runs over decoded.length, so the encoded array must have at least
    // that many elements.
    String[] decoded = new String[54];
    for (int index = 0; index < decoded.length; index++) {
      char[] chars = encoded[index].toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
        int key;
        // The key cycles with the character position modulo 5. For example, position 7 gives 7 % 5
        // = 2 and uses 115, and position 10 gives 0 and uses 6. XOR with the same key reverses
        // itself.
        switch (pos % 5) {
          case 0:
            key = 6;
            break;
          case 1:
            key = 83;
            break;
          case 2:
            key = 115;
            break;
          case 3:
            key = 32;
            break;
          default:
            key = 115;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ key);
      }
      // Interning makes equal decoded strings share one instance; the comparisons in this class
      // still use equals.
      decoded[index] = new String(chars).intern();
    }
    strings = decoded;
  }

  /**
   * Builds the panel with empty trees from ExpTreeFactory and leaves exploreOnExpansion true.
   * Registration with diffCaller happens before buildLayout, so the tree and header fields are
   * still null at that point.
   */
  public ForestPanel(DiffCaller diffCaller, ResourceBundle resourceBundle, boolean showDetails) {
    this.diffCaller = diffCaller;
    this.resourceBundle = resourceBundle;
    this.showDetails = showDetails;
    this.visibleTrees = BOTH_TREES;
    styleFonts = new StyleFonts(strings[13]);
    diffCaller.registerForestPanel(this);
    // Start with empty components
    ExpTreeFactory expTreeFactory = new ExpTreeFactory();
    // The factory's getters are read only after createEmptyComponents has run.
    expTreeFactory.createEmptyComponents();
    buildLayout(expTreeFactory.getFirstModel(),
	expTreeFactory.getFirstHashtable(),
	expTreeFactory.getSecondModel(),
	expTreeFactory.getSecondHashtable());
  }

  /**
   * Builds the panel on supplied tree models and node hashtables, with default fonts. Expanding a
   * node does not explore it.
   */
  public ForestPanel(DiffCaller diffCaller, ResourceBundle resourceBundle, boolean showDetails, int visibleTrees,
      DefaultTreeModel leftTreeModel, Hashtable leftTreeHashtable, DefaultTreeModel rightTreeModel,
      Hashtable rightTreeHashtable) {
    this.diffCaller = diffCaller;
    this.resourceBundle = resourceBundle;
    this.showDetails = showDetails;
    this.visibleTrees = visibleTrees;
    exploreOnExpansion = false;
    styleFonts = new StyleFonts(strings[13]);
    diffCaller.registerForestPanel(this);
    buildLayout(leftTreeModel, leftTreeHashtable, rightTreeModel, rightTreeHashtable);
  }

  /**
   * Same as the previous constructor, but uses the caller's StyleFonts instead of creating one.
   */
  public ForestPanel(DiffCaller diffCaller, ResourceBundle resourceBundle, boolean showDetails, int visibleTrees,
      DefaultTreeModel leftTreeModel, Hashtable leftTreeHashtable, DefaultTreeModel rightTreeModel,
      Hashtable rightTreeHashtable, StyleFonts styleFonts) {
    this.diffCaller = diffCaller;
    this.resourceBundle = resourceBundle;
    this.showDetails = showDetails;
    this.visibleTrees = visibleTrees;
    exploreOnExpansion = false;
    this.styleFonts = styleFonts;
    diffCaller.registerForestPanel(this);
    buildLayout(leftTreeModel, leftTreeHashtable, rightTreeModel, rightTreeHashtable);
  }

  /**
   * Stores showExtraColumns before buildLayout, which decides from it whether to add the fourth
   * and fifth columns.
   */
  public ForestPanel(DiffCaller diffCaller, ResourceBundle resourceBundle, boolean showDetails, int visibleTrees,
      DefaultTreeModel leftTreeModel, Hashtable leftTreeHashtable, DefaultTreeModel rightTreeModel,
      Hashtable rightTreeHashtable, boolean showExtraColumns) {
    this.diffCaller = diffCaller;
    this.resourceBundle = resourceBundle;
    this.showDetails = showDetails;
    this.visibleTrees = visibleTrees;
    exploreOnExpansion = false;
    styleFonts = new StyleFonts(strings[13]);
    this.showExtraColumns = showExtraColumns;
    diffCaller.registerForestPanel(this);
    buildLayout(leftTreeModel, leftTreeHashtable, rightTreeModel, rightTreeHashtable);
  }

  /**
   * Combines caller-supplied fonts with the extra-column choice. Both are stored before
   * buildLayout reads them.
   */
  public ForestPanel(DiffCaller diffCaller, ResourceBundle resourceBundle, boolean showDetails, int visibleTrees,
      DefaultTreeModel leftTreeModel, Hashtable leftTreeHashtable, DefaultTreeModel rightTreeModel,
      Hashtable rightTreeHashtable, boolean showExtraColumns, StyleFonts styleFonts) {
    this.diffCaller = diffCaller;
    this.resourceBundle = resourceBundle;
    this.showDetails = showDetails;
    this.visibleTrees = visibleTrees;
    exploreOnExpansion = false;
    this.styleFonts = styleFonts;
    this.showExtraColumns = showExtraColumns;
    diffCaller.registerForestPanel(this);
    buildLayout(leftTreeModel, leftTreeHashtable, rightTreeModel, rightTreeHashtable);
  }

  public String getPopupTreeName() {
    return popupTreeName;
  }

  /**
   * Returns the tree whose getName equals treeName, checking left first, or null if neither
   * matches. A null treeName throws NullPointerException.
   */
  public ExpTree getTree(String treeName) {
    String trimmedName = treeName;

    if (trimmedName.equals(leftTree.getName()))
      return leftTree;
    if (trimmedName.equals(rightTree.getName()))
      return rightTree;
    return null;
  }

  public HeaderPanel getLeftHeader() {
    return leftHeader;
  }

  public HeaderPanel getRightHeader() {
    return rightHeader;
  }

  public ExpTree getLeftTree() {
    return leftTree;
  }

  public ExpTree getRightTree() {
    return rightTree;
  }

  public void setDiffCaller(DiffCaller diffCaller) {
    this.diffCaller = diffCaller;
  }

  /**
   * Replaces the bundle and retitles every column of both trees from it. A key the bundle lacks
   * makes getString throw MissingResourceException.
   */
  public void setResourceBundle(ResourceBundle resourceBundle) {
    this.resourceBundle = resourceBundle;
    updateColumnTitles(leftTree, leftHeader);
    updateColumnTitles(rightTree, rightHeader);
  }

  /**
   * Applies the same three texts to both trees. Each column gets one of them according to its name
   * prefix.
   */
  public void setHeaderText(String firstHeaderText, String secondHeaderText, String lastHeaderText) {
    applyHeaderText(leftTree, leftHeader, firstHeaderText, secondHeaderText, lastHeaderText);
    applyHeaderText(rightTree, rightHeader, firstHeaderText, secondHeaderText, lastHeaderText);
  }

  public void setFirstFolder(String text) {
    firstFolderField.setText(text);
  }

  public void setSecondFolder(String text) {
    secondFolderField.setText(text);
  }

  private void updateColumnTitles(ExpTree tree, HeaderPanel header) {
    for (int i = 0; i < tree.getColumnCount(); i++) {
      TreeColumn column = tree.getColumn(i);
      // The lookup key is table entry 46, then the column's name, then entry 45.
      column.text = resourceBundle.getString(strings[46] + column.name + strings[45]);
    }
    // Revalidating and repainting the header makes the new titles show without waiting for another
    // layout pass.
    header.revalidate();
    header.repaint();
  }

  /**
   * Tests the prefixes in a fixed order and the first match wins. A column whose name starts with
   * none of the three prefixes keeps its text.
   */
  private void applyHeaderText(ExpTree tree, HeaderPanel header, String firstHeaderText, String secondHeaderText,
      String lastHeaderText) {
    for (int i = 0; i < tree.getColumnCount(); i++) {
      TreeColumn column = tree.getColumn(i);
      if (column.name.startsWith(strings[2])) {
        column.text = firstHeaderText;
      } else if (column.name.startsWith(strings[1])) {
        column.text = secondHeaderText;
      } else if (column.name.startsWith(strings[3])) {
        column.text = lastHeaderText;
      }
    }
    header.revalidate();
    header.repaint();
  }

  /**
   * Centres the tree divider from the split pane's current width. For example, a width of 801 and
   * a divider of 9 give 801 / 2 - 9 / 2 = 400 - 4 = 396 with integer division. The header divider
   * is then moved to match.
   */
  public void setDividerInMiddle() {
    treeSplitPane.getSize();
    int splitterPos = treeSplitPane.getSize().width / 2 - treeSplitPane.getDividerSize() / 2;
    treeSplitPane.setDividerLocation(splitterPos);
    setHeadersDividerLocation();
  }

  /**
   * Copies the header divider position onto the tree divider, so the trees line up under their
   * headers.
   */
  public void setDividerLocation() {
    int splitterPos = headerSplitPane.getDividerLocation();
    treeSplitPane.setDividerLocation(splitterPos);
  }

  /**
   * Copies the tree divider position onto the header divider, the reverse of setDividerLocation.
   */
  public void setHeadersDividerLocation() {
    int splitterPos = treeSplitPane.getDividerLocation();
    headerSplitPane.setDividerLocation(splitterPos);
  }

  public void setSplitPaneVisible(boolean on) {
    treeSplitPane.setVisible(on);
  }

  public void setPopupMenu(JPopupMenu popupMenu) {
    this.popupMenu = popupMenu;
  }

  public void setAllowPopupWhenNoSelection(boolean allowPopupWhenNoSelection) {
    this.allowPopupWhenNoSelection = allowPopupWhenNoSelection;
  }

  public boolean isAllowPopupWhenNoSelection() {
    return allowPopupWhenNoSelection;
  }

  public void showAddressBar(boolean visible) {
    firstAddressBar.setVisible(visible);
    secondAddressBar.setVisible(visible);
  }

  /**
   * Keeps the header visibility and the trees' detail rendering in step with one flag, then
   * repaints so the change shows at once.
   */
  public void showDetails(boolean showDetails) {
    this.showDetails = showDetails;
    leftHeader.setVisible(showDetails);
    rightHeader.setVisible(showDetails);
    leftTree.setShowDetails(showDetails);
    rightTree.setShowDetails(showDetails);
    leftTree.repaint();
    rightTree.repaint();
  }

  public StyleColors getStyleColors() {
    return styleColors;
  }

  /**
   * Passes the colors to both trees and repaints them; the panel keeps its own reference for
   * getStyleColors.
   */
  public void setStyleColors(StyleColors styleColors) {
    this.styleColors = styleColors;
    leftTree.setStyleColors(styleColors);
    rightTree.setStyleColors(styleColors);
    leftTree.repaint();
    rightTree.repaint();
  }

  public StyleFonts getStyleFonts() {
    return styleFonts;
  }

  /**
   * updateUI runs after the trees take the new fonts. The scroll unit is read only after that, so
   * it uses the row height that results from the new fonts.
   */
  public void setStyleFonts(StyleFonts styleFonts) {
    this.styleFonts = styleFonts;
    leftTree.setStyleFonts(styleFonts);
    rightTree.setStyleFonts(styleFonts);
    leftTree.updateUI();
    rightTree.updateUI();
    // Make scrolling smoother (assumes the row height of the left tree is the
    // same as the right tree)
    treeScrollPane.getVerticalScrollBar().setUnitIncrement(leftTree.getRowHeight());
  }

  /**
   * Builds the trees first, then their columns, then the scroll pane, because the scroll pane
   * reads the left tree's row height. The headers are built last, because each HeaderPanel is
   * given a finished tree. The three padding boxes and the final address-and-header panel go into
   * this panel's BorderLayout under constraint names taken from the table.
   */
  private void buildLayout(DefaultTreeModel firstModel, Hashtable firstHashtable, DefaultTreeModel secondModel,
      Hashtable secondHashtable) {
    JPanel firstRowAddressPanel;
    JPanel secondRowAddressPanel;
    int fontWidth;

    setLayout(new BorderLayout());
    setBackground(Color.yellow);

    JPanel box = new JPanel();
    box.setBackground(UIManager.getColor(strings[31]));
    box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
    box.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    box.add(Box.createHorizontalGlue());
    add(box, strings[29]);

    JPanel box2 = new JPanel();
    box2.setBackground(UIManager.getColor(strings[31]));
    box2.setLayout(new BoxLayout(box2, BoxLayout.Y_AXIS));
    box2.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    box2.add(Box.createHorizontalGlue());
    add(box2, strings[23]);

    JPanel box3 = new JPanel();
    box3.setBackground(UIManager.getColor(strings[31]));
    box3.setLayout(new BoxLayout(box3, BoxLayout.Y_AXIS));
    box3.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    box3.add(Box.createHorizontalGlue());
    add(box3, strings[39]);

    // The left tree is named by entry 4. Its root is linked to the tree through all its nodes and
    // given status -1, which selectAll skips. The root is put in the hashtable so lookups by path
    // can reach it.
    leftTree = new ExpTree(firstModel, firstHashtable, showDetails, strings[4], showExtraColumns);
    leftTree.setExploreOnExpansion(exploreOnExpansion);
    FileNode leftRoot = (FileNode) leftTree.getModel().getRoot();
    leftRoot.setTreeInAllNodes(leftTree);
    leftRoot.initStatus(-1);
    leftTree.insertInHashtable(leftRoot);
    // The right tree mirrors the left one under the name in entry 37.
    rightTree = new ExpTree(secondModel, secondHashtable, showDetails, strings[37], showExtraColumns);
    rightTree.setExploreOnExpansion(exploreOnExpansion);
    FileNode rightRoot = (FileNode) rightTree.getModel().getRoot();
    rightRoot.setTreeInAllNodes(rightTree);
    rightRoot.initStatus(-1);
    rightTree.insertInHashtable(rightRoot);
    leftTree.setCellRenderer(new ExpTreeCellRenderer());
    rightTree.setCellRenderer(new ExpTreeCellRenderer());

    // One expansion listener is shared by both trees
    ForestExpansionListener forestExpansionListener = new ForestExpansionListener(this);
    leftTree.addTreeExpansionListener(forestExpansionListener);
    leftTree.setRootVisible(false);
    leftTree.setShowsRootHandles(true);
    leftTree.setVisibleRowCount(10);
    addSelectionListener(leftTree);
    leftTree.addMouseListener(new ForestMouseAdapter(this));
    // The trees register different resize adapters: the left one keeps the headers in step, and
    // the right one the header panel.
    leftTree.addComponentListener(new ForestHeadersResizeAdapter(this));
    rightTree.addTreeExpansionListener(forestExpansionListener);
    rightTree.setRootVisible(false);
    rightTree.setShowsRootHandles(true);
    rightTree.setVisibleRowCount(10);
    addSelectionListener(rightTree);
    rightTree.addMouseListener(new ForestMouseAdapter(this));
    rightTree.addComponentListener(new HeaderPanelResizeAdapter(this));
    leftTree.setStyleFonts(styleFonts);
    rightTree.setStyleFonts(styleFonts);

    // Becomes the width of the third and fifth columns, so the text measured in measureWidestText
    // fits whichever status font a row uses.
    fontWidth = measureWidestText();
    // With a bundle, column titles are looked up by key. Without one, the third and fifth titles
    // come from the table; the right tree's third title uses a different entry than the left's.
    // The first and second columns are 200 and 60 pixels wide in both cases.
    if (resourceBundle != null) {
      TreeColumn leftFirstColumn = new TreeColumn(strings[2],
          resourceBundle.getString(strings[32]), 200);
      leftTree.addColumn(leftFirstColumn);
      TreeColumn leftSecondColumn = new TreeColumn(strings[1],
          resourceBundle.getString(strings[26]), 60, 1);
      leftTree.addColumn(leftSecondColumn);
      TreeColumn leftThirdColumn = new TreeColumn(strings[3],
          resourceBundle.getString(strings[24]), fontWidth);
      leftTree.addColumn(leftThirdColumn);
      if (showExtraColumns) {
        TreeColumn leftFourthColumn = new TreeColumn(strings[34],
            resourceBundle.getString(strings[25]), 60, 1);
        leftTree.addColumn(leftFourthColumn);
        TreeColumn leftFifthColumn = new TreeColumn(strings[30],
            resourceBundle.getString(strings[35]), fontWidth);
        leftTree.addColumn(leftFifthColumn);
      }
      TreeColumn rightFirstColumn = new TreeColumn(strings[2],
          resourceBundle.getString(strings[32]), 200);
      rightTree.addColumn(rightFirstColumn);
      TreeColumn rightSecondColumn = new TreeColumn(strings[1],
          resourceBundle.getString(strings[26]), 60, 1);
      rightTree.addColumn(rightSecondColumn);
      TreeColumn rightThirdColumn = new TreeColumn(strings[3],
          resourceBundle.getString(strings[24]), fontWidth);
      rightTree.addColumn(rightThirdColumn);
      if (showExtraColumns) {
        TreeColumn rightFourthColumn = new TreeColumn(strings[34],
            resourceBundle.getString(strings[25]), 60, 1);
        rightTree.addColumn(rightFourthColumn);
        TreeColumn rightFifthColumn = new TreeColumn(strings[30],
            resourceBundle.getString(strings[35]), fontWidth);
        rightTree.addColumn(rightFifthColumn);
      }
    } else {
      TreeColumn leftFirstColumn = new TreeColumn(strings[2], 200);
      leftTree.addColumn(leftFirstColumn);
      TreeColumn leftSecondColumn = new TreeColumn(strings[1], 60, 1);
      leftTree.addColumn(leftSecondColumn);
      TreeColumn leftThirdColumn = new TreeColumn(strings[3], strings[28], fontWidth);
      leftTree.addColumn(leftThirdColumn);
      if (showExtraColumns) {
        TreeColumn leftFourthColumn = new TreeColumn(strings[34], strings[1], 60, 1);
        leftTree.addColumn(leftFourthColumn);
        TreeColumn leftFifthColumn = new TreeColumn(strings[30], strings[28], fontWidth);
        leftTree.addColumn(leftFifthColumn);
      }
      TreeColumn rightFirstColumn = new TreeColumn(strings[2], 200);
      rightTree.addColumn(rightFirstColumn);
      TreeColumn rightSecondColumn = new TreeColumn(strings[1], 60, 1);
      rightTree.addColumn(rightSecondColumn);
      TreeColumn rightThirdColumn = new TreeColumn(strings[3], strings[33], fontWidth);
      rightTree.addColumn(rightThirdColumn);
      if (showExtraColumns) {
        TreeColumn rightFourthColumn = new TreeColumn(strings[34], strings[1], 60, 1);
        rightTree.addColumn(rightFourthColumn);
        TreeColumn rightFifthColumn = new TreeColumn(strings[30], strings[28], fontWidth);
        rightTree.addColumn(rightFifthColumn);
      }
    }

    // Tree scroll pane

    treeScrollPane = new JScrollPane();
    treeScrollPane.setBorder(BorderFactory.createEmptyBorder());
    // Setting the vertical unit increment to the row height makes one scroll click move exactly
    // one row.
    treeScrollPane.getViewport().setBackground(Color.white);
    // Make scrolling smoother (assumes the row height of the left tree is the same as the right tree)
    treeScrollPane.getVerticalScrollBar().setUnitIncrement(leftTree.getRowHeight());

    treeSplitPane = new JSplitPane();
    treeSplitPane.setBorder(BorderFactory.createEmptyBorder());
    treeSplitPane.setBackground(Color.white);
    treeSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    treeSplitPane.setLeftComponent(leftTree);
    treeSplitPane.setRightComponent(rightTree);
    treeSplitPane.addComponentListener(new DividerMiddleResizeAdapter(this));
    // In the single-tree modes the split pane is still built but never shown. The divider methods
    // keep working on it with no visible effect.
    if (visibleTrees == BOTH_TREES)
      treeScrollPane.getViewport().add(treeSplitPane);
    if (visibleTrees == LEFT_TREE) {
      treeScrollPane.getViewport().add(leftTree);
    }
    if (visibleTrees == RIGHT_TREE) {
      treeScrollPane.getViewport().add(rightTree);
    }

    // Headers are bound to their trees for column layout and start visible only when showDetails
    // is true.
    leftHeader = new HeaderPanel(leftTree, UIManager.getColor(strings[27]));
    rightHeader = new HeaderPanel(rightTree, UIManager.getColor(strings[27]));

    leftHeader.setVisible(showDetails);
    rightHeader.setVisible(showDetails);

    // The left and right headers register different resize adapters, one resetting the dividers
    // and one copying their location.
    leftHeader.addComponentListener(new DividerResetResizeAdapter(this));
    rightHeader.addComponentListener(new DividerLocationResizeAdapter(this));

    firstAddressBar = new JToolBar();
    firstAddressBar.setFloatable(false);

    firstAddressBar.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
    firstFolderField = new JTextField(20);
    firstFolderField.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
    firstAddressBar.add(firstFolderField);

    firstRowAddressPanel = new JPanel();
    firstRowAddressPanel.setBorder(BorderFactory.createEmptyBorder());
    firstRowAddressPanel.setLayout(new BorderLayout());
    // Each row stacks its address bar above its column header, using the same two constraint
    // entries that place the scroll pane below the header area.
    firstRowAddressPanel.add(firstAddressBar, strings[38]);
    firstRowAddressPanel.add(leftHeader, strings[36]);

    secondAddressBar = new JToolBar();
    secondAddressBar.setFloatable(false);

    secondAddressBar.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
    secondFolderField = new JTextField(20);
    secondFolderField.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
    secondAddressBar.add(secondFolderField);

    secondRowAddressPanel = new JPanel();
    secondRowAddressPanel.setBorder(BorderFactory.createEmptyBorder());
    secondRowAddressPanel.setLayout(new BorderLayout());
    secondRowAddressPanel.add(secondAddressBar, strings[38]);
    secondRowAddressPanel.add(rightHeader, strings[36]);

    headerSplitPane = new JSplitPane();
    headerSplitPane.setBorder(BorderFactory.createEmptyBorder());
    headerSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    headerSplitPane.setLeftComponent(firstRowAddressPanel);
    headerSplitPane.setRightComponent(secondRowAddressPanel);
    JPanel addressAndHeaderPanel = new JPanel();
    addressAndHeaderPanel.setBorder(BorderFactory.createEmptyBorder());
    addressAndHeaderPanel.setLayout(new BorderLayout());

    // The header area follows the same visibleTrees choice as the tree area, so the headers always
    // sit above the trees they describe.
    if (visibleTrees == BOTH_TREES) {
      addressAndHeaderPanel.add(headerSplitPane, strings[38]);
    } else if (visibleTrees == LEFT_TREE) {
      addressAndHeaderPanel.add(firstRowAddressPanel, strings[38]);
    } else if (visibleTrees == RIGHT_TREE) {
      addressAndHeaderPanel.add(secondRowAddressPanel, strings[38]);
    }
    addressAndHeaderPanel.add(treeScrollPane, strings[36]);
    add(addressAndHeaderPanel, strings[36]);
  }

  /**
   * Returns the largest pixel width of the text in entry 40 across the six status fonts, skipping
   * null fonts; if all six are null it returns 0. It uses this component's font metrics, so it can
   * run before the panel is shown.
   */
  private int measureWidestText() {
    String widestName = strings[40];
    int stringWidth;
    int fontWidth = 0;
    Font font = styleFonts.matchingFont;
    if (font != null) {
      stringWidth = (getFontMetrics(font)).stringWidth(widestName);
      if (stringWidth > fontWidth)
        fontWidth = stringWidth;
    }
    font = styleFonts.insertedFont;
    if (font != null) {
      stringWidth = (getFontMetrics(font)).stringWidth(widestName);
      if (stringWidth > fontWidth)
        fontWidth = stringWidth;
    }
    font = styleFonts.deletedFont;
    if (font != null) {
      stringWidth = (getFontMetrics(font)).stringWidth(widestName);
      if (stringWidth > fontWidth)
        fontWidth = stringWidth;
    }
    font = styleFonts.changedFont;
    if (font != null) {
      stringWidth = (getFontMetrics(font)).stringWidth(widestName);
      if (stringWidth > fontWidth)
        fontWidth = stringWidth;
    }
    font = styleFonts.missingFont;
    if (font != null) {
      stringWidth = (getFontMetrics(font)).stringWidth(widestName);
      if (stringWidth > fontWidth)
        fontWidth = stringWidth;
    }
    font = styleFonts.unknownFont;
    if (font != null) {
      stringWidth = (getFontMetrics(font)).stringWidth(widestName);
      if (stringWidth > fontWidth)
        fontWidth = stringWidth;
    }

    return fontWidth;
  }

  public void resetLeftTree(String path) {
    resetTree(leftTree, path);
  }

  public void resetRightTree(String path) {
    resetTree(rightTree, path);
  }

  /**
   * Rebuilds one tree on a new root path. First the children are dropped, the hashtable is cut
   * back to the root, and the view is notified. Then the root is reset, pointed at the path,
   * marked as a directory and explored, and the view is notified again so the new children appear.
   * Finally the root is expanded and scrolled into view, because the root itself is hidden.
   */
  private void resetTree(ExpTree expTree, String path) {
    DefaultTreeModel model1 = (DefaultTreeModel) expTree.getModel();
    FileNode root1 = (FileNode) model1.getRoot();
    root1.removeAllChildren();
    // Reset the node hashtable so that it only holds the root
    expTree.resetHashtable();
    expTree.insertInHashtable(root1);

    model1.nodeStructureChanged(root1);
    root1.reset();
    root1.setFile(new File(path));
    root1.setDirWannaBe(true);
    root1.explore();
    model1.nodeStructureChanged(root1);
    expTree.expandPath(new TreePath(root1.getPath()));
    expTree.scrollPathToVisible(new TreePath(root1.getPath()));
  }

  /**
   * Exploring first loads every node into both models; expandTreeNodes only walks nodes that
   * already exist.
   */
  public void expandAllNodes() {
    // Explore both trees fully before expanding them
    exploreAllTrees();
    expandTreeNodes(leftTree);
    expandTreeNodes(rightTree);
  }

  /**
   * Collapses both trees; each keeps its root expanded so the top-level entries stay visible.
   */
  public void collapseAllNodes() {
    collapseTree(leftTree);
    collapseTree(rightTree);
  }

  public void viewNextChangeInsertOrDelete() {
    scrollToChangeInsertOrDelete(true);
  }

  public void viewPreviousChangeInsertOrDelete() {
    scrollToChangeInsertOrDelete(false);
  }

  /**
   * Starts from the left-tree row at the top of the viewport and walks node by node in the chosen
   * direction. It stops at the first node with status 3, 5 or 6. compareFilePair sets 3 on files
   * that differ, and matchNodeInOther sets 5 and 6 on paths present on one side only. The starting
   * node itself is never a candidate. If nothing is found, or the found node is inside a collapsed
   * folder, the view does not move.
   */
  public void scrollToChangeInsertOrDelete(boolean forward) {
    int idx;

    Point pt = treeScrollPane.getViewport().getViewPosition();
    TreePath pathForFirstVisibleRow = leftTree.getClosestPathForLocation(pt.x, pt.y);
    if (pathForFirstVisibleRow == null) {
      return;
    }

    FileNode fileNode = (FileNode) pathForFirstVisibleRow.getLastPathComponent();
    FileNode nextNode = null;
    if (forward) {
      nextNode = (FileNode) fileNode.getNextNode();
    } else {
      nextNode = (FileNode) fileNode.getPreviousNode();
    }
    while (nextNode != null) {
      int status = nextNode.getStatus();
      if (status == 3) {
        break;
      }
      if (status == 5) {
        break;
      }
      if (status == 6) {
        break;
      }
      if (forward) {
        nextNode = (FileNode) nextNode.getNextNode();
      } else {
        nextNode = (FileNode) nextNode.getPreviousNode();
      }
    }
    if (nextNode == null) {
      return;
    }

    // Now scroll the viewport to the position of this node
    idx = leftTree.getRowForPath(new TreePath(nextNode.getPath()));
    // getRowForPath gives -1 when an ancestor of the node is collapsed, and then the viewport is
    // left where it is.
    if (idx != -1) {
      // Make easy assumption that the row height is the same for all rows
      int rowHeight = leftTree.getRowHeight();
      Point viewPos = treeScrollPane.getViewport().getViewPosition();
      Dimension viewSize = treeScrollPane.getViewport().getViewSize();
      Dimension viewExtent = treeScrollPane.getViewport().getExtentSize();
      // Places the node's row at the top of the view. For example, row 12 at 18 pixels gives y =
      // 216; with a view height of 1000 and an extent of 900, y is capped at 100, so the last page
      // fills the viewport instead of leaving blank space.
      viewPos.y = idx * rowHeight;
      // Do not scroll past the end of the view
      if (viewPos.y > viewSize.height - viewExtent.height) {
        viewPos.y = viewSize.height - viewExtent.height;
      }
      treeScrollPane.getViewport().setViewPosition(viewPos);
    }
  }

  /**
   * The name in entry 4 selects the left tree and any other name the right one. Unlike the
   * no-argument overload, it does not explore first.
   */
  public void expandAllNodes(String treeName) {
    String trimmedName = treeName;

    ExpTree expTree;
    if (trimmedName.equals(strings[4])) {
      expTree = leftTree;
    } else {
      expTree = rightTree;
    }
    expandTreeNodes(expTree);
  }

  /**
   * makeVisible expands every ancestor of a path, so calling it for each node in the model leaves
   * every loaded node viewable.
   */
  private void expandTreeNodes(ExpTree expTree) {

    DefaultTreeModel model1 = (DefaultTreeModel) expTree.getModel();
    FileNode root1 = (FileNode) model1.getRoot();
    long start = System.currentTimeMillis();
    Enumeration nodeEnumeration = root1.depthFirstEnumeration();
    TreePath fn;
    FileNode fn0;
    while (nodeEnumeration.hasMoreElements()) {
      fn0 = (FileNode) nodeEnumeration.nextElement();
      fn = new TreePath(fn0.getPath());
      expTree.makeVisible(fn);
    }
    long end = System.currentTimeMillis();
    Long interval = Long.valueOf(end - start);
  }

  /**
   * The depth-first order collapses children before their parents. The root is re-expanded at the
   * end because it is hidden: with the root collapsed the tree would show no rows.
   */
  private void collapseTree(ExpTree expTree) {

    DefaultTreeModel model1 = (DefaultTreeModel) expTree.getModel();
    FileNode root1 = (FileNode) model1.getRoot();
    Enumeration nodeEnumeration = root1.depthFirstEnumeration();
    TreePath fn;
    FileNode fn0;
    while (nodeEnumeration.hasMoreElements()) {
      fn0 = (FileNode) nodeEnumeration.nextElement();
      fn = new TreePath(fn0.getPath());
      expTree.collapsePath(fn);
    }
    expTree.expandPath(new TreePath(root1.getPath()));
  }

  /**
   * Prints each component from the right tree up to its top ancestor, then walks that ancestor's
   * whole component tree.
   */
  public void dumpComponents() {
    Component component = rightTree;
    Container parent = component.getParent();
    while (parent != null) {
      System.out.println(strings[21] + component);
      component = parent;
      parent = component.getParent();
    }

    System.out.println(strings[22] + component);
    dumpComponent(component);
  }

  /**
   * Prints only components that have a border, and returns at a JMenu without visiting its
   * children.
   */
  public void dumpComponent(Component component) {

    if (component instanceof JComponent) {
      Border border = ((JComponent) component).getBorder();
      if (border != null) {
        System.out.println(strings[19] + component);
      }
    }
    if (component instanceof JMenu) {
      System.out.println(strings[20]);
      return;
    }
    if (component instanceof Container) {
      Container container = (Container) component;
      int nComponentCount = container.getComponentCount();
      for (int i = 0; i < nComponentCount; i++) {
        dumpComponent(container.getComponent(i));
      }
    }
  }

  /**
   * The name in entry 4 selects the left tree and any other name the right one. The dump starts at
   * the root with indent 1 and recurses into every loaded child.
   */
  public void dumpTree(String treeName) {

    int i = 1;
    System.out.println(strings[51] + treeName);
    ExpTree tree;

    String trimmedName = treeName;
    if (trimmedName.equals(strings[4])) {
      tree = leftTree;
    } else {
      tree = rightTree;
    }
    DefaultTreeModel model1 = (DefaultTreeModel) tree.getModel();
    FileNode root1 = (FileNode) model1.getRoot();

    dumpNode(tree, root1, i, true);
  }

  /**
   * Dumps only the rows currently shown, one node each and without recursion. A row with no path
   * prints a placeholder line instead.
   */
  public void dumpTreeRows(String treeName) {
    int i = 1;
    System.out.println(strings[15] + treeName);
    ExpTree tree;

    String trimmedName = treeName;
    if (trimmedName.equals(strings[4])) {
      tree = leftTree;
    } else {
      tree = rightTree;
    }
    TreePath treePath;
    int rowCount = tree.getRowCount();
    for (i = 0; i < rowCount; i++) {
      treePath = tree.getPathForRow(i);
      if (treePath != null) {
        FileNode fileNode = (FileNode) treePath.getLastPathComponent();
        dumpNode(tree, fileNode, 1, false);
      } else {
        System.out.println(strings[14]);
      }
    }
  }

  /**
   * Returns one slot per shown row, in row order; a slot is null where the row has no path.
   */
  public FileNode[] getRowNodes(String treeName) {
    FileNode fileNode;
    TreePath treePath;
    ExpTree tree;

    String trimmedName = treeName;
    if (trimmedName.equals(strings[4])) {
      tree = leftTree;
    } else {
      tree = rightTree;
    }
    int rowCount = tree.getRowCount();
    FileNode[] fileNodes = new FileNode[rowCount];
    for (int j = 0; j < rowCount; j++) {
      treePath = tree.getPathForRow(j);
      if (treePath != null) {
        fileNode = (FileNode) treePath.getLastPathComponent();
      } else {
        fileNode = null;
      }
      fileNodes[j] = fileNode;
    }
    return fileNodes;
  }

  /**
   * Prints the node's file names and paths, its tree path, whether it has been explored, its
   * status and whether it is visible. In recursive mode the children are indented one level
   * deeper.
   */
  private void dumpNode(ExpTree tree, FileNode node, int indent, boolean recursive) {

    printIndent(indent);
    System.out.println(strings[8]);
    printIndent(indent);
    System.out.println(strings[10] + node.getFile().getName());
    printIndent(indent);
    System.out.println(strings[9] + node.getFile().getPath());
    printIndent(indent);
    System.out.println(strings[5] + node.getFile().getAbsolutePath());
    TreePath treePath = new TreePath(node.getPath());
    printIndent(indent);
    System.out.println(strings[12] + treePath);
    printIndent(indent);
    System.out.println(strings[11] + node.isExplored());
    printIndent(indent);
    System.out.println(strings[7] + node.getStatus() + "" + node.getStatusString() + "");
    printIndent(indent);
    System.out.println(strings[6] + tree.isVisible(treePath));

    if (recursive) {
      if (node.getChildCount() != 0) {
        indent++;
        Enumeration childEnumeration = node.children();
        FileNode node0;
        while (childEnumeration.hasMoreElements()) {
          node0 = (FileNode) childEnumeration.nextElement();
          dumpNode(tree, node0, indent, recursive);
        }
      }
    }
  }

  /**
   * Prints the indent unit from entry 49 once per level, with no newline.
   */
  private void printIndent(int indent) {
    for (int i = 0; i < indent; i++) {
      System.out.print(strings[49]);
    }
  }

  /**
   * Prints the tree's node count followed by every key in its node hashtable.
   */
  public void dumpHashtable(String treeName) {

    int i = 0;
    System.out.println(strings[41] + treeName);
    ExpTree tree;

    String trimmedName = treeName;
    if (trimmedName.equals(strings[4])) {
      tree = leftTree;
    } else {
      tree = rightTree;
    }
    Enumeration keys = tree.getKeyEnumeration();
    int sz = tree.getNodeCount();
    System.out.println(strings[44] + treeName + strings[42] + sz);
    String key;
    while (keys.hasMoreElements()) {
      key = (String) keys.nextElement();
      System.out.println(strings[43] + key);
    }
  }

  /**
   * Each tree gets its own listener instance, both tied to this panel.
   */
  private void addSelectionListener(JTree tree) {
    TreeSelectionListener tsl = new ForestSelectionListener(this);
    tree.addTreeSelectionListener(tsl);
  }

  /**
   * Prints each selected path and starts a background compare of the selection. A tree with
   * nothing selected returns before any thread is started.
   */
  public void compareSelectedItems(JTree tree, boolean verbose) {

    TreePath[] selected = tree.getSelectionPaths();
    if (selected == null) {
      return;  // nothing selected: nothing to compare
    }
    for (int i = 0; i < selected.length; i++) {
      System.out.println(strings[18] + i + strings[17] + selected[i]);
    }
    startSelectedCompare(tree, selected, verbose);
  }

  /**
   * Loads the whole directory structure under the tree's root into the model.
   */
  private void exploreTree(JTree tree) {
    DefaultTreeModel model1 = (DefaultTreeModel) tree.getModel();
    FileNode root1 = (FileNode) model1.getRoot();
    root1.exploreAll();
  }

  /**
   * Explores both trees, adds the nodes that each side lacks, then clears the status text with an
   * empty message.
   */
  private void compareAllTrees() {

    exploreAllTrees();
    matchTreeNodes();
    diffCaller.setStatusLater("");
  }

  /**
   * Posts a status message before exploring each tree, so the user can see which side is being
   * loaded.
   */
  private void exploreAllTrees() {
    diffCaller.setStatusLater(strings[48]);
    exploreTree(leftTree);
    diffCaller.setStatusLater(strings[47]);
    exploreTree(rightTree);
  }

  /**
   * Runs the missing-node pass in both directions, so a path present in only one tree gets a node
   * in the other. The passes insert nodes with expDir false, which skips the notice for each
   * parent, so one nodeStructureChanged per root refreshes each view afterwards.
   */
  private void matchTreeNodes() {
    DefaultTreeModel model1, model2;
    FileNode root1, root2;

    String status1 = strings[52];
    diffCaller.setStatusLater(status1);
    markMissingNodes(leftTree, rightTree, false);
    status1 = strings[53];
    diffCaller.setStatusLater(status1);
    markMissingNodes(rightTree, leftTree, false);
    model1 = (DefaultTreeModel) leftTree.getModel();
    root1 = (FileNode) model1.getRoot();
    model1.nodeStructureChanged(root1);
    model2 = (DefaultTreeModel) rightTree.getModel();
    root2 = (FileNode) model2.getRoot();
    model2.nodeStructureChanged(root2);
  }

  /**
   * Wraps the path in a File and delegates to createNode.
   */
  private FileNode addNodeByPath(ExpTree expTree, String path, boolean isDirectory, boolean expDir) {

    File file = new File(path);
    FileNode newNode = createNode(expTree, file, isDirectory, expDir);
    return newNode;
  }

  /**
   * The new node is linked to the tree and flagged as a directory or a file, then placed under its
   * parent by addNodeWithParent.
   */
  private FileNode createNode(ExpTree expTree, File file, boolean isDirectory, boolean expDir) {

    FileNode newNode = new FileNode(file, expTree);
    newNode.setDirWannaBe(isDirectory);
    newNode = addNodeWithParent(expTree, newNode, expDir);
    return newNode;
  }

  /**
   * Finds the parent by path in the hashtable and creates it as a directory when it is absent,
   * which recurses up the path. For example, inserting a/b/c when only a exists creates b under a,
   * then c under b. The recursion stops at the first ancestor the hashtable holds.
   */
  private FileNode addNodeWithParent(ExpTree expTree, FileNode childNode, boolean expDir) {

    String parentName;
    FileNode parentNode;

    parentName = FileUtils.calcParentNameFromPath(childNode.getFile().getAbsolutePath());
    parentNode = findNodeByName(expTree, parentName, true);
    if (parentNode == null) {
      // Create the parent node if it doesn't exist
      parentNode = addNodeByPath(expTree, parentName, true, expDir);
    }
    return insertNode(expTree, childNode, parentNode, expDir);
  }

  /**
   * findInsertionIndex picks the child's position among its siblings. The node is also added to
   * the tree's hashtable so later path lookups find it. The model is notified only when expDir is
   * set; otherwise the caller must refresh the view itself.
   */
  private FileNode insertNode(ExpTree expTree, FileNode childNode, FileNode parentNode, boolean expDir) {

    int idx;
    idx = parentNode.findInsertionIndex(childNode);
    parentNode.insert(childNode, idx);
    // Put it in the hash table for the ExpTree
    expTree.insertInHashtable(childNode);
    // Mark the parent as changed
    DefaultTreeModel model = (DefaultTreeModel) expTree.getModel();
    if (expDir)
      model.nodeStructureChanged(parentNode);
    return childNode;
  }

  /**
   * Walks every node of the first tree depth-first and makes sure each has a counterpart in the
   * second.
   */
  private void markMissingNodes(ExpTree expTree1, ExpTree expTree2, boolean expDir) {
    FileNode root1, fn0;
    DefaultTreeModel model1;
    Enumeration nodeEnumeration;
    Long interval;

    model1 = (DefaultTreeModel) expTree1.getModel();
    root1 = (FileNode) model1.getRoot();

    long start = System.currentTimeMillis();
    nodeEnumeration = root1.depthFirstEnumeration();
    while (nodeEnumeration.hasMoreElements()) {
      fn0 = (FileNode) nodeEnumeration.nextElement();
      matchNodeInOther(expTree1, expTree2, fn0, fn0.isDirectory(), expDir);
    }
    long end = System.currentTimeMillis();
    interval = Long.valueOf(end - start);
  }

  /**
   * The relative path of the node in the first tree is resolved against the second tree's root.
   * For example, a relative path x in a tree rooted at R becomes R, a separator, then x. When no
   * node exists there, one is created and marked 5, and the original node is marked 6. The
   * returned node is the existing match or the new one.
   */
  private FileNode matchNodeInOther(ExpTree expTree1, ExpTree expTree2, FileNode fileNode1, boolean isDirectory,
      boolean expDir) {

    String relName1, absName2;
    FileNode match2;

    relName1 = FileUtils.extractRelPath(expTree1, fileNode1);
    absName2 = absolutePathFor(expTree2, relName1);
    match2 = findNodeByRelName(expTree2, relName1, isDirectory);
    if (match2 == null) {
      // Create the missing node in expTree2
      match2 = addNodeByPath(expTree2, absName2, isDirectory, expDir);
      match2.setStatus(5);
      fileNode1.setStatus(6);
    }
    return match2;
  }

  /**
   * Converts an absolute path to one relative to the tree before looking it up, because the
   * hashtable is keyed by relative path.
   */
  private FileNode findNodeByName(ExpTree expTree1, String targetName, boolean isDirectory) {

    String relName;
    FileNode fileNode;
    relName = FileUtils.extractRelPath(expTree1, targetName);
    fileNode = expTree1.findInHashtable(relName, isDirectory);
    return fileNode;
  }

  /**
   * Looks up a relative path directly, with no conversion; public so code outside this class can
   * query either tree by path.
   */
  public FileNode findNodeByRelName(ExpTree expTree1, String relName, boolean isDirectory) {

    FileNode fileNode;
    fileNode = expTree1.findInHashtable(relName, isDirectory);
    return fileNode;
  }

  /**
   * Returns the relative paths of the selected nodes in selection order, or null when nothing is
   * selected. The name in entry 4 selects the left tree and any other name the right one.
   */
  public String[] getSelectedNames(String treeName) {
    TreePath tp;
    FileNode fn;
    String names[];
    FileNode fileNode;
    ExpTree tree;

    String trimmedName = treeName;
    if (trimmedName.equals(strings[4])) {
      tree = leftTree;
    } else {
      tree = rightTree;
    }

    TreePath[] treePaths = tree.getSelectionPaths();

    if (treePaths == null) {
      return null;
    }

    names = new String[treePaths.length];
    for (int i = 0; i < treePaths.length; i++) {
      tp = treePaths[i];
      fn = (FileNode) tp.getLastPathComponent();
      if (fn != null) {
        fileNode = fn;
        names[i] = FileUtils.extractRelPath(tree, fileNode);
      }
    }
    return names;
  }

  /**
   * Returns the selected nodes in selection order, or null when nothing is selected. The name in
   * entry 4 selects the left tree and any other name the right one.
   */
  public FileNode[] getSelectedNodes(String treeName) {
    TreePath tp;
    FileNode fn;
    FileNode fileNode;
    FileNode[] fileNodes;
    ExpTree tree;

    String trimmedName = treeName;
    if (trimmedName.equals(strings[4])) {
      tree = leftTree;
    } else {
      tree = rightTree;
    }

    TreePath[] treePaths = tree.getSelectionPaths();
    if (treePaths == null) {
      return null;
    }
    fileNodes = new FileNode[treePaths.length];
    for (int j = 0; j < treePaths.length; j++) {
      tp = treePaths[j];
      fn = (FileNode) tp.getLastPathComponent();
      if (fn != null) {
        fileNode = fn;
        FileUtils.extractRelPath(tree, fileNode);
        fileNodes[j] = fn;
      }
    }
    return fileNodes;
  }

  /**
   * Selects every node whose status is not -1, which leaves out the roots set up in buildLayout.
   * The array is sized by the node count and filled from the front.
   */
  public void selectAll(String treeName) {
    ExpTree tree;
    String trimmedName;
    Enumeration nodeEnumeration;
    TreePath[] treePathArray;
    FileNode node;
    TreePath tp;
    int count;

    trimmedName = treeName;
    if (trimmedName.equals(strings[4])) {
      tree = leftTree;
    } else {
      tree = rightTree;
    }
    nodeEnumeration = tree.getNodeEnumeration();
    treePathArray = new TreePath[tree.getNodeCount()];
    for (count = 0; nodeEnumeration.hasMoreElements();) {
      node = (FileNode) nodeEnumeration.nextElement();
      if (node.getStatus() != -1) {
        tp = new TreePath(node.getPath());
        treePathArray[count] = tp;
        count++;
      }
    }
    tree.addSelectionPaths(treePathArray);
  }

  /**
   * With clear set, the old selection is dropped first; otherwise the nodes with the given status
   * are added to it.
   */
  public void selectByStatus(String treeName, int status, boolean clear) {
    ExpTree tree;
    String trimmedName;
    Enumeration nodeEnumeration;
    TreePath[] treePathArray;
    FileNode node;
    TreePath tp;
    int count;

    trimmedName = treeName;
    if (trimmedName.equals(strings[4])) {
      tree = leftTree;
    } else {
      tree = rightTree;
    }

    if (clear) {
      tree.clearSelection();
    }

    nodeEnumeration = tree.getNodeEnumeration();
    treePathArray = new TreePath[tree.getNodeCount()];
    for (count = 0; nodeEnumeration.hasMoreElements();) {
      node = (FileNode) nodeEnumeration.nextElement();
      if (node.getStatus() == status) {
        tp = new TreePath(node.getPath());
        treePathArray[count] = tp;
        count++;
      }
    }
    tree.addSelectionPaths(treePathArray);
  }

  /**
   * Unlike the other tree lookups, a name equal to neither tree's name clears nothing.
   */
  public void clearSelections(String treeName) {
    String trimmedName = treeName;
    if (trimmedName.equals(strings[4]))
      leftTree.clearSelection();
    if (trimmedName.equals(strings[37]))
      rightTree.clearSelection();
  }

  /**
   * Gives the name of the tree that fired the event, which lets the shared listener tell the two
   * trees apart.
   */
  public String getExpansionTreeName(TreeExpansionEvent expEvt) {
    return ((ExpTree) expEvt.getSource()).getName();
  }

  /**
   * Gives the expanded node's path relative to its tree root, the form the hashtable and
   * expandOtherTree use.
   */
  public String getExpansionName(TreeExpansionEvent expEvt) {
    ExpTree tree;
    TreePath tp;
    String treeName, relName;

    tree = (ExpTree) expEvt.getSource();
    tp = expEvt.getPath();
    treeName = tree.getName();
    relName = FileUtils.extractRelPath(tree, (FileNode) tp.getLastPathComponent());
    return relName;
  }

  /**
   * Returns the expanded node's children in order, or null when it has none. The loop stores each
   * child after the body has assigned it.
   */
  public FileNode[] getExpansionNodes(TreeExpansionEvent expEvt) {
    TreePath tp;
    FileNode fn1, fn2;
    int sz;
    FileNode[] fileNodes;

    tp = expEvt.getPath();
    fn1 = (FileNode) tp.getLastPathComponent();
    sz = fn1.getChildCount();
    fileNodes = null;
    if (sz != 0) {
      fileNodes = new FileNode[sz];
      int i = 0;
      for (Enumeration childEnumeration = fn1.children(); childEnumeration.hasMoreElements(); fileNodes[i++] = fn2)
      {
        fn2 = (FileNode) childEnumeration.nextElement();
      }

    }
    return fileNodes;
  }

  /**
   * Returns the expanded path's row in the source tree, or -1 if that path is not currently shown.
   */
  public int getExpansionRow(TreeExpansionEvent expEvt) {
    TreePath tp;
    FileNode fn1;
    ExpTree tree;
    int row;

    tp = expEvt.getPath();
    tree = (ExpTree) expEvt.getSource();
    fn1 = (FileNode) tp.getLastPathComponent();
    row = tree.getRowForPath(tp);
    return row;
  }

  /**
   * Mirrors an expansion or collapse onto the opposite tree, looking up the same relative path as
   * a directory. If the other tree has no such node, nothing happens.
   */
  public void expandOtherTree(String expTreeName, String relName, boolean expand) {
    ExpTree tree2;
    FileNode fn1;

    String trimmedName = expTreeName;
    if (trimmedName.equals(strings[4])) {
      tree2 = rightTree;
    } else {
      tree2 = leftTree;
    }

    fn1 = findNodeByRelName(tree2, relName, true);
    if (fn1 != null) {
      if (expand) {
        tree2.expandPath(new TreePath(fn1.getPath()));
      } else {
        tree2.collapsePath(new TreePath(fn1.getPath()));
      }
    }
  }

  /**
   * Joins the root's absolute path, the platform separator and the relative name; the relative
   * name is used as given.
   */
  private String absolutePathFor(JTree tree, String relName) {
    DefaultTreeModel model;
    FileNode root;
    String absName;
    File file;

    model = (DefaultTreeModel) tree.getModel();
    root = (FileNode) model.getRoot();
    file = root.getFile();
    absName = file.getAbsolutePath() + File.separator + relName;
    return absName;
  }

  /**
   * The exploring, matching and expanding run on the calling thread before the background compare
   * starts. stopRequested is cleared before onStart and before the thread begins, so an earlier
   * Stop cannot end the new run.
   */
  public void compareAll() {

    int sz;
    FileNode root;
    DefaultTreeModel model;

    compareAllTrees();
    expandTreeNodes(leftTree);
    expandTreeNodes(rightTree);
    model = (DefaultTreeModel) leftTree.getModel();
    root = (FileNode) model.getRoot();
    stopRequested = false;
    diffCaller.onStart();
    diffCaller.setProgressVisible(true);
    sz = 0;
    diffCaller.setProgressMinimum(sz);
    startAllCompare((JTree) leftTree, root, true);
  }

  /**
   * Skips exploring and matching and hands both root paths to a loader thread. Stop state and
   * progress are reset as in compareAll.
   */
  public void compareAllFast(String firstPath, String secondPath) {

    int sz;
    FileNode root;
    DefaultTreeModel model;

    model = (DefaultTreeModel) leftTree.getModel();
    root = (FileNode) model.getRoot();
    stopRequested = false;
    diffCaller.onStart();
    diffCaller.setProgressVisible(true);
    sz = 0;
    diffCaller.setProgressMinimum(sz);
    startFastCompare(firstPath, secondPath, leftTree, root, true);
  }

  /**
   * Clears stopRequested before the thread starts, so a Stop from an earlier run does not end this
   * one at once.
   */
  private void startSelectedCompare(JTree tree, TreePath[] paths, boolean verbose) {

    stopRequested = false;
    diffCaller.onStart();
    startSelectedThread(tree, paths, verbose);
  }

  /**
   * Minimum priority keeps the compare thread from starving the Swing event thread.
   */
  private void startSelectedThread(JTree tree, TreePath[] paths, boolean verbose) {

    Thread thread = new PathExpandThread(this, tree, paths, verbose);
    thread.setPriority(Thread.MIN_PRIORITY);
    thread.start();
  }

  private void startAllCompare(JTree tree, FileNode path, boolean verbose) {

    Thread thread = new NodeExpandThread(this, tree, path, verbose);
    thread.setPriority(Thread.MIN_PRIORITY);
    thread.start();
  }

  private void startFastCompare(String firstPath, String secondPath, JTree tree, FileNode path, boolean verbose) {

    Thread thread = new ForestLoadThread(this, firstPath, secondPath, tree, path, verbose);
    thread.setPriority(Thread.MIN_PRIORITY);
    thread.start();
  }

  /**
   * Compares each selected path by its relative name and checks stopRequested after each file, so
   * a stop takes effect only after the current file is done. It then reports the run as stopped,
   * hides and resets the progress bar, and shows the compare tab.
   */
  private void compareSelectedItemsLoop(JTree tree, TreePath[] paths, boolean verbose) {

    String relName;
    FileNode fileNode;

    for (int i = 0; i < paths.length; i++) {
      fileNode = (FileNode) paths[i].getLastPathComponent();
      relName = FileUtils.extractRelPath(tree, fileNode);
      compareFile(relName, verbose);
      if (stopRequested) {
        break;
      }
    }
    diffCaller.onStopped();
    diffCaller.setStatusLater(strings[50]);
    diffCaller.setProgressVisible(false);
    diffCaller.setProgressValue(0);
    diffCaller.showCompareFilesTab();
  }

  /**
   * The progress maximum is the leaf count under the node. The progress value is updated every 50
   * nodes and once more at the end; for example, 120 nodes give updates at 50, 100 and 120. A stop
   * breaks out before the counter moves. The final status message appends the elapsed milliseconds
   * to entry 0.
   */
  private void compareNodeRecursive(JTree tree, FileNode fn, boolean verbose) {
    String relName;
    int sz;
    Long interval;
    long start, end;
    FileNode fileNode;

    start = System.currentTimeMillis();

    sz = fn.getLeafCount();
    diffCaller.setProgressMaximum(sz);
    int compared = 0;
    for (Enumeration e1 = fn.depthFirstEnumeration(); e1.hasMoreElements();) {
      fileNode = (FileNode) e1.nextElement();
      relName = FileUtils.extractRelPath(tree, fileNode);
      compareFile(relName, verbose);
      if (stopRequested) {
        break;
      }
      compared++;
      if (compared % 50 == 0) {
        diffCaller.setProgressValue(compared);
      }
    }
    diffCaller.setProgressValue(compared);
    leftTree.repaint();
    rightTree.repaint();
    end = System.currentTimeMillis();
    interval = Long.valueOf(end - start);
    diffCaller.onStopped();
    diffCaller.setProgressVisible(false);
    diffCaller.setProgressValue(0);
    diffCaller.setStatusLater(strings[0] + interval.toString());
  }

  /**
   * In non-verbose mode the results display is cleared and the status names the file before each
   * compare. Verbose mode leaves both alone.
   */
  private void compareFile(String relName, boolean verbose) {
    if (!verbose) {
      clearResults();
      diffCaller.setStatusLater(strings[16] + relName);
    }
    compareFileByName(relName, verbose);
  }

  /**
   * Builds the same relative path under each root, so the two files compared always sit at
   * matching positions in their trees.
   */
  private void compareFileByName(String relName, boolean verbose) {
    FileNode leftRoot, rightRoot;
    String relName0;

    relName0 = relName;
    leftRoot = (FileNode) ((DefaultTreeModel) leftTree.getModel())
        .getRoot();
    rightRoot = (FileNode) ((DefaultTreeModel) rightTree.getModel())
        .getRoot();
    compareFilePair(leftRoot.getFile().getAbsolutePath() + File.separator + relName0, rightRoot.getFile()
        .getAbsolutePath() + File.separator + relName0, verbose);
  }

  /**
   * Node statuses change only when the compare result has status 0: 4 when the files match and 3
   * when they differ. The nodes are found by absolute path as files, not directories. In
   * non-verbose mode the result text is sent on to the display.
   */
  private void compareFilePair(String firstFileName, String secondFileName, boolean verbose) {

    FileNode firstFileNode;
    FileNode secondFileNode;
    DiffResult compResult;

    compResult = diffCaller.compare(firstFileName, secondFileName, verbose);
    if (compResult.status == 0) {
      firstFileNode = findNodeByName(leftTree, firstFileName, false);
      secondFileNode = findNodeByName(rightTree, secondFileName, false);
      if (compResult.filesMatch) {
        firstFileNode.setStatus(4);
        secondFileNode.setStatus(4);
      } else {
        firstFileNode.setStatus(3);
        secondFileNode.setStatus(3);
      }
      if (!verbose) {
        showResults(compResult.stringBuffer);
      }
    }
  }

  /**
   * Only sets the flag; the running loop sees it after the file it is comparing finishes.
   */
  public void Stop() {

    stopRequested = true;
  }

  private void showResults(StringBuffer results) {
    // invokeLater moves the append onto the Swing event thread, because this runs on the compare
    // thread.
    SwingUtilities.invokeLater(new OutputAppendTask(this, results));
  }

  private void appendResults(StringBuffer results) {
    diffCaller.appendResultsBuffer(results);
  }

  private void clearResults() {
    diffCaller.clearResultsDisplay();
  }

  /**
   * Lets other classes in the package read the left tree without a public getter on the instance.
   */
  static ExpTree leftTreeOf(ForestPanel f) {
    return f.leftTree;
  }

  static ExpTree rightTreeOf(ForestPanel f) {
    return f.rightTree;
  }

  static DiffCaller diffCallerOf(ForestPanel f) {
    return f.diffCaller;
  }

  /**
   * Gives other classes in the package the explore-and-match step that compareAll runs first.
   */
  static void runComparison(ForestPanel f) {
    f.compareAllTrees();
  }

  static void expandTreeOf(ForestPanel f, ExpTree t) {
    f.expandTreeNodes(t);
  }

  /**
   * Runs the selected-items loop on the calling thread; the background compare thread uses this
   * entry point.
   */
  static void compareSelectedPathsOf(ForestPanel f, JTree t, TreePath[] paths, boolean b) {
    f.compareSelectedItemsLoop(t, paths, b);
  }

  /**
   * Runs the recursive compare on the calling thread, so the caller's thread carries the whole
   * loop.
   */
  static void compareNodesOf(ForestPanel f, JTree t, FileNode fn, boolean b) {
    f.compareNodeRecursive(t, fn, b);
  }

  /**
   * Appends directly through diffCaller, with no invokeLater, so the caller must already be on the
   * thread that owns the display.
   */
  static void showResultsOf(ForestPanel f, StringBuffer sb) {
    f.appendResults(sb);
  }

  static String absolutePathOf(ForestPanel f, JTree t, String rel) {
    return f.absolutePathFor(t, rel);
  }

  static FileNode findNodeOf(ForestPanel f, ExpTree t, String name, boolean b) {
    return f.findNodeByName(t, name, b);
  }

  static JPopupMenu popupMenuOf(ForestPanel f) {
    return f.popupMenu;
  }

  /**
   * Stores the name and returns the same value, so the call can be used inside an expression.
   */
  static String setPopupTreeName(ForestPanel f, String value) {
    return f.popupTreeName = value;
  }
}
