/*
 * Describes the member plugin to the platform: its id, name and version, no autostart,
 * MemberPlugin as its class, and one extension that contributes a "User Registry" tool.
 */
package com.dravivik.util.member.plugin;

import com.dravivik.util.DefaultConfigNode;
import com.dravivik.util.DefaultExtension;
import com.dravivik.util.DefaultPluginDescriptor;
import com.dravivik.util.member.plugin.icons.Resources;

public class MemberPluginDescriptor extends DefaultPluginDescriptor 
{
	private static final long serialVersionUID = -39065514919370064L;

	public static final String ID_USER_REGISTRY_PANEL="UserRegistryPanel";
		
	public MemberPluginDescriptor() {
		initPluginDescriptor();
	}
	
	protected void initPluginDescriptor() {
			setId(MemberPlugin.MEMBER_PLUGIN_ID);
			setVersion("1.0.0");
			setName("Space-Killer Member Plugin");
			setTooltip(null);
			setDescription(null);
			setAutostart(false);
			setPluginClassName(MemberPlugin.class);
			addExtension(createUserRegistryPanelExtension());
	}

	protected DefaultExtension createUserRegistryPanelExtension(){
		DefaultExtension x = new DefaultExtension();
		// Contributes to the tool extension point; the config node names UserRegistryAction as the
		// class handling invocations and takes its icon path from the Resources constants.
		x.setExtensionPointId("com.dravivik.util.tooling.Tool");
		x.setId(ID_USER_REGISTRY_PANEL);
		DefaultConfigNode c = new DefaultConfigNode();
		c.setClassName(MemberPlugin.UserRegistryAction.class);
		c.addChild("name", "MenuItem_UserRegistry");
		c.addChild("text", "User Registry");
		c.addChild("icon", Resources.GROUP_OBJECT_GIF, "icon");
		c.addChild("priority", 14.4221);
		c.addChild("tooltip", "Open user registry..");
		x.setConfigNode(c);
		return x;		
	}
}
