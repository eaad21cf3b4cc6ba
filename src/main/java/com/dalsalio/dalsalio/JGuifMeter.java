/*
 * Paints a vertical strip that marks each difference block as horizontal lines, placed in
 * proportion to the block's line number and scaled by the component height over numOfLines.
 * Callers supply the data through the setters. difBlocks holds four entries per block: a Position
 * at k*4 and the start and end line Integers at k*4+1 and k*4+2. chgBlocks and delBlocks use the
 * same layout, and the colors come from their own setters. paint first draws every block,
 * remapping its lines through the text panes of dalsalioComp, then draws deleted ranges. The
 * leftOffset and lineScale it computes stay in fields that the static getters expose, next to the
 * MeterMouseListener registered in the constructor.
 */
package com.dalsalio.dalsalio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public class JGuifMeter extends JComponent {
	private Vector difBlocks = null;
	private Vector chgBlocks = null;
	private int numOfLines = 0;
	private Vector delBlocks = null;
	private Color textColor = null;
	private Color deleteColor = null;
	private Color changeColor = null;
	/**
	 * legacyMode drops the top margin; altMode, which is only ever set together with legacyMode,
	 * also spreads lines over the full height.
	 */
	private boolean legacyMode = false;
	private boolean altMode = false;
	private double lineScale = 1.0;
	private int leftOffset = 0;
	private DalsalioComp dalsalioComp;
	private boolean firstSide = false;

	public JGuifMeter(DalsalioComp dalsalioComp1) {
		super();
		dalsalioComp = dalsalioComp1;
		Properties props = new Properties(System.getProperties());
		String mainProp = props.getProperty(strs[4]);
		String subProp = props.getProperty(strs[6]);
		// legacyMode needs one system property to equal a fixed constant; altMode additionally
		// needs a second property to start with one of four fixed prefixes.
		if (mainProp.equals(strs[0])) {
			legacyMode = true;
			if (subProp.startsWith(strs[3])
					|| subProp.startsWith(strs[2])
					|| subProp.startsWith(strs[1])
					|| subProp.startsWith(strs[5])) {
				altMode = true;
			}
		}
		addMouseListener(new MeterMouseListener(this));
	}

	public void paint(Graphics g) {
		Rectangle rect;
		// When ReBu.bundleFlag is nonzero, both passes stop after the first block and draw a
		// single pixel row for it.
		boolean isDifFiles = false;
		if (ReBu.bundleFlag != 0) {
			isDifFiles = !isDifFiles;
		}
		if (!this.isVisible())
			return;
		rect = g.getClipBounds();
		int cw = this.getWidth();
		int ch = this.getHeight();
		rect.x = 0;
		rect.y = 0;
		rect.width = cw;
		rect.height = ch;
		g.setColor(this.getBackground());
		g.fillRect(rect.x, rect.y, rect.width, rect.height);
		if (difBlocks == null) {
			paintBorder(g);
			return;
		}
		// Pixels per line after reserving four widths of margin; for example height 400, width 10
		// and 90 lines give (400 - 40) / 90 = 4.0.
		lineScale = (rect.height - rect.width * 4) / (double) numOfLines;
		if (altMode)
			lineScale = (rect.height) / (double) numOfLines;
		textColor = this.getForeground();
		for (int k = 0; k * 4 < difBlocks.size(); k++) {
			g.setColor(textColor);
			int blockNum = ((Integer) difBlocks.elementAt(k * 4 + 1))
					.intValue();
			block: {
				lineMapping: {
					// In directory comparison the stored line numbers are drawn as they are.
					if (dalsalioComp.compare_Dirs && !isDifFiles)
						break lineMapping;
					// Without delete blocks the start line comes from the document position. When
					// the auxiliary split is hidden it is read from the first or second pane, as
					// chosen by set1st; otherwise it is read from the third pane at the merge
					// block with the same index.
					if (delBlocks == null) {
						try {
							if (dalsalioComp.auxSplit.isVisible() == false) {
								int blockOffset = ((Position) difBlocks.elementAt(k * 4))
										.getOffset();
								if (firstSide == true) {
									blockNum = dalsalioComp.firTextPane.getLineOfOffset(blockOffset);
									if (isDifFiles) {
										blockNum = dalsalioComp.secTextPane.getLineOfOffset(blockOffset);
									}
								} else {
									blockNum = dalsalioComp.secTextPane.getLineOfOffset(blockOffset);
								}
								if (!isDifFiles)
									break lineMapping;
							}
							if (dalsalioComp.merge_Blocks.size() != 0
									&& k < dalsalioComp.merge_Blocks.size()
									|| isDifFiles) {
								int blockOffset = ((Position) dalsalioComp.merge_Blocks
										.elementAt(k)).getOffset();
								blockNum = dalsalioComp.thirdTextPane.getLineOfOffset(blockOffset);
								break lineMapping;
							}
							// no merge block for this difference: it is not drawn
							break block;
						} catch (BadLocationException bl) {
							// A position outside the document falls back to the stored line
							// number.
							if (!isDifFiles)
								break lineMapping;
						}
					}

					// With the auxiliary split shown, a block is placed at its merge block's line
					// in the third pane and is skipped when it has none.
					if (dalsalioComp.auxSplit.isVisible()) {
						try {
							if ((dalsalioComp.merge_Blocks.size() == 0
									|| k >= dalsalioComp.merge_Blocks.size()) && !isDifFiles)
								break block;
							int blockOffset = ((Position) dalsalioComp.merge_Blocks
									.elementAt(k)).getOffset();
							blockNum = dalsalioComp.thirdTextPane.getLineOfOffset(blockOffset);
						} catch (BadLocationException bl) {
						}
					}
				}
				int offset = blockNum
						- ((Integer) difBlocks.elementAt(k * 4 + 1)).intValue();
				blockNum = ((Integer) difBlocks.elementAt(k * 4 + 1)).intValue()
						+ offset;
				if (k * 4 + 2 < difBlocks.size()) {
					offset = ((Integer) difBlocks.elementAt(k * 4 + 2)).intValue();
					offset = offset
							+ (blockNum - ((Integer) difBlocks.elementAt(k * 4 + 1))
									.intValue());
				} else
					break;
				// A range whose end is not past its start draws nothing.
				if (offset > blockNum) {
					// The change color applies when the block's two change entries differ; with
					// delete blocks it also needs a nonzero delete start unequal to its end,
					// unless bundleFlag is set.
					if (changeColor != null && chgBlocks != null) {
						if (k * 4 + 1 >= chgBlocks.size())
							break block;
						if (((Integer) chgBlocks.elementAt(k * 4 + 1)).intValue() != ((Integer) chgBlocks
								.elementAt(k * 4 + 2)).intValue())
							if (delBlocks != null) {
								if (k * 4 + 1 >= delBlocks.size())
									break block;
								int dB1 = ((Integer) delBlocks.elementAt(k * 4 + 1))
										.intValue();
								int dB2 = ((Integer) delBlocks.elementAt(k * 4 + 2))
										.intValue();
								if (dB1 > 0 && dB1 != dB2)
									g.setColor(changeColor);
								if (isDifFiles)
									g.setColor(changeColor);
							} else
								g.setColor(changeColor);
					}
					// A top margin of two widths matches the four widths removed in lineScale,
					// leaving two widths at the bottom.
					leftOffset = rect.width * 2;
					if (legacyMode)
						leftOffset = 0;
					// For example start 11, end 13, scale 4.0 and margin 20 give rows 60 to 68.
					int stBl = (int) (leftOffset + (blockNum - 1) * lineScale);
					int enBl = (int) (leftOffset + (offset - 1) * lineScale);
					// Guarantees a visible mark of at least two rows, or three when a line takes
					// more than half a pixel.
					if (enBl < stBl + 1)
						enBl = (int) stBl + 1;
					if (enBl < stBl + 2 && lineScale > 0.5)
						enBl = (int) stBl + 2;
					for (int y = stBl; y <= enBl; y++) {
						g.drawLine(0, y, rect.width, y);
						if (isDifFiles)
							break;
					}
				}
			}
			if (isDifFiles)
				break;

		}
		if (delBlocks == null) {
			paintBorder(g);
			return;
		}
		// Second pass: each block whose delete entries have a nonzero start below the end is drawn
		// in deleteColor, or in changeColor when its change entries differ.
		for (int k = 0; k * 4 < difBlocks.size(); k++) {
			g.setColor(deleteColor);
			block: {
				int blockOffset = ((Integer) difBlocks.elementAt(k * 4 + 1))
						.intValue();
				if (k * 4 + 2 < difBlocks.size()) {
					blockOffset = ((Integer) difBlocks.elementAt(k * 4 + 2))
							.intValue();
				} else
					break;
				if (k * 4 < delBlocks.size()) {
					int dB1 = ((Integer) delBlocks.elementAt(k * 4 + 1))
							.intValue();
					if (k * 4 + 2 < delBlocks.size()) {
						int dB2 = ((Integer) delBlocks.elementAt(k * 4 + 2))
								.intValue();
						if (dB1 != 0 && dB2 > dB1) {
							if (changeColor != null && chgBlocks != null) {
								if (k * 4 + 1 >= chgBlocks.size())
									break block;
								if (((Integer) chgBlocks.elementAt(k * 4 + 1))
										.intValue() != ((Integer) chgBlocks
											.elementAt(k * 4 + 2)).intValue())
									g.setColor(changeColor);
							}
							leftOffset = rect.width * 2;
							if (legacyMode)
								leftOffset = 0;
							int blockNum = dB1;
							try {
								if (dalsalioComp.auxSplit.isVisible()) {
									if ((dalsalioComp.merge_Blocks.size() == 0
											|| k >= dalsalioComp.merge_Blocks.size()) && !isDifFiles)
										break block;
									int mos = ((Position) dalsalioComp.merge_Blocks
											.elementAt(k)).getOffset();
									blockNum = dalsalioComp.thirdTextPane.getLineOfOffset(mos);
								}
							} catch (BadLocationException bl) {
							}
							int bos = blockNum - dB1;
							dB1 = dB1 + bos;
							dB2 = dB2 + bos;
							int stBl = (int) (leftOffset + (dB1 - 1) * lineScale);
							int enBl = (int) (leftOffset + (dB2 - 1) * lineScale);
							if (enBl < stBl + 1)
								enBl = (int) stBl + 1;
							for (int y = stBl; y <= enBl; y++) {
								g.drawLine(0, y, rect.width, y);
								if (isDifFiles)
									break;
							}
						}
					}

				}
			}
			if (isDifFiles)
				break;
		}
		paintBorder(g);
	}

	@Override
	protected void paintBorder(Graphics g) {
		super.paintBorder(g);
	}

	public void setDeleteColor(Color deleteColor) {
		this.deleteColor = deleteColor;
	}

	public void setChangeColor(Color changeColor) {
		this.changeColor = changeColor;
		getBackground();
	}

	public void set1st(boolean first) {
		firstSide = first;
	}

	public void setnumoflines(int num_lines) {
		numOfLines = num_lines;
	}

	public void setDifBlocks(Vector blocks) {
		difBlocks = blocks;
	}

	public void setChgBlocks(Vector blocks) {
		chgBlocks = blocks;
	}

	public void setDelBlocks(Vector blocks) {
		delBlocks = blocks;
	}

	/**
	 * These return the values from the last paint, so they only hold meaningful numbers after one
	 * has run.
	 */
	static int getLeftOffset(JGuifMeter jExtMeter) {
		return jExtMeter.leftOffset;
	}

	static double getLineScale(JGuifMeter jExtMeter) {
		return jExtMeter.lineScale;
	}

	static DalsalioComp getDalsalioComp(JGuifMeter jExtMeter) {
		return jExtMeter.dalsalioComp;
	}

	private static final String[] strs;
	// decodes the XOR-encoded string constants
	static {
		String tmps[] = new String[] { "", "", "", "", "", "", "" };
		for (int v = 0; v < tmps.length; v++) {
			char tmpc[] = tmps[v].toCharArray();
			int i = 0;
			while (i < tmpc.length) {
				tmpc[i] ^= new int[] { 0x2b, 0x4b, 0x3c, 0x77, 0x0b }[i
						% 5];
				i++;
			}
			tmps[v] = new String(tmpc).intern();
		}
		strs = tmps;
	}
}
