/*
 * Drives the right-click menu and the expand and collapse handling for one or two file trees,
 * acting on files under the two roots that comp supplies. Every menu item reports to
 * actionPerformed, which handles the select-by-status commands itself and passes a relative path
 * to the compare, merge, copy, delete, rename or save-as handler. Those handlers rebuild absolute
 * paths, ask through dialogs, change files and then mark node statuses or rerun the compare.
 * Expanding an unexplored node first runs runNodeCompare, which pipes a comparison into
 * comp.mergeFilePath, and then refreshes the trees from that file. Shared fields such as leftPath
 * and rightPath link these steps, so call order matters.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileOutputStream;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import pridanor.ecore.ExpTree;
import pridanor.ecore.ExpTreeFactory;
import pridanor.ecore.FileNode;
import pridanor.ecore.FileUtils;
import pridanor.ecore.ForestPanel;

import net.tomahawk.XFileDialog;

/**
 * Implements all three listener interfaces so that one instance serves the menu items, the menu's
 * own show and hide events and the tree expansion events, keeping in its fields the state those
 * callbacks pass to each other.
 */
public class DalsalioTreePops implements ActionListener, PopupMenuListener, TreeExpansionListener
{
   /**
    * Owning component that supplies the roots, separator, settings, status label, progress bar and
    * work file names; this class also writes several of its fields, among them scrollPosition,
    * mergeFilePath, otherTreeExpanding and the cached plugin tables.
    */
   private DalsalioComp comp = null;
   private boolean enabledFlag = false;
   /**
    * Copies of comp's separator and roots, fetched again at the start of each handler before any
    * path is built, so a change of roots in comp takes effect on the next action.
    */
   private String fileSeparator;
   private String firstDir;
   private String secondDir;
   /**
    * Read only by mergeAction; a null from comp means the merge command gets no parent or result
    * argument.
    */
   private String parentDir;
   private String resultDir;
   private JFrame frame;
   /**
    * Name of the tree the current copy, delete, rename or save-as acts on; copyFile reads it to
    * pick which not-writable message to show, so each handler sets it before calling copyFile.
    */
   private String activeTreeName = null;
   /**
    * Reset to 10 each time a CollapseDoneTask is queued with this instance after an expansion or a
    * collapse.
    */
   int waitCounter;
   /**
    * Tree pair and node pair set by prepareExpansion for the refresh after a compare; they are
    * cleared to null first, so a side that has no tree or matching node stays null.
    */
   ExpTree leftTree;
   ExpTree rightTree;
   FileNode leftNode;
   FileNode rightNode;
   /**
    * Absolute paths of the compared item on each side, written by runNodeCompare, treeExpanded and
    * treeCollapsed; after a canonical lookup one of them may spell the path differently from the
    * relative name, and prepareExpansion reads them to recover the other tree's spelling.
    */
   String leftPath = null;
   String rightPath = null;
   /**
    * Listing files that runNodeCompare writes for each side and hands to Jiffy; both lie in the
    * work directory with the same base name and differ only in the suffix TEXTS[21] or TEXTS[24].
    */
   String leftDiffFile = null;
   String rightDiffFile = null;
   /**
    * Set by actionPerformed from a single selected node and read by compareAction; with no
    * selection or with several selected nodes they remain false and null.
    */
   boolean selectedIsDirectory = false;
   String selectedPath = null;
   /**
    * Both come from createPopupMenu. leftPanel answers every popup, selection and lookup query,
    * while a null rightPanel means there is no second tree, which turns off case matching and
    * mirroring and makes the tree refresh use the single-tree update.
    */
   ForestPanel leftPanel;
   ForestPanel rightPanel;
   /**
    * Kept as fields so that popupMenuWillBecomeVisible and setMenuItemsEnabled can change their
    * enabled state each time the menu opens.
    */
   JMenuItem compareItem;
   JMenuItem mergeLeftItem;
   JMenuItem mergeRightItem;
   JMenuItem copyItem;
   JMenuItem deleteItem;
   JMenuItem renameItem;
   JMenuItem saveAsItem;
   JMenuItem selectAllItem;
   JMenuItem selectChangedItem;
   JMenuItem selectLeftOnlyItem;
   JMenuItem selectRightOnlyItem;
   JMenuItem selectMissingItem;

   /**
    * Decoded strings read by index throughout: label keys for ReBu.grbGet, action commands, tree
    * names, file suffixes and message parts. Only the index ties a use to its text, so entries
    * must keep their positions.
    */
   private static final String[] TEXTS;

   /**
    * Runs once per class load before any instance exists, so TEXTS is complete before the
    * constructor or createPopupMenu can read it.
    */
   static
   {
      // The texts are stored XOR-encoded and decoded once when the class loads.
      String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "" };

      // Same length as encoded, so index i of TEXTS always holds the decoded form of index i of
      // encoded.
      TEXTS = new String[encoded.length];

      for (int i = 0; i < encoded.length; i++)
      {
         TEXTS[i] = decode(encoded[i]);
      }
   }

   /**
    * XORs each character with a key chosen by its position modulo 5, so the five keys repeat every
    * five characters. Because XOR is its own inverse, applying decode to its own result gives back
    * the input. An empty input gives an empty result.
    */
   private static String decode(String text)
   {
      // toCharArray returns a new array, so the loop changes only this copy and never the caller's
      // string.
      char[] chars = text.toCharArray();

      for (int i = 0; i < chars.length; i++)
      {
         int key;

         // Positions 0 to 4 of each group of five take the keys 5, 64, 83, 126 and 60 in turn; for
         // example index 12 gives 12 % 5 = 2 and so key 83.
         switch (i % 5)
         {
            case 0:
               key = 5;
               break;
            case 1:
               key = 64;
               break;
            case 2:
               key = 83;
               break;
            case 3:
               key = 126;
               break;
            default:
               key = 60;
               break;
         }

         // Every key is below 128, so the XOR can change only the low seven bits of a character,
         // and the cast back to char loses nothing.
         chars[i] = (char) (chars[i] ^ key);
      }

      // intern returns the pooled instance, so equal decoded texts share one String object; the
      // comparisons elsewhere in the class still use equals.
      return new String(chars).intern();
   }

   /**
    * Stores the component and the flag only; no menu or item exists until createPopupMenu runs,
    * and every handler needs that call first because it reads leftPanel and the item fields.
    */
   public DalsalioTreePops(DalsalioComp comp, boolean enabledFlag)
   {
      this.comp = comp;
      this.enabledFlag = enabledFlag;
   }

   /**
    * Create Popup menu for directory/file trees.
    * 
    * @param leftPanel The panel whose trees the menu serves.
    * @param rightPanel The second panel, or null if there is none.
    * @return The popup menu.
    */
   public JPopupMenu createPopupMenu(ForestPanel leftPanel, ForestPanel rightPanel)
   {
      // Every action and expansion callback reads leftPanel, so this assignment must happen before
      // any of them is triggered.
      this.leftPanel = leftPanel;
      this.rightPanel = rightPanel;
      JPopupMenu popupMenu = new JPopupMenu();

      // Compare item
      compareItem = new JMenuItem(ReBu.grbGet(TEXTS[56]));
      // All items report to this same listener; actionPerformed tells them apart only by the
      // action command set on the next line.
      compareItem.addActionListener(this);
      // Commands come from TEXTS while the visible labels come from ReBu.grbGet with other TEXTS
      // keys, so a label can change without changing the string actionPerformed compares against.
      compareItem.setActionCommand(TEXTS[54]);
      popupMenu.add(compareItem);

      // Merge left item
      mergeLeftItem = new JMenuItem(ReBu.grbGet(TEXTS[45]));
      mergeLeftItem.addActionListener(this);
      mergeLeftItem.setActionCommand(TEXTS[52]);

      // In compare-only mode the merge items are still created and given a listener but are not
      // added to the menu, so the fields are never null when later code enables or disables them.
      if (comp.key_Type != DalsalioComp.COMPAREONLY)
         popupMenu.add(mergeLeftItem);

      // Merge right item
      mergeRightItem = new JMenuItem(ReBu.grbGet(TEXTS[49]));
      mergeRightItem.addActionListener(this);
      mergeRightItem.setActionCommand(TEXTS[41]);

      if (comp.key_Type != DalsalioComp.COMPAREONLY)
         popupMenu.add(mergeRightItem);

      popupMenu.addSeparator();

      // Copy item
      copyItem = new JMenuItem(ReBu.grbGet(TEXTS[50]));
      copyItem.addActionListener(this);
      copyItem.setActionCommand(TEXTS[43]);
      popupMenu.add(copyItem);

      popupMenu.addSeparator();

      // Delete item
      deleteItem = new JMenuItem(ReBu.grbGet(TEXTS[61]));
      deleteItem.addActionListener(this);
      deleteItem.setActionCommand(TEXTS[48]);
      popupMenu.add(deleteItem);

      // Rename item
      renameItem = new JMenuItem(ReBu.grbGet(TEXTS[44]));
      renameItem.addActionListener(this);
      renameItem.setActionCommand(TEXTS[64]);
      popupMenu.add(renameItem);

      popupMenu.addSeparator();

      // SaveAs item
      saveAsItem = new JMenuItem(ReBu.grbGet(TEXTS[51]));
      saveAsItem.addActionListener(this);
      saveAsItem.setActionCommand(TEXTS[60]);
      popupMenu.add(saveAsItem);

      popupMenu.addSeparator();

      // Select All
      selectAllItem = new JMenuItem(ReBu.grbGet(TEXTS[59]));
      selectAllItem.addActionListener(this);
      selectAllItem.setActionCommand(TEXTS[63]);
      popupMenu.add(selectAllItem);

      // Select by status 4
      selectChangedItem = new JMenuItem(ReBu.grbGet(TEXTS[55]));
      selectChangedItem.addActionListener(this);
      selectChangedItem.setActionCommand(TEXTS[57]);
      popupMenu.add(selectChangedItem);

      // Select by status 3
      selectLeftOnlyItem = new JMenuItem(ReBu.grbGet(TEXTS[46]));
      selectLeftOnlyItem.addActionListener(this);
      selectLeftOnlyItem.setActionCommand(TEXTS[42]);
      popupMenu.add(selectLeftOnlyItem);

      // Select by status 6
      selectRightOnlyItem = new JMenuItem(ReBu.grbGet(TEXTS[62]));
      selectRightOnlyItem.addActionListener(this);
      selectRightOnlyItem.setActionCommand(TEXTS[53]);
      popupMenu.add(selectRightOnlyItem);

      // Select by status 6 or 5
      selectMissingItem = new JMenuItem(ReBu.grbGet(TEXTS[47]));
      selectMissingItem.addActionListener(this);
      selectMissingItem.setActionCommand(TEXTS[58]);
      popupMenu.add(selectMissingItem);

      // The menu reports its own show and hide events to this object, which is how
      // popupMenuWillBecomeVisible gets to adjust the items before each showing.
      popupMenu.addPopupMenuListener(this);

      return popupMenu;
   }

   /**
    * Set all the menu items enabled or disabled.
    * 
    * @param enabled True if the menu items are to be enabled, false, otherwise.
    */
   private void setMenuItemsEnabled(boolean enabled)
   {
      // The merge items are changed only outside compare-only mode, matching createPopupMenu,
      // which leaves them off the menu in that mode.
      compareItem.setEnabled(enabled);

      if (comp.key_Type != DalsalioComp.COMPAREONLY)
      {
         mergeLeftItem.setEnabled(enabled);
         mergeRightItem.setEnabled(enabled);
      }

      copyItem.setEnabled(enabled);
      deleteItem.setEnabled(enabled);
      renameItem.setEnabled(enabled);
      saveAsItem.setEnabled(enabled);
      selectAllItem.setEnabled(enabled);
      selectChangedItem.setEnabled(enabled);
      selectLeftOnlyItem.setEnabled(enabled);
      selectRightOnlyItem.setEnabled(enabled);
      selectMissingItem.setEnabled(enabled);
   }

   // PopupMenuListener methods
   @Override
   public void popupMenuCanceled(PopupMenuEvent e)
   {
   }// popupMenuCanceled

   /**
    * Prepare popup menu for becoming visible.
    * 
    * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent)
    */
   @Override
   public void popupMenuWillBecomeVisible(PopupMenuEvent e)
   {
      // Asks leftPanel which tree the menu was opened on; the selection count and the per-tree
      // rules below both use that name.
      String popupTreeName = leftPanel.getPopupTreeName();

      // Everything is enabled first and then narrowed, so a restriction from the previous showing
      // never carries over to this one.
      setMenuItemsEnabled(true);

      // Disable some menu items if no selection
      int selCount = leftPanel.getTree(popupTreeName).getSelectionCount();

      // With nothing selected only the select commands stay enabled, apart from what the per-tree
      // rules below turn off.
      if (selCount == 0)
      {
         compareItem.setEnabled(false);
         mergeLeftItem.setEnabled(false);
         mergeRightItem.setEnabled(false);
         renameItem.setEnabled(false);
         saveAsItem.setEnabled(false);
         copyItem.setEnabled(false);
         deleteItem.setEnabled(false);
      }

      // More than one item selected, than disable
      // some menu items inappropriate for multiple selection
      if (selCount > 1)
      {
         // Example: with three nodes selected, compare, both merges, rename and save-as go off,
         // while copy and delete stay on because actionPerformed sends several names to
         // multicopyAction or multideleteAction.
         compareItem.setEnabled(false);
         mergeLeftItem.setEnabled(false);
         mergeRightItem.setEnabled(false);
         renameItem.setEnabled(false);
         saveAsItem.setEnabled(false);
      }

      // Popup for the first tree while a second panel is present
      if (popupTreeName.equals(TEXTS[0]) && rightPanel != null)
      {
         // Applies only when a second panel exists; with one panel the first tree keeps the
         // missing-item command, which actionPerformed then runs with status 5 instead of 6.
         selectMissingItem.setEnabled(false);
      }

      // Popup for the second tree
      if (popupTreeName.equals(TEXTS[2]))
      {
         // Selection by status 6 is turned off for the tree named TEXTS[2] whether or not a second
         // panel exists.
         selectRightOnlyItem.setEnabled(false);
      }
   }// popupMenuWillBecomeVisible

   @Override
   public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
   {
   }// popupMenuWillBecomeInvisible

   /**
    * Helper method to repaint the panel components.
    */
   private void repaintAll()
   {
      // paintImmediately paints synchronously instead of queuing a repaint, so the area left
      // behind by a closed dialog is redrawn before the handler goes on with slow file work on the
      // same thread.
      comp.paintImmediately(0, 0, comp.getWidth(), comp.getHeight());
      comp.guiffrak.paintImmediately(0, 0, comp.guiffrak.getWidth(), comp.guiffrak.getHeight());
      comp.guifrrak.paintImmediately(0, 0, comp.guifrrak.getWidth(), comp.guifrrak.getHeight());
      comp.mainPanel.paintImmediately(0, 0, comp.mainPanel.getWidth(), comp.mainPanel.getHeight());
      comp.guifsrak.paintImmediately(0, 0, comp.guifsrak.getWidth(), comp.guifsrak.getHeight());
   }

   /**
    * Stores the scroll position and reruns the directory compare.
    */
   private void syncScrollAndSelect()
   {
      // The scroll bar value is stored in comp before the compare reruns, so it is already in
      // comp.scrollPosition when Dir_CompSel_Action runs.
      comp.scrollPosition = comp.fsveScroll_Bar.getValue();
      comp.Dir_CompSel_Action();
   }

   // TreeExpansionListener methods
   /**
    * Handle expansion of a directory tree.
    * 
    * @param treeExpansionEvent the expansion event
    */
   @Override
   public void treeExpanded(TreeExpansionEvent treeExpansionEvent)
   {
      // Name of the tree that raised the event; it decides which side's spelling is looked up
      // below and is passed on to the task that handles the other tree.
      String popupTreeName = leftPanel.getExpansionTreeName(treeExpansionEvent);

      boolean compareAlreadyDone = false;

      // A true flag means this expansion was started by the mirroring step at the end of an
      // earlier call; clearing it and treating the compare as done keeps the mirrored expansion
      // from comparing again and from mirroring back in a loop.
      if (comp.otherTreeExpanding == true)
      {
         comp.otherTreeExpanding = false;
         compareAlreadyDone = true;
      }

      // The wait cursor is set before prepareExpansion, which may run a full directory compare and
      // listing.
      comp.mainComponent.setCursor(comp.waitCursor);

      // prepareExpansion returns false when it refused the node, after showing an error and
      // restoring the cursor, and also when an unexplored node arrives with the compare already
      // done; in both cases nothing more is done here.
      if (!prepareExpansion(treeExpansionEvent, compareAlreadyDone))
         return;

      // Relative path of the expanded node; it is joined to both roots, and the case matching
      // below may replace it with the other side's spelling.
      String expansionName = leftPanel.getExpansionName(treeExpansionEvent);
      String rp1 = expansionName;
      String rp2 = expansionName;

      fileSeparator = comp.getFileSeparator();
      firstDir = comp.getFirDir();
      secondDir = comp.getSecDir();

      // These overwrite the values runNodeCompare left in the fields during prepareExpansion; the
      // canonical lookup below may then replace one of them.
      leftPath = firstDir + fileSeparator + rp1;
      rightPath = secondDir + fileSeparator + rp2;

      // Skipped for a mirrored expansion, so only the tree the user touched looks up the other
      // side and schedules the mirror.
      if ((rightPanel != null) && !compareAlreadyDone)
      {
         // Account for case difference between filenames that
         // are otherwise the same.
         if (popupTreeName.equals(TEXTS[0]))
         {
            // For the first tree the other side lies under secondDir; getCanonicalPath gives that
            // path as spelled on disk, and any failure keeps the plain joined path.
            File f = new File(secondDir + fileSeparator + rp2);

            if (f.exists())
            {
               try
               {
                  rightPath = f.getCanonicalPath();
               }
               catch (Exception ce)
               {
                  // do nothing
               }
            }

            // Keeps the tail of the canonical path with the length of the relative name. Example:
            // expansionName "src/Main" (8 characters) and rightPath "/b/Src/main" (11) give
            // substring(3), that is "Src/main". If the file did not exist, rightPath is still the
            // plain join, whose tail is expansionName itself.
            if (rightPath != null)
            {
               int ln = expansionName.length();
               int rln = rightPath.length();
               expansionName = rightPath.substring(rln - ln);
            }
         }
         else
         {
            // Mirror case for the second tree: the other side lies under firstDir, so leftPath is
            // made canonical and its tail used instead.
            File f = new File(firstDir + fileSeparator + rp1);

            if (f.exists())
            {
               try
               {
                  leftPath = f.getCanonicalPath();
               }
               catch (Exception ce)
               {
                  // do nothing
               }
            }

            if (leftPath != null)
            {
               int ln = expansionName.length();
               int lln = leftPath.length();
               expansionName = leftPath.substring(lln - ln);
            }
         }

         // Expand the matching node in the other tree
         comp.otherTreeExpanding = true;
         // The flag is raised before the task is queued so that, if the task expands the node in
         // the other tree, the resulting treeExpanded call sees it; invokeLater defers that work
         // until this event has been handled.
         SwingUtilities.invokeLater(new TreeExpandTask(this, popupTreeName, expansionName));

      }

      // Reached by both direct and mirrored expansions that passed prepareExpansion.
      waitCounter = 10;
      SwingUtilities.invokeLater(new CollapseDoneTask(this));
   }// treeExpanded

   /**
    * Handle tree collapse.
    * 
    * @param treeExpansionEvent The relevant event.
    */
   @Override
   public void treeCollapsed(TreeExpansionEvent treeExpansionEvent)
   {
      // Unlike treeExpanded there is no mirroring flag and no compare here; the other tree's
      // collapse is requested directly through leftPanel.expandOtherTree below.
      String popupTreeName = leftPanel.getExpansionTreeName(treeExpansionEvent);

      String expansionName = leftPanel.getExpansionName(treeExpansionEvent);
      String rp1 = expansionName;
      String rp2 = expansionName;

      fileSeparator = comp.getFileSeparator();
      firstDir = comp.getFirDir();
      secondDir = comp.getSecDir();

      leftPath = firstDir + fileSeparator + rp1;
      rightPath = secondDir + fileSeparator + rp2;

      // Same case matching as in treeExpanded, so the other tree is asked to collapse the node
      // spelled as it is on that side.
      if (rightPanel != null)
      {
         // Account for case difference between filenames that
         // are otherwise the same.
         if (popupTreeName.equals(TEXTS[0]))
         {
            File f = new File(secondDir + fileSeparator + rp2);

            if (f.exists())
            {
               try
               {
                  rightPath = f.getCanonicalPath();
               }
               catch (Exception ce)
               {
                  // do nothing
               }
            }

            if (rightPath != null)
            {
               int ln = expansionName.length();
               int rln = rightPath.length();
               expansionName = rightPath.substring(rln - ln);
            }
         }
         else
         {
            File f = new File(firstDir + fileSeparator + rp1);

            if (f.exists())
            {
               try
               {
                  leftPath = f.getCanonicalPath();
               }
               catch (Exception ce)
               {
                  // do nothing
               }
            }

            if (leftPath != null)
            {
               int ln = expansionName.length();
               int lln = leftPath.length();
               expansionName = leftPath.substring(lln - ln);
            }
         }
      }

      // Now collapse tree for other directory
      leftPanel.expandOtherTree(popupTreeName, expansionName, false);

      waitCounter = 10;
      SwingUtilities.invokeLater(new CollapseDoneTask(this));

   }// treeCollapsed

   /**
    * Define variables required to perform expansion, but do no actual expansion.
    * 
    * @param event The relevant tree expansion event.
    * @param compareAlreadyDone True, if the compare was already done.
    * @return True if the expansion may go on, false if not.
    */
   boolean prepareExpansion(TreeExpansionEvent event, boolean compareAlreadyDone)
   {
      // The event source is cast to ExpTree and the last path component to FileNode, so only trees
      // built from these types can use this listener.
      ExpTree tree = (ExpTree) event.getSource();
      String treeName = tree.getName();
      boolean prepared = false;

      FileNode node = (FileNode) event.getPath().getLastPathComponent();

      // An explored node already has its children, so the compare and the refresh are both skipped
      // and true is returned at the end.
      if (!node.isExplored())
      {
         if (!compareAlreadyDone)
         {
            // Compare the contents of the node before it is shown
            String rp = FileUtils.extractRelPath(tree, node);

            // rp is the node's path relative to its tree root; a null or empty rp means the root
            // itself, which is refused below. newPath starts under secondDir and is replaced with
            // a path under firstDir for the first tree, so each branch checks a path under its own
            // root.
            String newPath = null;

            fileSeparator = comp.getFileSeparator();
            firstDir = comp.getFirDir();
            secondDir = comp.getSecDir();

            newPath = secondDir + fileSeparator + rp;

            if (treeName.equals(TEXTS[0]))
            {
               newPath = firstDir + fileSeparator + rp;

               // The root, or a path found in comp's list of top-level directories for this side,
               // is refused with an error dialog; the cursor and view are restored here because
               // treeExpanded returns at once on false.
               if (rp == null || rp.equals("") || isListedPath(newPath, true))
               {
                  JOptionPane.showMessageDialog(comp.mainFrame, TEXTS[71], TEXTS[72],
                        JOptionPane.ERROR_MESSAGE);

                  comp.mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                  comp.mainPanel.validate();

                  comp.RePaint_Immed();

                  return false;
               }

            }
            else
            {
               if (rp == null || rp.equals("") || isListedPath(newPath, false))
               {
                  JOptionPane.showMessageDialog(comp.mainFrame, TEXTS[71], TEXTS[72],
                        JOptionPane.ERROR_MESSAGE);

                  comp.mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                  comp.mainPanel.validate();

                  comp.RePaint_Immed();

                  return false;
               }
            }

            // runNodeCompare writes comp.mergeFilePath and sets leftPath and rightPath, all of
            // which the refresh below reads.
            runNodeCompare(tree, node);
            prepared = true;
         }

         // Computed again because the earlier rp exists only inside the compare block; rp1 and rp2
         // start equal and change only when case matching finds a different spelling on the other
         // side.
         String rp = FileUtils.extractRelPath(tree, node);
         String rp1 = rp;
         String rp2 = rp;

         // Cleared first so that a side with no tree or no matching node is null rather than left
         // over from the previous expansion.
         leftTree = null;
         rightTree = null;
         leftNode = null;
         rightNode = null;

         // We need to look for a matching node in the other
         // tree to update the side after new files have been added.
         if (treeName.equals(TEXTS[0]))
         {
            leftTree = tree;
            leftNode = node;

            if (rightPanel != null)
            {
               // rightPath holds whatever its last writer left: runNodeCompare from just above, or
               // an earlier call when the compare was already done.
               rightTree = rightPanel.getRightTree();

               // Account for case difference between filenames that
               // are otherwise the same.
               if (rightPath != null)
               {
                  // Same tail rule as in treeExpanded: for example rp "a/B" with rightPath
                  // "/r/A/b" gives rp2 "A/b", and findNodeByRelName then looks up that spelling in
                  // the right tree.
                  int ln = rp.length();
                  int rln = rightPath.length();
                  rp2 = rightPath.substring(rln - ln);
               }

               rightNode = rightPanel.findNodeByRelName(rightTree, rp2, true);
            }
         }
         else
         {
            if (rightPanel != null)
            {
               leftTree = rightPanel.getLeftTree();

               // Account for case difference between filenames that
               // are otherwise the same.
               if (leftPath != null)
               {
                  int ln = rp.length();
                  int lln = leftPath.length();
                  rp1 = leftPath.substring(lln - ln);
               }

               leftNode = rightPanel.findNodeByRelName(leftTree, rp1, true);
            }

            rightTree = tree;
            rightNode = node;
         }

         if (rightPanel != null)
         {
            // With two trees ExpTreeFactory updates both from the file at comp.mergeFilePath; when
            // both sides spell the path alike one name is passed, otherwise the two spellings are
            // passed separately.
            ExpTreeFactory nf = new ExpTreeFactory(leftTree, rightTree);

            // Account for case difference between filenames that
            // are otherwise the same.
            if (rp1.equals(rp2))
            {
               nf.updateComponents(comp.mergeFilePath, rp);
            }
            else
            {
               nf.updateDualComponents(comp.mergeFilePath, rp1, rp2);
            }

            // nodeStructureChanged tells each JTree that the children under the node were
            // replaced, so it redraws that subtree; each model receives the node from its own
            // side.
            DefaultTreeModel defaultTreeModel = (DefaultTreeModel) leftTree.getModel();
            defaultTreeModel.nodeStructureChanged(leftNode);

            defaultTreeModel = (DefaultTreeModel) rightTree.getModel();
            defaultTreeModel.nodeStructureChanged(rightNode);

         }
         else
         {
            // Single-panel case: only the one tree is updated, from the same merge file, through
            // updateCombinationComponents.
            ExpTreeFactory nf = new ExpTreeFactory(leftTree);
            nf.updateCombinationComponents(comp.mergeFilePath, rp);

            DefaultTreeModel defaultTreeModel = (DefaultTreeModel) leftTree.getModel();
            defaultTreeModel.nodeStructureChanged(leftNode);
         }

         // prepared is true when this call ran the compare and false when the compare was already
         // done, which is what makes treeExpanded stop after a mirrored expansion of an unexplored
         // node.
         return prepared;
      }

      return true;
   }

   /**
    * See if the given path is one of the listed top-level directories.
    * 
    * @param path the path to be checked
    * @param isFirstDirs True iff the path relates to the first directory tree.
    * @return True if the path is listed.
    */
   private boolean isListedPath(String path, boolean isFirstDirs)
   {
      // A linear search with equals, so a match must be exact including letter case; an empty list
      // gives false.
      boolean strictSet = false;

      if (isFirstDirs)
      {
         for (int i = 0; i < comp.firstPathList.size(); i++)
         {
            if (((String) comp.firstPathList.elementAt(i)).equals(path))
            {
               strictSet = true;
               break;
            }
         }
      }
      else
      {
         for (int i = 0; i < comp.secondPathList.size(); i++)
         {
            if (((String) comp.secondPathList.elementAt(i)).equals(path))
            {
               strictSet = true;
               break;
            }
         }

      }

      return strictSet;
   }

   /**
    * Run differencing application on a pair of nodes.
    * 
    * @param jdt the tree containing the node
    * @param node the node to be compared
    */
   private void runNodeCompare(ExpTree jdt, FileNode node)
   {
      boolean isDirectory = node.isDirectory();
      // Both absolute paths come from the node's relative path; with a second panel, the right
      // path is made canonical for the tree named TEXTS[0] and the left path otherwise, as in
      // treeExpanded.
      String rp1 = FileUtils.extractRelPath(jdt, node);
      String rp2 = rp1;

      fileSeparator = comp.getFileSeparator();
      firstDir = comp.getFirDir();
      secondDir = comp.getSecDir();

      leftPath = firstDir + fileSeparator + rp1;
      rightPath = secondDir + fileSeparator + rp2;

      // Account for case difference between filenames that
      // are otherwise the same.
      if (jdt.getName().equals(TEXTS[0]))
      {
         if (rightPanel != null)
         {
            File f = new File(secondDir + fileSeparator + rp2);

            if (f.exists())
            {
               try
               {
                  rightPath = f.getCanonicalPath();
               }
               catch (Exception ce)
               {
                  // do nothing
               }
            }
         }
      }
      else if (rightPanel != null)
      {
         File f = new File(firstDir + fileSeparator + rp1);

         if (f.exists())
         {
            try
            {
               leftPath = f.getCanonicalPath();
            }
            catch (Exception ce)
            {
               // do nothing
            }
         }
      }

      // Work directory: comp.customWorkDir when set, otherwise comp.workDir, in both cases
      // followed by comp.dirSeparator.
      String scriptName = null;

      if (comp.customWorkDir == null)
         scriptName = new String(comp.workDir + comp.dirSeparator);
      else
         scriptName = new String(comp.customWorkDir + comp.dirSeparator);

      String fext = null;

      // Base name for the work files: comp.workFileName, or TEXTS[20] when that is null; the two
      // listings and the merge file add their own suffixes to it.
      if (comp.workFileName == null)
         fext = new String(TEXTS[20]);
      else
         fext = comp.workFileName;

      // The left listing is written with the encoding named by TEXTS[13], the same encoding Jiffy
      // is told to use through setFileEncoding below.
      leftDiffFile = new String(scriptName + fext + TEXTS[21]);
      BufferedWriter out1 = null;
      try
      {
         FileOutputStream fos = new FileOutputStream(leftDiffFile);
         out1 = new BufferedWriter(new OutputStreamWriter(fos, TEXTS[13]));
      }
      catch (IOException e)
      {
         JOptionPane.showMessageDialog(comp.mainFrame, e.getClass().getName() + TEXTS[17] + e.getMessage(),
               TEXTS[22], JOptionPane.ERROR_MESSAGE);
      }

      File leftRoot = null;
      Vector leftFileVector = new Vector(10, 100);
      File f1 = new File(leftPath);

      // If the directory does not exist on this side nothing is listed, and the listing file is
      // left empty by the close below.
      if (f1.exists())
      {
         // dirScanner keeps its root in firstDir; the root is swapped to the expanded directory
         // for this listing and put back afterwards, so later full compares still see the original
         // root. fileCount is reset so counting starts at zero for this listing.
         leftRoot = comp.dirScanner.firstDir;

         comp.dirScanner.firstDir = f1;
         comp.dirScanner.fileCount = 0;

         comp.dirScanner.listDirectory(f1, out1, true);
         comp.dirScanner.firstDir = leftRoot;
      }

      try
      {
         // Flushing and closing before Jiffy starts makes the listing complete on disk when it is
         // read.
         out1.flush();
         out1.close();
      }
      catch (IOException e)
      {
         JOptionPane.showMessageDialog(comp.mainFrame, e.getClass().getName() + TEXTS[17] + e.getMessage(),
               TEXTS[22], JOptionPane.ERROR_MESSAGE);
      }

      BufferedWriter out2 = null;

      // Same steps for the right side, with suffix TEXTS[24] and dirScanner.secondDir swapped and
      // restored in the same way.
      rightDiffFile = new String(scriptName + fext + TEXTS[24]);
      try
      {
         FileOutputStream fos = new FileOutputStream(rightDiffFile);
         out2 = new BufferedWriter(new OutputStreamWriter(fos, TEXTS[13]));
      }
      catch (IOException e)
      {
         JOptionPane.showMessageDialog(comp.mainFrame, e.getClass().getName() + TEXTS[17] + e.getMessage(),
               TEXTS[16], JOptionPane.ERROR_MESSAGE);
      }

      File rightRoot = null;
      Vector rightFileVector = new Vector(10, 100);
      File f2 = new File(rightPath);

      if (f2.exists())
      {
         rightRoot = comp.dirScanner.secondDir;
         comp.dirScanner.secondDir = f2;
         comp.dirScanner.fileCount = 0;

         comp.dirScanner.listDirectory(f2, out2, false);
         comp.dirScanner.secondDir = rightRoot;
      }

      try
      {
         out2.flush();
         out2.close();
      }
      catch (IOException e)
      {
         JOptionPane.showMessageDialog(comp.mainFrame, e.getClass().getName() + TEXTS[17] + e.getMessage(),
               TEXTS[16], JOptionPane.ERROR_MESSAGE);
      }

      // Init the text pipes for piping diff output
      PipedWriter pw = null;
      PipedReader pr = null;
      StringBuffer content = new StringBuffer();

      try
      {
         // The reader is connected to the writer; Jiffy receives pw and writes its result there,
         // while this method reads pr until the writing end is closed and read returns -1.
         pw = new PipedWriter();
         pr = new PipedReader(pw);
      }
      catch (Exception e)
      {
         System.err.println(TEXTS[14] + e.toString());
      }

      // paintImmediately draws the status text now, because this thread stays in the read loop
      // below until the compare ends and a queued repaint would not show in time.
      comp.statusLabel.setText(ReBu.grbGet(TEXTS[18]));
      comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());

      comp.progressBar.setMinimum(0);
      comp.progressBar.setMaximum(100);
      comp.progressBar.setValue(0);
      comp.progressBar.setVisible(true);
      comp.progressDone = false;

      // The progress panel is sized to 100 pixels wide and the status label's height; the size
      // limits are not applied when the look-and-feel name starts with TEXTS[12].
      Dimension psize = comp.progressPanel.getSize();
      psize.height = comp.statusLabel.getHeight();
      psize.width = 100;
      if (!comp.lookAndFeelName.startsWith(TEXTS[12]))
      {
         comp.progressPanel.setMaximumSize(psize);
         comp.progressPanel.setMinimumSize(psize);
         comp.progressPanel.setPreferredSize(psize);
      }
      comp.progressPanel.setVisible(true);
      comp.guifsrak.validate();
      comp.progressPanel.paintImmediately(0, 0, psize.width, psize.height);

      // aid is passed to Jiffy as a constructor flag; it stays true unless comp.dialogType starts
      // with TEXTS[23], TEXTS[15] or TEXTS[11].
      boolean aid = true;
      if (comp.dialogType.startsWith(TEXTS[23]))
      {
         aid = false;
      }
      if (comp.dialogType.startsWith(TEXTS[15]))
      {
         aid = false;
      }
      if (comp.dialogType.startsWith(TEXTS[11]))
      {
         aid = false;
      }

      // vitw is the inverse of comp.ignore_Case and is the first argument of setVeriTxT below.
      boolean vitw = true;
      if (comp.ignore_Case == true)
      {
         vitw = false;
      }

      // cs and ce stay 0 unless ignore_Field is set, in which case they take comp.ifld_Begi and
      // comp.ifld_Endi for setVeriTxT.
      int cs = 0;
      int ce = 0;

      if (comp.ignore_Field == true)
      {
         cs = comp.ifld_Begi;
         ce = comp.ifld_Endi;
      }

      // Jiffy gets the two listing files, the pipe writer, the two absolute paths and many of
      // comp's settings as positional arguments, so their order must match its constructor.
      Jiffy ji = new Jiffy(leftDiffFile, rightDiffFile, pw, false, false, false, false, false, aid, false, false, 1,
            comp.igno_mdat, comp.igno_Fsiz, comp.veri_Cbxb, comp.veri_Ctxt, true, leftPath, rightPath, 0, 0,
            comp.tabsat, 0);

      ji.setkeyRnot(true);
      ji.setFileEncoding(TEXTS[13]);
      ji.setShowIgnoredDiffs(true);

      // The three regular-expression settings are passed only when ignore_Rexps is on; otherwise
      // setRegExs is not called at all.
      if (comp.ignore_Rexps)
      {
         ji.setRegExs(comp.qtreis, comp.qtretp, comp.qtrei);
      }

      ji.setBlanks(comp.ignore_Blanklines);

      ji.setVeriTxT(vitw, comp.ignore_Whitespace, cs, ce, comp.ignore_Leadingspace,
            comp.ignore_Embeddedspace, comp.ignore_Trailingspace);

      ji.setMats(comp.show_Mats);
      ji.setAdds(comp.show_Adds);
      ji.setDels(comp.show_Dels);
      ji.setChgs(comp.show_Chgs);

      // violates ends up true exactly when veri_subf is set and show_Subs or show_Arcs is off.
      // Example: veri_subf, show_Subs and show_Arcs all true give false, so setVerifySub(false) is
      // called and the ignore settings are not passed; with show_Arcs false it is true and all
      // seven settings are copied from comp.
      boolean violates = false;

      if (comp.veri_subf == true)
      {
         if (comp.show_Subs == false)
            violates = true;

         if (((comp.show_Subs == true) && (comp.show_Arcs == false)))
            violates = true;
      }

      if (violates == false)
      {
         ji.setVerifySub(false);
      }
      else
      {
         ji.setVerifySub(comp.veri_subf);
         ji.setIgnoreSymbolicLinks(comp.igno_syml);
         ji.setIgnoreSubs(comp.igno_Subs);
         ji.setIgnoreFils(comp.igno_Fils);
         ji.setIgnoreAllFilsExcept(comp.iafe);
         ji.setIgnoreTyps(comp.igno_Typs);
         ji.setIgnoreAllTypsExcept(comp.iate);
      }

      // Every setter is called before start, so Jiffy is fully configured when it begins writing
      // into the pipe.
      ji.setpipRnot(true);
      ji.setDalsalioComp(comp);
      ji.setPriority(comp.threadPriority);
      ji.start();

      // Text pipes for GUI engine.

      char[] buf = new char[2048];
      boolean readFailed = false;
      try
      {
         int l = 0;
         // Each read blocks until Jiffy has written more or closed its end; up to 2048 characters
         // are appended to content on each pass.
         while ((l = pr.read(buf)) != -1)
         {
            content.append(buf, 0, l);

            // Update the progress display after each read
            final int len = (int) ji.getLength();
            // A progress snapshot is queued after every chunk; the casts of getLength and
            // getPointer to int keep only the low 32 bits of values beyond Integer.MAX_VALUE.
            final int pointer = (int) ji.getPointer();

            SwingUtilities.invokeLater(new TreePopsProgressTask(this, len, pointer));

         } // end while
      }
      catch (Exception e)
      {
         System.err.println(TEXTS[14] + e.toString());
         readFailed = true;
      }
      finally
      {
         // Both pipe ends are closed on every way out of the loop; if closing throws, the method
         // returns without the completion tasks and without writing the merge file.
         try
         {
            pr.close();
            pw.close();
         }
         catch (Exception e)
         {
            System.err.println(TEXTS[14] + e.toString());
            return;
         }
      }

      // After a read failure the partly read content is dropped: no done or refresh tasks are
      // queued and comp.mergeFilePath keeps its previous value.
      if (readFailed)
         return;

      // All done.
      SwingUtilities.invokeLater(new CompareDoneTask(this));
      // These tasks are queued before the merge file is written; when this method runs on the
      // event dispatch thread, as it does from a tree expansion callback, they run only after it
      // returns, when the file already exists.
      SwingUtilities.invokeLater(new RefreshTreesTask(this));

      String mfext = null;
      if (comp.customWorkDir == null)
         mfext = new String(comp.workDir + comp.dirSeparator);
      else
         mfext = new String(comp.customWorkDir + comp.dirSeparator);

      String mergeFileName = null;
      if (comp.workFileName == null)
         mergeFileName = new String(TEXTS[20]);
      else
         mergeFileName = comp.workFileName;

      // The merge file lies beside the listings with suffix TEXTS[19]; prepareExpansion hands this
      // path to ExpTreeFactory right after this method returns.
      comp.mergeFilePath = new String(mfext + mergeFileName + TEXTS[19]);

      BufferedWriter out = null;
      try
      {
         FileOutputStream fos = new FileOutputStream(comp.mergeFilePath);
         out = new BufferedWriter(new OutputStreamWriter(fos, TEXTS[13]));
         // The whole piped output is written in one call with the shared encoding; an error is
         // only printed, and whatever was written stays in place.
         out.write(content.toString());
      }
      catch (IOException e)
      {
         System.err.println(e.getMessage());
      }
      finally
      {
         if (out != null)
         {
            try
            {
               out.close();
            }
            catch (IOException e)
            {

               System.err.println(e.getMessage());
            }
         }
      }

      // Queued last, after the merge file has been written and closed.
      SwingUtilities.invokeLater(new MergeFinishTask(this));

   }// runNodeCompare

   /**
    * Handle the actions called for after performing a menu click on the tree
    * popup menu.
    * 
    * @param e the action event
    * @see ActionListener#actionPerformed
    */
   @Override
   public void actionPerformed(ActionEvent e)
   {
      // Every command works on the tree the menu was opened on, as reported by leftPanel.
      String popupTreeName = leftPanel.getPopupTreeName();

      // Get all selected names
      String[] names = leftPanel.getSelectedNames(popupTreeName);

      // Both selection fields are cleared on each action, so compareAction never sees a path left
      // from an earlier selection.
      frame = comp.getDalsalioFrame();
      selectedIsDirectory = false;
      selectedPath = null;

      // Try to get a basic path for later use
      FileNode[] fn = leftPanel.getSelectedNodes(popupTreeName);

      // selectedPath is built only for exactly one selected node, joining the node's path elements
      // after the root with the file separator. Example: elements root, src, util and A.java with
      // separator "/" give "src/util/A.java".
      if ((fn != null) && (fn.length == 1))
      {
         TreeNode[] tn = fn[0].getPath();

         if (tn != null)
         {
            fileSeparator = comp.getFileSeparator();

            for (int i = 0; i < tn.length; ++i)
            {
               if (i != 0)
               {
                  if (i == 1)
                  {
                     selectedPath = tn[i].toString();
                  }
                  else
                  {
                     selectedPath = selectedPath + tn[i].toString();
                  }

                  // No separator is added after the last element.
                  if (i < (tn.length - 1))
                  {
                     selectedPath = selectedPath + fileSeparator;
                  }
               }
            }
         }

         selectedIsDirectory = fn[0].isDirectory();
      }

      // Process all *Select* actions internally
      if (e.getActionCommand().equals(TEXTS[63]))
      {
         // Process the select all action
         comp.RePaint_Immed();

         // Show wait cursor...
         frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

         // RePaint_Immed runs first so the screen is current, and the wait cursor covers the
         // selection call, which may walk a large tree. After a select command the method carries
         // on below, where the other branches run only for their own command strings.
         leftPanel.selectAll(popupTreeName);
         frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      else if (e.getActionCommand().equals(TEXTS[57]))
      {
         comp.RePaint_Immed();

         // Show wait cursor...
         frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

         // The commands TEXTS[57], TEXTS[42] and TEXTS[53] select by status 4, 3 and 6
         // respectively.
         leftPanel.selectByStatus(popupTreeName, 4, true);

         frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      else if (e.getActionCommand().equals(TEXTS[42]))
      {
         comp.RePaint_Immed();

         // Show wait cursor...
         frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

         leftPanel.selectByStatus(popupTreeName, 3, true);

         frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      else if (e.getActionCommand().equals(TEXTS[53]))
      {
         comp.RePaint_Immed();

         // Show wait cursor...
         frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

         leftPanel.selectByStatus(popupTreeName, 6, true);

         frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      else if (e.getActionCommand().equals(TEXTS[58]))
      {
         comp.RePaint_Immed();

         // Show wait cursor...
         frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

         // With a second panel the missing-item command uses status 6, with one panel status 5;
         // the delete handlers mark deleted nodes with 5 and their counterparts with 6.
         if (rightPanel != null)
            leftPanel.selectByStatus(popupTreeName, 6, true);
         else
            leftPanel.selectByStatus(popupTreeName, 5, true);

         frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }

      // With no names there is nothing for the file commands below to act on.
      if (names == null)
         return;

      // Compare, merge, rename and save-as use only the first name; an empty first name is
      // replaced by selectedPath, which is still null unless exactly one node was selected.
      String path = names[0];

      if (path.length() < 1)
         path = selectedPath;

      if (e.getActionCommand().equals(TEXTS[54]))
      {
         compareAction(path);
      }

      if (e.getActionCommand().equals(TEXTS[52]))
      {
         mergeAction(path, 2);
      }

      if (e.getActionCommand().equals(TEXTS[41]))
      {
         mergeAction(path, 3);
      }

      if (e.getActionCommand().equals(TEXTS[43]))
      {
         // A single selection is copied with copyAction,
         // several with multicopyAction
         if (names.length == 1)
         {
            copyAction(path, popupTreeName);
         }
         else
         {
            multicopyAction(names, popupTreeName);

         }
      }

      if (e.getActionCommand().equals(TEXTS[48]))
      {
         // A single selection is deleted with deleteAction,
         // several with multideleteAction
         if (names.length == 1)
         {
            deleteAction(path, popupTreeName);
         }
         else
         {
            multideleteAction(names, popupTreeName);

         }
      }

      if (e.getActionCommand().equals(TEXTS[64]))
      {
         renameAction(path, popupTreeName);
      }

      if (e.getActionCommand().equals(TEXTS[60]))
      {
         // Final copies because SaveAsThread is given them; for the dialog type TEXTS[23] the
         // save-as runs in that separate thread, otherwise saveasAction runs directly within this
         // call.
         final String p = path;
         final String ptn = popupTreeName;

         // For this dialog type the save-as runs in its own thread
         if (comp.dialogType.startsWith(TEXTS[23]))
         {
            final SaveAsThread saveThread = new SaveAsThread(this, p, ptn);
            saveThread.start();
         }
         else
         {
            saveasAction(path, popupTreeName);
         }
      }

   }// actionPerformed

   /**
    * Handle the compare action.
    * 
    * @param path the dir/file item (path tail/base/end section) to be compared
    */
   public void compareAction(String path)
   {
      frame = comp.getDalsalioFrame();

      // Launch compare, responding to user
      // right-clicking in either the "left" or "right"
      // file tree.
      fileSeparator = comp.getFileSeparator();
      firstDir = comp.getFirDir();
      secondDir = comp.getSecDir();

      // fullPath1 and fullPath2 are the names used in the command line, fullPath1ext and
      // fullPath2ext the names checked on disk; they differ only when the left path starts with
      // TEXTS[30].
      String fullPath1 = firstDir + fileSeparator + path;
      String fullPath1ext = firstDir + fileSeparator + path;
      String fullPath2 = secondDir + fileSeparator + path;
      String fullPath2ext = secondDir + fileSeparator + path;

      // In that case the left file is looked for under the work directory instead, built from the
      // work directory, the base name, comp.dirSeparator and the relative path.
      if (fullPath1.startsWith(TEXTS[30]))
      {
         String scriptName = "";
         String fext = "";

         if (comp.customWorkDir == null)
            scriptName = new String(comp.workDir);
         else
            scriptName = new String(comp.customWorkDir);

         if (comp.workFileName == null)
            fext = new String(TEXTS[20]);
         else
            fext = comp.workFileName;

         fullPath1ext = new String(scriptName + fext + comp.dirSeparator + path);
      }

      File f1 = new File(fullPath1ext);
      // A missing side is not an error: its path becomes empty here and is replaced by the
      // TEXTS[27] or TEXTS[29] placeholder before the command is built; only an existing but
      // unreadable file stops the action.
      if (!f1.exists())
      {
         fullPath1 = "";
      }
      else
      {
         if (!f1.canRead())
         {
            JOptionPane.showMessageDialog(frame,
                  MessageFormat.format(ReBu.grbGet(TEXTS[32]), fullPath1ext),
                  ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
            repaintAll();

            return;
         }
      }

      File f2 = new File(fullPath2ext);
      if (!f2.exists())
      {
         fullPath2 = "";
      }
      else
      {
         if (!f2.canRead())
         {
            JOptionPane.showMessageDialog(frame,
                  MessageFormat.format(ReBu.grbGet(TEXTS[34]), fullPath2ext),
                  ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
            repaintAll();

            return;
         }
      }

      int lres = 0;
      int rres = 0;
      int latex = -1;
      int ratex = -1;

      // The external compare is used when the selection was not a directory or either side is a
      // regular file; only a selected directory with no regular file on either side goes to
      // comp.compareDirs.
      if (!selectedIsDirectory || f1.isFile() || f2.isFile())
      {
         // Check plugin filter, if any
         if (comp.dalsalioCompareFilterPlugins == null)
         {
            // The plugin table is read once through a FilterPIDialog, itself created on first
            // need, and then kept in comp for later calls.
            if (comp.filterPIDialog == null)
               comp.filterPIDialog = new FilterPIDialog(frame, true, comp);

            comp.dalsalioCompareFilterPlugins = comp.filterPIDialog.getCompareFilterPIs();
         }

         if (comp.dalsalioCompareFilterPlugins.length > 0)
         {
            if (comp.dalsalioPluginFilters == null)
            {
               comp.dalsalioPluginFilters = new PluginFilters(comp);
            }

            // getPluginFilterForFile returns a row index into the plugin table or -1; lres and
            // rres record whether each side matched a row.
            latex = comp.dalsalioPluginFilters.getPluginFilterForFile(fullPath1, false, true, false);

            if (latex != -1)
            {
               lres = 1;
            }

            ratex = comp.dalsalioPluginFilters.getPluginFilterForFile(fullPath2, false, false, true);

            if (ratex != -1)
            {
               rres = 1;
            }

            if (fullPath1 != null && fullPath2 != null)
            {
               // Only when both sides match the same row and column 4 of that row is blank does
               // the plugin filter process run here, and the method returns without launching the
               // external compare.
               if (lres == 1 && rres == 1)
               {
                  if (latex == ratex)
                  {
                     // No cmp prg - we do the diff-ing from here.
                     if (comp.dalsalioCompareFilterPlugins[latex][4].trim().length() == 0)
                     {
                        comp.dalsalioPluginFilters.execPluginFilterProcess(fullPath1, fullPath2, latex);
                        return; // abort rest of the steps
                     }
                  }
               }
            }
         }

         // Settings are saved with argument true before the command is launched.
         comp.save_Sets_Now(true);
         DalsalioSS ss = new DalsalioSS();

         if (fullPath1.equals(""))
         {
            fullPath1 = TEXTS[27];
         }

         if (fullPath2.equals(""))
         {
            fullPath2 = TEXTS[29];
         }

         String fp1 = "";

         // With the TEXTS[30] prefix the command gets an extra TEXTS[39] part holding the original
         // left name and a space, and the left operand becomes the work directory path checked
         // above.
         if (fullPath1.startsWith(TEXTS[30]))
         {
            fp1 = TEXTS[39] + fullPath1 + " ";
            fullPath1 = fullPath1ext;
         }

         // Command layout: TEXTS[35], the optional extra part, the left path, TEXTS[28], then the
         // right path.
         String mycall = TEXTS[35] + fp1 + fullPath1 + TEXTS[28] + fullPath2;
         // System properties are only the defaults of this new object, so getProperty reads them
         // while the object itself stays empty.
         Properties props = new Properties(System.getProperties());

         String propertyValue = props.getProperty(TEXTS[33]);

         // The launch is recorded in a file only when the TEXTS[33] property starts with TEXTS[11]
         // but not with TEXTS[38]; the record file name is built from two more system properties,
         // and a write failure is only printed.
         if (propertyValue.startsWith(TEXTS[11]) && !propertyValue.startsWith(TEXTS[38]))
         {
            // Write a record of the launched command
            String recordName = props.getProperty(TEXTS[40]);
            String recordDir = props.getProperty(TEXTS[31]);
            PrintStream fileBuff = null;

            FileOutputStream fos;
            try
            {
               fos = new FileOutputStream(recordDir + recordName + TEXTS[37] + recordName + TEXTS[25]);
               fileBuff = new PrintStream(fos);
               fileBuff.println(TEXTS[36]);
               fileBuff.println(fullPath1);
               fileBuff.println(fullPath2);
               fileBuff.flush();
               fileBuff.close();
            }
            catch (IOException e1)
            {
               System.err.println(TEXTS[26]);
            }

         }

         // ss.fork receives the whole command as one string.
         ss.fork(mycall);

         // Launcher's count is bumped only while getrunningCount returns 1 or less.
         if (Launcher.getrunningCount() <= 1)
         {
            Launcher.bumprunningCount();
         }
      }
      else
      {
         // A directory is involved: compare the directories
         comp.dirCompareButton.setEnabled(true);
         // Directory sides are compared within the program using the checked paths, after the
         // directory compare button is enabled.
         comp.compareDirs(fullPath1ext, fullPath2ext);
      }
   }

   /**
    * Handle the merge action.
    * 
    * @param path the dir/file item (path tail/base/end section) to be merged
    * @param mode 2 or 3; with 3 the item of the parent directory is passed as
    *           well
    */
   public void mergeAction(String path, int mode)
   {
      frame = comp.getDalsalioFrame();

      fileSeparator = comp.getFileSeparator();
      firstDir = comp.getFirDir();
      secondDir = comp.getSecDir();
      parentDir = comp.getParDir();
      resultDir = comp.getResDir();

      // Unlike compareAction, both sides must exist and be readable; any failure shows an error
      // naming that path and stops.
      String fullPath1 = firstDir + fileSeparator + path;
      String fullPath1ext = fullPath1;
      String fullPath2 = secondDir + fileSeparator + path;
      String fullPath2ext = fullPath2;
      String parentPath = null;
      String resultPath = null;

      // A parent path is used only in mode 3 and only when comp has a parent directory; a result
      // path is used whenever comp has a result directory.
      if (mode == 3 && parentDir != null)
      {
         parentPath = parentDir + fileSeparator + path;
      }

      if (resultDir != null)
      {
         resultPath = resultDir + fileSeparator + path;
      }

      File leftFile = new File(fullPath1ext);

      if (!leftFile.exists())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[7]), fullPath1ext),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }
      else if (!leftFile.canRead())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[32]), fullPath1ext),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }

      File rightFile = new File(fullPath2ext);

      if (!rightFile.exists())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[5]), fullPath2ext),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }
      else if (!rightFile.canRead())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[34]), fullPath2ext),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }

      // Only two regular files are merged; any other pair falls through to the error after this
      // block.
      if (leftFile.isFile() && rightFile.isFile())
      {
         comp.save_Sets_Now(true);
         DalsalioSS ss = new DalsalioSS();

         if (fullPath1.equals(""))
         {
            fullPath1 = TEXTS[27];
         }

         if (fullPath2.equals(""))
         {
            fullPath2 = TEXTS[29];
         }

         String mergeArg = "";

         // Mode 2 puts TEXTS[74] before the left path, any other mode TEXTS[75].
         if (mode == 2)
         {
            mergeArg = TEXTS[74];
         }
         else
         {
            mergeArg = TEXTS[75];
         }

         // Example for mode 3 with both extra directories set: TEXTS[35] + TEXTS[75] + left +
         // TEXTS[28] + right + TEXTS[77] + parent + TEXTS[77] + result; each missing extra path
         // drops its TEXTS[77] part.
         String mycall = TEXTS[35] + mergeArg + fullPath1 + TEXTS[28] + fullPath2;

         if (parentPath != null)
         {
            mycall = mycall + TEXTS[77] + parentPath;
         }

         if (resultPath != null)
         {
            mycall = mycall + TEXTS[77] + resultPath;
         }

         Properties props = new Properties(System.getProperties());

         String propertyValue = props.getProperty(TEXTS[33]);

         // Same recording rule as in compareAction, except that the record also holds the merge
         // argument line.
         if (propertyValue.startsWith(TEXTS[11]) && !propertyValue.startsWith(TEXTS[38]))
         {
            // Write a record of the launched command
            String recordName = props.getProperty(TEXTS[40]);
            String recordDir = props.getProperty(TEXTS[31]);
            PrintStream fileBuff = null;

            FileOutputStream fos;
            try
            {
               fos = new FileOutputStream(recordDir + recordName + TEXTS[37] + recordName + TEXTS[25]);

               fileBuff = new PrintStream(fos);

               fileBuff.println(TEXTS[36]);
               fileBuff.println(mergeArg);
               fileBuff.println(fullPath1);
               fileBuff.println(fullPath2);
               fileBuff.flush();
               fileBuff.close();
            }
            catch (IOException e)
            {
               System.err.println(TEXTS[26]);
            }

         }

         ss.fork(mycall);

         if (Launcher.getrunningCount() <= 1)
         {
            Launcher.bumprunningCount();
         }

         // Returning here means the error below is reached only when at least one side is not a
         // regular file.
         return;
      } // Both left and right item are files ?

      // Only one side is named: if the left side is not a file it is reported, so with two
      // directories the left one is shown.
      if (!leftFile.isFile())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[76]), fullPath1ext),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
      }
      else
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[76]), fullPath2ext),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);

      }

      repaintAll();
   }

   /**
    * Handle the multicopy action. Copy directory and files under one directory
    * tree node to the other directory tree.
    * 
    * @param names the relative path names...
    * @param treeName the name of the tree the selection is in
    */
   public void multicopyAction(String[] names, String treeName)
   {
      frame = comp.getDalsalioFrame();

      int status = 0;

      fileSeparator = comp.getFileSeparator();
      firstDir = comp.getFirDir();
      secondDir = comp.getSecDir();
      activeTreeName = treeName;

      // One confirmation covers all names; the message shows the target root, secondDir, or
      // firstDir when copying from the tree named TEXTS[2].
      String message = ReBu.grbGet(TEXTS[69]);
      String s2d = secondDir;

      if (activeTreeName.equals(TEXTS[2]))
         s2d = firstDir;

      Object[] params = { s2d };

      int n = JOptionPane.showConfirmDialog(frame, MessageFormat.format(message, params),
            ReBu.grbGet(TEXTS[70]), JOptionPane.OK_CANCEL_OPTION);

      repaintAll();

      if (n != JOptionPane.OK_OPTION)
         return;

      // Switch to wait cursor
      frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // Each name is relative to both roots and the active tree decides the direction; directories
      // go to copyTree and files to copyFile, and a -1 from copyFile, meaning the user cancelled,
      // ends the loop.
      for (int i = 0; i < names.length; i++)
      {
         String n1 = names[i];
         String firstName = firstDir + fileSeparator + n1;
         String fullPath1 = firstDir + fileSeparator + n1;
         String secondName = secondDir + fileSeparator + n1;
         String fullPath2 = secondDir + fileSeparator + n1;

         if (activeTreeName.equals(TEXTS[0]))
         {
            File f1 = new File(fullPath1);
            if (!f1.isDirectory())
            {
               status = copyFile(firstName, secondName);

               if (status == -1)
                  break;
            }
            else
            {
               File f2 = new File(fullPath2);
               copyTree(f1, f2, 1);
            }
         }
         else
         {
            File f1 = new File(fullPath2);

            if (!f1.isDirectory())
            {
               status = copyFile(secondName, firstName);

               if (status == -1)
                  break;
            }
            else
            {
               File f2 = new File(fullPath1);
               copyTree(f1, f2, 1);
            }
         }
      }

      // After a successful copy, mark the selected nodes and their
      // counterparts in the other tree with status 4
      if (status == 0)
      {
         // status holds the result of the last copyFile call, as copyTree's return is not kept; a
         // later success overwrites an earlier 1, while a -1 stops the loop and skips this
         // marking.
         ExpTree tree1 = null;
         ExpTree tree2 = null;

         // tree1 is the active tree and tree2 its counterpart from rightPanel; with one panel
         // tree2 and every node2 are null, so only the selected nodes are marked.
         if (activeTreeName.equals(TEXTS[0]))
         {
            tree1 = leftPanel.getLeftTree();
            tree2 = (rightPanel == null ? null : rightPanel.getRightTree());
         }
         else
         {
            tree1 = leftPanel.getRightTree();
            tree2 = (rightPanel == null ? null : rightPanel.getLeftTree());
         }

         FileNode[] sfn = leftPanel.getSelectedNodes(activeTreeName);

         if (sfn != null)
         {
            for (int i = 0; i < sfn.length; i++)
            {
               FileNode node1 = sfn[i];

               // Every selected node and any counterpart get status 4; the counterpart also has
               // its size and modified strings cleared.
               node1.setStatusInAllNodes(4);

               String rp = FileUtils.extractRelPath(tree1, node1);
               boolean isDirectory = node1.isDirectory();
               FileNode node2 = (rightPanel == null ? null : rightPanel.findNodeByRelName(tree2, rp,
                     isDirectory));

               if (node2 != null)
               {
                  node2.setStatusInAllNodes(4);
                  node2.setSizeStringInAllNodes("");
                  node2.setModifiedStringInAllNodes("");
               }
            }

            // Repaint changed trees
            tree1.clearSelection();
            // The selection is cleared before repainting so the new statuses show without
            // selection highlight.
            repaintAll();
         }
      }

      // Now back to normal cursor
      frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }// multicopyAction

   /**
    * Handle the copy action. Copy a file, or directory and files under a
    * directory tree node, to the other directory tree.
    * 
    * @param path Relative path name...
    * @param treeName the name of the tree the selection is in
    */
   public void copyAction(String path, String treeName)
   {
      frame = comp.getDalsalioFrame();

      int status = 0;

      // Launch copy, responding to user
      // right-clicking in either the "left" or "right"
      // file tree.
      fileSeparator = comp.getFileSeparator();

      firstDir = comp.getFirDir();
      secondDir = comp.getSecDir();
      activeTreeName = treeName;

      String firstName = firstDir + fileSeparator + path;
      String fullPath1 = firstDir + fileSeparator + path;
      String secondName = secondDir + fileSeparator + path;
      String fullPath2 = secondDir + fileSeparator + path;

      // Only the source side is checked, the first-tree path when copying from TEXTS[0] and the
      // second-tree path otherwise; the target may be missing.
      File f1 = new File(fullPath1);

      if (activeTreeName.equals(TEXTS[0]) && !f1.exists())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[7]), fullPath1),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }
      else if (activeTreeName.equals(TEXTS[0]) && !f1.canRead())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[32]), fullPath1),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }

      File f2 = new File(fullPath2);

      if (activeTreeName.equals(TEXTS[2]) && !f2.exists())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[5]), fullPath2),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }
      else if (activeTreeName.equals(TEXTS[2]) && !f2.canRead())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[34]), fullPath2),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }

      if (activeTreeName.equals(TEXTS[0]))
      {

         // A file gets the copy confirmation TEXTS[81]; a directory gets the tree message
         // TEXTS[78] with title TEXTS[79] instead.
         if (!f1.isDirectory())
         {
            String message = ReBu.grbGet(TEXTS[81]);
            Object[] params = { firstName, secondName };

            int n = JOptionPane.showConfirmDialog(frame, MessageFormat.format(message, params),
                  ReBu.grbGet(TEXTS[70]), JOptionPane.OK_CANCEL_OPTION);

            repaintAll();

            if (n != JOptionPane.OK_OPTION)
               return;

            // Switch to wait cursor
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            message = ReBu.grbGet(TEXTS[80]);
            Object[] params2 = { firstName, secondName };

            // The status label is painted at once because the copy runs on this thread straight
            // after.
            comp.statusLabel.setText(MessageFormat.format(message, params2));
            comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());

            status = copyFile(firstName, secondName);

            if (status == 0)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[82]));
               comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());
            }

            // Now back to normal cursor
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

         }
         else
         {
            // Copy the directory tree from left to right
            String message = ReBu.grbGet(TEXTS[78]);
            Object[] params = { firstName, secondName };

            int n = JOptionPane.showConfirmDialog(frame, MessageFormat.format(message, params),
                  ReBu.grbGet(TEXTS[79]), JOptionPane.OK_CANCEL_OPTION);

            repaintAll();

            if (n != JOptionPane.OK_OPTION)
               return;

            // Switch to wait cursor
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // copyTree's return value is not used, so status stays 0 and the nodes are marked
            // after a directory copy.
            copyTree(f1, f2, 1);

            // Now back to normal cursor
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }

         // After a successful copy, mark the selected node and its
         // counterpart in the other tree with status 4
         if (status == 0)
         {
            // Only the first selected node and its counterpart are marked, since actionPerformed
            // sends a single name here.
            FileNode[] sfn = leftPanel.getSelectedNodes(activeTreeName);
            if (sfn != null)
            {

               ExpTree tree1 = leftPanel.getLeftTree();
               ExpTree tree2 = (rightPanel == null ? null : rightPanel.getRightTree());
               FileNode node1 = sfn[0];

               node1.setStatusInAllNodes(4);

               String rp = FileUtils.extractRelPath(tree1, node1);
               boolean isDirectory = node1.isDirectory();
               FileNode node2 = (rightPanel == null ? null : rightPanel.findNodeByRelName(tree2, rp,
                     isDirectory));

               if (node2 != null)
               {
                  node2.setStatusInAllNodes(4);
                  node2.setSizeStringInAllNodes("");
                  node2.setModifiedStringInAllNodes("");
               }

               // Repaint changed trees
               tree1.clearSelection();
               repaintAll();
            }
         }
      }
      else
      {

         // Second-tree branch: the same steps with the sides swapped, copying from secondDir to
         // firstDir.
         if (!f2.isDirectory())
         {
            String message = ReBu.grbGet(TEXTS[81]);
            Object[] params = { secondName, firstName };

            int n = JOptionPane.showConfirmDialog(frame, MessageFormat.format(message, params),
                  ReBu.grbGet(TEXTS[70]), JOptionPane.OK_CANCEL_OPTION);
            repaintAll();

            if (n != JOptionPane.OK_OPTION)
               return;

            // Switch to wait cursor
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            String message2 = ReBu.grbGet(TEXTS[80]);
            Object[] params2 = { secondName, firstName };

            comp.statusLabel.setText(MessageFormat.format(message2, params2));
            comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());

            status = copyFile(secondName, firstName);

            if (status == 0)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[82]));
               comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());
            }

            // Now back to normal cursor
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

         }
         else
         {
            // Copy the directory tree from right to left
            String message = ReBu.grbGet(TEXTS[78]);
            Object[] params = { secondName, firstName };

            int n = JOptionPane.showConfirmDialog(frame, MessageFormat.format(message, params),
                  ReBu.grbGet(TEXTS[79]), JOptionPane.OK_CANCEL_OPTION);

            repaintAll();

            if (n != JOptionPane.OK_OPTION)
               return;

            // Switch to wait cursor
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            copyTree(f2, f1, 1);

            // Now back to normal cursor
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

         }

         // After a successful copy, mark the selected node and its
         // counterpart in the other tree with status 4
         if (status == 0)
         {
            FileNode[] sfn = leftPanel.getSelectedNodes(activeTreeName);
            if (sfn != null)
            {

               ExpTree tree1 = leftPanel.getRightTree();
               ExpTree tree2 = (rightPanel == null ? null : rightPanel.getLeftTree());
               FileNode node1 = sfn[0];

               node1.setStatusInAllNodes(4);

               String rp = FileUtils.extractRelPath(tree1, node1);
               boolean isDirectory = node1.isDirectory();
               FileNode node2 = (rightPanel == null ? null : rightPanel.findNodeByRelName(tree2, rp,
                     isDirectory));

               if (node2 != null)
               {
                  node2.setStatusInAllNodes(4);
                  node2.setSizeStringInAllNodes("");
                  node2.setModifiedStringInAllNodes("");
               }

               // Repaint changed trees
               tree1.clearSelection();
               repaintAll();
            }
         }

      }// end else
   }

   /**
    * Copy a file, creating the parent directories of the target if needed.
    * 
    * @param fName1_ The file to be copied.
    * @param fName2_ The destination file.
    * @return 0 on success, 1 after a failed copy that the user goes on from or was
    *         not asked about, -1 if the user aborts.
    */
   private int copyFile(String fName1_, String fName2_)
   {
      InputStream in = null;
      FileOutputStream out = null;

      File f1_ = new File(fName1_);
      File f2_ = new File(fName2_);

      // Missing parent directories of the target are created first through mkdirs on the target's
      // parent.
      String ppath = f2_.getParent();

      File f3_ = new File(ppath);

      if (!f3_.exists())
      {
         f3_.mkdirs();

         f2_ = new File(fName2_);
      }

      try
      {
         in = new FileInputStream(f1_);
         out = new FileOutputStream(f2_);

         // Copies in 8 KiB blocks until read returns -1; an empty source gives an empty target.
         byte[] buf = new byte[8 * 1024];
         int len;

         while ((len = in.read(buf)) != -1)
         {
            out.write(buf, 0, len);
         }

         in.close();
         out.close();
      }
      catch (IOException ioe_)
      {
         // what kind of error is it ?
         if (activeTreeName.equals(TEXTS[0]) && !f2_.canWrite())
         {
            // On an I/O error, a target that cannot be written leads to an OK/Cancel question
            // worded for the active tree; Cancel returns -1 so callers stop their loops, OK
            // returns 1 so they go on.
            String message = ReBu.grbGet(TEXTS[3]);
            Object[] params = { fName2_ };

            int n = JOptionPane.showConfirmDialog(frame, MessageFormat.format(message, params),
                  ReBu.grbGet(TEXTS[1]), JOptionPane.OK_CANCEL_OPTION);

            repaintAll();

            if (n != JOptionPane.OK_OPTION)
               return -1;

            return 1;
         }
         else if (activeTreeName.equals(TEXTS[2]) && !f2_.canWrite())
         {
            String message = ReBu.grbGet(TEXTS[4]);
            Object[] params = { fName2_ };

            int n = JOptionPane.showConfirmDialog(frame, MessageFormat.format(message, params),
                  ReBu.grbGet(TEXTS[1]), JOptionPane.OK_CANCEL_OPTION);

            repaintAll();

            if (n != JOptionPane.OK_OPTION)
               return -1;

            return 1;
         }
         return 1;   // any other failure (a full disk, an unreadable source): not copied
      }

      return 0;
   }

   /**
    * Recursively copy a directory tree.
    * 
    * @param fileFrom The dir tree to be copied.
    * @param fileTo The target for the dir tree copy.
    * @param depth The recursive call depth.
    * @return The status of the last file copy in this directory.
    */
   private int copyTree(File fileFrom, File fileTo, int depth)
   {
      // Result of the last file copy at this level; it stays 0 when the directory holds only
      // subdirectories or nothing.
      int status = 0;

      // Create the directory if it doesn't exist
      if (!fileTo.exists())
         fileTo.mkdir();

      // The target level is made above with mkdir, one level only; each nested call makes its own
      // subdirectory before copying into it, so the parent always exists by then.
      String[] chs = fileFrom.list();

      // For each child, create a child file and copy
      for (int i = 0; i < chs.length; i++)
      {
         File child1 = new File(fileFrom.getPath(), chs[i]);
         File child2 = new File(fileTo.getPath(), chs[i]);

         // If a child is a directory, copy each child file of that child
         if (child1.isDirectory())
         {
            // The value of the nested call is not kept, so a cancel inside a subdirectory ends
            // only that subdirectory and copying goes on with the next child here.
            copyTree(child1, child2, depth + 1);
         }
         else
         {
            String fullPathFrom = child1.getPath();
            String fullPathTo = child2.getPath();

            // Each file's progress is shown in the status label and painted at once, as the copy
            // runs on this thread.
            String message = ReBu.grbGet(TEXTS[80]);
            Object[] params = { fullPathFrom, fullPathTo };

            comp.statusLabel.setText(MessageFormat.format(message, params));
            comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());

            status = copyFile(fullPathFrom, fullPathTo);

            if (status == 0)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[82]));
               comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());
            }

            // A cancel from copyFile stops this directory at once and is passed back to the
            // caller.
            if (status == -1)
               return status;
         }
      }// for

      return status;
   }// copyTree

   /**
    * Handle the multidelete action.
    * 
    * @param names The dirs or files to be deleted.
    * @param treeName the name of the tree the selection is in
    */
   public void multideleteAction(String[] names, String treeName)
   {
      frame = comp.getDalsalioFrame();

      fileSeparator = comp.getFileSeparator();

      firstDir = comp.getFirDir();
      secondDir = comp.getSecDir();
      activeTreeName = treeName;

      // One confirmation covers all names, without listing them in the message.
      String message = ReBu.grbGet(TEXTS[73]);
      int n = JOptionPane.showConfirmDialog(frame, message, ReBu.grbGet(TEXTS[9]),
            JOptionPane.OK_CANCEL_OPTION);
      repaintAll();

      if (n != JOptionPane.OK_OPTION)
         return;

      // Switch to wait cursor
      frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // Directories go to deleteTree and files to delete; the results are not checked, so the
      // marking below runs for every selected node.
      for (int i = 0; i < names.length; i++)
      {
         String n1 = names[i];
         String fullPath1 = firstDir + fileSeparator + n1;
         String fullPath2 = secondDir + fileSeparator + n1;

         if (activeTreeName.equals(TEXTS[0]))
         {
            File f1 = new File(fullPath1);

            if (f1.isDirectory())
            {
               deleteTree(f1, 1);
            }
            else
            {
               f1.delete();
            }

         }
         else
         {
            File f2 = new File(fullPath2);

            if (f2.isDirectory())
            {
               deleteTree(f2, 1);
            }
            else
            {
               f2.delete();
            }
         }
      }

      // Mark the deleted nodes with status 5 and their counterparts
      // in the other tree with status 6
      ExpTree tree1 = null;
      ExpTree tree2 = null;
      if (activeTreeName.equals(TEXTS[0]))
      {
         tree1 = leftPanel.getLeftTree();
         tree2 = (rightPanel == null ? null : rightPanel.getRightTree());
      }
      else
      {
         tree1 = leftPanel.getRightTree();
         tree2 = (rightPanel == null ? null : rightPanel.getLeftTree());
      }

      FileNode[] sfn = leftPanel.getSelectedNodes(activeTreeName);
      if (sfn != null)
      {
         for (int i = 0; i < sfn.length; i++)
         {
            FileNode node1 = sfn[i];

            // Every selected node gets status 5; its counterpart gets 6 through
            // setStatusInAllNonMissingNodes unless it already has status 5, in which case it is
            // left as it is.
            node1.setStatusInAllNodes(5);

            String rp = FileUtils.extractRelPath(tree1, node1);
            boolean isDirectory = node1.isDirectory();
            FileNode node2 = (rightPanel == null ? null : rightPanel.findNodeByRelName(tree2, rp,
                  isDirectory));

            if (node2 != null)
            {
               if (node2.getStatus() != 5)
                  node2.setStatusInAllNonMissingNodes(6);
            }
         }
         tree1.clearSelection();
         repaintAll();
      }

      // Now back to normal cursor
      frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

   /**
    * Handle the delete action.
    * 
    * @param path Relative path name...
    * @param treeName the name of the tree the selection is in
    */
   public void deleteAction(String path, String treeName)
   {
      frame = comp.getDalsalioFrame();

      // Launch delete, responding to user
      // right-clicking in either the "left" or "right"
      // file tree.
      fileSeparator = comp.getFileSeparator();

      firstDir = comp.getFirDir();
      secondDir = comp.getSecDir();
      activeTreeName = treeName;

      String firstName = firstDir + fileSeparator + path;
      String fullPath1 = firstDir + fileSeparator + path;
      String secondName = secondDir + fileSeparator + path;
      String fullPath2 = secondDir + fileSeparator + path;

      File f1 = new File(fullPath1);

      // Only the active side must exist; the other side's item may be absent.
      if (activeTreeName.equals(TEXTS[0]) && !f1.exists())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[7]), fullPath1),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }

      File f2 = new File(fullPath2);
      if (activeTreeName.equals(TEXTS[2]) && !f2.exists())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[5]), fullPath2),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }

      if (activeTreeName.equals(TEXTS[0]))
      {

         // A file gets the single-file confirmation TEXTS[6]; a directory gets the tree message
         // TEXTS[10] with title TEXTS[8].
         if (!f1.isDirectory())
         {
            String message = ReBu.grbGet(TEXTS[6]);
            Object[] params = { firstName };

            int n = JOptionPane.showConfirmDialog(frame, MessageFormat.format(message, params),
                  ReBu.grbGet(TEXTS[9]), JOptionPane.OK_CANCEL_OPTION);
            repaintAll();

            if (n != JOptionPane.OK_OPTION)
               return;
            f1.delete();
         }
         else
         {
            // Delete the directory tree
            String message = ReBu.grbGet(TEXTS[10]);
            Object[] params = { firstName };

            int n = JOptionPane.showConfirmDialog(frame, MessageFormat.format(message, params),
                  ReBu.grbGet(TEXTS[8]), JOptionPane.OK_CANCEL_OPTION);
            repaintAll();

            if (n != JOptionPane.OK_OPTION)
               return;

            deleteTree(f1, 1);
         }

         // Mark the deleted node with status 5 and its counterpart
         // in the other tree with status 6
         ExpTree tree1 = null;
         ExpTree tree2 = null;
         tree1 = leftPanel.getLeftTree();
         tree2 = (rightPanel == null ? null : rightPanel.getRightTree());

         FileNode[] sfn = leftPanel.getSelectedNodes(activeTreeName);
         if (sfn != null)
         {
            // Only the first selected node is marked, since actionPerformed sends a single name
            // here.
            FileNode node1 = sfn[0];

            node1.setStatusInAllNodes(5);

            String rp = FileUtils.extractRelPath(tree1, node1);
            boolean isDirectory = node1.isDirectory();
            FileNode node2 = (rightPanel == null ? null : rightPanel.findNodeByRelName(tree2, rp,
                  isDirectory));

            if (node2 != null)
            {
               if (node2.getStatus() != 5)
                  node2.setStatusInAllNonMissingNodes(6);
            }

            // Repaint changed trees
            tree1.clearSelection();
            repaintAll();

         }

      }
      else
      {
         if (!f2.isDirectory())
         {
            String message = ReBu.grbGet(TEXTS[6]);
            Object[] params = { secondName };

            int n = JOptionPane.showConfirmDialog(frame, MessageFormat.format(message, params),
                  ReBu.grbGet(TEXTS[9]), JOptionPane.OK_CANCEL_OPTION);
            repaintAll();

            if (n != JOptionPane.OK_OPTION)
               return;

            f2.delete();
         }
         else
         {
            // Delete the directory tree
            String message = ReBu.grbGet(TEXTS[10]);
            Object[] params = { secondName };

            int n = JOptionPane.showConfirmDialog(frame, MessageFormat.format(message, params),
                  ReBu.grbGet(TEXTS[8]), JOptionPane.OK_CANCEL_OPTION);
            repaintAll();

            if (n != JOptionPane.OK_OPTION)
               return;

            deleteTree(f2, 1);
         }

         // Mark the deleted node with status 5 and its counterpart
         // in the other tree with status 6
         ExpTree tree1 = null;
         ExpTree tree2 = null;
         tree1 = leftPanel.getRightTree();
         tree2 = (rightPanel == null ? null : rightPanel.getLeftTree());

         FileNode[] sfn = leftPanel.getSelectedNodes(activeTreeName);
         if (sfn != null)
         {
            FileNode node1 = sfn[0];

            node1.setStatusInAllNodes(5);

            String rp = FileUtils.extractRelPath(tree1, node1);
            boolean isDirectory = node1.isDirectory();
            FileNode node2 = (rightPanel == null ? null : rightPanel.findNodeByRelName(tree2, rp,
                  isDirectory));

            if (node2 != null)
            {
               if (node2.getStatus() != 5)
                  node2.setStatusInAllNonMissingNodes(6);
            }

            // Repaint changed trees
            tree1.clearSelection();
            repaintAll();

         }

      }// end else
   }

   /**
    * Recursively delete a directory and everything under it.
    * 
    * @param fileFrom the directory to delete
    * @param depth the recursive call depth
    */
   private void deleteTree(File fileFrom, int depth)
   {
      // For each child, create a child file and delete
      String[] chs = fileFrom.list();
      // Children go first, so each directory is empty by the time its own delete runs.
      for (int i = 0; i < chs.length; i++)
      {
         File child1 = new File(fileFrom.getPath(), chs[i]);

         // A child directory deletes its own contents and itself
         if (child1.isDirectory())
         {
            deleteTree(child1, depth + 1);
         }
         else
         {
            child1.delete();
         }
      }

      // The directory itself is removed only after all its children.
      fileFrom.delete();
   }

   /**
    * Handle the rename action.
    * 
    * @param path Relative path name...
    * @param treeName the name of the tree the selection is in
    */
   public void renameAction(String path, String treeName)
   {
      frame = comp.getDalsalioFrame();
      fileSeparator = comp.getFileSeparator();

      firstDir = comp.getFirDir();
      secondDir = comp.getSecDir();
      activeTreeName = treeName;

      String firstName = firstDir + fileSeparator + path;
      String fullPath1 = firstDir + fileSeparator + path;
      String secondName = secondDir + fileSeparator + path;
      String fullPath2 = secondDir + fileSeparator + path;

      File f1 = new File(fullPath1);
      if (activeTreeName.equals(TEXTS[0]) && !f1.exists())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[7]), fullPath1),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }

      File f2 = new File(fullPath2);
      if (activeTreeName.equals(TEXTS[2]) && !f2.exists())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[5]), fullPath2),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }

      String newName = null;
      if (activeTreeName.equals(TEXTS[0]))
      {

         File leftFile = new File(firstName);

         // Rename file in left tree
         String message = ReBu.grbGet(TEXTS[67]);
         // The prompt shows the root, and the input field is pre-filled with the current relative
         // path; the answer is taken as a new path relative to the same root.
         Object[] params = { firstDir + fileSeparator };

         newName = (String) JOptionPane.showInputDialog(frame, MessageFormat.format(message, params),
               ReBu.grbGet(TEXTS[65]), JOptionPane.QUESTION_MESSAGE, null, null, path);
         repaintAll();

         // Cancel gives null and ends the action with nothing changed.
         if (newName == null)
            return;

         // renameTo reports failure by returning false, which leads to an error naming the old
         // full path and the new relative name.
         if (!(leftFile.renameTo(new File(firstDir + fileSeparator + newName))))
         {
            message = ReBu.grbGet(TEXTS[68]);
            Object[] params2 = { firstName, newName };

            JOptionPane.showMessageDialog(frame, MessageFormat.format(message, params2),
                  ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
            repaintAll();

            return;
         }

      }
      else
      {
         // Rename file in right tree
         File rightFile = new File(secondName);
         String message = ReBu.grbGet(TEXTS[67]);
         Object[] params = { secondDir + fileSeparator };

         newName = (String) JOptionPane.showInputDialog(frame, MessageFormat.format(message, params),
               ReBu.grbGet(TEXTS[65]), JOptionPane.QUESTION_MESSAGE, null, null, path);
         repaintAll();

         if (newName == null)
            return;

         // The new name is printed to standard error before the right-side rename.
         System.err.println(TEXTS[66] + newName);
         if (!(rightFile.renameTo(new File(secondDir + fileSeparator + newName))))
         {
            message = ReBu.grbGet(TEXTS[68]);
            Object[] params2 = { secondName, newName };

            JOptionPane.showMessageDialog(frame, MessageFormat.format(message, params2),
                  ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
            repaintAll();

            return;
         }
      }

      // Update the entire tree by initiating a new compare run.
      syncScrollAndSelect();
   }

   /**
    * Handle the save-as action: ask for a target file and copy the selected
    * file there.
    * 
    * @param path Relative path name...
    * @param treeName the name of the tree the selection is in
    */
   public void saveasAction(String path, String treeName)
   {
      frame = comp.getDalsalioFrame();

      String chosenFile = null;

      fileSeparator = comp.getFileSeparator();
      firstDir = comp.getFirDir();
      secondDir = comp.getSecDir();
      activeTreeName = treeName;

      String firstName = firstDir + fileSeparator + path;
      String fullPath1 = firstDir + fileSeparator + path;
      String secondName = secondDir + fileSeparator + path;
      String fullPath2 = secondDir + fileSeparator + path;

      // As in the other handlers, only the active side must exist.
      File f1 = new File(fullPath1);

      if (activeTreeName.equals(TEXTS[0]) && !f1.exists())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[7]), fullPath1),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }

      File f2 = new File(fullPath2);

      if (activeTreeName.equals(TEXTS[2]) && !f2.exists())
      {
         JOptionPane.showMessageDialog(frame,
               MessageFormat.format(ReBu.grbGet(TEXTS[5]), fullPath2),
               ReBu.grbGet(TEXTS[1]), JOptionPane.ERROR_MESSAGE);
         repaintAll();

         return;
      }

      String diffOUT = null;

      if (activeTreeName.equals(TEXTS[0]))
      {
         // Three kinds of save dialog, chosen by comp.dialogType: XFileDialog for TEXTS[23],
         // JFileChooser unless it starts with TEXTS[11] or TEXTS[89], and an AWT FileDialog
         // otherwise.
         if (comp.dialogType.startsWith(TEXTS[23]))
         {
            XFileDialog.setTraceLevel(0);
            XFileDialog xfd = new XFileDialog(frame);

            // comp.saveFileDialog is cleared before each dialog in this method.
            comp.saveFileDialog = null;
            xfd.setTitle(ReBu.grbGet(TEXTS[83]));

            File fp = new File(f1.getParent());
            xfd.setDirectory(f1.getParent());
            xfd.setFile(new File(firstName).getName());

            // The dialog starts in the source file's folder with its name filled in; getSaveFile
            // gives the chosen name and getDirectory its folder.
            chosenFile = xfd.getSaveFile();

            diffOUT = xfd.getDirectory();

            // A null from either means the dialog was cancelled and an empty one that no file was
            // chosen; each case shows its own status text and stops.
            if (diffOUT == null || chosenFile == null)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[85]));
               return;
            }

            if (diffOUT.length() == 0 || chosenFile.length() == 0)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[87]));
               return;
            }

            // Folder and name are joined with no separator added, so the folder string from the
            // dialog is used as the full prefix.
            diffOUT = diffOUT + chosenFile;
         }
         else if (!comp.dialogType.startsWith(TEXTS[11]) && !comp.dialogType.startsWith(TEXTS[89]))
         {
            JFileChooser fc = new JFileChooser();
            fc.setDialogTitle(ReBu.grbGet(TEXTS[83]));
            fc.setMultiSelectionEnabled(false);

            // The two UIManager defaults change only when the match font's name differs from
            // DalsalioComp.DF_match's; updateUI makes the chooser use them, and after the dialog
            // they are set to listFont and detailsFont because UIManager defaults are global and
            // would reach components created later.
            if (!comp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName()))
            {
               UIManager.put(TEXTS[86], comp.dalsalioMatchfont);
               UIManager.put(TEXTS[88], comp.dalsalioMatchfont);

               fc.updateUI();
            }

            fc.setCurrentDirectory(new File(f1.getParent()));

            fc.setSelectedFile(new File(firstName));
            int returnVal = fc.showSaveDialog(frame);

            if (!comp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName()))
            {
               UIManager.put(TEXTS[86], comp.listFont);
               UIManager.put(TEXTS[88], comp.detailsFont);
            }

            repaintAll();

            // Anything other than approval counts as a cancel.
            if (returnVal != JFileChooser.APPROVE_OPTION)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[85]));
               return;
            }

            if (fc.getSelectedFile() == null)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[87]));
               return;
            }

            diffOUT = fc.getSelectedFile().getPath();
         }
         else
         {
            // goR takes the bounds of comp.mainFrame, or of comp.mainDialog when there is no
            // frame; if both are null the dialog keeps its default place.
            Rectangle goR = null;

            if (comp.mainFrame != null)
            {
               goR = comp.mainFrame.getBounds();
            }
            else if (comp.mainDialog != null)
            {
               goR = comp.mainDialog.getBounds();
            }

            FileDialog fd = new FileDialog(frame);

            if (comp.guiLocale != null)
            {
               fd.setLocale(comp.guiLocale);
            }

            fd.setFilenameFilter(null);

            fd.setMode(FileDialog.SAVE);

            comp.saveFileDialog = null;
            fd.setTitle(ReBu.grbGet(TEXTS[83]));

            File fp = new File(f1.getParent());
            fd.setDirectory(f1.getParent());
            fd.setFile(new File(firstName).getName());

            if (goR != null)
            {
               Point pRts = new Point();

               // The dialog sits 40 pixels right and 80 down from the window corner; for example a
               // frame at (100, 50) puts it at (140, 130).
               pRts.setLocation(goR.x + 40, goR.y + 80);
               fd.setLocation(pRts);
            }

            fd.toFront();
            // toFront and always-on-top keep the dialog above the main window while it is open.
            fd.setAlwaysOnTop(true);

            // A FileDialog is modal by default, so show returns only after the user closes it and
            // its answers can be read right after.
            fd.show();

            diffOUT = fd.getDirectory();
            chosenFile = fd.getFile();

            // dispose frees the dialog's native resources once its answers have been read.
            fd.dispose();

            if (diffOUT == null || chosenFile == null)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[85]));
               return;
            }

            if (diffOUT.length() == 0 || chosenFile.length() == 0)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[87]));
               return;
            }

            diffOUT = diffOUT + chosenFile;
         }

         // The copy goes through copyFile, so missing target folders are made and a write failure
         // leads to its not-writable prompt for the active tree.
         frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

         String message = ReBu.grbGet(TEXTS[90]);
         Object[] params = { firstName, diffOUT };

         comp.statusLabel.setText(MessageFormat.format(message, params));
         comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());

         // The done text TEXTS[84] is shown only for a result of 0; a failure or cancel leaves the
         // copying text in place.
         if (copyFile(firstName, diffOUT) == 0)
         {
            comp.statusLabel.setText(ReBu.grbGet(TEXTS[84]));
            comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());
         }

         // Now back to normal cursor
         frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      else
      {
         // Second-tree branch: the same three dialogs, started from the second file's folder and
         // name, and the copy is taken from secondName.
         if (comp.dialogType.startsWith(TEXTS[23]))
         {
            XFileDialog.setTraceLevel(0);
            XFileDialog xfd = new XFileDialog(frame);

            comp.saveFileDialog = null;
            xfd.setTitle(ReBu.grbGet(TEXTS[83]));

            File fp = new File(f2.getParent());
            xfd.setDirectory(f2.getParent());
            xfd.setFile(new File(secondName).getName());

            chosenFile = xfd.getSaveFile();
            diffOUT = xfd.getDirectory();

            if (diffOUT == null || chosenFile == null)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[85]));
               return;
            }

            if (diffOUT.length() == 0 || chosenFile.length() == 0)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[87]));
               return;
            }

            diffOUT = diffOUT + chosenFile;
         }
         else if (!comp.dialogType.startsWith(TEXTS[11]) && !comp.dialogType.startsWith(TEXTS[89]))
         {
            JFileChooser fc = new JFileChooser();
            fc.setDialogTitle(ReBu.grbGet(TEXTS[83]));
            fc.setMultiSelectionEnabled(false);

            if (!comp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName()))
            {
               UIManager.put(TEXTS[86], comp.dalsalioMatchfont);
               UIManager.put(TEXTS[88], comp.dalsalioMatchfont);

               fc.updateUI();
            }

            fc.setCurrentDirectory(new File(f2.getParent()));

            fc.setSelectedFile(new File(secondName));

            int returnVal = fc.showSaveDialog(frame);

            if (!comp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName()))
            {
               UIManager.put(TEXTS[86], comp.listFont);
               UIManager.put(TEXTS[88], comp.detailsFont);
            }

            repaintAll();

            if (returnVal != JFileChooser.APPROVE_OPTION)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[85]));
               return;
            }

            if (fc.getSelectedFile() == null)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[87]));
               return;
            }

            diffOUT = fc.getSelectedFile().getPath();
         }
         else
         {
            Rectangle goR = null;

            if (comp.mainFrame != null)
            {
               goR = comp.mainFrame.getBounds();
            }
            else if (comp.mainDialog != null)
            {
               goR = comp.mainDialog.getBounds();
            }

            FileDialog fd = new FileDialog(frame);

            if (comp.guiLocale != null)
            {
               fd.setLocale(comp.guiLocale);
            }

            fd.setFilenameFilter(null);

            fd.setMode(FileDialog.SAVE);

            comp.saveFileDialog = null;
            fd.setTitle(ReBu.grbGet(TEXTS[83]));

            File fp = new File(f2.getParent());
            fd.setDirectory(f2.getParent());
            fd.setFile(new File(secondName).getName());

            if (goR != null)
            {
               Point pRts = new Point();

               pRts.setLocation(goR.x + 40, goR.y + 80);
               fd.setLocation(pRts);
            }

            fd.toFront();
            fd.setAlwaysOnTop(true);

            fd.show();

            diffOUT = fd.getDirectory();
            chosenFile = fd.getFile();

            fd.dispose();

            if (diffOUT == null || chosenFile == null)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[85]));
               return;
            }

            if (diffOUT.length() == 0 || chosenFile.length() == 0)
            {
               comp.statusLabel.setText(ReBu.grbGet(TEXTS[87]));
               return;
            }

            diffOUT = diffOUT + chosenFile;
         }

         frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

         String message = ReBu.grbGet(TEXTS[90]);
         Object[] params = { secondName, diffOUT };

         comp.statusLabel.setText(MessageFormat.format(message, params));
         comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());

         if (copyFile(secondName, diffOUT) == 0)
         {
            comp.statusLabel.setText(ReBu.grbGet(TEXTS[84]));
            comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());
         }

         // Now back to normal cursor
         frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }// end else
   }

   /**
    * Gives same-package code that holds an instance, such as the task objects handed to
    * invokeLater, access to the private comp field.
    */
   static DalsalioComp getComp(DalsalioTreePops treePops)
   {
      return treePops.comp;
   }

}// DalsalioTreePops
