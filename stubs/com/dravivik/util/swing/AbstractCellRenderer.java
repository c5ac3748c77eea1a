package com.dravivik.util.swing;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Stand-in for the host workbench's cell renderer panel: list selection colours and the focus
 * border.
 */
public abstract class AbstractCellRenderer extends JPanel {

	private static final long serialVersionUID = 1L;

	public void setSelected(boolean selected) {
		setOpaque(true);
		setBackground(UIManager.getColor(selected ? "List.selectionBackground" : "List.background"));
	}

	public void setFocus(boolean focus) {
		setBorder(focus ? UIManager.getBorder("List.focusCellHighlightBorder") : BorderFactory.createEmptyBorder(1, 1, 1, 1));
	}
}
