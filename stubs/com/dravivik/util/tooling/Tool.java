package com.dravivik.util.tooling;

import com.dravivik.util.DefaultConfigNode;

import javax.swing.Icon;

/**
 * Stand-in for the host workbench's tool: an entry the host makes from an extension of this
 * point and fills from the extension's config node.
 */
public class Tool {

	private String text;
	private Icon icon;
	private double priority;
	private String tooltip;

	/**
	 * Fills the tool from the children "text", "icon", "priority" and "tooltip".
	 */
	public void configure(DefaultConfigNode node) {
		text = (String) node.getValue("text");
		icon = (Icon) node.getValue("icon");
		Object value = node.getValue("priority");
		priority = value == null ? 0 : ((Number) value).doubleValue();
		tooltip = (String) node.getValue("tooltip");
	}

	public String getText() {
		return text;
	}

	public Icon getIcon() {
		return icon;
	}

	public double getPriority() {
		return priority;
	}

	public String getTooltip() {
		return tooltip;
	}
}
