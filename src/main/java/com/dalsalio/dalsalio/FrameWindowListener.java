package com.dalsalio.dalsalio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Closing the window of a DalsalioComp runs its exit path (the frame itself does nothing on close).
 */
public class FrameWindowListener extends WindowAdapter {

	final DalsalioComp comp;
	final JFrame frame;

	public FrameWindowListener(DalsalioComp comp, JFrame frame) {
		this.comp = comp;
		this.frame = frame;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// The window does not close here. Exit_Action is the only step taken.
		comp.Exit_Action();
	}
}
