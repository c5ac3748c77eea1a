package com.dravivik.util.member;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Keeps the users and groups of a registry in memory and applies its rules; a subclass stores
 * them in save, which runs after every change.
 */
public abstract class AbstractUserRegistry implements UserRegistry {

	/** The users and groups by name: a name is taken once across both. **/
	protected final Map<String, Member> members = new LinkedHashMap<String, Member>();

	/**
	 * Stores the registry after a change.
	 * @throws Exception
	 */
	protected abstract void save() throws Exception;

	/**
	 * @return the users and groups; the same objects on every call.
	 */
	public Iterator<Member> getMembers() throws Exception {
		return Collections.unmodifiableCollection(members.values()).iterator();
	}

	public User createUser(String name, String description, String email, boolean revoked) throws Exception {
		return (User) add(new User(name, description, email, revoked));
	}

	public Group createGroup(String name, String description) throws Exception {
		return (Group) add(new Group(name, description));
	}

	private Member add(Member member) throws Exception {
		if (members.containsKey(member.name)) {
			throw new Exception("The name is already taken: " + member.name);
		}
		members.put(member.name, member);
		save();
		return member;
	}

	public void removeUser(User user) throws Exception {
		remove(user);
	}

	public void removeGroup(Group group) throws Exception {
		remove(group);
	}

	/**
	 * Removes a member from the registry and from every group that holds it.
	 */
	private void remove(Member member) throws Exception {
		members.remove(member.name);
		for (Member m : members.values()) {
			if (m instanceof Group) {
				((Group) m).members.remove(member);
			}
		}
		save();
	}

	public void setMemberDescription(Member member, String description) throws Exception {
		member.description = description;
		save();
	}

	public void setUserEmail(User user, String email) throws Exception {
		user.email = email;
		save();
	}

	public void setUserRevoked(User user, boolean revoked) throws Exception {
		user.revoked = revoked;
		save();
	}

	/**
	 * @param recursive false for the direct members; true also for the members of member groups,
	 *        each once.
	 */
	public Member[] getGroupMembers(Group group, boolean recursive) throws Exception {
		Set<Member> result = new LinkedHashSet<Member>();
		collectMembers(group, recursive, result);
		return result.toArray(new Member[result.size()]);
	}

	private void collectMembers(Group group, boolean recursive, Set<Member> result) {
		for (Member m : group.members) {
			// A member already collected is not followed again, so a cycle ends.
			if (result.add(m) && recursive && m instanceof Group) {
				collectMembers((Group) m, true, result);
			}
		}
	}

	public void addGroupMember(Group group, Member member) throws Exception {
		group.members.add(member);
		save();
	}

	public void removeGroupMember(Group group, Member member) throws Exception {
		group.members.remove(member);
		save();
	}

	/**
	 * Sets the password of key "pass"; only its SHA-256 hex digest is kept.
	 */
	public void setCredentials(User user, Properties credentials) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(credentials.getProperty("pass").getBytes(StandardCharsets.UTF_8));
		user.passwordDigest = HexFormat.of().formatHex(digest);
		save();
	}
}
