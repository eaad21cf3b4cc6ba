package pridanor.ecore;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This panel can be used for a tree columns header to display column titles.
 * Further trees can be added, their columns get the widths of the main tree.
 * 
 */
public class HeaderPanel extends JPanel
{

//	The tree used by this panel.
	private ExpTree tree;
	private Vector trees;
	private Color background;

	/**
	 * Constructs a new HeaderPanel for the supplied tree component. Use
	 * addTree() to add further trees if needed.
	 * 
	 * @see HeaderPanel#addTree
	 * 
	 * @param tree The ExpTree to obtain the columns to be rendered.
	 * @param background The background color.
	 */
	public HeaderPanel (ExpTree tree, Color background)
	{
		this.tree = tree;
		this.background = background;
		trees = new Vector();
		init();
	}

	/**
	 * Adds a further tree and gives its columns the widths of the columns
	 * of this panel's tree.
	 * 
	 * @param tree The tree to add.
	 */
	public void addTree (ExpTree tree)
	{
	TreeColumn source, target;
	int i;
	boolean toggle = ExpTree.toggle;

		trees.addElement (tree);
		for (i = 0; i < this.tree.getColumnCount(); ++i)
		{
			source = this.tree.getColumn (i);
			if (i < tree.getColumnCount())
			{
				target = tree.getColumn (i);
				target.width = source.width;
			}
			if (toggle)
				break;
		}
	}
	
	public void removeTree (ExpTree tree)
	{
		trees.removeElement (tree);
	}
	
	public ExpTree getTree (int i)
	{
		return (ExpTree)trees.get (i);
	}
	
	public int getTreeCount()
	{
		return trees.size();
	}
	
	@Override
	public void updateUI()
	{
		super.updateUI();
		applyLookAndFeel();
	}
	
	/**
	 * Sets the border and font of this panel, depending on the current
	 * look and feel.
	 */
	private void applyLookAndFeel()
	{
	String lafName;
	boolean toggle = ExpTree.toggle;

		lafName = UIManager.getLookAndFeel().getName();
		if (lafName.equals (strings[7]))
		{
			setBorder (BorderFactory.createMatteBorder (0, 0, 2, 0, UIManager.getColor (strings[0])));
			if (toggle)
			{
				setBorder (BorderFactory.createRaisedBevelBorder());
				setFont (UIManager.getFont (strings[5]));
			}
		}
		else
		if (lafName.equals (strings[6]))
		{
			setBorder (BorderFactory.createEtchedBorder());
			if (toggle)
			{
				setBorder (BorderFactory.createRaisedBevelBorder());
				setFont (UIManager.getFont (strings[5]));
			}
		}
		else
		if (lafName.equals (strings[4]))
		{
			setBorder (BorderFactory.createRaisedBevelBorder());
			if (toggle)
			{
				setBorder (BorderFactory.createRaisedBevelBorder());
			}
		}
		else
			setBorder (BorderFactory.createRaisedBevelBorder());
		setFont (UIManager.getFont (strings[5]));
	}
	
	/**
	 * Returns the preferred size: the width of the tree and the height
	 * required to render the columns headers.
	 * 
	 * @return The preferred dimension for this component.
	 */
	@Override
	public Dimension getPreferredSize()
	{
	Dimension size;
	int w, h, wtree;
	FontMetrics fm;

		w = getParent().getSize().width;
		size = tree.getPreferredSize();
		fm = getFontMetrics (getFont());
		h = fm.getHeight() + 4;
		wtree = size.width;
		return new Dimension (wtree, h);
	}
	
	private void init()
	{
	ColumnResizeListener mouse = null;

		setLayout (new FlowLayout (FlowLayout.LEFT));
		applyLookAndFeel();
		mouse = new ColumnResizeListener (this);
		addMouseListener (mouse);
		addMouseMotionListener (mouse);
	}
	
	/**
	 * Renders the columns and their titles in the bounds determined by
	 * this panel and the specified tree component given in the constructor.
	 * 
	 * @param g The used graphics object to paint with.
	 */
	@Override
	public void paintComponent (Graphics g)
	{
	int i, maxDescent, x, x1, w;
	TreeColumn column;
	FontMetrics fm;
	Dimension size;
	Rectangle rect;
	String text;
	boolean toggle = ExpTree.toggle;

		super.paintComponent (g);
		fm = g.getFontMetrics();
		maxDescent = fm.getMaxDescent();
		g.setColor (UIManager.getColor (strings[2]));
		size = getSize();
		rect = g.getClipBounds();
		g.fillRect (rect.x, rect.y, rect.width, rect.height);
		w = 0; x = 0; x1 = 4;
		for (i = 0; i < tree.getColumnCount(); ++i)
		{
			column = tree.getColumn (i);
			g.setColor (UIManager.getColor (strings[1]));
			text = truncateText (column.text, column.width, x1, fm);
			if (column.justification == TreeColumn.RIGHT_JUSTIFIED)
			{
				x = calcJustifyOffset (text, column.width, x1, fm);
				g.drawString (text, w + x, size.height - maxDescent - 2);
				if (toggle)
					g.drawString (text, w + x1, size.height - maxDescent - 2);
			}
			else
				g.drawString (text, w + x1, size.height - maxDescent - 2);
			w += column.width;
			g.setColor (UIManager.getColor (strings[0]));
			g.drawLine (w, 2, w, size.height - 2);
			g.setColor (UIManager.getColor (strings[3]));
			g.drawLine (w + 1, 2, w + 1, size.height - 2);
			if (toggle)
				break;
		}
	}

	/**
	 * Obtains and returns the pixel x offset to justify the text to the
	 * right. This is returned taken the column width, font, available
	 * panel width and text.
	 * 
	 * @param text The text to justify (aligning it to the right);
	 * @param w The column width.
	 * @param x1 The left margin width.
	 * @param fm The font that was used to render it.
	 * @return The offset, necessary to do the justification.
	 */
	private int calcJustifyOffset (String text, int w, int x1, FontMetrics fm)
	{
	int x, wft;
	
		wft = x1 + fm.stringWidth (text);
		x = w - wft;
		if (x > 0)
			return x;
		return 0;
	}

	/**
	 * Makes the text, passed in here, shorter by adding three dots to it,
	 * if the column width is to small to cover the given text. Returns the
	 * text unchanged, if the width is big enough.
	 * 
	 * @param text The text to start with.
	 * @param w The width of the available screen space used by the text.
	 * @param x1 The left margin width of that space.
	 * @param fm The FontMetrics to calculate the (current) text width.
	 * @return The right truncated text, or the original text, if not necessary.
	 */
	private String truncateText (String text, int w, int x1, FontMetrics fm)
	{
	String sub;
	boolean toggle = ExpTree.toggle;

		if (x1 + fm.stringWidth (text) < w)
			return text;
		text += strings[8];
		while (text.length() > 3 && x1 + fm.stringWidth (text) > w)
		{
			sub = text.substring (0, text.length() - 1 - 3);
			text = sub + strings[8];
			if (toggle)
				break;
		}
		return text;
	}

	/*
	 * Returns the tree of the given panel.
	 */
	static ExpTree getTreeOf (HeaderPanel panel) { return panel.tree; }

	/**
	 * An string array with this class used strings, stored there to try to
	 * make it harder to retrieve them via reverse engineering.
	 */
	private static final String[] strings;

	static
	{
	String[] encoded = { "", "", "", "", "", "", "", "", "" };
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
					case 0: key = 80; break;
					case 1: key = 121; break;
					case 2: key = 123; break;
					case 3: key = 24; break;
					default: key = 45; break;
				}
				chars[j] = (char)(chars[j] ^ key);
				j++;
			}
			strings[i] = new String (chars).intern();
		}
	}

}
