package com.dravivik.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Stand-in for the host workbench's config node: the class the host makes for an extension and
 * the named values it fills it with.
 */
public class DefaultConfigNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String className;
	private final Map<String, Object> values = new HashMap<String, Object>();
	private final Map<String, String> types = new HashMap<String, String>();

	public String getClassName() {
		return className;
	}

	public void setClassName(Class<?> type) {
		this.className = type.getName();
	}

	public void addChild(String name, Object value) {
		addChild(name, value, null);
	}

	public void addChild(String name, Object value, String type) {
		values.put(name, value);
		types.put(name, type);
	}

	/**
	 * @return the child's value, or null; one of type "icon" is the icon loaded from the
	 *         classpath path it holds.
	 */
	public Object getValue(String name) {
		Object value = values.get(name);
		if (value != null && "icon".equals(types.get(name))) {
			return new ImageIcon(DefaultConfigNode.class.getResource((String) value));
		}
		return value;
	}
}
