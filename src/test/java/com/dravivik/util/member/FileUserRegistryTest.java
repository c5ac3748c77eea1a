/*
 * Tests the rules of FileUserRegistry through its public calls, each test on a fresh file in a
 * JUnit temporary folder. Persistence is checked by building a second registry on the same path,
 * which loads what the first one saved. The helper registry() gives such a registry, and member()
 * looks a member up by name.
 */
package com.dravivik.util.member;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the panel rests on, and what the file keeps.
 */
class FileUserRegistryTest {

	@TempDir
	File dir;

	/**
	 * Each call makes a new registry on the same path, so a later call reads back whatever earlier
	 * changes saved.
	 */
	private FileUserRegistry registry() throws Exception {
		return new FileUserRegistry(new File(dir, "users.registry"));
	}

	/**
	 * This is a linear walk over getMembers; it gives null when no member has the name, and the
	 * removal test relies on that.
	 */
	private static Member member(AbstractUserRegistry registry, String name) throws Exception {
		for (Iterator<Member> it = registry.getMembers(); it.hasNext(); ) {
			Member m = it.next();
			if (m.getName().equals(name)) return m;
		}
		return null;
	}

	@Test
	void aNameIsTakenOnceAcrossUsersAndGroups() throws Exception {
		FileUserRegistry registry = registry();
		registry.createUser("ada", "", "", false);
		// The clash is across kinds: a group may not take a user's name, and the exception message
		// names the clash.
		Exception e = assertThrows(Exception.class, () -> registry.createGroup("ada", ""));
		assertTrue(e.getMessage().contains("ada"));
		assertThrows(Exception.class, () -> registry.createUser("ada", "", "", false));
		// Reading the file anew shows that the failed createGroup stored nothing and the user is
		// still there.
		assertFalse(member(registry(), "ada") instanceof Group);
	}

	@Test
	void removingAUserOrGroupDropsItFromEveryGroup() throws Exception {
		FileUserRegistry registry = registry();
		User ada = registry.createUser("ada", "", "", false);
		Group staff = registry.createGroup("staff", "");
		Group all = registry.createGroup("all", "");
		registry.addGroupMember(all, ada);
		registry.addGroupMember(all, staff);
		// all now holds ada both directly and through staff, so removal has to clear every group
		// that holds a member.
		registry.addGroupMember(staff, ada);

		registry.removeUser(ada);
		registry.removeGroup(staff);

		// Removing staff also dropped it from all, so all is left empty rather than holding a
		// removed group.
		assertArrayEquals(new Member[0], registry.getGroupMembers(all, false));
		FileUserRegistry read = registry();
		assertEquals(0, read.getGroupMembers((Group) member(read, "all"), false).length);
		assertEquals(null, member(read, "ada"));
	}

	@Test
	void groupMembersAreListedOnceAndRecursionEndsOnACycle() throws Exception {
		FileUserRegistry registry = registry();
		User ada = registry.createUser("ada", "", "", false);
		User bob = registry.createUser("bob", "", "", false);
		Group a = registry.createGroup("a", "");
		Group b = registry.createGroup("b", "");
		registry.addGroupMember(a, ada);
		// The second add of ada changes nothing, because a group's members are a set.
		registry.addGroupMember(a, ada);
		registry.addGroupMember(a, b);
		registry.addGroupMember(b, bob);
		registry.addGroupMember(b, a);

		assertArrayEquals(new Member[] { ada, b }, registry.getGroupMembers(a, false));
		// The trace runs as follows: ada and b are added, and b is followed, which adds bob and
		// then a. Following a finds ada and b already collected, so the recursion stops with ada,
		// b, bob, a.
		assertArrayEquals(new Member[] { ada, b, bob, a }, registry.getGroupMembers(a, true));
		registry.removeGroupMember(a, b);
		// Once b leaves a, the recursion reaches only ada.
		assertArrayEquals(new Member[] { ada }, registry.getGroupMembers(a, true));
	}

	@Test
	void everythingComesBackFromTheFileAndThePasswordOnlyAsDigest() throws Exception {
		FileUserRegistry registry = registry();
		// A file that does not exist gives an empty registry.
		assertFalse(registry.getMembers().hasNext());
		// The comma, equals sign and period in this name check that it survives a store and load
		// of the properties file.
		String name = "Ada King, Countess=Lovelace.";
		User ada = registry.createUser(name, "first programmer", "ada@example.org", false);
		registry.setUserRevoked(ada, true);
		registry.setUserEmail(ada, "ada@engine.org");
		Group team = registry.createGroup("engine = team", "builders");
		registry.setMemberDescription(team, "the builders");
		// A null description is left out of the file, and on reload it comes back as null.
		Group all = registry.createGroup("all", null);
		registry.addGroupMember(team, ada);
		registry.addGroupMember(team, all);
		Properties credentials = new Properties();
		credentials.put("user", name);
		credentials.put("pass", "s3cret");
		registry.setCredentials(ada, credentials);

		FileUserRegistry read = registry();
		User user = (User) member(read, name);
		assertEquals("first programmer", user.getDescription());
		assertEquals("ada@engine.org", user.getEmail());
		assertTrue(user.isRevoked());
		// Only the digest is read back, and it is compared with a fixed hex string.
		assertEquals("1ec158c48f6076d3488069759e5505b4efcd49c40df6a88016b646f3e6990c0f", user.passwordDigest);
		Group group = (Group) member(read, "engine = team");
		assertEquals("the builders", group.getDescription());
		// Members come back in the order they were added, including a group held as a member.
		assertArrayEquals(new Member[] { user, member(read, "all") }, read.getGroupMembers(group, false));
		// Each call to getMembers walks the same stored objects.
		assertSame(read.getMembers().next(), read.getMembers().next());
		// The plain password never reaches the file.
		assertFalse(new String(Files.readAllBytes(new File(dir, "users.registry").toPath())).contains("s3cret"));
	}
}
