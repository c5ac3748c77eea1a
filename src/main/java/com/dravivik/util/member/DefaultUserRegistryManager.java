/*
 * Keeps registries by name in a HashMap guarded by the manager's own lock, so registrations and
 * lookups from several threads see one another's writes.
 */
package com.dravivik.util.member;

import java.util.HashMap;
import java.util.Map;

/**
 * A UserRegistryManager that keeps its registries in memory.
 */
public class DefaultUserRegistryManager implements UserRegistryManager {

	private final Map<String, UserRegistry> registries = new HashMap<String, UserRegistry>();

	public synchronized void addUserRegistry(String name, UserRegistry registry) {
		registries.put(name, registry);
	}

	public synchronized UserRegistry getUserRegistry(String name) {
		return registries.get(name);
	}
}
