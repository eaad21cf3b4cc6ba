package com.dalsalio.dalsalio;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import pridanor.ecore.ExpTree;

/**
 * Shows the whole name of a folder tree row whose name is cut off, as a tooltip
 * laid over the row (painted by OverlayTooltipComponent).
 */
class OverlayListener extends MouseAdapter implements MouseMotionListener {

    final JTree table;
    /**
     * -1 means no row has an overlay.
     */
    int row = -1;
    String tipText;
    Rectangle tipBounds;
    private OverlayTooltipComponent overlay;

    /**
     * Listens to the mouse on the given tree.
     */
    OverlayListener(ExpTree tree) {
        table = tree;
        tree.addMouseListener(this);
        tree.addMouseMotionListener(this);
    }

    /**
     * Shows the overlay when the pointer enters a row whose name is cut off.
     */
    public void mouseMoved(MouseEvent e) {
        int r = table.getRowForLocation(e.getX(), e.getY());
        // Moving within the row that has the overlay keeps it.
        if (r == row)
            return;
        hideOverlay();
        // -1 means the pointer is on no row.
        if (r == -1)
            return;
        TreePath path = table.getPathForRow(r);
        Rectangle bounds = table.getRowBounds(r);
        JRootPane root = SwingUtilities.getRootPane(table);
        if (path == null || bounds == null || root == null)
            return;
        String text = path.getLastPathComponent().toString();
        ExpTree tree = (ExpTree) table;
        int right = table.getVisibleRect().x + table.getVisibleRect().width;
        // In the details view, the name ends at column 0 when that column ends left of the visible
        // edge.
        if (tree.isShowDetails() && tree.getColumnCount() > 0 && tree.getColumn(0).width < right)
            right = tree.getColumn(0).width;
        int x = bounds.x + ExpTree.NAME_INDENT;
        // When the name fits, no overlay is shown and row stays -1.
        if (x + table.getFontMetrics(table.getFont()).stringWidth(text) <= right)
            return;
        row = r;
        tipText = text;
        tipBounds = new Rectangle(x, bounds.y, 0, bounds.height);
        JLayeredPane layers = root.getLayeredPane();
        overlay = new OverlayTooltipComponent(this);
        // The overlay covers the whole layered pane, so the tip can reach past the tree's edge.
        overlay.setBounds(0, 0, layers.getWidth(), layers.getHeight());
        layers.add(overlay, JLayeredPane.POPUP_LAYER);
        layers.repaint();
    }

    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Hides the overlay when the pointer leaves the tree.
     */
    public void mouseExited(MouseEvent e) {
        hideOverlay();
    }

    private void hideOverlay() {
        // row is reset even without an overlay, so the next move checks again.
        row = -1;
        if (overlay == null)
            return;
        Container parent = overlay.getParent();
        if (parent != null) {
            parent.remove(overlay);
            parent.repaint();
        }
        overlay = null;
    }
}
