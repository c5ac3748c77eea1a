package com.dravivik.util.workbench;

import javax.swing.JTabbedPane;

/**
 * Stand-in for the host workbench's perspective: it shows each added view as a tab.
 */
public class Perspective {

	private final JTabbedPane tabs = new JTabbedPane();

	public JTabbedPane getComponent() {
		return tabs;
	}

	public void addView(View view) {
		tabs.addTab(view.getTitle(), view.getIcon(), view.createComponent(), view.getTooltip());
		tabs.setSelectedIndex(tabs.getTabCount() - 1);
	}
}
