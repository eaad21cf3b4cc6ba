/*
 * Checks that the main window built for a two-file comparison holds every menu, tool bar and pane
 * its fields name. It also checks that the view items switch between the horizontal split, the
 * vertical split and the together view, that the open button drops down its choices, and that a
 * bar hides and the tool bar rack wraps. A last test checks that the mouse wheel moves both split
 * panes together. Each test builds its own window through window(), runs its actions on the event
 * thread with invokeAndWait, calls settle() before asserting, and closes the window at the end.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The main window that the start builds: its menus, tool bars, panes and what its items reach. */
public class MainWindowTest {

	/** a window comparing two short files, as the start opens it */
	private static WindowFixture window(String first, String second) throws Exception {
		// A fresh temporary directory on each call keeps the two written files of one test apart
		// from those of every other test.
		return WindowFixture.compare(Files.createTempDirectory("mwt").toFile(), first, second);
	}

	/**
	 * A menu item's parent is a JPopupMenu, which is not under the frame in the component tree, so
	 * the check climbs to the popup's invoker instead. For an item in a submenu this goes from the
	 * submenu's popup to the submenu, then to the top menu's popup and that menu, and finally to
	 * the menu bar inside the frame.
	 */
	private static boolean inFrame(Component c, WindowFixture w) {
		if (c.getParent() instanceof JPopupMenu)
			return inFrame(((JPopupMenu) c.getParent()).getInvoker(), w);
		return SwingUtilities.isDescendingFrom(c, w.frame);
	}

	@Test
	public void theWindowHoldsEveryMenuToolBarAndPaneItsFieldsName() throws Exception {
		WindowFixture w = window("one\ntwo\nthree\nfour\n", "one\n2\nthree\nfour\nfive\n");
		DalsalioComp c = w.comp;
		List<JTextArea> panes = Arrays.asList(c.togTextPane, c.firTextPane, c.secTextPane, c.thirdTextPane, c.fourthTextPane);
		int menus = 0, bars = 0;
		// Every declared field is read by reflection. Static fields, fields that are not a menu
		// bar, menu item, tool bar or text area, and the field named clipArea are skipped.
		for (Field f : DalsalioComp.class.getDeclaredFields()) {
			Class<?> t = f.getType();
			if (Modifier.isStatic(f.getModifiers()) || !(JMenuBar.class.isAssignableFrom(t) || JMenuItem.class.isAssignableFrom(t)
					|| JToolBar.class.isAssignableFrom(t) || JTextArea.class.isAssignableFrom(t)) || f.getName().equals("clipArea"))
				continue;
			// setAccessible lets get() read the field whatever its access modifier.
			f.setAccessible(true);
			Component x = (Component) f.get(c);
			assertNotNull(f.getName(), x);
			// A text area only needs to be one of the five pane fields. Every other component must
			// sit in the frame, either directly or through a popup's invoker.
			if (x instanceof JTextArea)
				assertTrue(f.getName() + " is no pane", panes.contains(x));
			else {
				assertTrue(f.getName() + " is not in the window", inFrame(x, w));
				menus += x instanceof JMenu ? 1 : 0;
				bars += x instanceof JToolBar ? 1 : 0;
			}
		}
		// A JMenu also passes the JMenuItem test above, so it is counted here. Adding or removing
		// a menu or tool bar field changes these two totals.
		assertEquals(4, menus);
		assertEquals(7, bars);
		assertSame(c.guifobar, w.frame.getJMenuBar());
		assertEquals(7, c.guifobar.getMenuCount());
		assertTrue(SwingUtilities.isDescendingFrom(c.guifcedb, w.frame));
		assertTrue(c.statusLabel.isShowing());
		// the split view shows the first and second pane, the merge box holds the third
		assertTrue(c.firTextPane.isShowing());
		assertTrue(c.secTextPane.isShowing());
		assertTrue(SwingUtilities.isDescendingFrom(c.thirdTextPane, w.frame));

		// the screenshot, with the view menu open
		SwingUtilities.invokeAndWait(() -> c.viewMenu.doClick(0));
		w.settle();
		Rectangle r = w.frame.getBounds();
		// The capture rectangle grows to take in the popup only when the popup is showing, because
		// the popup can reach past the frame's bounds.
		if (c.viewMenu.getPopupMenu().isShowing())
			r = r.union(new Rectangle(c.viewMenu.getPopupMenu().getLocationOnScreen(), c.viewMenu.getPopupMenu().getSize()));
		ImageIO.write(new Robot().createScreenCapture(r), "png", new File("/tmp/AB-main-window.png"));
		// Clearing the selected path closes the open menu, so no popup is left once the window
		// closes.
		SwingUtilities.invokeAndWait(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());
		w.close();
	}

	@Test
	public void theViewItemsSwitchTheSplitAndTheTogetherView() throws Exception {
		WindowFixture w = window("one\ntwo\nthree\n", "one\n2\nthree\n");
		DalsalioComp c = w.comp;
		// The window starts in the horizontal split, and the vertical item is disabled in that
		// state.
		assertEquals(JSplitPane.HORIZONTAL_SPLIT, c.getOrientation());
		assertFalse(c.vertViewItem.isEnabled());
		// Clicking horiViewItem turns the split to VERTICAL_SPLIT, clears split_Vert and disables
		// horiViewItem itself.
		SwingUtilities.invokeAndWait(c.horiViewItem::doClick);
		w.settle();
		assertEquals(JSplitPane.VERTICAL_SPLIT, c.getOrientation());
		assertFalse(c.split_Vert);
		assertFalse(c.horiViewItem.isEnabled());
		assertTrue(c.firTextPane.isShowing() && c.secTextPane.isShowing());

		SwingUtilities.invokeAndWait(c.togeViewItem::doClick);
		w.settle();
		assertFalse(c.split_View);
		assertTrue(c.togTextPane.isShowing());
		assertFalse(c.firTextPane.isShowing());
		// Only the first file contains "two", so this checks that the together pane holds the
		// first file's lines.
		assertTrue(c.togTextPane.getText().contains("two"));

		// the split item goes back to the split the way it was last
		SwingUtilities.invokeAndWait(c.splitViewItem::doClick);
		w.settle();
		assertTrue(c.split_View);
		assertEquals(JSplitPane.VERTICAL_SPLIT, c.getOrientation());
		assertTrue(c.firTextPane.isShowing() && c.secTextPane.isShowing());
		// Clicking vertViewItem turns the split back to HORIZONTAL_SPLIT and sets split_Vert
		// again.
		SwingUtilities.invokeAndWait(c.vertViewItem::doClick);
		w.settle();
		assertEquals(JSplitPane.HORIZONTAL_SPLIT, c.getOrientation());
		assertTrue(c.split_Vert);
		w.close();
	}

	@Test
	public void theOpenButtonDropsDownTheOpenChoices() throws Exception {
		WindowFixture w = window("one\n", "two\n");
		DalsalioComp c = w.comp;
		SwingUtilities.invokeAndWait(c.openButton::doClick);
		w.settle();
		assertTrue(c.opendropDownMenu.isShowing());
		assertSame(c.openButton, c.opendropDownMenu.getInvoker());
		JMenuItem files = (JMenuItem) c.opendropDownMenu.getComponent(0);
		// The popup is hidden first and the item is clicked with invokeLater, because the dialog
		// it opens is modal and invokeAndWait would block until that dialog closed.
		SwingUtilities.invokeAndWait(() -> c.opendropDownMenu.setVisible(false));
		SwingUtilities.invokeLater(files::doClick);
		TabdOpenDialog d = ModalDialogs.await(TabdOpenDialog.class);
		assertNotNull(d);
		SwingUtilities.invokeAndWait(d::dispose);
		w.settle();
		w.close();
	}

	@Test
	public void theToolBarItemsHideTheirBarAndTheRackWraps() throws Exception {
		WindowFixture w = window("one\n", "two\n");
		DalsalioComp c = w.comp;
		// The rack is the container that holds the tool bars.
		Container rack = c.guiftolb.getParent();
		// A width of 5000 gives a one-row height to compare against. A width one pixel wider than
		// guiftolb alone forces the bars onto further rows, so the rack grows taller.
		SwingUtilities.invokeAndWait(() -> c.reWrapBars(5000));
		int oneRow = rack.getPreferredSize().height;
		SwingUtilities.invokeAndWait(() -> c.reWrapBars(c.guiftolb.getPreferredSize().width + 1));
		assertTrue(rack.getPreferredSize().height > oneRow);

		// Each click of shortcutItem45 flips view_Ebar and guifedib's visibility, so a second
		// click restores both.
		SwingUtilities.invokeAndWait(c.shortcutItem45::doClick);
		assertFalse(c.view_Ebar);
		assertFalse(c.guifedib.isVisible());
		SwingUtilities.invokeAndWait(c.shortcutItem45::doClick);
		assertTrue(c.view_Ebar);
		assertTrue(c.guifedib.isVisible());
		w.close();
	}

	@Test
	public void theWheelScrollsBothPanesOfTheSplit() throws Exception {
		StringBuilder a = new StringBuilder(), b = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			a.append("line ").append(i).append('\n');
			b.append(i == 150 ? "other\n" : "line " + i + "\n");
		}
		WindowFixture w = window(a.toString(), b.toString());
		DalsalioComp c = w.comp;
		// The shared bar is set to 0 first, so any positive value afterwards comes from the wheel
		// event of 3 units.
		SwingUtilities.invokeAndWait(() -> c.guifScroll_Bar.setValue(0));
		SwingUtilities.invokeAndWait(() -> c.firTextPane.dispatchEvent(new MouseWheelEvent(c.firTextPane,
				MouseWheelEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 5, 5, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 3)));
		w.settle();
		int y = c.guifScroll_Bar.getValue();
		assertTrue(y > 0);
		// Both viewports must sit at the shared bar's value, which shows that the wheel on one
		// pane moved both.
		assertEquals(y, c.firScrollPane.getViewport().getViewPosition().y);
		assertEquals(y, c.secScrollPane.getViewport().getViewPosition().y);
		w.close();
	}
}
