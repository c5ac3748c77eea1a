/*
 * Shows the "default" user registry in a panel inside the workbench. createComponent asks
 * getPanel, which builds the panel once through createPanel. createPanel resolves the registry
 * through MemberPlugin's manager, so the first display also triggers the manager's lazy setup.
 */
package com.dravivik.util.member.plugin;

import com.dravivik.util.member.AbstractUserRegistry;
import com.dravivik.util.member.UserRegistry;
import com.dravivik.util.member.UserRegistryManager;
import com.dravivik.util.workbench.View;

import java.awt.Component;
import java.awt.Dimension;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserRegistryView extends View {

	private UserRegistryPanel panel;
	
	private static final Logger logger = Logger.getLogger(UserRegistryView.class.getName());
	
	/**
	 * Constructor for UserRegistryView.
	 */
	public UserRegistryView() {
		super();
	}

	/**
	 * Method createComponent.
	 * @return Component
	 * @see com.dravivik.util.workbench.View#createComponent()
	 */
	protected Component createComponent() {
		return getPanel();
	}
	
	/**
	 * Method installChildComponent.
	 * @param child View
	 * @param childComponent Component
	 * @see com.dravivik.util.workbench.View#installChildComponent(View, Component)
	 */
	protected void installChildComponent(View child, Component childComponent) {
	}


	/**
	 * Method uninstallChildComponent.
	 * @param child View
	 * @param childComponent Component
	 * @see com.dravivik.util.workbench.View#uninstallChildComponent(View, Component)
	 */
	protected void uninstallChildComponent(View child, Component childComponent) {

	}

	/**
	 * A failed lookup is logged and the panel is still returned holding a null registry, so the
	 * view opens even when no registry is available.
	 */
	protected UserRegistryPanel createPanel(){
		UserRegistryPanel panel = new UserRegistryPanel();
		
		AbstractUserRegistry registry = null;
		
		try{
			registry = lookupDefaultRegistry();
		}catch(Exception e){
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		
		panel.setRegistry(registry);
		
		panel.setPreferredSize(new Dimension(300,300));
		
		return panel;
	}
	
	protected UserRegistryPanel getPanel(){
		// Built on the first request and reused afterwards, so repeated createComponent calls
		// share one panel.
		if(panel == null){
			setPanel(createPanel());
		}
		
		return panel;
	}

	protected void setPanel(UserRegistryPanel panel){
		this.panel = panel;
	}
	

	protected AbstractUserRegistry lookupDefaultRegistry() throws Exception {
		logger.fine("lookupDefaultRegistry..");
		UserRegistryManager userRegMan = lookupUserRegistryManager();
		
		if(userRegMan != null){
			// The key "default" must match the name under which MemberPlugin registers its file
			// registry.
			UserRegistry userReg = userRegMan.getUserRegistry("default");
			if(userReg != null && userReg instanceof AbstractUserRegistry){
				return (AbstractUserRegistry)userReg;
			}
		}
		// Returns null when there is no manager, no "default" registry, or a registry that is not
		// an AbstractUserRegistry.
		return null;
	}
	
	private UserRegistryManager lookupUserRegistryManager() throws Exception {
		return MemberPlugin.getInstance().getUserRegistryManager();
	}

	
}
