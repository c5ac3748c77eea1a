package com.dravivik.util.swing;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Stand-in for the host workbench's document listener: every change of the document calls
 * handle.
 */
public abstract class DocumentAdapter implements DocumentListener {

	protected abstract void handle(DocumentEvent e);

	public void insertUpdate(DocumentEvent e) {
		handle(e);
	}

	public void removeUpdate(DocumentEvent e) {
		handle(e);
	}

	public void changedUpdate(DocumentEvent e) {
		handle(e);
	}
}
