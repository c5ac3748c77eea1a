package com.dravivik.util.member;

/**
 * A user account of a user registry.
 */
public class User extends Member {

	/** The e-mail address. **/
	String email;

	/** True while the account is revoked. **/
	boolean revoked;

	/** The SHA-256 hex digest of the password, null until one is set. **/
	String passwordDigest;

	User(String name, String description, String email, boolean revoked) {
		super(name, description);
		this.email = email;
		this.revoked = revoked;
	}

	/**
	 * @return Returns the e-mail address.
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return Returns true if the account is revoked.
	 */
	public boolean isRevoked() {
		return revoked;
	}
}
