package pridanor.ecore;

import java.awt.Color;

/**
 * A ExpTree instance can have different styles. A style comprises colors,
 * provided by a StyleColors object, and fonts, provided by a StyleFonts
 * object. This class defines a set of colors, chosen by one of the
 * predefined names given to the class constructor. An unknown name leaves
 * the colors unset.
 * 
 */
public class StyleColors implements Cloneable
{

	public Color matchingText = null;
	public Color matchingBackground = null;
	public Color insertedText = null;
	public Color insertedBackground = null;
	public Color deletedText = null;
	public Color deletedBackground = null;
	public Color changedText = null;
	public Color changedBackground = null;
	public Color selectedText = null;
	public Color selectedBackground = null;
	public Color missingText = null;
	public Color missingBackground = null;
	public Color unknownText = null;
	public Color unknownBackground = null;
	public Color onlyText = null;
	public Color onlyBackground = null;
	public String name = null;
	
	public StyleColors (String name)
	{
		applyColors (name);
	}
	
	/**
	 * Creates a copy of this object.
	 */
	@Override
	public Object clone()
	{
	Object ob = null;
	
		try
		{
			ob = super.clone();
		}
		catch (CloneNotSupportedException e) { }
		return ob;
	}
	
	private void applyColors (String name)
	{
		if (name == null || name.equals ("") || name.equals (strings[0]))
			name = strings[4];
		this.name = name;
		if (name.equals (strings[3]))
		{
			// text color
			matchingText = new Color (48, 48, 48);
			// background
			matchingBackground = new Color (255, 255, 255);
			insertedText = new Color (0, 102, 0);
			insertedBackground = new Color (205, 235, 205);
			deletedText = new Color (204, 0, 51);
			deletedBackground = new Color (235, 205, 205);
			changedText = null;
			changedBackground = new Color (205, 205, 245);
			selectedText = new Color (255, 255, 102);
			selectedBackground = new Color (105, 105, 240);
			missingText = null;
			missingBackground = null;
			unknownText = null;
			unknownBackground = null;
			onlyText = null;
			onlyBackground = null;
		}
		else
		if (name.equals (strings[2]))
		{
			// text color
			matchingText = new Color (180, 230, 180);
			// background
			matchingBackground = new Color (0, 20, 0);
			insertedText = new Color (0, 255, 0);
			insertedBackground = new Color (0, 20, 0);
			deletedText = new Color (50, 100, 0);
			deletedBackground = new Color (0, 20, 0);
			changedText = null;
			changedBackground = new Color (0, 20, 0);
			selectedText = new Color (0, 20, 0);
			selectedBackground = new Color (0, 255, 0);
			missingText = Color.black;
			missingBackground = new Color (0, 20, 0);
			unknownText = Color.yellow;
			unknownBackground = new Color (0, 20, 0);
			onlyText = null;
			onlyBackground = null;
		}
		else
		if (name.equals (strings[4]))
		{
			// text color
			matchingText = Color.black;
			// background
			matchingBackground = Color.white;
			insertedText = Color.black;
			insertedBackground = new Color (204, 255, 204);
			deletedText = Color.black;
			deletedBackground = new Color (255, 204, 204);
			changedText = null;
			changedBackground = new Color (153, 204, 255);
			selectedText = Color.white;
			selectedBackground = new Color (0, 0, 153);
			missingText = new Color (225, 225, 225);
			missingBackground = new Color (225, 225, 225);
			unknownText = Color.black;
			unknownBackground = new Color (255, 255, 204);
			onlyText = null;
			onlyBackground = null;
		}
		else
		if (name.equals (strings[1]))
		{
			// text color
			matchingText = Color.black;
			// background
			matchingBackground = Color.white;
			insertedText = Color.blue;
			insertedBackground = Color.white;
			deletedText = Color.blue;
			deletedBackground = Color.white;
			changedText = Color.red;
			changedBackground = new Color(204, 255, 204);
			selectedText = Color.white;
			selectedBackground = Color.black;
			missingText = Color.white;
			missingBackground = Color.white;
			unknownText = Color.black;
			unknownBackground = new Color (255, 255, 204);
			onlyText = null;
			onlyBackground = null;
		}
	}
	
	/**
	 * An string array with this class used strings, stored there to try to
	 * make it harder to retrieve them via reverse engineering.
	 */
	private static final String[] strings;

	static
	{
	String[] encoded = { "", "", "", "", "" };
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
					case 0: key = 52; break;
					case 1: key = 19; break;
					case 2: key = 69; break;
					case 3: key = 37; break;
					default: key = 81; break;
				}
				chars[j] = (char)(chars[j] ^ key);
				j++;
			}
			strings[i] = new String (chars).intern();
		}
	}

}
