package com.dravivik.util.workbench;

import com.dravivik.util.tooling.Tool;

/**
 * Stand-in for the host workbench's action tool: the workbench calls invoke with itself when its
 * menu entry is chosen.
 */
public abstract class WorkbenchAction extends Tool {

	public abstract void invoke(Object instance);

	protected Workbench getWorkbench(Object instance) {
		return (Workbench) instance;
	}
}
