package com.dravivik.util;

/**
 * Stand-in for the host workbench's plug-in base class: the Platform makes a plug-in from its
 * descriptor's class, calls startup once, and shutdown when the host exits.
 */
public class Plugin {

	protected void startup() {
	}

	protected void shutdown() {
	}
}
