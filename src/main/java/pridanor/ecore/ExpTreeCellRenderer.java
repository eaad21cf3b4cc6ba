/*
 * Renders each ExpTree node as a transparent horizontal panel holding this renderer, a 20-pixel
 * strut and a right-aligned label, coloured by the FileNode status the node carries.
 * getTreeCellRendererComponent lets the superclass fill in selection and icons, clears the text,
 * then picks foreground, non-selection background and leaf icon from the status and from which of
 * two tree names is being drawn, reading colours from the ExpTree. updateUI and updateIcons reset
 * the five status icons to the look and feel's default leaf icon. The tree passed in must be an
 * ExpTree and every node value a FileNode, since both are cast without checks.
 */
package pridanor.ecore;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The cell renderer for the nodes of an ExpTree. It picks the colours
 * and the icon of a node from the node's comparison status.
 */
public class ExpTreeCellRenderer extends DefaultTreeCellRenderer {
    /**
     * Each status icon starts as the default leaf icon read from the UI defaults; updateIcons
     * assigns them again whenever the look and feel changes.
     */
    Icon deletedIcon = getDefaultLeafIcon();
    Icon insertedIcon = getDefaultLeafIcon();
    Icon differentIcon = getDefaultLeafIcon();
    Icon unknownIcon = getDefaultLeafIcon();
    Icon matchingIcon = getDefaultLeafIcon();
    private JPanel panel;
    private JLabel label;
    private Component strut;

    public ExpTreeCellRenderer() {
        // Resources are loaded only when the default leaf icon was null, so a look and feel that
        // supplies no leaf icon still leaves each status with an icon, each built from the same
        // class-relative resource path.
        if (matchingIcon == null) {
            Class<?> thisClass = getClass();
            deletedIcon = new ImageIcon(thisClass.getResource(decodedStrings[3]));
            insertedIcon = new ImageIcon(thisClass.getResource(decodedStrings[3]));
            differentIcon = new ImageIcon(thisClass.getResource(decodedStrings[3]));
            unknownIcon = new ImageIcon(thisClass.getResource(decodedStrings[3]));
            matchingIcon = new ImageIcon(thisClass.getResource(decodedStrings[3]));
        }
        // The panel, not this renderer, is what getTreeCellRendererComponent returns, so this
        // renderer sits first in an X-axis BoxLayout, followed by a fixed 20-pixel gap and the
        // label; the panel is not opaque, so the tree background shows through the gap.
        panel = new JPanel();
        strut = Box.createHorizontalStrut(20);
        label = new JLabel("",JLabel.RIGHT);
        panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
        panel.add(this);
        panel.add(strut);
        panel.add(label);
        panel.setOpaque(false);
    }

    /**
     * The updateUI is overridden to skip the update, and the resetting
     * of the icons, when the name of the installed look and feel starts
     * with a given prefix.
     */
    @Override
    public void updateUI() {
        // The early return skips both super.updateUI and updateIcons, so under a look and feel
        // whose name matches, the renderer keeps its earlier UI delegate and icons.
        if (UIManager.getLookAndFeel().getName().
                startsWith(decodedStrings[0])) {
            return;
        }
        super.updateUI();
        updateIcons();
    }

    /**
     * Utility method to set the icons for the tree
     */
    private void updateIcons() {
        // The open icon falls back to the leaf icon; when neither exists the method returns before
        // touching the closed, leaf or status icons, so they keep their earlier values.
        if (getDefaultOpenIcon() != null) {
            setOpenIcon(getDefaultOpenIcon());
        } else if (getDefaultLeafIcon() != null) {
            setOpenIcon(getDefaultLeafIcon());
        } else {
            return;
        }
        if (getDefaultClosedIcon() != null) {
            setClosedIcon(getDefaultClosedIcon());
        } else {
            setClosedIcon(getDefaultLeafIcon());
        }
        setLeafIcon(getDefaultLeafIcon());
        // JLabel's constructor calls updateUI before this class's field initializers run, and
        // those initializers then assign the five icons again; after either path every status icon
        // is the same object as the leaf icon.
        deletedIcon = getDefaultLeafIcon();
        insertedIcon = getDefaultLeafIcon();
        differentIcon = getDefaultLeafIcon();
        unknownIcon = getDefaultLeafIcon();
        matchingIcon = getDefaultLeafIcon();
    }

    /**
     * The getTreeCellRendererComponent method is overridden
     * to set the colours and the icon of the node from its status,
     * using the colours defined in the tree's instance
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree,
                Object value, boolean sel, boolean expanded, boolean leaf,
                int row, boolean hasFocus) {

        Color existingColour = null;
        Color backgroundNonSelectionColour = null;
        Icon thisLeafIcon = null;
        ExpTree expTree = (ExpTree)tree;
        // The superclass sets selection state, colours and the open, closed or leaf icon, and
        // fills the text from the node's toString; the text is then cleared, so the cell shows no
        // name.
        super.getTreeCellRendererComponent(tree,value,sel,
            expanded,leaf,row,hasFocus);
        setText("");
        setBackgroundSelectionColor(backgroundSelectionColor);
        // A tree with no name gets only the superclass styling, with no status colours or icons.
        if (tree.getName() == null) {
            // Only the panel is returned if we get here
            return panel;
        }
        // The tree name picks the side: one name uses the deleted colours and icon, the other the
        // inserted ones; any other name gets a cyan foreground and leaves the background and leaf
        // icon null.
        if (tree.getName().equals(decodedStrings[2])) {
            existingColour = expTree.getDeletedColor();
            backgroundNonSelectionColour = expTree.getBackgroundDeletedColor();
            thisLeafIcon = deletedIcon;
        } else if (tree.getName().equals(decodedStrings[1])) {
            existingColour = expTree.getInsertedColor();
            backgroundNonSelectionColour = expTree.getBackgroundInsertedColor();
            thisLeafIcon = insertedIcon;
        } else {
            existingColour = new Color(0,255,255);
        }

        // The colours the user has chosen
        Color differentFore = expTree.getDifferentColor();
        Color differentBg = expTree.getBackgroundDifferentColor();

        // If they didn't choose the colours, set the default ones
        if (tree.getName().equals(decodedStrings[2])) {
            // When the user chose no different-colour, a different node borrows its side's deleted
            // or inserted colours; in a tree with any other name the null values pass straight to
            // the setters.
            if (differentFore == null) {
                differentFore = expTree.getDeletedColor();
            }
            if (differentBg == null) {
                differentBg = expTree.getBackgroundDeletedColor();
            }
        } else if (tree.getName().equals(decodedStrings[1])) {
            if (differentFore == null) {
                differentFore = expTree.getInsertedColor();
            }
            if (differentBg == null) {
                differentBg = expTree.getBackgroundInsertedColor();
            }
        }

        // A node has a single status, so exactly one branch applies; the final else covers ROOT,
        // LEFT_ONLY, RIGHT_ONLY and any unlisted value with the unknown colours, keeping the icon
        // the superclass chose.
        if (isDifferent(value)) {
            setBackgroundNonSelectionColor(differentBg);
            setForeground(differentFore);
            // Directories keep the open or closed icon chosen by the superclass; only plain files
            // get a status icon.
            if (!isDirectoryNode(value)) {
                setIcon(differentIcon);
            }
        } else if (isThisOnly(value)) {
            setBackgroundNonSelectionColor(backgroundNonSelectionColour);
            setForeground(existingColour);
            if (!isDirectoryNode(value)) {
                setIcon(thisLeafIcon);
            }
        } else if (isMissing(value)) {
            setBackgroundNonSelectionColor(expTree.getBackgroundMissingColor());
            setForeground(expTree.getMissingColor());
            // A missing node shows the opposite side's icon: the inserted icon in the deleted-side
            // tree, the deleted icon otherwise.
            if (tree.getName().equals(decodedStrings[2])) {
                if (!isDirectoryNode(value)) {
                    setIcon(insertedIcon);
                }
            } else {
                if (!isDirectoryNode(value)) {
                    setIcon(deletedIcon);
                }
            }
        } else if (isMatching(value)) {
            setBackgroundNonSelectionColor(expTree.getBackgroundMatchingColor());
            setForeground(expTree.getMatchingColor());
            if (!isDirectoryNode(value)) {
                setIcon(matchingIcon);
            }
        } else if (isUnknown(value)) {
            setBackgroundNonSelectionColor(expTree.getBackgroundUnknownColor());
            setForeground(expTree.getUnknownColor());
            if (!isDirectoryNode(value)) {
                setIcon(unknownIcon);
            }
        } else {
            setBackgroundNonSelectionColor(expTree.getBackgroundUnknownColor());
            setForeground(expTree.getUnknownColor());
        }
        // The same panel instance is returned for every cell, and the tree paints it once per row.
        return panel;
    }

    // Various state indication methods
    private boolean isDifferent(Object node) {
        // Each status check casts the value to FileNode and compares its status code with one
        // constant.
        return (((FileNode)node).getStatus() ==
                FileNode.DIFFERENT);
    }

    private boolean isThisOnly(Object node) {
        return (((FileNode)node).getStatus() ==
                FileNode.THIS_ONLY);
    }

    private boolean isMissing(Object node) {
        return (((FileNode)node).getStatus() ==
                FileNode.MISSING);
    }

    private boolean isUnknown(Object node) {
            return (((FileNode)node).getStatus() ==
                    FileNode.UNKNOWN);
    }
    
    private boolean isMatching(Object node) {
        return (((FileNode)node).getStatus() ==
                FileNode.MATCHING);
    }

    private boolean isDirectoryNode(Object node) {
        return (((FileNode)node).isDirectory());
    }

    /**
     * The display strings, decoded once when the class is loaded.
     */
    private static final String[] decodedStrings;

    static {
        // Each entry gets its display form by XOR-ing every char with one of five keys chosen by
        // position mod 5, so the key sequence repeats every five characters; interning lets equal
        // results share one String. Index 0 is matched against the look and feel name, 1 and 2
        // against tree names, and 3 is the icon resource path.
        String[] encoded = {"", "", "", ""};
        decodedStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 118;
                        break;
                    case 1:
                        key = 104;
                        break;
                    case 2:
                        key = 30;
                        break;
                    case 3:
                        key = 117;
                        break;
                    default:
                        key = 116;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            decodedStrings[index] = new String(chars).intern();
        }
    }
}
