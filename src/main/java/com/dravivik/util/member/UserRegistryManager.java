package com.dravivik.util.member;

/**
 * Keeps user registries by name.
 */
public interface UserRegistryManager {

	/**
	 * Registers a registry under a name, replacing any registered under it before.
	 */
	void addUserRegistry(String name, UserRegistry registry);

	/**
	 * @return the registry registered under the name, or null.
	 */
	UserRegistry getUserRegistry(String name);
}
