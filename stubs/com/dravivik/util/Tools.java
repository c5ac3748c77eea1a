package com.dravivik.util;

import java.awt.Component;
import java.awt.Window;

/**
 * Stand-in for the host workbench's Swing helpers.
 */
public class Tools {

	/**
	 * Centers the window over the parent, or on the screen without one.
	 */
	public static void centerWindow(Component parent, Window window) {
		window.setLocationRelativeTo(parent);
	}
}
