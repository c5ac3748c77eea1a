package com.dravivik.util.member.plugin;

import com.dravivik.util.Platform;
import com.dravivik.util.member.FileUserRegistry;
import com.dravivik.util.member.Member;
import com.dravivik.util.workbench.Workbench;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Starts the workbench with the plug-in registered, as its main does, on a config folder of the
 * test's own, and drives its window and the panel's modal dialogs from the test thread.
 */
class WorkbenchDriver {

	final File configDir;
	final JFrame frame;

	WorkbenchDriver(File configDir) throws Exception {
		this.configDir = configDir;
		System.setProperty("platform.config.dir", configDir.getPath());
		Platform.getInstance().registerPluginDescriptor(new MemberPluginDescriptor());
		frame = onEdt(() -> new Workbench().open());
	}

	/** Closes what a failed test left open, then the window as a user would, which shuts the started plug-ins down. */
	void close() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog) w.dispose();
			}
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			return null;
		});
	}

	JMenuItem menuItem(String text) {
		for (JMenuItem item : find(frame.getJMenuBar(), JMenuItem.class)) {
			if (text.equals(item.getText())) return item;
		}
		throw new AssertionError("no menu entry " + text);
	}

	/** The perspective's views. */
	JTabbedPane views() {
		return (JTabbedPane) frame.getContentPane();
	}

	/** Chooses the menu entry "User Registry" and gives the panel of the view it opened. */
	UserRegistryPanel openView() throws Exception {
		return onEdt(() -> {
			menuItem("User Registry").doClick();
			return (UserRegistryPanel) views().getSelectedComponent();
		});
	}

	/** A new registry on the file that the view's registry wrote. */
	FileUserRegistry reread() throws Exception {
		return new FileUserRegistry(new File(configDir, "users.registry"));
	}

	static Member member(FileUserRegistry registry, String name) throws Exception {
		for (Iterator it = registry.getMembers(); it.hasNext(); ) {
			Member m = (Member) it.next();
			if (m.getName().equals(name)) return m;
		}
		return null;
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		List<T> result = new ArrayList<T>();
		List<Exception> failure = new ArrayList<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(call.call());
			} catch (Exception e) {
				failure.add(e);
			}
		});
		if (!failure.isEmpty()) throw failure.get(0);
		return result.get(0);
	}

	/** Waits until all that the pressed buttons started has run. */
	static void flush() throws Exception {
		onEdt(() -> null);
	}

	/** Presses the button of this text or tooltip without waiting, as it may open a modal dialog. */
	static void press(Container container, String textOrTooltip) {
		AbstractButton button = button(container, textOrTooltip);
		SwingUtilities.invokeLater(button::doClick);
	}

	static AbstractButton button(Container container, String textOrTooltip) {
		for (AbstractButton b : find(container, AbstractButton.class)) {
			if (textOrTooltip.equals(b.getText()) || textOrTooltip.equals(b.getToolTipText())) return b;
		}
		throw new AssertionError("no button " + textOrTooltip);
	}

	/** Sets the text fields below the container, in order; null leaves one as it is. */
	static void fill(Container container, String... texts) throws Exception {
		onEdt(() -> {
			List<JTextField> fields = find(container, JTextField.class);
			for (int i = 0; i < texts.length; i++) {
				if (texts[i] != null) fields.get(i).setText(texts[i]);
			}
			return null;
		});
	}

	/** Waits for the showing dialog of this title. */
	static JDialog dialog(String title) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) return (JDialog) w;
			}
		}
		throw new AssertionError("no dialog " + title);
	}

	/** The components of this type below the container, in the order they were added. */
	static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents();
		for (Component c : children) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(find((Container) c, type));
		}
		return found;
	}
}
