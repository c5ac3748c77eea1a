package com.dravivik.util;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host workbench's platform: it registers plug-in descriptors, makes and starts
 * each plug-in once, shuts the started ones down, and names the config folder.
 */
public class Platform {

	private static Platform instance;

	private final Map<String, DefaultPluginDescriptor> descriptors = new LinkedHashMap<String, DefaultPluginDescriptor>();
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();

	public static synchronized Platform getInstance() {
		if (instance == null) {
			instance = new Platform();
		}
		return instance;
	}

	/**
	 * Registers a descriptor; a plug-in with autostart is started at once.
	 */
	public synchronized void registerPluginDescriptor(DefaultPluginDescriptor descriptor) throws Exception {
		descriptors.put(descriptor.getId(), descriptor);
		if (descriptor.isAutostart()) {
			getPlugin(descriptor.getId());
		}
	}

	public synchronized List<DefaultPluginDescriptor> getPluginDescriptors() {
		return new ArrayList<DefaultPluginDescriptor>(descriptors.values());
	}

	/**
	 * @return the started plug-in of this id, made from its descriptor's class on first use.
	 */
	public synchronized Plugin getPlugin(String id) throws Exception {
		Plugin plugin = plugins.get(id);
		if (plugin == null) {
			DefaultPluginDescriptor descriptor = descriptors.get(id);
			if (descriptor == null) {
				throw new Exception("No plug-in registered under " + id);
			}
			plugin = (Plugin) Class.forName(descriptor.getPluginClassName()).getDeclaredConstructor().newInstance();
			plugin.startup();
			plugins.put(id, plugin);
		}
		return plugin;
	}

	/**
	 * Shuts the started plug-ins down; a later getPlugin starts a new one.
	 */
	public synchronized void shutdown() {
		for (Plugin plugin : plugins.values()) {
			plugin.shutdown();
		}
		plugins.clear();
	}

	/**
	 * @return the folder named by the system property platform.config.dir, else .workbench in the
	 *         user's home; made if missing.
	 */
	public File getConfigDir() {
		String path = System.getProperty("platform.config.dir");
		File dir = path != null ? new File(path) : new File(System.getProperty("user.home"), ".workbench");
		dir.mkdirs();
		return dir;
	}
}
