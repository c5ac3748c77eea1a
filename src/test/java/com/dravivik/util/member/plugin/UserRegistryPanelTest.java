/*
 * Drives the User Registry view through a WorkbenchDriver. Buttons are pressed with invokeLater
 * because they may open modal dialogs, dialogs are awaited by their title, and fields are filled
 * on the event thread. flush then waits for the queued work. Before each test, earlier is read
 * from users.registry, and tests fill it before opening the view so the view loads that content.
 * Results are checked by reading the file again into a new FileUserRegistry.
 */
package com.dravivik.util.member.plugin;

import static com.dravivik.util.member.plugin.WorkbenchDriver.button;
import static com.dravivik.util.member.plugin.WorkbenchDriver.dialog;
import static com.dravivik.util.member.plugin.WorkbenchDriver.fill;
import static com.dravivik.util.member.plugin.WorkbenchDriver.find;
import static com.dravivik.util.member.plugin.WorkbenchDriver.flush;
import static com.dravivik.util.member.plugin.WorkbenchDriver.member;
import static com.dravivik.util.member.plugin.WorkbenchDriver.onEdt;
import static com.dravivik.util.member.plugin.WorkbenchDriver.press;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravivik.util.member.FileUserRegistry;
import com.dravivik.util.member.Group;
import com.dravivik.util.member.Member;
import com.dravivik.util.member.User;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The panel of the view that the workbench opens, driven through its buttons and dialogs, with
 * what it wrote read back from users.registry.
 */
class UserRegistryPanelTest {

	/** The SHA-256 hex digest of "s3cret". **/
	private static final String S3CRET_DIGEST = "1ec1c26b50d5d3c58d9583181af8076655fe00756bf7285940ba3670f99fcba0";

	@TempDir
	File configDir;

	private WorkbenchDriver workbench;

	/** What an earlier run wrote to the file. **/
	private FileUserRegistry earlier;

	@BeforeEach
	void start() throws Exception {
		workbench = new WorkbenchDriver(configDir);
		// reread on a missing file gives an empty registry without writing one;
		// blankNamesCreateNothing relies on this when it asserts the file never appears.
		earlier = workbench.reread();
	}

	@AfterEach
	void stop() throws Exception {
		workbench.close();
	}

	/**
	 * The tab is selected first so its list is the one showing. The helper takes the n-th JList
	 * below the panel as the list of tab n: 0 for users and 1 for groups.
	 */
	private static JList list(UserRegistryPanel panel, int tab) throws Exception {
		return onEdt(() -> {
			find(panel, JTabbedPane.class).get(0).setSelectedIndex(tab);
			return find(panel, JList.class).get(tab);
		});
	}

	private static List<String> names(JList list) throws Exception {
		return onEdt(() -> {
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < list.getModel().getSize(); i++) {
				names.add(((Member) list.getModel().getElementAt(i)).getName());
			}
			return names;
		});
	}

	/**
	 * setSelectedIndices replaces any earlier selection, and it runs on the event thread like
	 * every other change to Swing state.
	 */
	private static void select(JList list, int... indices) throws Exception {
		onEdt(() -> {
			list.setSelectedIndices(indices);
			return null;
		});
	}

	private static boolean enabled(UserRegistryPanel panel, String tooltip) {
		return button(panel, tooltip).isEnabled();
	}

	/** Presses the panel's button, fills the dialog of this title, presses its Ok and waits. */
	private static void submit(UserRegistryPanel panel, String button, String title, String... texts) throws Exception {
		press(panel, button);
		JDialog dialog = dialog(title);
		fill(dialog, texts);
		press(dialog, "Ok");
		// Without this flush, the save that Ok queued might not have run when the test reads the
		// file back.
		flush();
	}

	/** Fills the user dialog, checks Revoked and presses Ok. */
	private static void submitRevoked(JDialog dialog, String name, String description, String email) throws Exception {
		fill(dialog, name, description, email);
		onEdt(() -> {
			// The first check box in the user dialog is the one set here, and it is read back as
			// the revoked flag.
			find(dialog, JCheckBox.class).get(0).setSelected(true);
			return null;
		});
		// There is no flush here; callers either flush or wait for the next dialog that this Ok
		// opens.
		press(dialog, "Ok");
	}

	private void assertRevokedUser(String name, String description, String email) throws Exception {
		// The file is read anew, so the checks see what the panel saved rather than the panel's
		// own objects.
		User user = (User) member(workbench.reread(), name);
		assertEquals(description, user.getDescription());
		assertEquals(email, user.getEmail());
		assertTrue(user.isRevoked());
	}

	private String file() throws Exception {
		return new String(Files.readAllBytes(new File(configDir, "users.registry").toPath()));
	}

	@Test
	void listsShowWhatAnEarlierRunWroteSortedByNameWithIcons() throws Exception {
		// The users are created out of order, so only sorting can put alice first in the list.
		earlier.createUser("bob", "", "", false);
		earlier.createUser("carl", "", "", false);
		earlier.createUser("alice", "", "", false);
		earlier.createGroup("staff", "");
		earlier.createGroup("admins", "");

		UserRegistryPanel panel = workbench.openView();

		JList users = list(panel, 0);
		assertEquals(List.of("alice", "bob", "carl"), names(users));
		JList groups = list(panel, 1);
		assertEquals(List.of("admins", "staff"), names(groups));
		for (JList list : new JList[] { users, groups }) {
			// The first row is rendered as an unselected cell without focus; its component is
			// expected to be a JPanel whose first JLabel carries the icon.
			JPanel cell = onEdt(() -> (JPanel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false));
			assertNotNull(find(cell, JLabel.class).get(0).getIcon());
		}
	}

	@Test
	void createUserThenSetItsPassword() throws Exception {
		UserRegistryPanel panel = workbench.openView();

		press(panel, "Create user account..");
		JDialog dialog = dialog("Create User Account");
		// The name is given with surrounding spaces, and assertRevokedUser later finds it as
		// "ada". This Ok opens Set Password straight away.
		submitRevoked(dialog, " ada ", "first programmer", "ada@example.org");
		JDialog password = dialog("Set Password");
		// null skips the first text field, and the next two get the password and its repeat.
		fill(password, null, "s3cret", "s3cret");
		press(password, "Ok");
		flush();

		assertRevokedUser("ada", "first programmer", "ada@example.org");
		assertTrue(file().contains(S3CRET_DIGEST));
		assertFalse(file().contains("s3cret"));
	}

	@Test
	void blankNamesCreateNothing() throws Exception {
		UserRegistryPanel panel = workbench.openView();

		// One name is blank after trimming and the other is empty. Neither creates anything, so no
		// save ever writes the file.
		submit(panel, "Create user account..", "Create User Account", "   ", "descr");
		submit(panel, "Create group..", "Create Group", "", "descr");

		assertFalse(new File(configDir, "users.registry").exists());
		assertEquals(List.of(), names(list(panel, 0)));
		assertEquals(List.of(), names(list(panel, 1)));
	}

	@Test
	void passwordOkIsEnabledOnlyWhileBothFieldsMatch() throws Exception {
		earlier.createUser("ada", "", "", false);
		UserRegistryPanel panel = workbench.openView();
		select(list(panel, 0), 0);

		press(panel, "Set password..");
		JDialog dialog = dialog("Set Password");
		// The two texts differ only in the case of one letter, so Ok stays disabled unless they
		// match exactly.
		fill(dialog, null, "s3cret", "s3creT");
		assertFalse(button(dialog, "Ok").isEnabled());
		// Changing only the repeat so that it matches turns Ok on.
		fill(dialog, null, null, "s3cret");
		assertTrue(button(dialog, "Ok").isEnabled());
		press(dialog, "Ok");
		flush();

		assertTrue(file().contains(S3CRET_DIGEST));
	}

	@Test
	void createGroupWithMembersAfterEditingAnother() throws Exception {
		User ada = earlier.createUser("ada", "", "", false);
		earlier.addGroupMember(earlier.createGroup("staff", ""), ada);
		UserRegistryPanel panel = workbench.openView();
		select(list(panel, 1), 0);
		// This opens and confirms staff's properties unchanged, before any new group is made.
		submit(panel, "Properties..", "Group Properties");

		press(panel, "Create group..");
		JDialog dialog = dialog("Create Group");
		// The new group's dialog starts with no members, even though another group's dialog was
		// used just before.
		assertEquals(List.of(), names(find(dialog, JList.class).get(0)));
		press(dialog, "Add..");
		JDialog add = dialog("Add Members");
		JList offered = find(add, JList.class).get(0);
		// Every member is offered, sorted by name, because the new group holds none yet.
		assertEquals(List.of("ada", "staff"), names(offered));
		// Index 1 is staff, so a group becomes a member of the new group.
		select(offered, 1);
		press(add, "Add");
		// The name is filled after the members are chosen; its comma, equals sign and period must
		// survive the file.
		fill(dialog, "engine = team, v1.0", "builders");
		press(dialog, "Ok");
		flush();

		FileUserRegistry read = workbench.reread();
		Group group = (Group) member(read, "engine = team, v1.0");
		assertEquals("builders", group.getDescription());
		assertArrayEquals(new Member[] { member(read, "staff") }, read.getGroupMembers(group, false));
		JList groups = list(panel, 1);
		// After Ok, the groups list selects the group it has just created.
		assertEquals("engine = team, v1.0", onEdt(() -> ((Member) groups.getSelectedValue()).getName()));
	}

	@Test
	void editUserProperties() throws Exception {
		earlier.createUser("ada", "old", "old@example.org", false);
		UserRegistryPanel panel = workbench.openView();
		select(list(panel, 0), 0);

		press(panel, "Properties..");
		JDialog dialog = dialog("User Properties");
		// The dialog opens with the current name, and the null in submitRevoked leaves that name
		// unchanged.
		assertEquals("ada", find(dialog, JTextField.class).get(0).getText());
		submitRevoked(dialog, null, "new", "new@example.org");
		flush();

		assertRevokedUser("ada", "new", "new@example.org");
	}

	@Test
	void editGroupMembersChangesTheRegistryOnlyOnOk() throws Exception {
		User ada = earlier.createUser("ada", "", "", false);
		earlier.createUser("bob", "", "", false);
		Group g = earlier.createGroup("g", "");
		earlier.createGroup("h", "");
		earlier.addGroupMember(g, ada);
		UserRegistryPanel panel = workbench.openView();
		select(list(panel, 1), 0);

		press(panel, "Properties..");
		JDialog dialog = dialog("Group Properties");
		JList members = find(dialog, JList.class).get(0);
		assertEquals(List.of("ada"), names(members));
		press(dialog, "Add..");
		JDialog add = dialog("Add Members");
		JList offered = find(add, JList.class).get(0);
		// Only the members g does not hold are offered: ada is already in it and g is the group
		// itself.
		assertEquals(List.of("bob", "h"), names(offered));
		select(offered, 0, 1);
		press(add, "Add");
		flush();
		// Add has changed only the dialog's list so far.
		assertEquals(List.of("ada", "bob", "h"), names(members));
		select(members, 0);
		press(dialog, "Remove");
		// null skips the name field, so only the description changes.
		fill(dialog, null, "the g");
		flush();
		assertEquals(List.of("bob", "h"), names(members));
		FileUserRegistry before = workbench.reread();
		// Before Ok, the file still shows g holding only ada, because the dialog's edits wait for
		// Ok.
		assertArrayEquals(new Member[] { member(before, "ada") }, before.getGroupMembers((Group) member(before, "g"), false));
		press(dialog, "Ok");
		flush();

		FileUserRegistry after = workbench.reread();
		Group group = (Group) member(after, "g");
		assertEquals("the g", group.getDescription());
		// On Ok, both the new membership and the description are saved.
		assertArrayEquals(new Member[] { member(after, "bob"), member(after, "h") }, after.getGroupMembers(group, false));
	}

	@Test
	void removeSeveralUsersThenSeveralGroups() throws Exception {
		User a = earlier.createUser("a", "", "", false);
		earlier.createUser("b", "", "", false);
		earlier.createUser("c", "", "", false);
		Group g = earlier.createGroup("g", "");
		earlier.createGroup("h", "");
		earlier.createGroup("k", "");
		earlier.addGroupMember(g, a);
		UserRegistryPanel panel = workbench.openView();

		// Indices 0 and 1 of the users list are a and b, so one Remove drops both.
		select(list(panel, 0), 0, 1);
		press(panel, "Remove");
		flush();
		// In the groups list, indices 1 and 2 are h and k.
		select(list(panel, 1), 1, 2);
		press(panel, "Remove");
		flush();

		assertEquals(List.of("c"), names(list(panel, 0)));
		assertEquals(List.of("g"), names(list(panel, 1)));
		FileUserRegistry read = workbench.reread();
		assertNull(member(read, "a"));
		assertNull(member(read, "k"));
		// g lost a when a was removed, because removing a member drops it from every group.
		assertEquals(0, read.getGroupMembers((Group) member(read, "g"), false).length);
	}

	@Test
	void reopenShowsWhatAnotherViewChanged() throws Exception {
		UserRegistryPanel first = workbench.openView();
		UserRegistryPanel second = workbench.openView();
		second.getRegistry().createUser("zed", "", "", false);
		// The first view's list does not follow the change made through the second view until it
		// is reloaded below.
		assertEquals(List.of(), names(list(first, 0)));

		press(first, "Open user registry...");
		flush();

		assertEquals(List.of("zed"), names(list(first, 0)));
	}

	@Test
	void buttonsFollowTheRules() throws Exception {
		// A panel made without a registry keeps every button and the tabs disabled.
		UserRegistryPanel none = onEdt(() -> new UserRegistryPanel());
		for (String tooltip : new String[] { "Create user account..", "Create group..", "Properties..", "Set password..", "Remove" }) {
			assertFalse(enabled(none, tooltip), tooltip);
		}
		assertFalse(find(none, JTabbedPane.class).get(0).isEnabled());

		earlier.createUser("ada", "", "", false);
		earlier.createUser("bob", "", "", false);
		earlier.createGroup("g", "");
		UserRegistryPanel panel = workbench.openView();
		// With a registry open, both create buttons are enabled, while Properties, Set password
		// and Remove wait for a selection.
		assertTrue(enabled(panel, "Create user account..") && enabled(panel, "Create group.."));
		assertFalse(enabled(panel, "Properties..") || enabled(panel, "Set password..") || enabled(panel, "Remove"));
		select(list(panel, 0), 0);
		assertTrue(enabled(panel, "Properties..") && enabled(panel, "Set password..") && enabled(panel, "Remove"));
		// A selection of two keeps only Remove enabled; Properties and Set password need exactly
		// one selection.
		select(list(panel, 0), 0, 1);
		assertFalse(enabled(panel, "Properties..") || enabled(panel, "Set password.."));
		assertTrue(enabled(panel, "Remove"));
		// list(panel, 1) switches to the groups tab, so the buttons follow that tab's selection,
		// and Set password stays off for a group.
		select(list(panel, 1), 0);
		assertTrue(enabled(panel, "Properties..") && enabled(panel, "Remove"));
		assertFalse(enabled(panel, "Set password.."));
	}
}
