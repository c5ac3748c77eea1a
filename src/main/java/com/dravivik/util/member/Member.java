package com.dravivik.util.member;

/**
 * A member of a user registry: a user or a group. Its name is unique within the registry; the
 * registry changes its fields.
 */
public abstract class Member {

	/** The name. **/
	String name;

	/** The description. **/
	String description;

	Member(String name, String description) {
		this.name = name;
		this.description = description;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
}
