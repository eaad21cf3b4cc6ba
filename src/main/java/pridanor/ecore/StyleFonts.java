package pridanor.ecore;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * A ExpTree instance can have different styles. A style comprises colors,
 * provided by a StyleColors object, and fonts, provided by a StyleFonts
 * object. This class defines a set of fonts, chosen by one of the
 * predefined names given to the class constructor. An unknown name leaves
 * the fonts unset.
 * 
 */
public class StyleFonts implements Cloneable
{

	public Font matchingFont = null;
	public Font insertedFont = null;
	public Font deletedFont = null;
	public Font changedFont = null;
	public Font missingFont = null;
	public Font unknownFont = null;
	public String name = null;
	
	public StyleFonts()
	{
		applyFonts (strings[0]);
	}

	public StyleFonts (String name)
	{
		applyFonts (name);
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
	
	private void applyFonts (String name)
	{
	Font f;
	
		if (name == null || name.equals ("") || name.equals (strings[0]))
			name = strings[0];
		this.name = name;
		if (name.equals (strings[0]))
		{
			f = UIManager.getFont (strings[3]);
			matchingFont = f;
			insertedFont = f;
			deletedFont = f;
			changedFont = f;
			missingFont = f;
			unknownFont = f;
		}
		else
		if (name.equals (strings[1]))
		{
			f = new Font (strings[4], 0, 10);
			matchingFont = f;
			insertedFont = f;
			deletedFont = f;
			changedFont = f;
			missingFont = f;
			unknownFont = f;
		}
		else
		if (name.equals (strings[5]))
		{
			f = new Font (strings[4], 0, 12);
			matchingFont = f;
			insertedFont = f;
			deletedFont = f;
			changedFont = f;
			missingFont = f;
			unknownFont = f;
		}
		else
		if (name.equals (strings[2]))
		{
		Font f1, f2;

			f = new Font (strings[4], 0, 10);
			f1 = new Font (strings[4], 0, 12);
			f2 = new Font (strings[4], 0, 18);
			matchingFont = f1;
			insertedFont = f;
			deletedFont = f;
			changedFont = f2;
			missingFont = f1;
			unknownFont = f1;
		}
	}
	
	/**
	 * An string array with this class used strings, stored there to try to
	 * make it harder to retrieve them via reverse engineering.
	 */
	private static final String[] strings;

	static
	{
	String[] encoded = { "", "", "", "", "", "" };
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
					case 0: key = 85; break;
					case 1: key = 9; break;
					case 2: key = 114; break;
					case 3: key = 79; break;
					default: key = 80; break;
				}
				chars[j] = (char)(chars[j] ^ key);
				j++;
			}
			strings[i] = new String (chars).intern();
		}
	}

}
