/*
 * Holds a plug-in's id, text fields, autostart flag and class name, plus an extension list that
 * getExtensions returns itself rather than a copy.
 */
package com.dravivik.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host workbench's plug-in descriptor: what the Platform registers to know a
 * plug-in, its class and its extensions.
 */
public class DefaultPluginDescriptor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String version;
	private String name;
	private String tooltip;
	private String description;
	private boolean autostart;
	private String pluginClassName;
	private final ArrayList<DefaultExtension> extensions = new ArrayList<DefaultExtension>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isAutostart() {
		return autostart;
	}

	public void setAutostart(boolean autostart) {
		this.autostart = autostart;
	}

	public String getPluginClassName() {
		return pluginClassName;
	}

	public void setPluginClassName(Class<?> pluginClass) {
		this.pluginClassName = pluginClass.getName();
	}

	public List<DefaultExtension> getExtensions() {
		return extensions;
	}

	public void addExtension(DefaultExtension extension) {
		extensions.add(extension);
	}
}
