/*
 * Builds a Swing options panel of eight check boxes, section labels and a row of four buttons, and
 * keeps a boolean copy of each check box's setting in its own field. Callers load the fields
 * through the setters and then call showFsho to copy them into the boxes. The getters report the
 * fields, not the boxes, so a box change shows up only once something writes it back, such as the
 * package-level static update methods. One FolderShowActionListener receives the action commands
 * of three buttons and the subs box.
 */
package com.dalsalio.dalsalio;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FolderShowPanel extends JPanel
{   private boolean subs;
    private boolean arcs;
    private boolean details;
    private boolean defaultFont;
    private boolean mats;
    private boolean adds;
    private boolean dels;
    private boolean chgs;
    private JCheckBox subsBox;
    private JCheckBox arcsBox;
    private JCheckBox detailsBox;
    private JCheckBox defaultFontBox;
    private JCheckBox matsBox;
    private JCheckBox addsBox;
    private JCheckBox delsBox;
    private JCheckBox chgsBox;
    private JButton helpButton;
    private JButton defaultButton;
    private Frame owner;
    private TabdOptsDialog optsDialog;
    private DalsalioComp dalsalioComp;
    /**
     * Display texts and action commands, looked up by index; the static initializer fills them
     * when the class loads, which is before any constructor runs, so initLayout can read them.
     */
    private static final String[] strings;

    // Strings are stored XOR-encoded and decoded once when the class loads.
    static
    {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""
        };
        // A separate array is filled first and only then assigned, so the final field is set
        // exactly once and never holds a half-filled array.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
    }

    /**
     * Flips each character with the key that keyFor gives for its index, so the result has the
     * same length as the input; intern() returns the pooled instance, so equal results share one
     * object.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int position = 0;
        while (position < chars.length) {
            chars[position] = (char) (chars[position] ^ keyFor(position));
            position++;
        }
        return new String(chars).intern();
    }

    /**
     * Cycles through five key values by index, so positions 0, 5 and 10 use the same key; for
     * example position 7 gives 7 % 5 = 2 and the key 60.
     */
    private static int keyFor(int position)
    {
        switch (position % 5)
        {
            case 0:
                return 80;
            case 1:
                return 76;
            case 2:
                return 60;
            case 3:
                return 31;
            default:
                return 28;
        }
    }

    /**
     * Stores the collaborators before initLayout builds the components; all eight flags start
     * false until the setters are called.
     */
    public FolderShowPanel(Frame owner, DalsalioComp dalsalioComp, TabdOptsDialog optsDialog)
    {
        this.owner = owner;
        this.optsDialog = optsDialog;
        this.dalsalioComp = dalsalioComp;
        initLayout();
    }

    /**
     * Width allows two copies of strings[17] plus 20 pixels, and height allows 22 text lines, both
     * measured in the panel's current font; for example a 100-pixel string and 16-pixel lines give
     * 220 by 352.
     */
    @Override
    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(getFont());
        int x = 2 * fm.stringWidth(strings[17]) + 20;
        int y = 22 * fm.getHeight();
        return new Dimension(x, y);
    }

    private void initLayout()
    {
        // One GridBagConstraints object is reused for every component; setConstraints stores a
        // copy, so each block resets only the fields it needs, and any field a block leaves alone
        // carries over from the block before.
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // The button row is added first but placed in grid row 11, below the ten option rows, and
        // anchored to the bottom of its cell.
        gbc.gridy = 11;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.SOUTH;
        JPanel buttonPanel = new JPanel();
        defaultButton = new JButton(ReBu.grbGet(strings[1]));
        // One listener serves three buttons and subsBox, and it tells them apart by the action
        // command set on each.
        FolderShowActionListener fsha = new FolderShowActionListener(this, null);
        defaultButton.addActionListener(fsha);
        defaultButton.setActionCommand(strings[11]);
        buttonPanel.add(defaultButton);
        JButton secondButton = new JButton(ReBu.grbGet(strings[12]));
        secondButton.addActionListener(fsha);
        secondButton.setActionCommand(strings[8]);
        buttonPanel.add(secondButton);
        JButton thirdButton = new JButton(ReBu.grbGet(strings[6]));
        thirdButton.addActionListener(fsha);
        thirdButton.setActionCommand(strings[16]);
        buttonPanel.add(thirdButton);
        // The help button gets no action listener here; showFsho wires it to the help broker.
        helpButton = new JButton(ReBu.grbGet(strings[7]));
        buttonPanel.add(helpButton);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(buttonPanel, gbc);
        add(buttonPanel);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        JLabel subsLabel = new JLabel(strings[3]);
        gbl.setConstraints(subsLabel, gbc);
        add(subsLabel);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        subsBox = new JCheckBox(ReBu.grbGet(strings[4]));
        gbl.setConstraints(subsBox, gbc);
        add(subsBox);
        subsBox.addActionListener(fsha);
        subsBox.setActionCommand(strings[13]);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        // A left inset of 20 indents arcsBox under subsBox; the next block sets the inset back to
        // zero, or every later row would be indented too.
        gbc.insets = new Insets(0, 20, 0, 0);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        arcsBox = new JCheckBox(ReBu.grbGet(strings[10]));
        gbl.setConstraints(arcsBox, gbc);
        add(arcsBox);
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        detailsBox = new JCheckBox(ReBu.grbGet(strings[9]));
        gbl.setConstraints(detailsBox, gbc);
        add(detailsBox);
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        defaultFontBox = new JCheckBox(ReBu.grbGet(strings[2]));
        gbl.setConstraints(defaultFontBox, gbc);
        add(defaultFontBox);
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        JLabel changesLabel = new JLabel(strings[3]);
        gbl.setConstraints(changesLabel, gbc);
        add(changesLabel);
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        matsBox = new JCheckBox(ReBu.grbGet(strings[5]));
        gbl.setConstraints(matsBox, gbc);
        add(matsBox);
        gbc.gridx = 0;
        gbc.gridy = 7;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        addsBox = new JCheckBox(ReBu.grbGet(strings[15]));
        gbl.setConstraints(addsBox, gbc);
        add(addsBox);
        gbc.gridx = 0;
        gbc.gridy = 8;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        delsBox = new JCheckBox(ReBu.grbGet(strings[14]));
        gbl.setConstraints(delsBox, gbc);
        add(delsBox);
        gbc.gridx = 0;
        gbc.gridy = 9;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        chgsBox = new JCheckBox(ReBu.grbGet(strings[0]));
        gbl.setConstraints(chgsBox, gbc);
        add(chgsBox);
        gbc.gridx = 0;
        gbc.gridy = 10;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        JLabel chgOptsLabel = new JLabel(strings[3]);
        gbl.setConstraints(chgOptsLabel, gbc);
        add(chgOptsLabel);
    }

    /**
     * Copies the stored flags into the check boxes, so call it after the setters for the boxes to
     * show current values; it also registers the help button with the help broker on every call.
     */
    public void showFsho()
    {
        subsBox.setSelected(subs);
        arcsBox.setSelected(arcs);
        // With subs off, arcsBox is cleared and disabled while the arcs field itself keeps its
        // value; a non-zero ReBu.flag enables the box again, though it stays unselected.
        if(!subs)
        {
            arcsBox.setEnabled(false);
            arcsBox.setSelected(false);
            if(ReBu.flag != 0) arcsBox.setEnabled(true);
        }
        else
        {
            arcsBox.setEnabled(true);
        }
        detailsBox.setSelected(details);
        defaultFontBox.setSelected(defaultFont);
        matsBox.setSelected(mats);
        addsBox.setSelected(adds);
        delsBox.setSelected(dels);
        chgsBox.setSelected(chgs);
        dalsalioComp.helpBroker.enableHelpOnButton(helpButton, strings[18], null);
    }

    public JButton getDefaultButton()
    {
        return defaultButton;
    }

    /**
     * The getters return the stored fields, which lag behind the boxes until a setter or update
     * method writes them.
     */
    public boolean getSubs()
    {
        return subs;
    }

    public boolean getArcs()
    {
        return arcs;
    }

    public boolean getDetails()
    {
        return details;
    }

    public boolean getDefaultFont()
    {
        return defaultFont;
    }

    public boolean getMats()
    {
        return mats;
    }

    public boolean getAdds()
    {
        return adds;
    }

    public boolean getDels()
    {
        return dels;
    }

    public boolean getChgs()
    {
        return chgs;
    }

    public void setSubs(boolean subs)
    {
        this.subs = subs;
    }

    public void setArcs(boolean arcs)
    {
        this.arcs = arcs;
    }

    public void setDetails(boolean details)
    {
        this.details = details;
    }

    public void setDefaultFont(boolean defaultFont)
    {
        this.defaultFont = defaultFont;
    }

    public void setMats(boolean mats)
    {
        this.mats = mats;
    }

    public void setAdds(boolean adds)
    {
        this.adds = adds;
    }

    public void setDels(boolean dels)
    {
        this.dels = dels;
    }

    public void setChgs(boolean chgs)
    {
        this.chgs = chgs;
    }

    // Accessors used by FolderShowActionListener.
    static boolean updateSubs(FolderShowPanel panel, boolean subs)
    {
        // Each update method writes the field and hands the same value back, so a caller can store
        // it and test it in one expression.
        panel.subs = subs;
        return subs;
    }

    static JCheckBox subsBoxOf(FolderShowPanel panel)
    {
        // The BoxOf methods expose the check boxes to same-package code, which can read a box's
        // state and pass it to the matching update method.
        return panel.subsBox;
    }

    static boolean updateArcs(FolderShowPanel panel, boolean arcs)
    {
        panel.arcs = arcs;
        return arcs;
    }

    static JCheckBox arcsBoxOf(FolderShowPanel panel)
    {
        return panel.arcsBox;
    }

    static boolean updateDetails(FolderShowPanel panel, boolean details)
    {
        panel.details = details;
        return details;
    }

    static JCheckBox detailsBoxOf(FolderShowPanel panel)
    {
        return panel.detailsBox;
    }

    static boolean updateDefaultFont(FolderShowPanel panel, boolean defaultFont)
    {
        panel.defaultFont = defaultFont;
        return defaultFont;
    }

    static JCheckBox defaultFontBoxOf(FolderShowPanel panel)
    {
        return panel.defaultFontBox;
    }

    static boolean updateMats(FolderShowPanel panel, boolean mats)
    {
        panel.mats = mats;
        return mats;
    }

    static JCheckBox matsBoxOf(FolderShowPanel panel)
    {
        return panel.matsBox;
    }

    static boolean updateAdds(FolderShowPanel panel, boolean adds)
    {
        panel.adds = adds;
        return adds;
    }

    static JCheckBox addsBoxOf(FolderShowPanel panel)
    {
        return panel.addsBox;
    }

    static boolean updateDels(FolderShowPanel panel, boolean dels)
    {
        panel.dels = dels;
        return dels;
    }

    static JCheckBox delsBoxOf(FolderShowPanel panel)
    {
        return panel.delsBox;
    }

    static boolean updateChgs(FolderShowPanel panel, boolean chgs)
    {
        panel.chgs = chgs;
        return chgs;
    }

    static JCheckBox chgsBoxOf(FolderShowPanel panel)
    {
        return panel.chgsBox;
    }

    static TabdOptsDialog optsDialogOf(FolderShowPanel panel)
    {
        // Gives same-package code the options dialog that was passed to the constructor.
        return panel.optsDialog;
    }
}
