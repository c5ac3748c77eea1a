package com.dravivik.util;

import java.io.Serializable;

/**
 * Stand-in for the host workbench's extension: what a plug-in contributes to an extension point,
 * configured by a config node.
 */
public class DefaultExtension implements Serializable {

	private static final long serialVersionUID = 1L;

	private String extensionPointId;
	private String id;
	private DefaultConfigNode configNode;

	public String getExtensionPointId() {
		return extensionPointId;
	}

	public void setExtensionPointId(String extensionPointId) {
		this.extensionPointId = extensionPointId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public DefaultConfigNode getConfigNode() {
		return configNode;
	}

	public void setConfigNode(DefaultConfigNode configNode) {
		this.configNode = configNode;
	}
}
