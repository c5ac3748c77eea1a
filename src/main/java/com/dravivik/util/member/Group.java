package com.dravivik.util.member;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A group of a user registry; its members are users or groups, each listed once.
 */
public class Group extends Member {

	/** The direct members. **/
	final Set<Member> members = new LinkedHashSet<Member>();

	Group(String name, String description) {
		super(name, description);
	}
}
