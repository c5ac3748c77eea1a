package com.dravivik.util.workbench;

import java.awt.Component;

import javax.swing.Icon;

/**
 * Stand-in for the host workbench's view: a component the perspective shows under a title, icon
 * and tooltip.
 */
public abstract class View {

	private Icon icon;
	private String title;
	private String tooltip;

	/**
	 * Called once, when the view is shown.
	 */
	protected abstract Component createComponent();

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
}
