package com.dravivik.util.workbench;

import com.dravivik.util.DefaultExtension;
import com.dravivik.util.DefaultPluginDescriptor;
import com.dravivik.util.Platform;
import com.dravivik.util.tooling.Tool;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host workbench: a window with a menu of the registered plug-ins' tools and the
 * perspective's views.
 */
public class Workbench {

	private final Perspective perspective = new Perspective();

	public Perspective getPerspective() {
		return perspective;
	}

	/**
	 * Registers the plug-in descriptors whose classes are named as arguments and opens the window.
	 */
	public static void main(String[] args) throws Exception {
		for (String className : args) {
			Platform.getInstance().registerPluginDescriptor((DefaultPluginDescriptor) Class.forName(className).getDeclaredConstructor().newInstance());
		}
		SwingUtilities.invokeAndWait(() -> {
			try {
				new Workbench().open().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Makes the tool of every extension of the point com.dravivik.util.tooling.Tool, ordered by
	 * priority.
	 */
	public List<Tool> createTools() throws Exception {
		List<Tool> tools = new ArrayList<Tool>();
		for (DefaultPluginDescriptor descriptor : Platform.getInstance().getPluginDescriptors()) {
			for (DefaultExtension extension : descriptor.getExtensions()) {
				if (Tool.class.getName().equals(extension.getExtensionPointId())) {
					Tool tool = (Tool) Class.forName(extension.getConfigNode().getClassName()).getDeclaredConstructor().newInstance();
					tool.configure(extension.getConfigNode());
					tools.add(tool);
				}
			}
		}
		tools.sort(Comparator.comparingDouble(Tool::getPriority));
		return tools;
	}

	/**
	 * Opens the window; closing it shuts the started plug-ins down.
	 */
	public JFrame open() throws Exception {
		JMenu menu = new JMenu("Tools");
		for (final Tool tool : createTools()) {
			JMenuItem item = new JMenuItem(tool.getText(), tool.getIcon());
			item.setToolTipText(tool.getTooltip());
			if (tool instanceof WorkbenchAction) {
				item.addActionListener(e -> ((WorkbenchAction) tool).invoke(this));
			}
			menu.add(item);
		}
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		JFrame frame = new JFrame("Workbench");
		frame.setJMenuBar(menuBar);
		frame.setContentPane(perspective.getComponent());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Platform.getInstance().shutdown();
			}
		});
		frame.setSize(new Dimension(640, 480));
		frame.setVisible(true);
		return frame;
	}
}
