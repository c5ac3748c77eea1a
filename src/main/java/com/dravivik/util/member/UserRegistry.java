package com.dravivik.util.member;

/**
 * A user registry, as a UserRegistryManager keeps it under a name.
 */
public interface UserRegistry {
}
