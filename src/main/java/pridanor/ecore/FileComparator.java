/*
 * Orders File objects by delegating to FileNode.staticCompareFiles with the node given at
 * construction; arguments that are not Files fail the cast.
 */
package pridanor.ecore;

import de.schlichtherle.io.File;

import java.util.Comparator;

class FileComparator implements Comparator
{
	final FileNode node;
	
	FileComparator(FileNode node)
	{
		this.node = node;
	}
	
    public int compare(Object o1, Object o2)
    {
        File f1 = (File)o1;
        File f2 = (File)o2;
        return FileNode.staticCompareFiles(node, f1, f2);
    }
};
