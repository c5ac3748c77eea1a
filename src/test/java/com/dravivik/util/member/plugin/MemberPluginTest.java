/*
 * Starts the workbench with the plug-in through a WorkbenchDriver on a temporary config folder for
 * each test, and closes it after each test. The tests check the menu entry, the lifetime of the
 * plug-in instance, and that the view it opens works on the registry the manager holds as
 * "default".
 */
package com.dravivik.util.member.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravivik.util.member.AbstractUserRegistry;
import com.dravivik.util.member.FileUserRegistry;

import java.io.File;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The host loads the plug-in, and its menu entry opens the User Registry view.
 */
class MemberPluginTest {

	@TempDir
	File configDir;

	private WorkbenchDriver workbench;

	@BeforeEach
	void start() throws Exception {
		workbench = new WorkbenchDriver(configDir);
	}

	@AfterEach
	void stop() throws Exception {
		workbench.close();
	}

	@Test
	void hostListsTheToolAndShutsThePluginDownAtExit() throws Exception {
		JMenuItem item = workbench.menuItem("User Registry");
		assertEquals("Open user registry..", item.getToolTipText());
		assertNotNull(item.getIcon());

		MemberPlugin plugin = MemberPlugin.getInstance();
		assertSame(plugin, MemberPlugin.getInstance());
		// Closing the window shuts the plug-in down, so the next getInstance gives a different
		// object.
		workbench.close();
		assertNotSame(plugin, MemberPlugin.getInstance());
	}

	@Test
	void menuEntryOpensTheViewOnTheDefaultRegistryFile() throws Exception {
		UserRegistryPanel panel = workbench.openView();

		assertEquals("User Registry", workbench.views().getTitleAt(0));
		assertEquals("Open user registry..", workbench.views().getToolTipTextAt(0));
		assertNotNull(workbench.views().getIconAt(0));
		AbstractUserRegistry registry = panel.getRegistry();
		assertTrue(registry instanceof FileUserRegistry);
		// The view's registry is the very object the manager holds under "default".
		assertSame(registry, MemberPlugin.getInstance().getUserRegistryManager().getUserRegistry("default"));
		registry.createUser("ada", "", "", false);
		// Creating a user triggers a save, which is what writes users.registry into the config
		// folder.
		assertTrue(new File(configDir, "users.registry").exists());
	}
}
