package pridanor.ecore;

/**
 * A ExpTree instance may have different columns to render additional data
 * for the nodes. These columns describe such a table-like definition. This
 * means its name and the name to be rendered for the column header titles.
 * 
 */
public class TreeColumn
{

	/** Constant that specifies that the column should be rendered left
	 *  justified. */
	public static final int LEFT_JUSTIFIED = 0;
	/** Constant that specifies that the column should be rendered right
	 *  justified. */
	public static final int RIGHT_JUSTIFIED = 1;

	public String name;
	public String text;
	public int width;
	public int justification;
	
	public TreeColumn (String name, String text, int width, int just)
	{
		this.name = name;
		this.text = text;
		this.width = width;
		this.justification = just;
	}

	public TreeColumn (String name, String text, int width)
	{
		this (name, text, width, LEFT_JUSTIFIED);
	}
	
	public TreeColumn (String name, int width, int just)
	{
		this (name, name, width, just);
	}

	public TreeColumn (String name, int width)
	{
		this (name, name, width, LEFT_JUSTIFIED);
	}
	
}
