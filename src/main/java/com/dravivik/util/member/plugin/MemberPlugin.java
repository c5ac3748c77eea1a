/*
 * Supplies the member plugin's user registry manager, built lazily, and registers a file-backed
 * registry named "default" in it. It also opens registry views from a workbench tool. The first
 * call to getUserRegistryManager creates the manager and then registers the default registry.
 * UserRegistryAction passes menu invocations to openUserRegistryView.
 */
package com.dravivik.util.member.plugin;

import com.dravivik.util.Platform;
import com.dravivik.util.Plugin;
import com.dravivik.util.member.DefaultUserRegistryManager;
import com.dravivik.util.member.FileUserRegistry;
import com.dravivik.util.member.UserRegistryManager;
import com.dravivik.util.tooling.Tool;
import com.dravivik.util.workbench.Workbench;
import com.dravivik.util.workbench.WorkbenchAction;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MemberPlugin extends Plugin {

   private static Logger logger = Logger.getLogger(MemberPlugin.class.getName());
   
	public static final String MEMBER_PLUGIN_ID="com.dravivik.util.member.plugin";
	
	protected static final String DEFAULT_USERREGISTRY_FILENAME="users.registry";
	
	public static class UserRegistryAction extends WorkbenchAction {

		/**
		 * Exceptions from opening the view are logged at SEVERE and not rethrown, so the workbench
		 * caller never sees them.
		 */
		public void invoke(Object instance) {
			try{
				MemberPlugin.openUserRegistryView(getWorkbench(instance), this);
			}catch(Exception e){
				logger.log(Level.SEVERE, e.getMessage(), e);
			}
		}
	}
	
	public static MemberPlugin getInstance() throws Exception {
		// Looks the plugin up by its id on the platform; the cast assumes that id is bound to a
		// MemberPlugin instance.
		return (MemberPlugin)Platform.getInstance().getPlugin(MEMBER_PLUGIN_ID);
	}
	
	private UserRegistryManager userRegistryManager;

	/**
	 * Method startup.
	 * @see com.dravivik.util.Plugin#startup()
	 */
	protected void startup() {
		super.startup();
		
	}
	
	/**
	 * Method shutdown.
	 * @see com.dravivik.util.Plugin#shutdown()
	 */
	protected void shutdown() {
		super.shutdown();
		
	}
	
	public synchronized UserRegistryManager getUserRegistryManager() {
		if (userRegistryManager == null) {
			synchronized (this) {
				if (userRegistryManager == null) {
					// The field must be set before initDefaultUserRegistry runs, because that
					// method calls getUserRegistryManager again, which then returns the new
					// manager instead of re-entering creation.
					setUserRegistryManager(createUserRegistryManager());
					initDefaultUserRegistry();
				}
			}
		}
		return userRegistryManager;
	}
	
	
	protected void setUserRegistryManager(UserRegistryManager userRegistryManager) {
		this.userRegistryManager = userRegistryManager;
	}
	
	protected UserRegistryManager createUserRegistryManager(){
		return new DefaultUserRegistryManager();
	}
	
	protected void initDefaultUserRegistry() {
		// Any failure here, such as building the file registry from the config directory, is only
		// logged; the manager then stays without a "default" registry and view lookups get null.
		try{
			File configDir = Platform.getInstance().getConfigDir();
			File userRegFile = new File(configDir,DEFAULT_USERREGISTRY_FILENAME);
			FileUserRegistry fur = new FileUserRegistry(userRegFile);
			
			String userRegName = "default";
			
			getUserRegistryManager().addUserRegistry(userRegName, fur);
			
		}catch(Exception e){
			logger.log(Level.SEVERE, e.getMessage(), e);
		}	
	}
	
	public static void openUserRegistryView(Workbench wb, Tool tool) throws Exception {
		UserRegistryView view = new UserRegistryView();
		view.setIcon(tool.getIcon());
		view.setTitle(tool.getText());
		view.setTooltip(tool.getTooltip());
			
		// Each call adds a new view, with icon, title and tooltip copied from the invoking tool,
		// to the current perspective.
		wb.getPerspective().addView(view);
	}

}
