package com.dravivik.util.member;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A user registry kept in a properties file: it reads the file when made (no file: an empty
 * registry) and writes it after every change.
 * <pre>
 * user.0.name, user.0.description, user.0.email, user.0.revoked, user.0.password (SHA-256 hex)
 * group.0.name, group.0.description, group.0.member.0 (a member's name)
 * </pre>
 */
public class FileUserRegistry extends AbstractUserRegistry {

	private final File file;

	public FileUserRegistry(File file) throws Exception {
		this.file = file;
		if (file.exists()) {
			load();
		}
	}

	private void load() throws Exception {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		for (int i = 0; props.getProperty("user." + i + ".name") != null; i++) {
			String key = "user." + i + ".";
			User user = new User(props.getProperty(key + "name"), props.getProperty(key + "description"),
					props.getProperty(key + "email"), Boolean.parseBoolean(props.getProperty(key + "revoked")));
			user.passwordDigest = props.getProperty(key + "password");
			members.put(user.name, user);
		}
		// Groups are all made before any membership is read, as a group may hold a later one.
		List<Group> groups = new ArrayList<Group>();
		for (int i = 0; props.getProperty("group." + i + ".name") != null; i++) {
			Group group = new Group(props.getProperty("group." + i + ".name"), props.getProperty("group." + i + ".description"));
			members.put(group.name, group);
			groups.add(group);
		}
		for (int i = 0; i < groups.size(); i++) {
			String key = "group." + i + ".member.";
			for (int m = 0; props.getProperty(key + m) != null; m++) {
				groups.get(i).members.add(members.get(props.getProperty(key + m)));
			}
		}
	}

	protected void save() throws Exception {
		Properties props = new Properties();
		int users = 0;
		int groups = 0;
		for (Member member : members.values()) {
			String key;
			if (member instanceof User) {
				User user = (User) member;
				key = "user." + users++ + ".";
				put(props, key + "email", user.email);
				put(props, key + "revoked", String.valueOf(user.revoked));
				put(props, key + "password", user.passwordDigest);
			} else {
				Group group = (Group) member;
				key = "group." + groups++ + ".";
				int m = 0;
				for (Member child : group.members) {
					put(props, key + "member." + m++, child.name);
				}
			}
			put(props, key + "name", member.name);
			put(props, key + "description", member.description);
		}
		try (OutputStream out = new FileOutputStream(file)) {
			props.store(out, "User registry");
		}
	}

	/**
	 * A null value, such as a password not yet set, is left out.
	 */
	private static void put(Properties props, String key, String value) {
		if (value != null) {
			props.setProperty(key, value);
		}
	}
}
