package pridanor.ecore;

import com.dalsalio.dalsalio.DalsalioComp;

import de.schlichtherle.io.File;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This subclasses JTree to create a tree where each node (row) can
 * have multiple columns. This is similar to JTreeTable, except we
 * do not extend JTable at all. We do all the painting here
 * in paintComponent.
 */
public class ExpTree extends JTree
{
    public final static int NAME_INDENT = 20;
    
    // The columns, in order from left to right.
    private Vector columns;

    // The map of files/dirs we have added, keyed by a file or
    // directory prefix plus the relative path. The FileNode
    // is the node that we added for the file/dir.
    private Hashtable nodeTable;

    // Set to true once the constructor has finished; until then
    // painting is done without antialiasing.
    private boolean initialized = false;

    // True if we are to show the additional columns with
    // details on size, date, etc.
    private boolean showDetails = false;

    // True when missing nodes are to be shown with the inserted
    // or deleted colors and fonts.
    private boolean combinationMode = false;

    // False if we don't want to do an explore on every
    // expanded directory.
    private boolean exploreOnExpansion = true;

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }
    public boolean isShowDetails() {
        return showDetails;
    }
    public void setCombinationMode(boolean combinationMode) {
        this.combinationMode = combinationMode;
    }
    public boolean isCombinationMode() {
        return combinationMode;
    }
    public void setExploreOnExpansion(boolean exploreOnExpansion) {
        this.exploreOnExpansion = exploreOnExpansion;
    }
    public boolean isExploreOnExpansion() {
        return exploreOnExpansion;
    }

    // Fonts and colors to use on the file nodes
    private Font matchingFont;
    private Font insertedFont;
    private Font deletedFont;
    private Font changedFont;
    private Font changedRowFont;
    private Font missingFont;
    private Font unknownFont;
    private Font onlyFont;

    private Color backgroundMatchingColor = Color.white;
    private Color matchingColor = Color.black;
    private Color backgroundInsertedColor = new Color(204, 255, 204);
    private Color insertedColor = Color.black;
    private Color backgroundDeletedColor = new Color(255, 204, 204);
    private Color deletedColor = Color.black;
    private Color backgroundDifferentColor = new Color(153, 153, 255);
    private Color differentRowBackground = null;
    private Color differentColor = null;
    private Color differentRowText = null;
    private Color backgroundSelectedColor = new Color(0, 0, 153);
    private Color selectedColor = Color.white;
    private Color backgroundMissingColor = new Color(225, 225, 225);
    private Color missingColor = new Color(225, 225, 225);
    private Color backgroundUnknownColor = new Color(255, 255, 204);
    private Color unknownColor = Color.black;
    private Color onlyBackground = null;
    private Color onlyText = null;

    // Last non-empty preferred size
    private Dimension cachedPreferredSize = null;

    // Shared flag that selects the alternate branches in this class
    public static boolean isCVS;

    // Opaque flag read by the tree helpers; false is the normal path
    static boolean toggle;

    private static final String[] STRINGS = {
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode("")
    };

    /**
     * Decodes an entry of the string table.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public void setBackgroundMatchingColor(Color backgroundMatchingColor) {
        this.backgroundMatchingColor = backgroundMatchingColor;
    }
    public Color getBackgroundMatchingColor() {
        return backgroundMatchingColor;
    }
    public void setMatchingColor(Color matchingColor) {
        this.matchingColor = matchingColor;
    }
    public Color getMatchingColor() {
        return matchingColor;
    }
    public void setBackgroundInsertedColor(Color backgroundInsertedColor) {
        this.backgroundInsertedColor = backgroundInsertedColor;
    }
    public Color getBackgroundInsertedColor() {
        return backgroundInsertedColor;
    }
    public void setInsertedColor(Color insertedColor) {
        this.insertedColor = insertedColor;
    }
    public Color getInsertedColor() {
        return insertedColor;
    }
    public void setBackgroundDeletedColor(Color backgroundDeletedColor) {
        this.backgroundDeletedColor = backgroundDeletedColor;
    }
    public Color getBackgroundDeletedColor() {
        return backgroundDeletedColor;
    }
    public void setDeletedColor(Color deletedColor) {
        this.deletedColor = deletedColor;
    }
    public Color getDeletedColor() {
        return deletedColor;
    }
    public void setBackgroundDifferentColor(Color backgroundDifferentColor) {
        this.backgroundDifferentColor = backgroundDifferentColor;
    }
    public Color getBackgroundDifferentColor() {
        return backgroundDifferentColor;
    }
    public void setDifferentColor(Color differentColor) {
        this.differentColor = differentColor;
    }
    public Color getDifferentColor() {
        return differentColor;
    }
    public void setBackgroundSelectedColor(Color backgroundSelectedColor) {
        this.backgroundSelectedColor = backgroundSelectedColor;
    }
    public Color getBackgroundSelectedColor() {
        return backgroundSelectedColor;
    }
    public void setSelectedColor(Color selectedColor) {
        this.selectedColor = selectedColor;
    }
    public Color getSelectedColor() {
        return selectedColor;
    }
    public void setBackgroundMissingColor(Color backgroundMissingColor) {
        this.backgroundMissingColor = backgroundMissingColor;
    }
    public Color getBackgroundMissingColor() {
        return backgroundMissingColor;
    }
    public void setMissingColor(Color missingColor) {
        this.missingColor = missingColor;
    }
    public Color getMissingColor() {
        return missingColor;
    }
    public void setBackgroundUnknownColor(Color backgroundUnknownColor) {
        this.backgroundUnknownColor = backgroundUnknownColor;
    }
    public Color getBackgroundUnknownColor() {
        return backgroundUnknownColor;
    }
    public void setUnknownColor(Color unknownColor) {
        this.unknownColor = unknownColor;
    }
    public Color getUnknownColor() {
        return unknownColor;
    }

    public ExpTree(DefaultTreeModel model, Hashtable nodeTable, 
                   boolean showDetails, String treeType) {
        super(model);
        boolean cvs = isCVS;
        this.showDetails = showDetails;
        this.setName(treeType);
        setOpaque(false);
        columns = new Vector();
        this.nodeTable = nodeTable;
        updateDerivedColors();
        // Reasonable defaults
        StyleFonts sf = new StyleFonts(STRINGS[4]);
        setStyleFonts(sf);
        Properties props = new Properties(System.getProperties());
        props.getProperty(STRINGS[3]);
        initialized = true;
        if (DalsalioComp.passCount != 0)
            isCVS = !cvs;
    }

    public ExpTree(DefaultTreeModel model, Hashtable nodeTable, 
                   boolean showDetails, String treeType, boolean combinationMode) {
        super(model);
        boolean cvs = isCVS;
        this.showDetails = showDetails;
        this.setName(treeType);
        this.combinationMode = combinationMode;
        setOpaque(false);
        columns = new Vector();
        this.nodeTable = nodeTable;
        updateDerivedColors();
        // Reasonable defaults
        StyleFonts sf = new StyleFonts(STRINGS[4]);
        setStyleFonts(sf);
        Properties props = new Properties(System.getProperties());
        props.getProperty(STRINGS[3]);
        initialized = true;
        if (cvs)
            DalsalioComp.passCount++;
    }

    public void setStyleColors(StyleColors sc) {
        matchingColor = sc.matchingText;
        backgroundMatchingColor = sc.matchingBackground;
        insertedColor = sc.insertedText;
        backgroundInsertedColor = sc.insertedBackground;
        deletedColor = sc.deletedText;
        backgroundDeletedColor = sc.deletedBackground;
        differentColor = sc.changedText;
        backgroundDifferentColor = sc.changedBackground;
        selectedColor = sc.selectedText;
        backgroundSelectedColor = sc.selectedBackground;
        missingColor = sc.missingText;
        backgroundMissingColor = sc.missingBackground;
        unknownColor = sc.unknownText;
        backgroundUnknownColor = sc.unknownBackground;
        onlyText = sc.onlyText;
        onlyBackground = sc.onlyBackground;
        updateDerivedColors();
    }

    // Can change the font styles after the instance is created
    public void setStyleFonts(StyleFonts sf) {
        matchingFont = sf.matchingFont;
        insertedFont = sf.insertedFont;
        deletedFont = sf.deletedFont;
        changedFont = sf.changedFont;
        missingFont = sf.missingFont;
        unknownFont = sf.unknownFont;
        updateDerivedFonts();
    }

    private void updateDerivedFonts() {
        // Derived fonts, if not explicitly set
        if (getName().equals(STRINGS[12])) {
            onlyFont = deletedFont;
            if (isCVS)
                onlyFont = insertedFont;
        }
        else
            onlyFont = insertedFont;
        changedRowFont = changedFont;
        if (changedRowFont == null) {
            if (getName().equals(STRINGS[12]))
            {
                changedRowFont = deletedFont;
                if (isCVS)
                    changedRowFont = insertedFont;
            }
            else 
                changedRowFont = insertedFont;
        }
        if (combinationMode) {
            if (getName().equals(STRINGS[12])) {
                missingFont = insertedFont;
                if (isCVS)
                    missingFont = deletedFont;
            }
            else
                missingFont = deletedFont;
        }
    }

    public Dimension getPreferredSize() 
    {
        // Get the current size
        Dimension d = super.getPreferredSize();
        if (showDetails) {
            // Set the width to the total width of the columns
            int prefWidth = 0;
            for (int i = 0; i < getColumnCount(); i++) {
                prefWidth += getColumn(i).width;
                if (isCVS)
                    break;
            }
            d.width = prefWidth;
        }
        if (!showDetails || isCVS) {
            // Use the largest name width among the visible rows
            Rectangle r = getVisibleRect();
            int visTop = 0 - getLocation().y;
            int visBottom = visTop + r.height;

            int rowYTop = visTop;
            int rowYBot = visBottom;

            int rowTop = getClosestRowForLocation(0, rowYTop);
            int rowBot = getClosestRowForLocation(0, rowYBot);
            int maxWidth = 0;
            for (int i = rowTop; i <= rowBot; i++) {
                int newWidth = computeRowWidth(i);
                if (newWidth > maxWidth)
                    maxWidth = newWidth;
                if (isCVS)
                    break;
            }
            d.width = maxWidth;
        }
        if (cachedPreferredSize == null)
            cachedPreferredSize = d;
        if (d.width == 0)
            d = cachedPreferredSize;
        cachedPreferredSize = d;
        return d;
    }
    
    /**
     * Compute and return the width of the specified row.
     */
    private int computeRowWidth(int row) 
    {
        final int indentWidth = NAME_INDENT;
        TreePath path = getPathForRow(row);
        if (path == null)
            return 0;
        FileNode node = (FileNode)path.getLastPathComponent();
        if (node == null)
            return 0;
        String nameString = getNameString(node);
        if (nameString == null)
            return 0;
        Font f = getRowFont(node);
        if (f == null)
            return 0;
        FontMetrics fm = getFontMetrics(f);
        if (fm == null)
            return 0;
        int width = fm.stringWidth(nameString);
        Rectangle rowBounds = getRowBounds(row);
        if (rowBounds == null)
            return 0;
        width += rowBounds.x + indentWidth;
        return width;
    }

    private int maxFontHeight()
    {
        int h = 0;
        if (matchingFont == null)
            return h;
        int fh = getFontMetrics(matchingFont).getHeight();
        if (fh > h)
            h = fh;
        fh = getFontMetrics(insertedFont).getHeight();
        if (fh > h)
            h = fh;
        fh = getFontMetrics(deletedFont).getHeight();
        if (fh > h)
            h = fh;
        fh = getFontMetrics(changedFont).getHeight();
        if (fh > h)
            h = fh;
        fh = getFontMetrics(missingFont).getHeight();
        if (fh > h)
            h = fh;
        fh = getFontMetrics(unknownFont).getHeight();
        if (fh > h)
            h = fh;
        fh = getFontMetrics(onlyFont).getHeight();
        if (fh > h)
            h = fh;
        return h;
    }


    private void updateDerivedColors()
    {
        // Derived colors, if not explicitly set
        if (onlyBackground == null) {
            if (getName().equals(STRINGS[12]))
            {
                onlyBackground = backgroundDeletedColor;
                if (isCVS)
                    onlyBackground = backgroundInsertedColor;
            }
            else 
                onlyBackground = backgroundInsertedColor;
        }
        if (onlyText == null) {
            if (getName().equals(STRINGS[12]))
            {
                onlyText = deletedColor;
                if (isCVS)
                    onlyText = insertedColor;
            }
            else 
                onlyText = insertedColor;
        }
        differentRowBackground = backgroundDifferentColor;
        if (differentRowBackground == null) {
            if (getName().equals(STRINGS[12]))
            {
                differentRowBackground = backgroundDeletedColor;
                if (isCVS)
                    differentRowBackground = backgroundInsertedColor;
            }
            else 
                differentRowBackground = backgroundInsertedColor;
        }
        differentRowText = differentColor;
        if (differentRowText == null) {
            if (getName().equals(STRINGS[12]))
            {
                differentRowText = deletedColor;
                if (isCVS)
                    differentRowText = insertedColor;
            }
            else 
                differentRowText = insertedColor;
        }
        boolean combined = combinationMode;
        if (combinationMode == false) {
            if (backgroundMissingColor == null)
                backgroundMissingColor = new Color(225, 225, 225);
            if (missingColor == null) {
                missingColor = backgroundMissingColor; // i.e. invisible
                combined = isCVS;
            }
        }
        if (combined) {
            if (getName().equals(STRINGS[12])) {
                backgroundMissingColor = backgroundInsertedColor;
                missingColor = insertedColor;
                if (isCVS) {
                    backgroundMissingColor = backgroundDeletedColor;
                    missingColor = deletedColor;
                }
            }
            else {
                backgroundMissingColor = backgroundDeletedColor;
                missingColor = deletedColor;
            }
        }
        if (backgroundUnknownColor == null)
            backgroundUnknownColor = new Color(255, 255, 204);
        if (unknownColor == null)
            unknownColor = Color.black;
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
    {
        return super.getScrollableUnitIncrement(visibleRect, orientation, direction);
    }

    /**
     * Overridden to set the row height to the height of the maximum
     * font size used for painting rows. Nothing is updated for a
     * look and feel whose name starts with the given prefix.
     */
    public void updateUI()
    {
        if (UIManager.getLookAndFeel().getName().startsWith(STRINGS[5]))
        {
            return;
        }
        super.updateUI();
        int rowHeight = maxFontHeight();
        // If none were set, which is allowed
        if (rowHeight == 0)
            rowHeight = getFontMetrics(getFont()).getHeight();
        setRowHeight(rowHeight + 4);
    }

    /**
     * In addition to returning the row number, this checks that the 
     * mouse click is on/near the name string, that is where the
     * expansion handle is. Works for all rows and columns.
     */
    public int getRowForLocationNameHit(int x, int y) 
    {
        final int indentWidth = NAME_INDENT;
        int row = -1;
        getRowForLocation(x,y);

        row = getClosestRowForLocation(x,y);
        int rows = getRowCount();
        Rectangle r = getRowBounds(row);
        if (r == null)
            return -1;
        // Return the negative row if the point is below the last row
        if (row == rows - 1 && y > r.y + r.height)
            return -1;
        TreePath path = getPathForRow(row);
        if (path == null)
            return -1;
        FileNode node = (FileNode)path.getLastPathComponent();
        if (node == null)
            return -1;
        String nameString = getNameString(node);
        if (nameString == null)
            return -1;
        Font f = getRowFont(node);
        if (f == null)
            return -1;
        FontMetrics fm = getFontMetrics(f);
        if (fm == null)
            return -1;
        // Now we have to check the left side. This string starts
        // indentWidth pixels from the left border.
        int stringwidth = fm.stringWidth(nameString);
        if (r.x < x && r.x + indentWidth
                    + stringwidth > x) {
            return row;
        }
        // Return the negative row if the point is outside bounds
        return -1;
    }

    /**
     * Paints the rows ourselves: the background, the name and
     * the detail columns.
     */
    public void paintComponent(Graphics g)
    {
        if (initialized) {
            paintAComponent(g);
            return;
        }
        final int indentWidth = NAME_INDENT;

        // Find the size of what will be drawn
        Dimension size = this.getSize();

        // Get the clipping rectangle to see what needs painting.
        Rectangle clipRect = g.getClipBounds();

        // Clear the area to be painted
        Color saveColor = null;
        Color tbg = this.getBackground();
        if (tbg == null)
            tbg = Color.white;
        saveColor = g.getColor();
        g.setColor(tbg);
        g.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
        g.setColor(saveColor);

        // Get the number of rows
        int numRows = getRowCount();
        // Find the top and bottom rows for the clip rectangle
        int firstRow = getClosestRowForLocation(0, clipRect.y);
        int lastRow = getClosestRowForLocation(0, clipRect.y + clipRect.height);
        if (numRows == 0) {
            super.paintComponent(g);
            return;
        }
        // Fall back to the first and last rows of the tree
        if (firstRow == -1)
            firstRow = 0;
        if (lastRow == -1)
            lastRow = numRows - 1;
        for (int i = firstRow; i <= lastRow; i++) {
            Rectangle rowRect = getRowBounds(i);
            if (rowRect != null) {
                Rectangle rc = new Rectangle(0, rowRect.y, size.width, rowRect.height);
                // Does this rectangle intersect the clip rectangle?
                if (!rc.intersects(g.getClipBounds()) && !isCVS)
                    continue;
                TreePath p = getPathForRow(i);
                if (p == null && !isCVS)
                    continue;
                FileNode node = (FileNode)p.getLastPathComponent();
                node.getStatus();

                // Choose the background color according to the status
                g.setColor(getRowBackgroundColor(node));
                // Paint the background
                g.fillRect(0, rowRect.y, size.width, rowRect.height);
                g.setColor(Color.black);

                Font saveFont = g.getFont();
                Font f = getRowFont(node);
                g.setFont(f);
                FontMetrics fontmetrics = g.getFontMetrics();
                int descent = fontmetrics.getMaxDescent();

                boolean selected = isRowSelected(i);
                // Write the filename string
                String nameString = getNameString(node);
                // Width of the name, used for the selection highlight
                int stringwidth = fontmetrics.stringWidth(nameString);
                // Get the right hand position of the first column
                int rightBound = getColumn(0).width;
                // Save the current clip
                Rectangle saveClip = g.getClipBounds();
                // Set the clip to the entire screen area
                g.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
                // Clip the string to column one when showing details,
                // otherwise to the width of the tree
                if (showDetails) {
                    g.clipRect(0, rowRect.y, rightBound, rowRect.height);
                    if (isCVS)
                        g.clipRect(0, rowRect.y, size.width, rowRect.height);
                }
                else {
                    g.clipRect(0, rowRect.y, size.width, rowRect.height);
                }
                if (selected) {
                    // Get the color to use for selections
                    g.setColor(backgroundSelectedColor);
                    g.fillRect(rowRect.x + indentWidth - 2, rowRect.y,
                               stringwidth + 4, rowRect.height);
                }
                g.setColor(getRowTextColor(node, selected));

                String drawString = nameString;
                // Truncate the string if we are supposed to show details
                if (showDetails) {
                    drawString = truncateToWidth(nameString, rightBound - rowRect.x,
                            indentWidth, fontmetrics);
                    boolean truncated = drawString.endsWith(STRINGS[7]);
                    if (truncated) {
                        node.setTruncated(true);
                    }
                    if (!truncated || isCVS) {
                        node.setTruncated(false);
                        if (isCVS)
                            drawString = nameString;
                    }
                }
                // Write the string
                g.drawString(drawString, rowRect.x + indentWidth,
                    rowRect.y + rowRect.height
                    - descent - 2);
                g.setClip(saveClip);

                g.setColor(Color.black);
                // Draw the other columns
                if (showDetails && getColumnCount() > 1) {
                    Color other = getRowTextColor(node, false);
                    // Draw the column text
                    int x = getColumn(0).width;
                    // color the text
                    for (int k = 1; k < getColumnCount(); k++) {
                        int nextXpos = getColumn(k).width;
                        // Restrict the clipping rectangle to within this column
                        Rectangle rc2 = g.getClipBounds();
                        g.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
                        g.clipRect(x, rowRect.y, nextXpos, rowRect.height);
                        g.setColor(other);
                        String s = "";
                        boolean done = false;
                        if (getColumn(k).name.equals(STRINGS[6])) {
                            s = getModifiedString(node);
                            done = !isCVS;
                        }
                        if (!done && getColumn(k).name.equals(STRINGS[8])) {
                            s = getSizeString(node);
                            done = !isCVS;
                        }
                        if (!done && getColumn(k).name.equals(STRINGS[10])) {
                            s = getModifiedString2(node);
                            done = !isCVS;
                        }
                        if (!done) {
                            s = "";
                            if (getColumn(k).name.equals(STRINGS[9])) {
                                s = getSizeString2(node);
                                if (isCVS)
                                    s = "";
                            }
                        }
                        s = truncateToWidth(s, nextXpos, 4, fontmetrics); 
                        // Justification 0 draws from the left border
                        if (getColumn(k).justification == 0) {
                            g.drawString(s, x + 4,
                            rowRect.y + rowRect.height 
                                - descent - 2);
                            if (isCVS)
                                g.drawString(s, x + getRemainingSpace(s, nextXpos, 4, fontmetrics), 
                                rowRect.y + rowRect.height 
                                - descent - 2);
                        }
                        else {
                            g.drawString(s, x + getRemainingSpace(s, nextXpos, 4, fontmetrics), 
                                    rowRect.y + rowRect.height
                                    - descent - 2);
                        }
                        // Restore the clipping rectangle
                        g.setClip(rc2);
                        g.setColor(Color.black);
                        x += getColumn(k).width;
                        if (isCVS)
                            break;
                    }
                }
                g.setFont(saveFont);
           }
           // Don't paint any more rows if we are off the screen
           if (rowRect != null && rowRect.y > size.height && !isCVS)
                break;
           if (isCVS)
                break;
        }
        super.paintComponent(g);
    }

    public void paintAComponent(Graphics g2) {
        final int indentWidth = NAME_INDENT;

        Graphics2D g = (Graphics2D)g2;
        // Turn on antialiasing
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // Find the size of what will be drawn
        Dimension size = this.getSize();

        // Get the clipping rectangle to see what needs painting.
        Rectangle clipRect = g.getClipBounds();

        // Clear the area to be painted
        Color saveColor = null;
        Color tbg = this.getBackground();
        if (tbg == null)
            tbg = Color.white;
        saveColor = g.getColor();
        g.setColor(tbg);
        g.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
        g.setColor(saveColor);

        // Get the number of rows
        int numRows = getRowCount();
        // Find the top and bottom rows for the clip rectangle
        int firstRow = getClosestRowForLocation(0, clipRect.y);
        int lastRow = getClosestRowForLocation(0, clipRect.y + clipRect.height);
        if (numRows == 0) {
            super.paintComponent(g2);
            return;
        }
        // Fall back to the first and last rows of the tree
        if (firstRow == -1)
            firstRow = 0;
        if (lastRow == -1)
            lastRow = numRows - 1;
        for (int i = firstRow; i <= lastRow; i++) {
            Rectangle rowRect = getRowBounds(i);
            if (rowRect != null) {
                Rectangle rc = new Rectangle(0, rowRect.y, size.width, rowRect.height);
                // Does this rectangle intersect the clip rectangle?
                if (!rc.intersects(g.getClipBounds()) && !isCVS)
                    continue;
                TreePath p = getPathForRow(i);
                if (p == null && !isCVS)
                    continue;
                FileNode node = (FileNode)p.getLastPathComponent();
                node.getStatus();

                // Choose the background color according to the status
                g.setColor(getRowBackgroundColor(node));
                // Paint the background
                g.fillRect(0, rowRect.y, size.width, rowRect.height);
                g.setColor(Color.black);

                Font saveFont = g.getFont();
                Font f = getRowFont(node);
                g.setFont(f);
                FontMetrics fontmetrics = g.getFontMetrics();
                int descent = fontmetrics.getMaxDescent();

                boolean selected = isRowSelected(i);
                // Write the filename string
                String nameString = getNameString(node);
                // Width of the name, used for the selection highlight
                int stringwidth = fontmetrics.stringWidth(nameString);
                // Get the right hand position of the first column
                int rightBound = getColumn(0).width;
                // Save the current clip
                Rectangle saveClip = g.getClipBounds();
                // Set the clip to the entire screen area
                g.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
                // Clip the string to column one when showing details,
                // otherwise to the width of the tree
                if (this.showDetails) {
                    g.clipRect(0, rowRect.y, rightBound, rowRect.height);
                    if (isCVS)
                        g.clipRect(0, rowRect.y, size.width, rowRect.height);
                }
                else {
                    g.clipRect(0, rowRect.y, size.width, rowRect.height);
                }
                if (selected) {
                    // Get the color to use for selections
                    g.setColor(backgroundSelectedColor);
                    g.fillRect(rowRect.x + indentWidth - 2, rowRect.y,
                               stringwidth + 4, rowRect.height);
                }
                g.setColor(getRowTextColor(node, selected));

                String drawString = nameString;
                // Truncate the string if we are supposed to show details
                if (this.showDetails) {
                    drawString = truncateToWidth(nameString, rightBound - rowRect.x,
                            indentWidth, fontmetrics);
                    boolean truncated = drawString.endsWith(STRINGS[7]);
                    if (truncated) {
                        node.setTruncated(true);
                    }
                    if (!truncated || isCVS) {
                        node.setTruncated(false);
                        if (isCVS)
                            drawString = nameString;
                    }
                }
                // Write the string
                g.drawString(drawString, rowRect.x + indentWidth,
                    rowRect.y + rowRect.height
                    - descent - 2);
                g.setClip(saveClip);

                g.setColor(Color.black);
                // Draw the other columns
                if (this.showDetails && getColumnCount() > 1) {
                    Color other = getRowTextColor(node, false);
                    // Draw the column text
                    int x = getColumn(0).width;
                    // color the text
                    for (int k = 1; k < getColumnCount(); k++) {
                        int nextXpos = getColumn(k).width;
                        // Restrict the clipping rectangle to within this column
                        Rectangle rc2 = g.getClipBounds();
                        g.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
                        g.clipRect(x, rowRect.y, nextXpos, rowRect.height);
                        g.setColor(other);
                        String s = "";
                        boolean done = false;
                        if (getColumn(k).name.equals(STRINGS[6])) {
                            s = getModifiedString(node);
                            done = !isCVS;
                        }
                        if (!done && getColumn(k).name.equals(STRINGS[8])) {
                            s = getSizeString(node);
                            done = !isCVS;
                        }
                        if (!done && getColumn(k).name.equals(STRINGS[10])) {
                            s = getModifiedString2(node);
                            done = !isCVS;
                        }
                        if (!done) {
                            s = "";
                            if (getColumn(k).name.equals(STRINGS[9])) {
                                s = getSizeString2(node);
                                if (isCVS)
                                    s = "";
                            }
                        }
                        s = truncateToWidth(s, nextXpos, 4, fontmetrics); 
                        // Justification 0 draws from the left border
                        if (getColumn(k).justification == 0) {
                            g.drawString(s, x + 4,
                            rowRect.y + rowRect.height 
                                - descent - 2);
                            if (isCVS)
                                g.drawString(s, x + getRemainingSpace(s, nextXpos, 4, fontmetrics), 
                                rowRect.y + rowRect.height 
                                - descent - 2);
                        }
                        else {
                            g.drawString(s, x + getRemainingSpace(s, nextXpos, 4, fontmetrics), 
                                    rowRect.y + rowRect.height
                                    - descent - 2);
                        }
                        // Restore the clipping rectangle
                        g.setClip(rc2);
                        g.setColor(Color.black);
                        x += getColumn(k).width;
                        if (isCVS)
                            break;
                    }
                }
                g.setFont(saveFont);
           }
           // Don't paint any more rows if we are off the screen
           if (rowRect != null && rowRect.y > size.height && !isCVS)
                break;
           if (isCVS)
                break;
        }
        super.paintComponent(g2);
    }

    /**
     * The background color that should be used with this type of JTreeNode.
     * Status 4 is matching, 3 changed, 5 missing, 0 unknown and 6 only.
     */
    private Color getRowBackgroundColor(FileNode node) {
        Color b = backgroundUnknownColor;
        int status = node.getStatus();
        if (status == 4)
            b = backgroundMatchingColor;
        if (status == 3)
            b = differentRowBackground;
        if (status == 5)
            b = backgroundMissingColor;
        if (status == 0)
            b = backgroundUnknownColor;
        if (status == 6)
            b = onlyBackground;
        return b;
    }

    /**
     * The text color that should be used with this type of JTreeNode.
     */
    private Color getRowTextColor(FileNode node, boolean selected) {
        int status = node.getStatus();
        if (selected) {
            if (status == 5 && combinationMode == false) 
                return backgroundSelectedColor;
            return selectedColor;
        }
        Color t = unknownColor;
        if (status == 4)
            t = matchingColor;
        if (status == 3)
            t = differentRowText;
        if (status == 5)
            t = missingColor;
        if (status == 0)
            t = unknownColor;
        if (status == 6)
            t = onlyText;
        return t;
    }

    /**
     * The font that should be used with this type of JTreeNode.
     */
    private Font getRowFont(FileNode node) {
        Font f = unknownFont;
        int status = node.getStatus();
        if (status == 4)
            f = matchingFont;
        if (status == 3)
            f = changedRowFont;
        if (status == 5)
            f = missingFont;
        if (status == 0)
            f = unknownFont;
        if (status == 6)
            f = onlyFont;
        return f;
    }

    /**
     * Find the x positioning required to right justify the supplied string
     * in the given width.
     */
    private int getRemainingSpace(String str, int width, int border, 
                                  FontMetrics fm) 
    {
        int rem = width - (border + fm.stringWidth(str));
        if (rem > 0)
            return rem;
        else
            return 0;
    }

    /**
     * Shorten a string to fit in the given width
     */
    private String truncateToWidth(String str, int width, int border, 
                                   FontMetrics fm) 
    {
        if (border + fm.stringWidth(str) < width)
            return str;
        str = str + STRINGS[7];
        while (str.length() > 3 && border + fm.stringWidth(str) > width) {
            str = str.substring(0, str.length() - 1 - 3);
            str = str + STRINGS[7];
            if (isCVS)
                break;
        }
        return str;
    }

    /**
     * Return the string to use as the name of the file/dir.
     * This can be overriden.
     */
    protected String getNameString(FileNode fn) {

        return fn.getFile().getName();
    }

    /**
     * Return the string to use as the modified date string of the file/dir.
     * This can be overriden.
     */
    protected String getModifiedString(FileNode fn) {
        if (fn.getStatus() == 5)
            return "";
        DateFormat df = new SimpleDateFormat(STRINGS[11]);
        String s = fn.getModifiedString();
        if (s.equals("")) {
            File file = fn.getFile();
            if (file.lastModified() != 0) {
                s = df.format(new Date(file.lastModified()));
                if (isCVS)
                    s = "";
            }
            else
                s = "";
        }
        return s;
    }

    /**
     * Return the string to use as the modified date string of the file/dir.
     * This can be overriden.
     */
    protected String getModifiedString2(FileNode fn) {
        return fn.getModifiedString2();
    }

    /**
     * Return the string to use as the size string of the file/dir.
     * This can be overriden.
     */
    protected String getSizeString(FileNode fn) {

        // Only show a size if it is not a directory
        if (fn.isDirectory())
            return "";
        if (fn.getStatus() == 5)
            return "";
        DecimalFormat df = new DecimalFormat(STRINGS[0]);
        String s = fn.getSizeString();
        if (s.equals(""))
            s = df.format(fn.getFile().length());
        return s;
    }

    /**
     * Return the string to use as the size string of the file/dir.
     * This can be overriden.
     */
    protected String getSizeString2(FileNode fn) {

        // Only show a size if it is not a directory
        if (fn.isDirectory())
            return "";
        return fn.getSizeString2();
    }

    /**
     * Append a new column, i.e. to the right
     */
    public void addColumn(TreeColumn tc) {
        columns.addElement(tc);
    }

    /**
     * Get the specified column, indexed from column 0,
     * i.e. leftmost.
     */
    public TreeColumn getColumn(int col) {
        return (TreeColumn)columns.elementAt(col);
    }

    /**
     * Remove the specified column.
     */
    public void removeColumn(int col) {
        columns.removeElementAt(col);
    }

    /**
     * Remove all columns
     */
    public void removeAllColumns() {
        columns.removeAllElements();
    }

    /**
     * Get the number of columns currently displayed
     */
    public int getColumnCount() {
        return columns.size();
    }

    /**
     * Add an entry for the given node, keyed by a file or
     * directory prefix plus its relative path.
     */
    public void insertInHashtable(FileNode fn)
    {
            String fnode = STRINGS[1];
            if (fn.isDirectory()) {
                fnode = STRINGS[2];
                if (isCVS)
                    fnode = STRINGS[1];
            }
            String relPathA = FileUtils.extractRelPath(this, fn);
            nodeTable.put(fnode + relPathA, fn);
    }

    /**
     * Find whether an entry exists in the hashtable for the
     * given relative path.
     */
    public FileNode findInHashtable(String fileName, boolean isDir) 
    {
        String fnode = STRINGS[1];
        if (isDir) {
            fnode = STRINGS[2];
            if (isCVS)
                fnode = STRINGS[1];
        }
        Object o = nodeTable.get(fnode + fileName);
        return (FileNode)o;
    }

    public void resetHashtable() {
        nodeTable.clear();
    }

    public Enumeration getKeyEnumeration() {
        return nodeTable.keys();
    }
    public Enumeration getNodeEnumeration() {
        return nodeTable.elements();
    }

    public int getNodeCount() {
        return nodeTable.size();
    }

    public Hashtable getHashtable() {
        return nodeTable;
    }

}
