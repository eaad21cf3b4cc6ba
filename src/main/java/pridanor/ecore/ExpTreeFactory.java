package pridanor.ecore;

import de.schlichtherle.io.File;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

/**
 * Creates the models and hashtables for ExpTree components,
 * either empty or from listing files.
 */

public class ExpTreeFactory {
    /**
     * Builds empty components.
     */
    public ExpTreeFactory() {
        createEmptyComponents();
    }

    /**
     * Initializes the Models and Hashtables with the given data.
     * @param firstModel The model for the first tree
     * @param secondModel The model for the second tree
     * @param firstHashtable The hashtable for the first tree
     * @param secondHashtable The hashtable for the second tree
     */
    public ExpTreeFactory(DefaultTreeModel firstModel,
                          DefaultTreeModel secondModel,
                          Hashtable firstHashtable,
                          Hashtable secondHashtable) {
        this.firstModel = firstModel;
        this.secondModel = secondModel;
        this.firstHashtable = firstHashtable;
        this.secondHashtable = secondHashtable;
    }

    /**
     * Initializes the Models and Hashtables with the given data.
     * @param oldTree The first tree
     * @param newTree The second tree
     */
    public ExpTreeFactory(ExpTree oldTree, ExpTree newTree) {
        firstModel = (DefaultTreeModel)oldTree.getModel();
        secondModel = (DefaultTreeModel)newTree.getModel();
        firstHashtable = oldTree.getHashtable();
        secondHashtable = newTree.getHashtable();
    }

    /**
     * Initializes the Models and Hashtables with the given data.
     * @param oldTree The existing tree
     */
    public ExpTreeFactory(ExpTree oldTree) {
        firstModel = (DefaultTreeModel)oldTree.getModel();
        secondModel = createEmptyModel();
        firstHashtable = oldTree.getHashtable();
        secondHashtable = createEmptyHashtable();
    }

    /**
     * Build the empty models and hashtables.
     */
    public void createEmptyComponents() {
        firstModel = createEmptyModel();
        secondModel = createEmptyModel();
        firstHashtable = createEmptyHashtable();
        secondHashtable = createEmptyHashtable();
    }

    /**
     * Get the model for the first (or only) tree.
     * @return The model for the first (or only) tree.
     */
    public DefaultTreeModel getFirstModel() {
        return firstModel;
    }

    /**
     * Get the model for the second tree.
     * @return The model for the second tree.
     */
    public DefaultTreeModel getSecondModel() {
        return secondModel;
    }

    /**
     * Get the hashtable for nodes in the first (or only) tree.
     * @return The hashtable for nodes in the first (or only) tree.
     */
    public Hashtable getFirstHashtable() {
        return firstHashtable;
    }

    /**
     * Get the hashtable for nodes in the second tree used in comparisons.
     * @return The hashtable for nodes in the second tree used in comparisons.
     */
    public Hashtable getSecondHashtable() {
        return secondHashtable;
    }

    /**
     * Build an empty model with an empty root node, for use in
     * simple expandable trees.
     * @return An empty model with an empty root node.
     */
    private DefaultTreeModel createEmptyModel() {
        File rootFile = new File(strings[7]);
        FileNode rootNode = new FileNode(rootFile, null);
        rootNode.setDirWannaBe(true);
        DefaultTreeModel model = new DefaultTreeModel(rootNode);
        return model;
    }

    /**
     * Build an empty hashtable for use in simple expandable trees.
     * @return An empty hashtable.
     */
    private Hashtable createEmptyHashtable() {
        Hashtable hashtable = new Hashtable();
        return hashtable;
    }

    /**
     * Builds comparison components from a listing of two directories.
     * @param listingFileName The name of the listing file.
     * @param rootName The name of the root of the first directory.
     * @param curDir The name of the root of the second directory.
     */
    public void createComparedComponents(String listingFileName, String rootName,
                                  String curDir) {
        firstHashtable = createEmptyHashtable();
        secondHashtable = createEmptyHashtable();
        File rootFile = new File(rootName);
        FileNode rootNode = new FileNode(rootFile, null);
        rootNode.setDirWannaBe(true);
        File comparedFile = new File(curDir);
        FileNode comparedRootNode = new FileNode(comparedFile, null);
        comparedRootNode.setDirWannaBe(true);
        loadComparedTrees(listingFileName, "", "", rootNode, rootName, firstHashtable,
                          comparedRootNode, curDir, secondHashtable);
        firstModel = new DefaultTreeModel(rootNode);
        secondModel = new DefaultTreeModel(comparedRootNode);
    }

    /**
     * Builds combination components from a listing, into the first model.
     * @param listingFileName The name of the listing file.
     * @param rootName The name of the root of the first directory.
     * @param curDir The name of the root of the second directory.
     */
    public void createCombinationComponents(String listingFileName, String rootName,
                                             String curDir) {
        firstHashtable = createEmptyHashtable();
        secondHashtable = createEmptyHashtable();
        secondModel = createEmptyModel();
        File rootFile = new File(rootName);
        FileNode rootNode = new FileNode(rootFile, null);
        rootNode.setDirWannaBe(true);
        File comparedFile = new File(curDir);
        FileNode comparedRootNode = new FileNode(comparedFile, null);
        comparedRootNode.setDirWannaBe(true);
        loadTree(listingFileName, "", rootNode, rootName, firstHashtable);
        firstModel = new DefaultTreeModel(rootNode);
    }

    /**
     * Load the model and hashtable for a normal tree.
     * @param listingFileName The name of the listing
     * @param rootDirName The new root of the local paths
     * @param rootNode The node to be updated
     * @param baseDir The base name of the listing
     * @param hashtable The hashtable for look ups
     */
    private void loadTree(String listingFileName, String rootDirName,
                          FileNode rootNode, String baseDir,
                          Hashtable hashtable) {
        FileNode fileNode;
        String modString, sizeString;
        String lastDirName = null;
        Vector dirNames = new Vector(100, 100);
        Vector dirNamesStart = new Vector(100, 100);
        Vector fileNames = new Vector(100, 100);
        String startPath;
        boolean prefixMatched = false;

        // Check a system property against the known prefixes
        String property = null;
        Properties props = new Properties(System.getProperties());
        property = props.getProperty(strings[4]);
        if (property.startsWith(strings[0])) {
            prefixMatched = true;
        }
        if (property.startsWith(strings[6])) {
            prefixMatched = true;
        }
        if (property.startsWith(strings[2])) {
            prefixMatched = true;
        }

        BufferedReader br = null;
        ListingEntry listingEntry = new ListingEntry(this);
        try {
            de.schlichtherle.io.FileInputStream fis = new de.schlichtherle.io.FileInputStream(listingFileName);
            br = new BufferedReader(new InputStreamReader(fis, strings[3]));
            String newLine = br.readLine();
            while(newLine != null) { // Until the end of the listing file
                ListingEntry.parseLine(listingEntry, newLine);
                String prefix = listingEntry.getPrefix();
                String name = listingEntry.getRelName();
                // For a Windows file system root, there is no
                // separator at the start, so trim it off if present
                if (name.startsWith(File.separator))
                    name = name.substring(1);
                startPath = rootDirName + name;
                String thisName = FileUtils.calcNameFromPath(startPath);
                String parentName = FileUtils.calcParentNameFromPath(startPath);
                boolean isDir = listingEntry.getDirFlag();
                String tp = strings[1];
                if (isDir)
                    tp = strings[5];
                sizeString = listingEntry.getSize();
                modString = listingEntry.getDate() + " " + listingEntry.getTime();
                if (prefix.equals(" ")) {
                    if (fileNames.size() > 0)
                        fileNames.removeAllElements();
                    addNode(isDir, thisName, startPath, parentName, baseDir,
                            hashtable, rootNode, 
                            UNCHANGED, sizeString, modString, sizeString, modString);
                }
                else if (prefix.equals("")) {
                    if (fileNames.size() > 0)
                        fileNames.removeAllElements();
                    if (tp.equals(strings[5]))
                        lastDirName = startPath;
                    addNode(isDir, thisName, startPath, parentName, baseDir,
                            hashtable, rootNode, 
                            UNCHANGED, sizeString, modString, sizeString, modString);
                }
                else if (prefix.equals("")) {
                    // Remember directory renames so the files below can be matched
                    if (tp.equals(strings[5])) {
                        if (!lastDirName.equals(startPath) && prefixMatched) {
                            dirNames.addElement(lastDirName);
                            dirNamesStart.addElement(startPath);
                        }
                    }
                }
                else if (prefix.equals("")) {
                    fileNode = (FileNode)hashtable.get(tp + startPath);
                    // Not found already, so create an empty node
                    if (fileNode == null) {
                        fileNode = addNode(isDir, thisName, startPath, parentName, baseDir,
                                           hashtable, rootNode, 
                                           EMPTY, sizeString, modString, "", "");
                    }
                    // Cache file entries, since they may change later in the listing
                    if (tp.equals(strings[1]) && prefixMatched)
                        fileNames.addElement(startPath);
                    if (fileNode.getStatus() == NEW) { // 5
                        fileNode.setStatus(CHANGED);
                        fileNode.setSizeString(sizeString);
                        fileNode.setModifiedString(modString);
                    }
                }
                else if (prefix.equals("")) {
                    fileNode = (FileNode)hashtable.get(tp + startPath);
                    if (fileNode == null) {
                        if (tp.equals(strings[1]) && dirNamesStart.size() > 0) {
                            int index = -1;
                            for (int i = dirNamesStart.size() - 1; i >= 0; i--) {
                                // Look back up the lists to find a dir change
                                String dir2 = (String)dirNamesStart.elementAt(i);
                                if (dir2.equals(parentName)) {
                                    index = i;
                                    break;
                                }
                            }
                            // Then splice the found name onto the start of the new one
                            if (index >= 0) {
                                String dir2 = (String)dirNames.elementAt(index);
                                startPath = dir2 + File.separator + thisName;
                            }
                            // Drop the dir changes after the matched one
                            for (int i = dirNames.size() - 1; i > index; i--) {
                                dirNames.removeElementAt(i);
                                dirNamesStart.removeElementAt(i);
                            }
                            fileNode = (FileNode)hashtable.get(tp + startPath);
                        }

                        // Look for an earlier cached file name, ignoring letter case
                        if (fileNode == null && fileNames.size() > 0) {
                            String lowerPath = startPath.toLowerCase();
                            int index;
                            for (index = 0; index < fileNames.size(); index++) {
                                String file2 = (String)fileNames.elementAt(index);
                                if (lowerPath.equals(file2.toLowerCase())) {
                                    break;
                                }
                            }
                            // Use the cached name if one matched
                            if (index < fileNames.size()) {
                                startPath = (String)fileNames.elementAt(index);
                                fileNode = (FileNode)hashtable.get(tp + startPath);
                            }
                        }
                        if (fileNode == null) {
                            fileNode = addNode(isDir, thisName, startPath, parentName, baseDir,
                                               hashtable, rootNode, 
                                               NEW, "", "", sizeString, modString);
                        }
                    }
                    if (fileNode.getStatus() == EMPTY) { // 6
                        fileNode.setStatus(CHANGED);
                        fileNode.setSizeString2(sizeString);
                        fileNode.setModifiedString2(modString);
                    }
                }
                newLine = br.readLine();
            }
        }
        catch (FileNotFoundException e) {
            return;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (br != null)
                    br.close();
            }
            catch (IOException ee) {}
        }
        return;
    }

    /**
     * Update a model and hashtable with listing data.
     * @param listingFileName The name of the listing.
     * @param rootName The root of the directory described by the listing file,
     *  with possible extra sub-dirs.
     */
    public void updateComponents(String listingFileName, String rootName) {
        if (!rootName.endsWith(File.separator))
            rootName += File.separator;
        
        FileNode rootNode = (FileNode)firstModel.getRoot();
        FileNode comparedRootNode = (FileNode)secondModel.getRoot();
        String rootString = rootNode.getFile().getAbsolutePath();
        String curDirSting = comparedRootNode.getFile().getAbsolutePath();
        loadComparedTrees(listingFileName, rootName, rootName, rootNode, rootString, firstHashtable,
                          comparedRootNode, curDirSting, secondHashtable);
    }

    /**
     * Update the models and hashtables with listing data when there are
     * two trees being compared.
     * @param listingFileName The name of the listing.
     * @param oldName The root of the current directory described by the listing file,
     *  with possible extra sub-dirs.
     * @param newName The root of the changed directory described by the listing file,
     *  with possible extra sub-dirs.
     */
    public void updateDualComponents(String listingFileName,
                                     String oldName, String newName) {
        if (!oldName.endsWith(File.separator))
            oldName += File.separator;
        if (!newName.endsWith(File.separator))
            newName += File.separator;        
        
        FileNode rootNode = (FileNode)firstModel.getRoot();
        FileNode comparedRootNode = (FileNode)secondModel.getRoot();
        String rootString = rootNode.getFile().getAbsolutePath();
        String curDirSting = comparedRootNode.getFile().getAbsolutePath();
        loadComparedTrees(listingFileName, oldName, newName, rootNode, rootString, firstHashtable,
                          comparedRootNode, curDirSting, secondHashtable);
    }

    /**
     * Load the model and hashtable for a compare tree.
     * @param listingFileName The name of the listing
     * @param rootDirName The new root of the local paths
     * @param curDirName The new root of the compared paths
     * @param rootNode The first node to be updated
     * @param rootName The base directory for path generations
     * @param firstHashtable The hashtable for the first node look ups
     * @param comparedRootNode The second node to be updated
     * @param curDirName2 The base directory for the compared path generations
     * @param secondHashtable The hashtable for the second node look ups
     */
    private void loadComparedTrees(String listingFileName,
                                   String rootDirName, String curDirName,
                                   FileNode rootNode, String rootName,
                                   Hashtable firstHashtable,
                                   FileNode comparedRootNode, String curDirName2,
                                   Hashtable secondHashtable) {
        FileNode fileNode;
        FileNode comparedFileNode;
        String modString, sizeString;
        String lastDirName = null;
        Vector dirNames = new Vector(100, 100);
        Vector dinNamesStart = new Vector(100, 100);
        Vector fileNames = new Vector(100, 100);
        String startPath;
        String curDirStartPath;
        boolean prefixMatched = false;

        // Check a system property against the known prefixes
        String property = null;
        Properties props = new Properties(System.getProperties());
        property = props.getProperty(strings[4]);
        if (property.startsWith(strings[0])) {
            prefixMatched = true;
        }
        if (property.startsWith(strings[6])) {
            prefixMatched = true;
        }
        if (property.startsWith(strings[2])) {
            prefixMatched = true;
        }

        BufferedReader br = null;
        ListingEntry listingEntry = new ListingEntry(this);
        try {
            de.schlichtherle.io.FileInputStream fis = new de.schlichtherle.io.FileInputStream(listingFileName);
            br = new BufferedReader(new InputStreamReader(fis, strings[3]));
            String newLine = br.readLine();
            while(newLine != null) { // Until the end of the listing file
                ListingEntry.parseLine(listingEntry, newLine);
                String prefix = listingEntry.getPrefix();
                String name = listingEntry.getRelName();
                // For a Windows file system root, there is no
                // separator at the start, so trim it off if present
                if (name.startsWith(File.separator))
                    name = name.substring(1);
                startPath = rootDirName + name;
                String fileName = FileUtils.calcNameFromPath(startPath);
                String parentName = FileUtils.calcParentNameFromPath(startPath);
                curDirStartPath = curDirName + name;
                String curDirname = FileUtils.calcNameFromPath(curDirStartPath);
                String curDirParentName = FileUtils.calcParentNameFromPath(curDirStartPath);
                boolean isDir = listingEntry.getDirFlag();
                String tp = strings[1];
                if (isDir)
                    tp = strings[5];
                sizeString = listingEntry.getSize();
                modString = listingEntry.getDate() + " " + listingEntry.getTime();
                if (prefix.equals(" ")) {
                    if (fileNames.size() > 0)
                        fileNames.removeAllElements();
                    addNode(isDir, fileName, startPath, parentName, rootName,
                            firstHashtable, rootNode, 
                            UNCHANGED, sizeString, modString, "", "");
                    addNode(isDir, curDirname, curDirStartPath, curDirParentName, curDirName2,
                            secondHashtable, comparedRootNode, 
                            UNCHANGED, sizeString, modString, "", "");
                }
                else if (prefix.equals("")) {
                    if (fileNames.size() > 0)
                        fileNames.removeAllElements();
                    if (tp.equals(strings[5]))
                        lastDirName = startPath;
                    addNode(isDir, fileName, startPath, parentName, rootName,
                            firstHashtable, rootNode, 
                            UNCHANGED, sizeString, modString, "", "");
                }
                else if (prefix.equals("")) {
                    // Remember directory renames so the files below can be matched
                    if (tp.equals(strings[5])) {
                        if (!lastDirName.equals(curDirStartPath) && prefixMatched) {
                            dirNames.addElement(lastDirName);
                            dinNamesStart.addElement(curDirStartPath);
                        }
                    }
                    addNode(isDir, curDirname, curDirStartPath, curDirParentName, curDirName2,
                            secondHashtable, comparedRootNode, 
                            UNCHANGED, sizeString, modString, "", "");
                }
                else if (prefix.equals("")) {
                    fileNode = (FileNode)firstHashtable.get(tp + startPath);
                    // Not found already, so create an empty node
                    if (fileNode == null) {
                        fileNode = addNode(isDir, fileName, startPath, parentName, rootName,
                                           firstHashtable, rootNode, 
                                           EMPTY, sizeString, modString, "", "");
                    }
                    if (tp.equals(strings[1]) && dirNames.size() > 0) {
                        int index = -1;
                        for (int i = dirNames.size() - 1; i >= 0; i--) {
                            // Look back up the lists to find a dir change
                            String dir2 = (String)dirNames.elementAt(i);
                            if (dir2.equals(parentName)) {
                                index = i;
                                break;
                            }
                        }
                        // Then splice the found name onto the start of the new one
                        if (index >= 0) {
                            String dir2 = (String)dinNamesStart.elementAt(index);
                            curDirStartPath = dir2 + File.separator + fileName;
                            curDirParentName = FileUtils.calcParentNameFromPath(curDirStartPath);
                        }
                    }
                    // Cache file entries, since they may change later in the listing
                    if (tp.equals(strings[1]) && prefixMatched)
                        fileNames.addElement(startPath);
                    comparedFileNode = (FileNode)secondHashtable.get(tp + curDirStartPath);
                    // Not found already, so create an empty node
                    if (comparedFileNode == null) {
                        comparedFileNode = addNode(isDir, curDirname, curDirStartPath, curDirParentName, 
                                                   curDirName2, secondHashtable, comparedRootNode, 
                                                   NEW, "", "", "", "");
                    }
                    int fstatus = fileNode.getStatus();
                    int csstatus = comparedFileNode.getStatus();
                    if (fstatus == NEW) { // 5
                        fileNode.setStatus(CHANGED);
                        fileNode.setSizeString(sizeString);
                        fileNode.setModifiedString(modString);
                        comparedFileNode.setStatus(CHANGED);
                    }
                    else if (fstatus == EMPTY && csstatus == EMPTY) { // 6,6
                        fileNode.setStatus(CHANGED);
                        fileNode.setSizeString(sizeString);
                        fileNode.setModifiedString(modString);
                        comparedFileNode.setStatus(CHANGED);
                    }
                }
                else if (prefix.equals("")) {
                    comparedFileNode = (FileNode)secondHashtable.get(tp + curDirStartPath);
                    // Not found already, so create an empty node
                    if (comparedFileNode == null) {
                        comparedFileNode = addNode(isDir, curDirname, curDirStartPath, curDirParentName, 
                                                   curDirName2, secondHashtable, comparedRootNode, 
                                                   EMPTY, sizeString, modString, "", "");
                    }
                    if (tp.equals(strings[1]) && dinNamesStart.size() > 0) {
                        int index = -1;
                        for (int i = dinNamesStart.size() - 1; i >= 0; i--) {
                            // Look back up the lists to find a dir change
                            String dir2 = (String)dinNamesStart.elementAt(i);
                            if (dir2.equals(curDirParentName)) {
                                index = i;
                                break;
                            }
                        }
                        // Then splice the found name onto the start of the new one
                        if (index >= 0) {
                            String dir2 = (String)dirNames.elementAt(index);
                            startPath = dir2 + File.separator + curDirname;
                            fileName = FileUtils.calcNameFromPath(startPath);
                            parentName = FileUtils.calcParentNameFromPath(startPath);
                        }
                        // Drop the dir changes after the matched one
                        for (int i = dinNamesStart.size() - 1; i > index; i--) {
                            dirNames.removeElementAt(i);
                            dinNamesStart.removeElementAt(i);
                        }
                    }
                    fileNode = (FileNode)firstHashtable.get(tp + startPath);
                    // Look for an earlier cached file name, ignoring letter case
                    if (fileNode == null && fileNames.size() > 0) {
                        String lowerPath = startPath.toLowerCase();
                        int index;
                        for (index = 0; index < fileNames.size(); index++) {
                            String file2 = (String)fileNames.elementAt(index);
                            if (lowerPath.equals(file2.toLowerCase())) {
                                break;
                            }
                        }
                        // Use the cached name if one matched
                        if (index < fileNames.size()) {
                            startPath = (String)fileNames.elementAt(index);
                            fileNode = (FileNode)firstHashtable.get(tp + startPath);
                            if (fileNode != null) {
                                fileName = FileUtils.calcNameFromPath(startPath);
                                parentName = FileUtils.calcParentNameFromPath(curDirStartPath);
                                if (parentName != null && parentName.length() > 0)
                                    parentName += File.separator;
                                String possibleNewCurDir = parentName + fileName;
                                // Remove the node from the model and the hashtable
                                FileNode possibleBadNode = 
                                    (FileNode)secondHashtable.get(tp + possibleNewCurDir);
                                if (possibleBadNode != null) {
                                    try {
                                        secondModel.removeNodeFromParent(possibleBadNode);
                                        secondHashtable.remove(tp + possibleNewCurDir);
                                    }
                                    catch (Exception e) {
                                        // Removal failures are ignored
                                    }
                                }
                            }
                        }
                    }
                    if (fileNode == null) {
                        fileNode = addNode(isDir, fileName, startPath, parentName, rootName,
                                           firstHashtable, rootNode, 
                                           NEW, "", "", "", "");
                    }
                    int fstatus = fileNode.getStatus();
                    int csstatus = comparedFileNode.getStatus();
                    if (csstatus == NEW) { // 5
                        comparedFileNode.setStatus(CHANGED);
                        comparedFileNode.setSizeString(sizeString);
                        comparedFileNode.setModifiedString(modString);
                        fileNode.setStatus(CHANGED);
                    }
                    else if (csstatus == EMPTY && fstatus == EMPTY) { // 6,6
                        comparedFileNode.setStatus(CHANGED);
                        comparedFileNode.setSizeString(sizeString);
                        comparedFileNode.setModifiedString(modString);
                        fileNode.setStatus(CHANGED);
                    }
                }
                newLine = br.readLine();
            }
        }
        catch (FileNotFoundException e) {
            System.err.println(strings[8]);
            return;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (br != null)
                    br.close();
            }
            catch (IOException ee) {}
        }
        return;
    }

    /**
     * Update a model and hashtable with listing data.
     * @param listingFileName The name of the listing.
     * @param rootName The root of the directory described by the listing file,
     *  with possible extra sub-dirs.
     */
    public void updateCombinationComponents(String listingFileName, String rootName) {
        if (!rootName.endsWith(File.separator))
            rootName += File.separator;
        FileNode rootNode = (FileNode)firstModel.getRoot();
        loadTree(listingFileName, rootName, rootNode, rootNode.getFile().getAbsolutePath(),
                 firstHashtable);
    }

    /**
     * Add a file node to the model and the hashtable.
     * @param isDir True if the node is a directory.
     * @param fileName The name of the node.
     * @param startPath The path to the node.
     * @param parentStartPath The parent path to the node.
     * @param rootName The base directory for the path generations
     * @param hashtable The hashtable for node look ups.
     * @param rootNode The root node for this model.
     * @param status The status of the node.
     * @param sizeString The size of the first node.
     * @param modString The modification date of the first node.
     * @param sizeString2 The size of the second node.
     * @param modString2 The modification date of the second node.
     */
    private FileNode addNode(boolean isDir, String fileName, String startPath,
                             String parentStartPath, String rootName, 
                             Hashtable hashtable, FileNode rootNode, 
                             int status,
                             String sizeString, String modString,
                             String sizeString2, String modString2) {
        FileNode fileNode;
        FileNode parentNode;
        String fullName = rootName + File.separator + startPath;

        File tmpFile = new File(fullName);
        fileNode = new FileNode(tmpFile, null);
        fileNode.setStatus(status);
        fileNode.setSizeString(sizeString);
        fileNode.setModifiedString(modString);
        fileNode.setSizeString2(sizeString2);
        fileNode.setModifiedString2(modString2);
        String tp = strings[1];
        if (isDir) {
            fileNode.setDirWannaBe(true);
            tp = strings[5];
        }
        hashtable.put(tp + startPath, fileNode);

        // No parent path, so attach it to the root
        if (parentStartPath.equals("")) {
            int newPos = rootNode.findInsertionIndex(fileNode);
            rootNode.insert(fileNode, newPos);
            rootNode.setExplored(true);
            return fileNode;
        }
        else {
            // Search the database for the parent of this node
            parentNode = (FileNode)hashtable.get(strings[5] + parentStartPath);
            // and connect the child to the parent in the model
            if (parentNode != null) {
                int newPos = parentNode.findInsertionIndex(fileNode);
                parentNode.insert(fileNode, newPos);
                parentNode.setExplored(true);
                return fileNode;
            }
            // We couldn't find the parent, so attach it to the root
            else {
                int newPos = rootNode.findInsertionIndex(fileNode);
                rootNode.insert(fileNode, newPos);
                rootNode.setExplored(true);
                return fileNode;
            }
        }
    }

    /**
     * Decode a string stored in encoded form.
     * @param encoded The encoded string.
     * @return The decoded, interned string.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int mask;
            switch (pos % 5) {
                case 0:
                    mask = 24;
                    break;
                case 1:
                    mask = 117;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 31;
                    break;
                default:
                    mask = 90;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
            pos++;
        }
        return new String(chars).intern();
    }

    private static final int CHANGED = 3;
    private static final int UNCHANGED = 4;
    private static final int NEW = 5;
    private static final int EMPTY = 6;

    private DefaultTreeModel firstModel;
    private DefaultTreeModel secondModel;
    private Hashtable firstHashtable;
    private Hashtable secondHashtable;
    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode("")
    };
}
