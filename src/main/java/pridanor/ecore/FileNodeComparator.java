/*
 * Orders FileNode objects through FileNode.staticCompareNodes, passing the node bound at
 * construction; arguments that are not FileNodes fail the cast.
 */
package pridanor.ecore;

import java.util.Comparator;

class FileNodeComparator implements Comparator
{
	final FileNode node;
	
	FileNodeComparator(FileNode node)
	{
		this.node = node;
	}
	
    public int compare(Object o1, Object o2)
    {
        FileNode fn1 = (FileNode)o1;
        FileNode fn2 = (FileNode)o2;
        return FileNode.staticCompareNodes(node, fn1, fn2);
    }
};
