package pridanor.ecore;

import de.schlichtherle.io.File;

import java.io.IOException;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * This is just a simple class to hold file utility functions.
 * 
 */
public class FileUtils
{
	
	/**
	 * Extracts the relative path represented by the specified node. This is
	 * simply the given node's file path, made relative to the tree's one (root),
	 * i.e. made relative to the tree's location.
	 * 
	 * @param tree - The root of this tree is the base to make the relative path.
	 * @param node - The nodes path from this node is made relative to the tree path.
	 * @return The relative path, made from the supplied node, or the empty string,
	 *         when the path could not be created.
	 */
	public static String extractRelPath (JTree tree, FileNode node)
	{
	FileNode root;
	File rootFile;

		root = (FileNode)((DefaultTreeModel)tree.getModel()).getRoot();
		rootFile = root.getFile();
		return calcRelPath (node.getFile(), rootFile);
	}

	/**
	 * Extracts the relative path represented by the specified path name (input
	 * argument). This is simply the given node's file path, made relative to the
	 * tree's one (root), i.e. made relative to the tree's location.
	 * 
	 * @param tree - The root of this tree is the base to make the relative path.
	 * @param path - The path from this node is made relative to the tree path.
	 * @return The relative path, made from the supplied node, or the empty string,
	 *         when the path could not be created.
	 */
	public static String extractRelPath (JTree tree, String path)
	{
	FileNode root;
	File rootFile;

		root = (FileNode)((DefaultTreeModel)tree.getModel()).getRoot();
		rootFile = root.getFile();
		return calcRelPath (path, rootFile);
	}

	/**
	 * Makes the first supplied path relative. This means that the first file is
	 * made relative to the second file. The result is the first file path, without
	 * the second one portion at the beginning. Example:
	 *   path - /home/user/demoTree/folder1
	 *   base - /home/user/demoTree
	 *   result -> folder1
	 * 
	 * @param path - The path which should be made relative to the 'base'.
	 * @param base - The base which is used to make the 'path' value relative.
	 * @return The relative path result as described above.
	 */
	public static String calcRelPath (File path, File base)
	{
	String pathName, rootName;

		try
		{
			pathName = path.getCanonicalPath();
		}
		catch (IOException e)
		{
			System.out.println (strings[0]);
			pathName = "";
		}
		try
		{
			rootName = base.getCanonicalPath();
		}
		catch (IOException e)
		{
			System.out.println (strings[1]);
			rootName = "";
		}
		return calcRelativePath (pathName, rootName);			
	}
		
	/**
	 * The same as calcRelPath (File path, File base), only here the first
	 * argument is a path string. See the description of calcRelPath() for more
	 * details.
	 * 
	 * @param path - The path which should be made relative to the 'base'.
	 * @param base - The base which is used to make the 'path' value relative.
	 * @return The relative path result as described above.
	 */
	public static String calcRelPath (String path, File base)
	{
	String rootName;

		try
		{
			rootName = base.getCanonicalPath();
		}
		catch (IOException e)
		{
			System.out.println (strings[1]);
			rootName = "";
		}
		return calcRelativePath (path, rootName);
	}
		
	/**
	 * Calculates the relative path of a child node. This is given the full and
	 * the base path. The full path contains the base path or the full path
	 * will be made relative from there.
	 * 
	 * @param fullName The full absolute path of a child node.
	 * @param baseName The absolute base path (start).
	 * @return The relative part of the node.
	 */
	public static String calcRelativePath (String fullName, String baseName)
	{
	int i;
	String tmp1, tmp2;

		if (File.separatorChar == '\\')
		{
			if (baseName.length() > 1 && fullName.length() > 1)
			{
				// is the second char of both paths a ":", then both
				// start with a drive letter
				if (baseName.charAt(1) == ':' && fullName.charAt(1) == ':')
				{
					// match the drive character of both paths
					tmp1 = fullName.substring (0, 1).toUpperCase();
					tmp2 = baseName.substring (0, 1).toUpperCase();
					fullName = tmp1 + fullName.substring (1);
					baseName = tmp2 + baseName.substring (1);
				}
			}
		}
		i = fullName.indexOf (baseName);
		if (i != -1)
		{
			// extract the common part
			tmp1 = fullName.substring (i + baseName.length());
			if (tmp1.startsWith (File.separator))
				tmp1 = tmp1.substring (1);
			return tmp1;
		}
		else
		if (File.separatorChar == '\\')
		{
			tmp1 = fullName.substring (baseName.length());
			if (tmp1.startsWith (File.separator))
				tmp1 = tmp1.substring (1);
			return tmp1;
		}
		return ""; // no match
	}

	/**
	 * Makes the parent (directory) name of the given path. The result is
	 * the given path, without the last portion of it and without a leading
	 * separator. Example:
	 *   path - /home/user/demoTree/folder1
	 *   result -> home/user/demoTree
	 * 
	 * @param path - The path which should be made relative to parent node.
	 * @return The parent name result as described above.
	 */
	public static String calcParentNameFromPath (String path)
	{
	int i;
	String result = null;

		i = path.lastIndexOf (File.separator);
		if (i != -1)
		{
			// extract the common part
			result = path.substring (0, i);
			if (result.startsWith (File.separator))
				result = result.substring (1);
		}
		else
			result = ""; // no match
		return result;
	}
		
	/**
	 * Makes the node (directory or file) name of the given path. The result
	 * is the last portion of the given path. Example:
	 *   path - /home/user/demoTree/folder1/file1.txt
	 *   result -> file1.txt
	 * 
	 * @param path - The path where the last portion should be extracted.
	 * @return The node name.
	 */
	public static String calcNameFromPath (String path)
	{
	int i;
	String result;

		i = path.lastIndexOf (File.separator);
		if (i != -1)
			// extract the node name portion only
			result = path.substring (i + 1);
		else
			result = path; // no match
		return result;
	}
		
	/**
	 * An string array with this class used strings, stored there to try to
	 * make it harder to retrieve them via reverse engineering.
	 */
	private static final String[] strings;

	static
	{
	String[] encoded = { "", "" };
	char[] chars;
	int i, j, key;

		strings = new String[encoded.length];
		for (i = 0; i < encoded.length; ++i)
		{
			chars = encoded[i].toCharArray();
			j = 0;
			// every char is XOR-ed with a key repeating every five chars
			while (j < chars.length) {
				switch (j % 5)
				{
					case 0: key = 68; break;
					case 1: key = 60; break;
					case 2: key = 116; break;
					case 3: key = 79; break;
					default: key = 94; break;
				}
				chars[j] = (char)(chars[j] ^ key);
				j++;
			}
			strings[i] = new String (chars).intern();
		}
	}

}
