/*
 * A Swing tree node whose user object is a file, holding a comparison status, two pairs of
 * modified and size texts, and flags for directory, root, explored and truncated. Children are
 * created lazily: explore lists the file's directory once, wraps each entry in a new FileNode,
 * places it either by sorting the array first or at a position from findInsertionIndex, and
 * registers it with the owning ExpTree. The methods ending in InAllNodes walk the subtree depth
 * first to push one value into every node. Two system properties read at construction choose
 * between the two placement paths and between case-sensitive and case-insensitive name comparison.
 */
package pridanor.ecore;

import java.awt.Cursor;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The basic node class for the file system Tree: FileNodes. They have
 * directory and plain file status. Directories are expandable and can
 * have children. FileNode instances keep references to the file and
 * the tree they belong to.
 */
public class FileNode extends DefaultMutableTreeNode {

    /**
     * ROOT is -1 so that getStatusString can add one and index its table from zero.
     */
    public final static int ROOT          = -1;
    public final static int UNKNOWN       = 0;
    public final static int LEFT_ONLY     = 1;
    public final static int RIGHT_ONLY    = 2;
    public final static int DIFFERENT     = 3;
    public final static int MATCHING      = 4;
    public final static int MISSING       = 5;
    public final static int THIS_ONLY     = 6;

    /**
     * explored guards explore and exploreRoots so a directory is listed only once until reset
     * clears the flag.
     */
    private boolean explored = false;
    private boolean root = false;
    /**
     * directory is set from outside through setDirWannaBe rather than read from the file, and
     * isLeaf and getAllowsChildren follow that flag.
     */
    private boolean directory = false;

    private int status = UNKNOWN;

    private ExpTree tree;

    /**
     * The unsuffixed and 2-suffixed fields hold two separate modified and size texts; all start
     * empty and reset empties them again.
     */
    private String modifiedString  = "";
    private String sizeString      = "";
    private String modifiedString2 = "";
    private String sizeString2     = "";
    private boolean truncated = false; //A flag indicate truncated contents in this node's file

    /**
     * Both are read once per node; caseSensitiveProperty is only ever tested for null, never for
     * its value.
     */
    private String sortOrderProperty;
    private String caseSensitiveProperty;
    
    public String getStatusString() {
        String[] strings = {
            decodedStrings[6],
            decodedStrings[10],
            decodedStrings[11],
            decodedStrings[3],
            decodedStrings[9],
            decodedStrings[5],
            decodedStrings[8],
            decodedStrings[4]
        };
        // Adding one maps ROOT through THIS_ONLY (-1 to 6) onto indices 0 to 7; for example
        // MATCHING, 4, gives index 5. Any other status falls to the fallback string.
        int index = status + 1;
        if (index >= 0 && index < strings.length)
            return strings[index];
        else 
            return decodedStrings[7];
    }

    public FileNode(File file, ExpTree tree) {
        // The user object is the file; getFile and toString cast it back to
        // de.schlichtherle.io.File.
        setUserObject(file);    // The Swing's DefaultMutableTreeNode
        this.tree = tree;

        // The new Properties has the system properties as defaults, so getProperty falls back to
        // them and returns the system values as they stood when the node was built.
        Properties props = new Properties(System.getProperties());
        sortOrderProperty = props.getProperty(decodedStrings[0]);
        caseSensitiveProperty = props.getProperty(decodedStrings[1]);
    }
    
    public FileNode(de.schlichtherle.io.File file, ExpTree tree) {
        setUserObject(file);    // The Swing's DefaultMutableTreeNode
        this.tree = tree;

        Properties props = new Properties(System.getProperties());
        sortOrderProperty = props.getProperty(decodedStrings[0]);
        caseSensitiveProperty = props.getProperty(decodedStrings[1]);
    }

    /**
     * Utility method to reset the state of this node.
     */
    public void reset() {
        // The file, tree, children and both property values are left untouched, so a later explore
        // lists the directory again and adds to the existing children.
        explored = false;
        root = false;
        directory = false;
        status = UNKNOWN;
        modifiedString = "";
        sizeString = "";
        modifiedString2 = "";
        sizeString2 = "";
        truncated = false;
    }

    /**
     * initStatus and setStatus store any int unchecked; getStatusString copes with values outside
     * the known codes.
     */
    public void initStatus(int status) {
        this.status = status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Sets this node first, then recurses into each child in order; a node with no children ends
     * the recursion. Every child must be a FileNode.
     */
    public void setStatusInAllNodes(int status) {
        setStatus(status);
        if (!(getChildCount() == 0)) {
            Enumeration children=children();
            while (children.hasMoreElements())
                ((FileNode)(children.nextElement())).setStatusInAllNodes(status);
        }
    }

    public void setStatusInAllNonMissingNodes(int status) {
        // MISSING nodes keep their status, but their children are still visited, so non-missing
        // descendants of a missing node are updated.
        if (getStatus() != MISSING)
            setStatus(status);
        if (!(getChildCount() == 0)) {
            Enumeration children=children();
            while (children.hasMoreElements())
                ((FileNode)(children.nextElement())).setStatusInAllNonMissingNodes(status);
        }
    }

    public void setTree(ExpTree tree) {
        this.tree = tree;
    }

    public ExpTree getTree() {
        return tree;
    }

    /**
     * Points every node of the subtree at the same tree, parent before children.
     */
    public void setTreeInAllNodes(ExpTree tree) {
        setTree(tree);
        if (!(getChildCount() == 0)) {
            Enumeration children=children();
            while (children.hasMoreElements())
                ((FileNode)(children.nextElement())).setTreeInAllNodes(tree);
        }
    }

    // The following methods refer specifically to root FileNodes, the nodes
    // that are at the very top of the file system tree

    private void setRoot(boolean root) {
        this.root = root;
    }

    private boolean isFileSystemRoot() {
        return root;
    }

    public void setDirWannaBe(boolean isdir) {
        directory = isdir;
    }

    public void setFile(de.schlichtherle.io.File file) {
        setUserObject(file);
    }

    public de.schlichtherle.io.File getFile() {
        return (de.schlichtherle.io.File)getUserObject();
    }

    @Override
    public boolean getAllowsChildren() {
        // The top node, which has no parent, and filesystem roots always allow children and are
        // never leaves, whatever their directory flag; every other node follows isDirectory.
        if (getParent() == null)
            return true;
        else if (isFileSystemRoot())
            return true;
        return isDirectory();
    }

    @Override
    public boolean isLeaf() {
        if (getParent() == null)
            return false;
        else if (isFileSystemRoot())
            return false;
        return !isDirectory();
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isExplored() {
        return explored;
    }

    public void setExplored(boolean explored) {
        this.explored = explored;
    }

    public String getModifiedString() {
        return modifiedString;
    }

    public void setModifiedString(String modifiedString) {
        this.modifiedString = modifiedString;
    }

    public String getModifiedString2() {
        return modifiedString2;
    }

    public void setModifiedString2(String modifiedString2) {
        this.modifiedString2 = modifiedString2;
    }

    public boolean isTruncated() {
        return truncated;
    }

    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }

    public void setModifiedStringInAllNodes(String modifiedString) {
        setModifiedString(modifiedString);
        if (!(getChildCount() == 0)) {
            Enumeration children=children();
            while (children.hasMoreElements())
                ((FileNode)(children.nextElement())).setModifiedStringInAllNodes(modifiedString);
        }
    }

    public String getSizeString() {
        return sizeString;
    }

    public void setSizeString(String sizeString) {
        this.sizeString = sizeString;
    }

    public String getSizeString2() {
        return sizeString2;
    }

    public void setSizeString2(String sizeString2) {
        this.sizeString2 = sizeString2;
    }

    public void setSizeStringInAllNodes(String sizeString) {
        setSizeString(sizeString);
        if (!(getChildCount() == 0)) {
            Enumeration children=children();
            while (children.hasMoreElements())
                ((FileNode)(children.nextElement())).setSizeStringInAllNodes(sizeString);
        }
    }

    @Override
    public String toString() {
        // Only the last path segment is shown: for /home/x the text after the last separator, x. A
        // path with no separator, or one ending in it such as /, is shown whole.
        String s = ((de.schlichtherle.io.File)getUserObject()).toString();
        int index = s.lastIndexOf (de.schlichtherle.io.File.separator);
        if (index == -1) {
            return s;
        } else if (index == s.length() - 1) {
            return s;
        } else {
            return s.substring (index + 1);
        }
    }

    /**
     * Explores directory to add only its immediate children.
     */
    public void explore() {
        if (!isExplored()) {
            // Sorting is on unless the sort property starts with a given prefix or the case
            // property is set at all; sortOrderProperty must be non-null here because startsWith
            // is called on it.
            boolean sort = !sortOrderProperty.startsWith
                (decodedStrings[2]) && caseSensitiveProperty == null;

            // listFiles returns null when the file cannot be listed as a directory; no children
            // are added then, but the node is still marked explored.
            File[] files = getFile().listFiles();
            if (files != null) {

                if (sort) {
                    // Over 100 entries the wait cursor is shown during sorting and adding, and is
                    // restored after the add loop.
                    if(files.length > 100){
                        tree.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    }
                    Arrays.sort(files, new FileComparator(this));
                }

                // Add the nodes for the files at this point in the hierarchy
                if (files.length > 0) {
                    // children is the Vector inherited from DefaultMutableTreeNode; sizing it once
                    // up front avoids repeated growth while the entries are added.
                    if (children != null) {
                        children.ensureCapacity(files.length);
                    } else {
                        children = new Vector<>(files.length);
                    }
                }
                // On the sort path the array is already in FileComparator order, so appending
                // keeps the children ordered; otherwise each node is placed by findInsertionIndex,
                // a linear scan per entry.
                if (sort) {
                    for (int i=0; i<files.length; i++) {
                        FileNode newNode = new FileNode(files[i],tree);
                        newNode.setDirWannaBe(files[i].isDirectory());
                        add(newNode);
                        // Each new node is registered with the tree right after it is attached.
                        tree.insertInHashtable(newNode);
                    }
                    if(files.length > 100){
                        tree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                } else {
                    for (int i=0; i<files.length; i++) {
                        FileNode newNode = new FileNode(files[i],tree);
                        newNode.setDirWannaBe(files[i].isDirectory());
                        insert(newNode,findInsertionIndex(newNode));
                        tree.insertInHashtable(newNode);
                    }
                }
            }
            explored = true;
        }
    }

    /**
     * Explores directory recursively to add each child and their
     * children.
     */
    public void exploreAll() {
        // Recurse down the tree and explore all.
        // This function implements a depth-first traversal.
        explore();
        // explore runs before the children are read, so every directory below is listed depth
        // first; the walk follows whatever listFiles returns, with no depth limit.
        if (!(getChildCount() == 0)) {
            Enumeration children=children();
            while (children.hasMoreElements())
                ((FileNode)(children.nextElement())).exploreAll();
        }            
    }

    public void exploreRoots() {
        if (!isExplored()) {
            // Each filesystem root becomes a child flagged as root and directory, so it can be
            // expanded before it has been explored; the order is that of listRoots.
            File[] roots = de.schlichtherle.io.File.listRoots();
            for (int i=0; i < roots.length; i++) {
                FileNode newNode = new FileNode(roots[i], tree);
                newNode.setRoot(true);
                newNode.setDirWannaBe(true);
                add(newNode);
                tree.insertInHashtable(newNode);
            }
            explored = true;
        }
    }

    /**
     * Seeks the index at which the given node should be inserted in the
     * children vector.
     */
    public int findInsertionIndex(FileNode newNode) {
        int retval = 0;
        // With no children vector yet, position zero is returned.
        if (children == null) {
            return retval;    // That is returning the first position
        }
        boolean sort = !sortOrderProperty.startsWith(decodedStrings[2])
            && caseSensitiveProperty == null;
        if (sort) {
            retval = Collections.binarySearch(children, newNode, new FileNodeComparator(this));
            // binarySearch returns -(insertion point) - 1 when there is no match, so -retval - 1
            // recovers the point, for example -3 gives 2; on a match the equal child's index is
            // returned and the new node goes before it.
            return (retval >= 0) ? retval : -retval - 1;
        } else {
            // Just shuttle down the children, since they are not sorted
            Enumeration children=children();
            // The scan stops at the first child whose name sorts after the new one, so equal names
            // go after existing ones; with children b and d, a new c gets index 1.
            while (children.hasMoreElements()) {
                FileNode n = (FileNode)(children.nextElement());
                if (compareNames(newNode.getFile().getName(), n.getFile().getName()) < 0)
                    break;
                retval ++;
            }
            return retval;
        }
    }

    /**
     * Compares 2 File objects. On Windows directories sort ahead of plain
     * files; otherwise File.compareTo() decides.
     */
    private int compareFiles(de.schlichtherle.io.File f1, de.schlichtherle.io.File f2) {
        if (File.separatorChar == '\\') {

            // isDirectory here asks the file system on each call, while compareNodes relies on the
            // stored directory flags.
            if ((f1.isDirectory() && f2.isDirectory()) || 
                (!f1.isDirectory() && !f2.isDirectory()))
                return f1.compareTo(f2);

            if (f1.isDirectory() && !f2.isDirectory())
                return -1;

            if (!f1.isDirectory() && f2.isDirectory())
                return 1;
        }
        return f1.compareTo(f2);
    }

    /**
     * Compares 2 nodes by the names of their files. On Windows directory
     * nodes sort ahead of plain file nodes.
     */
    private int compareNodes(FileNode node1, FileNode node2) {
        de.schlichtherle.io.File f1 = node1.getFile();
        de.schlichtherle.io.File f2 = node2.getFile();
        if (File.separatorChar == '\\') {
            // Only names are compared, so two nodes under different parents with the same name
            // compare as equal.
            if ((node1.isDirectory() && node2.isDirectory()) || 
                (!node1.isDirectory() && !node2.isDirectory()))
                return compareNames(f1.getName(), f2.getName());

            if (node1.isDirectory() && !node2.isDirectory())
                return -1;

            if (!node1.isDirectory() && node2.isDirectory())
                return 1;
        }
        return compareNames(f1.getName(), f2.getName());
    }


    /**
     * Returns an integer greater than zero if name1 comes after name2,
     * returns an integer less than zero if name2 comes after name1, or 
     * returns zero if name1 equals name2. The comparison ignores case on
     * Windows or when the case property is set.
     */
    private int compareNames(String name1, String name2) {
        // Is it on Windows or do I have the case-insensitive property set?
        int result;
        // Lower-casing makes Readme and README compare as 0; otherwise String.compareTo orders by
        // char code, putting Z (90) before a (97).
        if (File.separatorChar == '\\' || caseSensitiveProperty != null) {
            result = name1.toLowerCase().compareTo(name2.toLowerCase());
            return result;
        }
        result = name1.compareTo(name2);
        return result;
    }

    /**
     * Lets FileComparator compare files the way this node does.
     */
    static int staticCompareFiles(FileNode node, de.schlichtherle.io.File f1, de.schlichtherle.io.File f2) {
        // The comparator sees the comparison through the given node, so that node's platform test
        // and case property decide the order.
        return node.compareFiles(f1, f2);
    }

    /**
     * Lets FileNodeComparator compare nodes the way this node does.
     */
    static int staticCompareNodes(FileNode node, FileNode n1, FileNode n2) {
        return node.compareNodes(n1, n2);
    }

    /**
     * The display strings, decoded once when the class is loaded.
     */
    private static final String[] decodedStrings;

    static {
        // Each entry gets its display form by XOR-ing every char with one of five keys chosen by
        // position mod 5, then is interned. Indices 0 and 1 name the sort and case properties, 2
        // is the prefix tested in explore and findInsertionIndex, and 3 to 11 fill
        // getStatusString's table and fallback.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", ""};
        decodedStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 43;
                        break;
                    case 1:
                        key = 4;
                        break;
                    case 2:
                        key = 54;
                        break;
                    case 3:
                        key = 32;
                        break;
                    default:
                        key = 87;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            decodedStrings[index] = new String(chars).intern();
        }
    }
}
