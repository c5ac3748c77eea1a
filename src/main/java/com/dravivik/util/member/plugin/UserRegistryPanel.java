/*
 * Edits a user registry through Swing: a toolbar and two tabs list the registry's users and
 * groups, each sorted by name, and toolbar buttons open modal dialogs to create, edit, set
 * passwords for or remove them. Components and dialogs are built lazily by their getters on first
 * call and reused afterwards. The dialog actions share one dialogConfirm flag: each clears it,
 * shows a modal dialog, and changes the registry only if that dialog's Ok or Add button set it.
 * Group members are edited in groupMemberListModel and reach the registry only on Ok, and after
 * changes refresh rebuilds the lists and checkEnable sets which buttons are usable.
 */
package com.dravivik.util.member.plugin;

import com.dravivik.util.Tools;
import com.dravivik.util.member.AbstractUserRegistry;
import com.dravivik.util.member.Group;
import com.dravivik.util.member.Member;
import com.dravivik.util.member.User;
import com.dravivik.util.swing.AbstractCellRenderer;
import com.dravivik.util.swing.DocumentAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.event.ChangeListener;

/**
 * The UserRegistryPanel is a custom component that can be used to edit
 * a user registry.
 * 
 * 
 */
public class UserRegistryPanel extends JPanel {

	// ================================================================== Fields
	private static final long serialVersionUID = -146928111301554817L;

	/** The user registry. **/
	private AbstractUserRegistry registry;

	/** The user icon. **/
	private Icon iconUser;

	/** The group icon. **/
	private Icon iconGroup;

	/** Used for advanced confirmation when a JDialog is open. **/
	private boolean dialogConfirm = false;

	/** Reference to the group edited in "GroupDialog". **/
	private Group editGroup;

	/** The model of the member list in the group dialog. **/
	private DefaultListModel groupMemberListModel;

	/**
	 * The component fields below start null and are created by their matching getters on first
	 * call, so code should reach them through those getters; several are first needed before their
	 * dialog exists, as when initUserRegistryPanel sets renderers on the group-member and
	 * add-member lists.
	 */
	private JToolBar jToolBar = null;
	private JButton jButtonCreateUser = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jPanelUsers = null;
	private JPanel jPanelGroups = null;
	private JButton jButtonCreateGroup = null;
	private JScrollPane jScrollPane = null;
	private JList jListUsers = null;
	private JScrollPane jScrollPane1 = null;
	private JList jListGroups = null;
	private JDialog jDialogUser = null;
	/**
	 * Content pane of the user dialog, holding the name, description, e-mail and revoked inputs
	 * and its Ok button.
	 */
	private JPanel jContentPane = null;
	private JLabel jLabelUserName = null;
	private JLabel jLabelUserDescr = null;
	private JLabel jLabelUserEmail = null;
	private JTextField jTextFieldUserName = null;
	private JTextField jTextFieldUserDescr = null;
	private JTextField jTextFieldUserEmail = null;
	private JButton jButtonUserOk = null;
	private JLabel jLabelUserRevoked = null;
	private JCheckBox jCheckBoxUserRevoked = null;
	private JDialog jDialogGroup = null;
	/**
	 * Content pane of the group dialog: name, description, the member list and the button row held
	 * in jPanel5.
	 */
	private JPanel jPanel1 = null;
	private JLabel jLabelGroupName = null;
	private JLabel jLabelGroupDescr = null;
	private JTextField jTextFieldGroupName = null;
	private JTextField jTextFieldGroupDescr = null;
	private JButton jButtonGroupOk = null;
	private JDialog jDialogSetPassword = null;
	/**
	 * Content pane of the set-password dialog.
	 */
	private JPanel jPanel2 = null;
	private JLabel jLabelSetPassUser = null;
	private JLabel jLabelSetPass1 = null;
	private JTextField jTextFieldSetPassUser = null;
	private JButton jButtonSetPassOk = null;
	private JLabel jLabelSetPass2 = null;
	private JPasswordField jPasswordFieldSetPass1 = null;
	private JPasswordField jPasswordFieldSetPass2 = null;
	private JButton jButtonUserSetPass = null;
	private JButton jButtonProperties = null;
	private JButton jButtonRemove = null;
	/**
	 * jPanel3, jPanel4 and jPanel8 are empty toolbar spacers capped at 10 by 10 that separate the
	 * button groups.
	 */
	private JPanel jPanel3 = null;
	private JPanel jPanel4 = null;
	private JLabel jLabelGroupMembers = null;
	private JScrollPane jScrollPane2 = null;
	private JList jListGroupMembers = null;
	/**
	 * Button row of the group dialog holding Ok, Add.. and Remove.
	 */
	private JPanel jPanel5 = null;
	private JButton jButtonGroupMemberAdd = null;
	private JButton jButtonGroupMemberRemove = null;
	private JDialog jDialogAddMember = null;
	/**
	 * Content pane of the Add Members dialog; jPanel7 below holds its single Add button.
	 */
	private JPanel jPanel6 = null;
	private JLabel jLabelAddMember = null;
	private JScrollPane jScrollPane3 = null;
	private JList jListAddMember = null;
	private JPanel jPanel7 = null;
	private JButton jButtonAddMember = null;
	private JButton jButtonOpenRegistry = null;
	private JPanel jPanel8 = null;
	
	/**
	 * The UserRegistryPanel is a custom component that can be used to edit
	 * a user registry.
	 */
	public UserRegistryPanel() {
		// initialize must run first because it builds the toolbar and tabs; initUserRegistryPanel
		// then installs renderers and icons and calls checkEnable, which with no registry yet
		// disables the tabs and every toolbar button except Open registry.
		super();
		initialize();
		initUserRegistryPanel();
	}
	
	/**
	 * This method initializes this panel.
	 */
	private void initialize() {
		// Two rows in one column: the toolbar in row 0 stretches only horizontally, while the
		// tabbed pane in row 1 has both weights at 1.0 and so receives all spare width and height.
		GridBagConstraints constraintsJTabbedPane = new GridBagConstraints();
		constraintsJTabbedPane.fill = GridBagConstraints.BOTH;
		constraintsJTabbedPane.gridy = 1;
		constraintsJTabbedPane.weightx = 1.0;
		constraintsJTabbedPane.weighty = 1.0;
		constraintsJTabbedPane.gridx = 0;
		GridBagConstraints constraintsJToolBar = new GridBagConstraints();
		constraintsJToolBar.fill = GridBagConstraints.HORIZONTAL;
		constraintsJToolBar.gridy = 0;
		constraintsJToolBar.weightx = 1.0;
		constraintsJToolBar.gridx = 0;
		this.setLayout(new GridBagLayout());
		// An initial size only; the layout manager of a containing component may resize the panel.
		this.setSize(new Dimension(464, 338));
		this.add(getJToolBar(), constraintsJToolBar);
		this.add(getJTabbedPane(), constraintsJTabbedPane);
	}

	/**
	 * This method initializes jToolBar.
	 * 
	 * @return JToolBar
	 */
	private JToolBar getJToolBar() {
		// Toolbar order left to right: open registry, spacer, create user, create group, spacer,
		// properties, set password, spacer, remove. It is transparent and cannot be dragged out as
		// a floating window.
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			jToolBar.setOpaque(false);
			jToolBar.setFloatable(false);
			jToolBar.add(getJButtonOpenRegistry());
			jToolBar.add(getJPanel8());
			jToolBar.add(getJButtonCreateUser());
			jToolBar.add(getJButtonCreateGroup());
			jToolBar.add(getJPanel3());
			jToolBar.add(getJButtonProperties());
			jToolBar.add(getJButtonUserSetPass());
			jToolBar.add(getJPanel4());
			jToolBar.add(getJButtonRemove());
		}
		return jToolBar;
	}

	/**
	 * This method initializes jButtonCreateUser.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCreateUser() {
		if (jButtonCreateUser == null) {
			jButtonCreateUser = new JButton();
			// The icon is read from the class path; the same user icon is loaded again for the
			// Users tab and in initUserRegistryPanel for the renderer.
			jButtonCreateUser.setIcon(new ImageIcon(getClass().getResource("/com/dravivik/util/member/plugin/icons/user_object.gif")));
			jButtonCreateUser.setToolTipText("Create user account..");
			jButtonCreateUser.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					actionCreateUser();					
				}
			});
		}
		return jButtonCreateUser;
	}

	/**
	 * This method initializes jTabbedPane.
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// Users is tab 0 and Groups tab 1. checkEnable and the action methods pick their list
			// by comparing the selected component with getJPanelUsers, so anything other than the
			// users panel is treated as the groups tab.
			jTabbedPane.addTab("Users", new ImageIcon(getClass().getResource("/com/dravivik/util/member/plugin/icons/user_object.gif")), getJPanelUsers(), null);
			jTabbedPane.addTab("Groups", new ImageIcon(getClass().getResource("/com/dravivik/util/member/plugin/icons/group_object.gif")), getJPanelGroups(), null);
			// Switching tabs changes which list's selection drives the Properties, Set password
			// and Remove buttons, so their state is recomputed.
			jTabbedPane.addChangeListener(new ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					checkEnable();
				}
			});
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jPanelUsers.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelUsers() {
		if (jPanelUsers == null) {
			GridBagConstraints constraintsJScrollPane = new GridBagConstraints();
			constraintsJScrollPane.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane.gridy = 0;
			constraintsJScrollPane.weightx = 1.0;
			constraintsJScrollPane.weighty = 1.0;
			constraintsJScrollPane.insets = new Insets(4, 4, 4, 4);
			constraintsJScrollPane.gridx = 0;
			jPanelUsers = new JPanel();
			jPanelUsers.setLayout(new GridBagLayout());
			jPanelUsers.setOpaque(false);
			// The list's scroll pane fills the tab with a 4-pixel margin on each side; the panel
			// is transparent so the tab background shows through.
			jPanelUsers.add(getJScrollPane(), constraintsJScrollPane);
		}
		return jPanelUsers;
	}

	/**
	 * This method initializes jPanelGroups.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelGroups() {
		if (jPanelGroups == null) {
			GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
			constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane1.gridy = 0;
			constraintsJScrollPane1.weightx = 1.0;
			constraintsJScrollPane1.weighty = 1.0;
			constraintsJScrollPane1.insets = new Insets(4, 4, 4, 4);
			constraintsJScrollPane1.gridx = 0;
			jPanelGroups = new JPanel();
			jPanelGroups.setLayout(new GridBagLayout());
			jPanelGroups.setOpaque(false);
			// Same layout as the Users tab, holding the group list.
			jPanelGroups.add(getJScrollPane1(), constraintsJScrollPane1);
		}
		return jPanelGroups;
	}

	/**
	 * This method initializes jButtonCreateGroup.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCreateGroup() {
		if (jButtonCreateGroup == null) {
			jButtonCreateGroup = new JButton();
			jButtonCreateGroup.setToolTipText("Create group..");
			jButtonCreateGroup.setIcon(new ImageIcon(getClass().getResource("/com/dravivik/util/member/plugin/icons/group_object.gif")));
			jButtonCreateGroup.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					actionCreateGroup();
				}
			});
		}
		return jButtonCreateGroup;
	}

	/**
	 * @return Returns the registry.
	 */
	protected AbstractUserRegistry getRegistry() {
		return registry;
	}

	/**
	 * Sets the registry.
	 * @param registry The registry to set.
	 */
	protected void setRegistry(AbstractUserRegistry registry) {
		// Replacing the registry immediately reloads both lists and re-evaluates the buttons;
		// passing null empties the lists and, through checkEnable, disables editing.
		this.registry = registry;
		refresh();
	}

	/**
	 * This method initializes jScrollPane.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setOpaque(false);
			jScrollPane.setViewportView(getJListUsers());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jListUsers.
	 * 
	 * @return javax.swing.JList
	 */
	private JList getJListUsers() {
		if (jListUsers == null) {
			jListUsers = new JList();
			jListUsers.setOpaque(false);
			jListUsers.addListSelectionListener(new javax.swing.event.ListSelectionListener() { 
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					// Selection size decides the button states: exactly one user enables
					// Properties and Set password, one or more enables Remove.
					checkEnable();
				}
			});
		}
		return jListUsers;
	}

	/**
	 * This method initializes jScrollPane1.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setOpaque(false);
			jScrollPane1.setViewportView(getJListGroups());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jListGroups.
	 * 
	 * @return javax.swing.JList
	 */
	private JList getJListGroups() {
		if (jListGroups == null) {
			jListGroups = new JList();
			jListGroups.setOpaque(false);
			jListGroups.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					// Same rule for groups, except that Set password stays disabled.
					checkEnable();
				}
			});
		}
		return jListGroups;
	}

	/**
	 * This method refresh user and group list.
	 */
	protected void refresh() {
		// Rebuilds both lists from scratch. Members are sorted into two TreeMaps keyed by name, so
		// each list is in ascending String order; two members of the same kind with the same name
		// keep only the later one. Members that are neither Group nor User are left out.
		TreeMap users = new TreeMap();
		TreeMap groups = new TreeMap();
		// With no registry both maps stay empty, so both lists are cleared.
		if (registry != null) {
			try {
				for (Iterator it = registry.getMembers(); it.hasNext(); ) {
					Member m = (Member) it.next();
					if (m instanceof Group) {
						groups.put(m.getName(), m);
					} else if (m instanceof User) {
						users.put(m.getName(), m);
					}
				}
			} catch (Exception e) {
				// If reading fails midway, the members gathered so far are still shown; the error
				// is only logged.
				handleException(e);
			}
		}
		
		// Update users
		DefaultListModel model = new DefaultListModel();
		// TreeMap values come back in key order; members named bob, alice and carol are listed
		// alice, bob, carol.
		for (Iterator it = users.values().iterator(); it.hasNext(); ) {
			model.addElement(it.next());
		}
		// Installing a new model drops the old selection, so after a refresh nothing is selected
		// until a caller selects something again, as actionCreateUser and actionCreateGroup do.
		getJListUsers().setModel(model);

		// Update groups
		model = new DefaultListModel();
		for (Iterator it = groups.values().iterator(); it.hasNext(); ) {
			model.addElement(it.next());
		}
		getJListGroups().setModel(model);
		
		// Check enable
		checkEnable();
	}
	
	/**
	 * This method initialize this panel.
	 */
	protected void initUserRegistryPanel() {
		// Set renderers
		final UserGroupListCellRenderer usrRend = new UserGroupListCellRenderer();
		// One renderer instance serves all four lists; it sets the label text and icon on every
		// call and returns itself, so no cell's state carries over to the next.
		getJListUsers().setCellRenderer(usrRend);
		getJListGroups().setCellRenderer(usrRend);
		// Calling these getters here creates the group-member and add-member lists before their
		// dialogs are ever opened.
		getJListGroupMembers().setCellRenderer(usrRend);
		getJListAddMember().setCellRenderer(usrRend);
		
		// Set icons
		iconUser = new ImageIcon(getClass().getResource("/com/dravivik/util/member/plugin/icons/user_object.gif"));
		// The renderer reads iconUser and iconGroup at paint time, so loading them after the
		// renderer is created still takes effect.
		iconGroup = new ImageIcon(getClass().getResource("/com/dravivik/util/member/plugin/icons/group_object.gif"));
		
		// Check enable
		checkEnable();
		
		// Password verification
		DocumentAdapter pfAdapter = new DocumentAdapter() { 
			// Shared by both password fields, so editing either one re-checks whether they match
			// and enables Ok accordingly.
			protected void handle(javax.swing.event.DocumentEvent e) {
				handlePwEdited();
			}
		};
		getJPasswordFieldSetPass1().getDocument().addDocumentListener(pfAdapter);
		getJPasswordFieldSetPass2().getDocument().addDocumentListener(pfAdapter);
	}
	
	/**
	 * Verifies if the password fields match.
	 */
	protected void handlePwEdited() {
		// Enables the set-password Ok button only when both fields hold the same characters.
		// Example: abc and abd differ at index 2, so Ok stays disabled; ab and abc fail the length
		// test first; two empty fields both have length 0, pass the loop trivially and enable Ok.
		char[] pw1 = getJPasswordFieldSetPass1().getPassword();
		char[] pw2 = getJPasswordFieldSetPass2().getPassword();
		boolean enable = false;
		if (pw1.length == pw2.length) {
			enable = true;
			for (int c = 0; c < pw1.length; c++) {
				if (pw1[c] != pw2[c]) {
					enable = false;
					break;
				}
			}
		}
		getJButtonSetPassOk().setEnabled(enable);
	}
	
	/**
	 * This method initializes UserDialog	
	 * 	
	 * @return javax.swing.JDialog
	 */
	private JDialog getJDialogUser() {
		// Created without an owner window. The fixed size is replaced by pack each time
		// actionCreateUser or actionProperties shows the dialog.
		if (jDialogUser == null) {
			jDialogUser = new JDialog();
			jDialogUser.setSize(new Dimension(306, 201));
			jDialogUser.setTitle("User Account");
			jDialogUser.setContentPane(getJContentPane());
		}
		return jDialogUser;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Layout: rows 0 to 2 pair a label in column 0 with a stretching text field in column 1,
		// row 3 holds the revoked check box, and row 4 the Ok button anchored bottom right, whose
		// weighty of 1.0 absorbs extra height so the inputs stay at the top. There is no Cancel
		// button: closing the window leaves dialogConfirm false, which the actions treat as
		// cancel.
		if (jContentPane == null) {
			GridBagConstraints constraintsJCheckBoxUserRevoked = new GridBagConstraints();
			constraintsJCheckBoxUserRevoked.gridx = 1;
			constraintsJCheckBoxUserRevoked.anchor = GridBagConstraints.WEST;
			constraintsJCheckBoxUserRevoked.gridy = 3;
			GridBagConstraints constraintsJLabelUserRevoked = new GridBagConstraints();
			constraintsJLabelUserRevoked.gridx = 0;
			constraintsJLabelUserRevoked.anchor = GridBagConstraints.WEST;
			constraintsJLabelUserRevoked.insets = new Insets(4, 4, 4, 4);
			constraintsJLabelUserRevoked.gridy = 3;
			jLabelUserRevoked = new JLabel();
			jLabelUserRevoked.setText("Revoked:");
			GridBagConstraints constraintsJButtonUserOk = new GridBagConstraints();
			constraintsJButtonUserOk.gridx = 1;
			constraintsJButtonUserOk.anchor = GridBagConstraints.SOUTHEAST;
			constraintsJButtonUserOk.insets = new Insets(4, 4, 4, 4);
			constraintsJButtonUserOk.weighty = 1.0;
			constraintsJButtonUserOk.gridy = 4;
			GridBagConstraints constraintsJTextFieldUserEmail = new GridBagConstraints();
			constraintsJTextFieldUserEmail.fill = GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldUserEmail.gridy = 2;
			constraintsJTextFieldUserEmail.weightx = 1.0;
			constraintsJTextFieldUserEmail.insets = new Insets(4, 4, 4, 4);
			constraintsJTextFieldUserEmail.gridx = 1;
			GridBagConstraints constraintsJTextFieldUserDescr = new GridBagConstraints();
			constraintsJTextFieldUserDescr.fill = GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldUserDescr.gridy = 1;
			constraintsJTextFieldUserDescr.weightx = 1.0;
			constraintsJTextFieldUserDescr.insets = new Insets(4, 4, 4, 4);
			constraintsJTextFieldUserDescr.gridx = 1;
			GridBagConstraints constraintsJTextFieldUserName = new GridBagConstraints();
			constraintsJTextFieldUserName.fill = GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldUserName.gridy = 0;
			constraintsJTextFieldUserName.weightx = 1.0;
			constraintsJTextFieldUserName.insets = new Insets(4, 4, 4, 4);
			constraintsJTextFieldUserName.gridx = 1;
			GridBagConstraints constraintsJLabelUserEmail = new GridBagConstraints();
			constraintsJLabelUserEmail.gridx = 0;
			constraintsJLabelUserEmail.insets = new Insets(4, 4, 4, 4);
			constraintsJLabelUserEmail.anchor = GridBagConstraints.WEST;
			constraintsJLabelUserEmail.gridy = 2;
			jLabelUserEmail = new JLabel();
			jLabelUserEmail.setText("E-mail:");
			GridBagConstraints constraintsJLabelUserDescr = new GridBagConstraints();
			constraintsJLabelUserDescr.gridx = 0;
			constraintsJLabelUserDescr.insets = new Insets(4, 4, 4, 4);
			constraintsJLabelUserDescr.anchor = GridBagConstraints.WEST;
			constraintsJLabelUserDescr.gridy = 1;
			jLabelUserDescr = new JLabel();
			jLabelUserDescr.setText("Description:");
			GridBagConstraints constraintsJLabelUserName = new GridBagConstraints();
			constraintsJLabelUserName.gridx = 0;
			constraintsJLabelUserName.insets = new Insets(4, 4, 4, 4);
			constraintsJLabelUserName.anchor = GridBagConstraints.WEST;
			constraintsJLabelUserName.gridy = 0;
			jLabelUserName = new JLabel();
			jLabelUserName.setText("User name:");
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(jLabelUserName, constraintsJLabelUserName);
			jContentPane.add(jLabelUserDescr, constraintsJLabelUserDescr);
			jContentPane.add(jLabelUserEmail, constraintsJLabelUserEmail);
			jContentPane.add(getJTextFieldUserName(), constraintsJTextFieldUserName);
			jContentPane.add(getJTextFieldUserDescr(), constraintsJTextFieldUserDescr);
			jContentPane.add(getJTextFieldUserEmail(), constraintsJTextFieldUserEmail);
			jContentPane.add(getJButtonUserOk(), constraintsJButtonUserOk);
			jContentPane.add(jLabelUserRevoked, constraintsJLabelUserRevoked);
			jContentPane.add(getJCheckBoxUserRevoked(), constraintsJCheckBoxUserRevoked);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTextFieldUserName	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldUserName() {
		if (jTextFieldUserName == null) {
			jTextFieldUserName = new JTextField();
			// Twenty columns give the dialog its preferred width when packed; the other fields in
			// column 1 stretch to match.
			jTextFieldUserName.setColumns(20);
		}
		return jTextFieldUserName;
	}

	/**
	 * This method initializes jTextFieldUserDescr	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldUserDescr() {
		if (jTextFieldUserDescr == null) {
			jTextFieldUserDescr = new JTextField();
		}
		return jTextFieldUserDescr;
	}

	/**
	 * This method initializes jTextFieldUserEmail	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldUserEmail() {
		if (jTextFieldUserEmail == null) {
			jTextFieldUserEmail = new JTextField();
		}
		return jTextFieldUserEmail;
	}

	/**
	 * This method initializes jButtonUserOk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonUserOk() {
		if (jButtonUserOk == null) {
			jButtonUserOk = new JButton();
			jButtonUserOk.setText("Ok");
			jButtonUserOk.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Tells the action waiting in the modal setVisible(true) call that the user
					// confirmed; dispose then closes the dialog and lets that call return.
					dialogConfirm = true;
					getJDialogUser().dispose();
				}
			});
		}
		return jButtonUserOk;
	}

	/**
	 * This method initializes jCheckBoxUserRevoked	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBoxUserRevoked() {
		if (jCheckBoxUserRevoked == null) {
			jCheckBoxUserRevoked = new JCheckBox();
			// The caption comes from the Revoked: label in column 0, so the box itself has no
			// text.
			jCheckBoxUserRevoked.setText("");
		}
		return jCheckBoxUserRevoked;
	}
	/**
	 * This method initializes jDialogGroup	
	 * 	
	 * @return javax.swing.JDialog	
	 */
	private JDialog getJDialogGroup() {
		if (jDialogGroup == null) {
			jDialogGroup = new JDialog();
			jDialogGroup.setTitle("Group");
			// Replaced by pack before each showing.
			jDialogGroup.setSize(new Dimension(356, 265));
			jDialogGroup.setContentPane(getJPanel1());
		}
		return jDialogGroup;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		// Layout: name and description rows, the Members label in row 2, the member list in row 3
		// spanning both columns and taking all extra space, and the button row jPanel5 across row
		// 4.
		if (jPanel1 == null) {
			GridBagConstraints constraintsJPanel5 = new GridBagConstraints();
			constraintsJPanel5.gridx = 0;
			constraintsJPanel5.weightx = 1.0;
			constraintsJPanel5.fill = GridBagConstraints.HORIZONTAL;
			constraintsJPanel5.gridwidth = 2;
			constraintsJPanel5.gridy = 4;
			GridBagConstraints constraintsJScrollPane2 = new GridBagConstraints();
			constraintsJScrollPane2.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane2.gridy = 3;
			constraintsJScrollPane2.weightx = 1.0;
			constraintsJScrollPane2.weighty = 1.0;
			constraintsJScrollPane2.gridwidth = 2;
			constraintsJScrollPane2.insets = new Insets(4, 4, 0, 4);
			constraintsJScrollPane2.gridx = 0;
			GridBagConstraints constraintsJLabelGroupMembers = new GridBagConstraints();
			constraintsJLabelGroupMembers.gridx = 0;
			constraintsJLabelGroupMembers.insets = new Insets(4, 4, 0, 4);
			constraintsJLabelGroupMembers.anchor = GridBagConstraints.WEST;
			constraintsJLabelGroupMembers.gridy = 2;
			jLabelGroupMembers = new JLabel();
			jLabelGroupMembers.setText("Members:");
			GridBagConstraints constraintsJTextFieldGroupDescr = new GridBagConstraints();
			constraintsJTextFieldGroupDescr.fill = GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldGroupDescr.gridx = 1;
			constraintsJTextFieldGroupDescr.gridy = 1;
			constraintsJTextFieldGroupDescr.weightx = 1.0;
			constraintsJTextFieldGroupDescr.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints constraintsJTextFieldGroupName = new GridBagConstraints();
			constraintsJTextFieldGroupName.fill = GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldGroupName.gridx = 1;
			constraintsJTextFieldGroupName.gridy = 0;
			constraintsJTextFieldGroupName.weightx = 1.0;
			constraintsJTextFieldGroupName.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints constraintsJLabelGroupDescr = new GridBagConstraints();
			constraintsJLabelGroupDescr.anchor = GridBagConstraints.WEST;
			constraintsJLabelGroupDescr.gridx = 0;
			constraintsJLabelGroupDescr.gridy = 1;
			constraintsJLabelGroupDescr.insets = new Insets(4, 4, 4, 4);
			jLabelGroupDescr = new JLabel();
			jLabelGroupDescr.setText("Description:");
			GridBagConstraints constraintsJLabelGroupName = new GridBagConstraints();
			constraintsJLabelGroupName.anchor = GridBagConstraints.WEST;
			constraintsJLabelGroupName.gridx = 0;
			constraintsJLabelGroupName.gridy = 0;
			constraintsJLabelGroupName.insets = new Insets(4, 4, 4, 4);
			jLabelGroupName = new JLabel();
			jLabelGroupName.setText("Group name:");
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(jLabelGroupName, constraintsJLabelGroupName);
			jPanel1.add(jLabelGroupDescr, constraintsJLabelGroupDescr);
			jPanel1.add(getJTextFieldGroupName(), constraintsJTextFieldGroupName);
			jPanel1.add(getJTextFieldGroupDescr(), constraintsJTextFieldGroupDescr);
			jPanel1.add(jLabelGroupMembers, constraintsJLabelGroupMembers);
			jPanel1.add(getJScrollPane2(), constraintsJScrollPane2);
			jPanel1.add(getJPanel5(), constraintsJPanel5);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jTextFieldGroupName	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldGroupName() {
		if (jTextFieldGroupName == null) {
			jTextFieldGroupName = new JTextField();
			// Gives the group dialog its preferred width when packed.
			jTextFieldGroupName.setColumns(20);
		}
		return jTextFieldGroupName;
	}

	/**
	 * This method initializes jTextFieldGroupDescr	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldGroupDescr() {
		if (jTextFieldGroupDescr == null) {
			jTextFieldGroupDescr = new JTextField();
		}
		return jTextFieldGroupDescr;
	}

	/**
	 * This method initializes jButtonGroupOk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonGroupOk() {
		if (jButtonGroupOk == null) {
			jButtonGroupOk = new JButton();
			jButtonGroupOk.setText("Ok");
			jButtonGroupOk.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Same confirmation handshake as the user dialog: actionCreateGroup and
					// actionProperties read this flag once the modal dialog closes.
					dialogConfirm = true;
					getJDialogGroup().dispose();
				}
			});
		}
		return jButtonGroupOk;
	}

	/**
	 * This method initializes jDialogSetPassword	
	 * 	
	 * @return javax.swing.JDialog	
	 */
	private JDialog getJDialogSetPassword() {
		if (jDialogSetPassword == null) {
			jDialogSetPassword = new JDialog();
			jDialogSetPassword.setTitle("Set Password");
			// Replaced by pack in actionSetPass.
			jDialogSetPassword.setSize(new Dimension(295, 169));
			jDialogSetPassword.setContentPane(getJPanel2());
		}
		return jDialogSetPassword;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		// Layout: row 0 shows the user name, rows 1 and 2 the new and confirmation password
		// fields, and row 4 the Ok button bottom right with weighty 1.0; row 3 is left empty.
		if (jPanel2 == null) {
			GridBagConstraints constraintsJPasswordFieldSetPass2 = new GridBagConstraints();
			constraintsJPasswordFieldSetPass2.fill = GridBagConstraints.HORIZONTAL;
			constraintsJPasswordFieldSetPass2.gridy = 2;
			constraintsJPasswordFieldSetPass2.weightx = 1.0;
			constraintsJPasswordFieldSetPass2.insets = new Insets(4, 4, 4, 4);
			constraintsJPasswordFieldSetPass2.gridx = 1;
			GridBagConstraints constraintsJPasswordFieldSetPass1 = new GridBagConstraints();
			constraintsJPasswordFieldSetPass1.fill = GridBagConstraints.HORIZONTAL;
			constraintsJPasswordFieldSetPass1.gridy = 1;
			constraintsJPasswordFieldSetPass1.weightx = 1.0;
			constraintsJPasswordFieldSetPass1.insets = new Insets(4, 4, 4, 4);
			constraintsJPasswordFieldSetPass1.gridx = 1;
			GridBagConstraints constraintsJLabelSetPass2 = new GridBagConstraints();
			constraintsJLabelSetPass2.gridx = 0;
			constraintsJLabelSetPass2.insets = new Insets(4, 4, 4, 4);
			constraintsJLabelSetPass2.gridy = 2;
			jLabelSetPass2 = new JLabel();
			jLabelSetPass2.setText("Confirm password:");
			GridBagConstraints constraintsJButtonSetPassOk = new GridBagConstraints();
			constraintsJButtonSetPassOk.anchor = GridBagConstraints.SOUTHEAST;
			constraintsJButtonSetPassOk.gridx = 1;
			constraintsJButtonSetPassOk.gridy = 4;
			constraintsJButtonSetPassOk.weighty = 1.0;
			constraintsJButtonSetPassOk.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints constraintsJTextFieldSetPassUser = new GridBagConstraints();
			constraintsJTextFieldSetPassUser.fill = GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldSetPassUser.gridx = 1;
			constraintsJTextFieldSetPassUser.gridy = 0;
			constraintsJTextFieldSetPassUser.weightx = 1.0;
			constraintsJTextFieldSetPassUser.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints constraintsJLabelSetPass1 = new GridBagConstraints();
			constraintsJLabelSetPass1.anchor = GridBagConstraints.WEST;
			constraintsJLabelSetPass1.gridx = 0;
			constraintsJLabelSetPass1.gridy = 1;
			constraintsJLabelSetPass1.insets = new Insets(4, 4, 4, 4);
			jLabelSetPass1 = new JLabel();
			jLabelSetPass1.setText("New password:");
			GridBagConstraints constraintsJLabelSetPassUser = new GridBagConstraints();
			constraintsJLabelSetPassUser.anchor = GridBagConstraints.WEST;
			constraintsJLabelSetPassUser.gridx = 0;
			constraintsJLabelSetPassUser.gridy = 0;
			constraintsJLabelSetPassUser.insets = new Insets(4, 4, 4, 4);
			jLabelSetPassUser = new JLabel();
			jLabelSetPassUser.setText("User name:");
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(jLabelSetPassUser, constraintsJLabelSetPassUser);
			jPanel2.add(jLabelSetPass1, constraintsJLabelSetPass1);
			jPanel2.add(getJTextFieldSetPassUser(), constraintsJTextFieldSetPassUser);
			jPanel2.add(getJButtonSetPassOk(), constraintsJButtonSetPassOk);
			jPanel2.add(jLabelSetPass2, constraintsJLabelSetPass2);
			jPanel2.add(getJPasswordFieldSetPass1(), constraintsJPasswordFieldSetPass1);
			jPanel2.add(getJPasswordFieldSetPass2(), constraintsJPasswordFieldSetPass2);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jTextFieldSetPassUser	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldSetPassUser() {
		if (jTextFieldSetPassUser == null) {
			jTextFieldSetPassUser = new JTextField();
			// Read-only: it only shows which account actionSetPass is setting the password for.
			jTextFieldSetPassUser.setEditable(false);
			jTextFieldSetPassUser.setOpaque(false);
			jTextFieldSetPassUser.setColumns(14);
		}
		return jTextFieldSetPassUser;
	}

	/**
	 * This method initializes jButtonSetPassOk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonSetPassOk() {
		if (jButtonSetPassOk == null) {
			jButtonSetPassOk = new JButton();
			jButtonSetPassOk.setText("Ok");
			jButtonSetPassOk.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Ok can only be pressed while handlePwEdited has left it enabled, that is
					// while the two entries match.
					dialogConfirm = true;
					getJDialogSetPassword().dispose();
				}
			});
		}
		return jButtonSetPassOk;
	}

	/**
	 * This method initializes jPasswordFieldSetPass1	
	 * 	
	 * @return javax.swing.JPasswordField	
	 */
	private JPasswordField getJPasswordFieldSetPass1() {
		if (jPasswordFieldSetPass1 == null) {
			jPasswordFieldSetPass1 = new JPasswordField();
			jPasswordFieldSetPass1.setOpaque(false);
			// Enter in the first field moves focus to the confirmation field instead of
			// confirming.
			jPasswordFieldSetPass1.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					getJPasswordFieldSetPass2().requestFocus();
				}
			});
		}
		return jPasswordFieldSetPass1;
	}

	/**
	 * This method initializes jPasswordFieldSetPass2	
	 * 	
	 * @return javax.swing.JPasswordField	
	 */
	private JPasswordField getJPasswordFieldSetPass2() {
		if (jPasswordFieldSetPass2 == null) {
			jPasswordFieldSetPass2 = new JPasswordField();
			jPasswordFieldSetPass2.setOpaque(false);
			// Enter in the confirmation field presses Ok; doClick has no effect while the button
			// is disabled, so mismatched entries are not submitted.
			jPasswordFieldSetPass2.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					getJButtonSetPassOk().doClick();
				}
			});
		}
		return jPasswordFieldSetPass2;
	}
	
	/**
	 * Action method that is called when a new user
	 * should be created.
	 */
	protected void actionCreateUser() {
		// Switches to the Users tab first so the new user can be selected and shown there
		// afterwards. The dialog is then reset and the name made editable, since actionProperties
		// leaves it read-only.
		getJTabbedPane().setSelectedComponent(getJPanelUsers());
		getJDialogUser().setTitle("Create User Account");
		getJTextFieldUserName().setEditable(true);
		getJTextFieldUserName().setText("");
		getJTextFieldUserDescr().setText("");
		getJTextFieldUserEmail().setText("");
		getJCheckBoxUserRevoked().setSelected(false);
		getJDialogUser().pack();
		Tools.centerWindow(this, getJDialogUser()); 
		getJDialogUser().setModal(true);
		// Cleared right before the modal call so a value left from an earlier dialog can't count
		// as confirmation.
		this.dialogConfirm = false;
		// Blocks until Ok disposes the dialog or the user closes it.
		getJDialogUser().setVisible(true);
		if (!dialogConfirm) return;
		
		// Create user!
		User user = null;
		try {
			String uname = getJTextFieldUserName().getText().trim();
			// A blank or whitespace-only name ends the action without creating anything or
			// refreshing.
			if (uname.length() < 1) {
				return;
			}
			String descr = getJTextFieldUserDescr().getText().trim();
			String email = getJTextFieldUserEmail().getText().trim();
			boolean revoke = getJCheckBoxUserRevoked().isSelected();
			// The toolbar create buttons are only enabled by checkEnable while a registry is set,
			// so registry is non-null here when reached through them.
			user = registry.createUser(uname, descr, email, revoke);
			logger.fine("Created user: " + user);
		} catch (Exception e) {
			// On failure user stays null, so the refresh below still runs but no password dialog
			// follows.
			handleException(e);
		}
		
		// Refresh
		refresh();
		
		// Set password for user
		if (user != null) {
			// Selecting the new user is needed because actionSetPass works on the list's selected
			// index; passing true scrolls it into view.
			getJListUsers().setSelectedValue(user, true);
			actionSetPass();
		}
	}
	
	/**
	 * Action method that is called when a new group should
	 * be created.
	 */
	protected void actionCreateGroup() {
		// Mirrors actionCreateUser for groups. refreshGroupMembers also installs the fresh model
		// in groupMemberListModel, which Add.. and Remove then edit; nothing reaches the registry
		// until Ok.
		getJTabbedPane().setSelectedComponent(getJPanelGroups());
		getJDialogGroup().setTitle("Create Group");
		getJTextFieldGroupName().setEditable(true);
		getJTextFieldGroupName().setText("");
		getJTextFieldGroupDescr().setText("");
		// A new group starts with an empty member list, not the last edited group's.
		editGroup = null;
		try {
			refreshGroupMembers();
		} catch (Exception e) {
			handleException(e);
		}
		getJDialogGroup().pack();
		Tools.centerWindow(this, getJDialogGroup()); 
		getJDialogGroup().setModal(true);
		this.dialogConfirm = false;
		getJDialogGroup().setVisible(true);
		if (!dialogConfirm) return;
		
		// Create group!
		Group group = null;
		try {
			String gname = getJTextFieldGroupName().getText().trim();
			// A blank name returns here and discards any members picked in the dialog.
			if (gname.length() < 1) {
				return;
			}
			String descr = getJTextFieldGroupDescr().getText().trim();
			// createGroup returns the group object that addGroupMember needs, so creation comes
			// first.
			group = registry.createGroup(gname, descr);
			// Members added with Add while the dialog was open
			for (int c = 0; c < groupMemberListModel.getSize(); c++) {
				// Members are added in list order; if one addition throws, the rest are skipped
				// and the group remains with the members added so far.
				registry.addGroupMember(group, (Member) groupMemberListModel.getElementAt(c));
			}
			logger.fine("Created group: " + group);
		} catch (Exception e) {
			handleException(e);
		}
		
		// Refresh
		refresh();
		
		// Select the new group
		if (group != null) {
			// Selecting it also fires the selection listener, so Properties and Remove become
			// enabled for it.
			getJListGroups().setSelectedValue(group, true);
		}
	}
	
	/**
	 * Action method that is called when the selected users or
	 * groups should be removed.
	 */
	protected void actionRemove() {
		// Uses the list on the visible tab and removes every selected entry. The list model is not
		// changed inside the loop, so the selected indices stay valid; it is only rebuilt by
		// refresh afterwards.
		try {
			Component comp = getJTabbedPane().getSelectedComponent();
			if (comp == getJPanelUsers()) {
				int sel[] = getJListUsers().getSelectedIndices();
				ListModel mdl = getJListUsers().getModel();
				for (int c = 0; c < sel.length; c++) {
					User user = (User) mdl.getElementAt(sel[c]);
					registry.removeUser(user);					
				}
			} else {
				int sel[] = getJListGroups().getSelectedIndices();
				ListModel mdl = getJListGroups().getModel();
				for (int c = 0; c < sel.length; c++) {
					Group group = (Group) mdl.getElementAt(sel[c]);
					registry.removeGroup(group);					
				}				
			}
		} catch (Exception e) {
			// A failing removal stops the loop, but the refresh below still runs, so the lists
			// show what the registry actually holds.
			handleException(e);
		}		
		refresh();
	}
	
	/**
	 * Action method that is called when the properties
	 * for a user / group should be shown.
	 */
	protected void actionProperties() {
		// Shows the user or group dialog filled from the single selected entry and writes changes
		// back only on Ok. With no selection it returns at once.
		try {
			Component comp = getJTabbedPane().getSelectedComponent();
			if (comp == getJPanelUsers()) {
				// The cast holds because refresh puts only users in this list.
				User user = (User) getJListUsers().getSelectedValue();
				if (user == null) {
					return;
				}
				JDialog dialog = getJDialogUser();
				dialog.setTitle("User Properties");
				
				// Name
				getJTextFieldUserName().setText(user.getName());
				// The name is read-only; the Ok branch below writes back only description, e-mail
				// and the revoked flag.
				getJTextFieldUserName().setEditable(false);

				// Description
				String descr = user.getDescription();
				// Null values are shown as empty text, so on Ok an absent description or e-mail is
				// written back as an empty string.
				if (descr == null) descr = "";
				getJTextFieldUserDescr().setText(descr);
				
				// Email
				String email = user.getEmail();
				if (email == null) email = "";
				getJTextFieldUserEmail().setText(email);
				
				// Revoked
				getJCheckBoxUserRevoked().setSelected(user.isRevoked());

				// Show dialog
				dialog.pack();
				Tools.centerWindow(this, dialog); 
				this.dialogConfirm = false;
				dialog.setModal(true);
				dialog.setVisible(true);
				// All three values are written back on Ok whether changed or not, and unlike the
				// create path they are not trimmed. No refresh follows; the lists show only names,
				// which this dialog can't change.
				if (dialogConfirm) {
					descr = getJTextFieldUserDescr().getText();
					registry.setMemberDescription(user, descr);
					email = getJTextFieldUserEmail().getText();
					registry.setUserEmail(user, email);
					boolean revoke = getJCheckBoxUserRevoked().isSelected();
					registry.setUserRevoked(user, revoke);
				}
			} else {
				// The cast holds because refresh puts only groups in this list.
				Group group = (Group) getJListGroups().getSelectedValue();
				if (group == null) {
					return;
				}
				// Set before refreshGroupMembers so it loads this group's members; it is also
				// passed by the Add.. button handler and used by the candidate filter in
				// actionAddGroupMembers.
				editGroup = group;
				JDialog dialog = getJDialogGroup();
				dialog.setTitle("Group Properties");
				
				// Name
				getJTextFieldGroupName().setText(group.getName());
				// Read-only as for users: only the description and the member list are written
				// back.
				getJTextFieldGroupName().setEditable(false);

				// Description
				String descr = group.getDescription();
				if (descr == null) descr = "";
				getJTextFieldGroupDescr().setText(descr);
				
				// Fill members
				refreshGroupMembers();
				
				// Show dialog
				dialog.pack();
				Tools.centerWindow(this, dialog); 
				this.dialogConfirm = false;
				dialog.setModal(true);
				dialog.setVisible(true);
				if (dialogConfirm) {
					// Description
					descr = getJTextFieldGroupDescr().getText();
					registry.setMemberDescription(group, descr);
					// Members
					Member oldMembers[] = registry.getGroupMembers(group, false);
					// The edited member list is compared with the registry. Members in both are
					// struck from oldMemberSet and kept, members only in the list are added, and
					// whatever is left in oldMemberSet is removed. Example: the registry holds a
					// and b, the list shows b and c; b is kept, c is added and a is removed. The
					// set relies on Member's equals and hashCode matching the list entries.
					HashSet oldMemberSet = new HashSet();
					for (int c = 0; c < oldMembers.length; c++) {
						oldMemberSet.add(oldMembers[c]);
					}
					// cc is the size of the list as edited in the dialog, including additions and
					// removals made with Add.. and Remove.
					int cc = groupMemberListModel.getSize();
					for (int c = 0; c < cc; c++) {
						Member member = (Member) groupMemberListModel.getElementAt(c);
						if (member == group) continue; // safety
						if (oldMemberSet.contains(member)) {
							oldMemberSet.remove(member);
						} else {
							registry.addGroupMember(group, member);
						}
					}
					// The leftovers are the members removed in the dialog.
					for (Iterator it = oldMemberSet.iterator(); it.hasNext(); ) {
						Member member = (Member) it.next();
						registry.removeGroupMember(group, member);
					}
				}
			}
		} catch (Exception e) {
			// A registry failure stops the remaining updates; calls already made stay applied and
			// the error is only logged.
			handleException(e);
		}				
	}
	
	/**
	 * This method is used to refresh the group members list.
	 * @throws Exception
	 */
	protected void refreshGroupMembers() throws Exception {
		// Disable members remove button
		getJButtonGroupMemberRemove().setEnabled(false);
		
		// Fill user / group list
		DefaultListModel model = new DefaultListModel();
		// Builds a new model for the group dialog's member list: users by name first, then groups
		// by name. Remove starts disabled because the new model has nothing selected. With
		// editGroup null, as while a group is being created, the model stays empty. Registry
		// errors propagate to the caller.
		if (editGroup != null) {
			// The false argument matches the call in actionProperties, so the list shown and the
			// comparison on Ok start from the same member set.
			Member members[] = registry.getGroupMembers(editGroup, false);
			
			// Two maps keyed by name sort each kind separately; two members of the same kind with
			// the same name would keep only the later one.
			TreeMap mapUsers = new TreeMap();
			TreeMap mapGroups = new TreeMap();
			for (int c = 0; c < members.length; c++) {
				Member member = members[c];
				if (member instanceof User) {
					mapUsers.put(member.getName(), member);
				} else if (member instanceof Group) {
					mapGroups.put(member.getName(), member);
				}
			}
			
			for (Iterator it = mapUsers.values().iterator(); it.hasNext(); ) {
				model.addElement(it.next());
			}
			for (Iterator it = mapGroups.values().iterator(); it.hasNext(); ) {
				model.addElement(it.next());
			}
		}
		getJListGroupMembers().setModel(model);
		// Add, Remove and the Ok handlers in actionProperties and actionCreateGroup all work on
		// this field. It must always be the model the member list is showing, or edits land in a
		// model nobody sees.
		groupMemberListModel = model;
	}
	
	/**
	 * Action method that is called when the password of a user
	 * should be set.
	 */
	protected void actionSetPass() {
		// Works on the single selected user; with nothing selected it does nothing.
		int idx = getJListUsers().getSelectedIndex();
		if (idx < 0) return;
		// The element at the selected index is the User placed there by refresh.
		User user = (User) getJListUsers().getModel().getElementAt(idx);
		JDialog dialog = getJDialogSetPassword();
		
		// Initialize
		getJTextFieldSetPassUser().setText(user.getName());
		getJPasswordFieldSetPass1().setText("");
		getJPasswordFieldSetPass2().setText("");
		// Re-evaluates Ok for the now empty fields; two empty fields match, so Ok starts enabled.
		handlePwEdited();
		
		// Show dialog
		dialog.pack();
		Tools.centerWindow(this, dialog); 
		// Cleared just before the modal call, as in the other actions.
		this.dialogConfirm = false;
		dialog.setModal(true);
		dialog.setVisible(true);
		try {
			// Returning inside the try still runs the finally block, so the password fields are
			// emptied on cancel as well.
			if (!dialogConfirm) return;
			// Only the first field is read; Ok could not be pressed unless the second matched it.
			String pass = new String(getJPasswordFieldSetPass1().getPassword());
			Properties credentials = new Properties();
			// The credentials go to the registry as a Properties object with keys user and pass
			// holding the account name and the new password.
			credentials.put("user", user.getName());
			credentials.put("pass", pass);
			registry.setCredentials(user, credentials);
		} catch (Exception e) {
			handleException(e);
		} finally {
			// Clears the typed password from the dialog so it isn't shown the next time it opens.
			getJPasswordFieldSetPass1().setText("");
			getJPasswordFieldSetPass2().setText("");
		}
	}
	
	/**
	 * Action method that is called when group members need to be
	 * added.
	 * @param group
	 */
	protected void actionAddGroupMembers(Group group) {
		// Lets the user pick members to append to the group dialog's list. Candidates are all
		// registry members except editGroup and those already in groupMemberListModel, users first
		// then groups, each sorted by name. With no registry the candidate list is empty.
		TreeMap users = new TreeMap();
		TreeMap groups = new TreeMap();
		if (registry != null) {
			try {
				for (Iterator it = registry.getMembers(); it.hasNext(); ) {
					Member m = (Member) it.next();
					if (m == editGroup) continue; // can't contain itself
					// DefaultListModel.contains compares with equals, so members already shown,
					// including ones added earlier while the group dialog is open, are not offered
					// twice.
					if (groupMemberListModel.contains(m)) continue; // already in list
					if (m instanceof Group) {
						groups.put(m.getName(), m);
					} else if (m instanceof User) {
						users.put(m.getName(), m);
					}
				}
			} catch (Exception e) {
				handleException(e);
			}
		}
		
		// Show users
		DefaultListModel model = new DefaultListModel();
		for (Iterator it = users.values().iterator(); it.hasNext(); ) {
			model.addElement(it.next());
		}
		for (Iterator it = groups.values().iterator(); it.hasNext(); ) {
			model.addElement(it.next());
		}
		getJListAddMember().setModel(model);

		// Show dialog
		JDialog dialog = getJDialogAddMember();
		// A fixed 250 by 300 size is set every time instead of packing.
		dialog.setBounds(0, 0, 250, 300);
		Tools.centerWindow(this, dialog); 
		this.dialogConfirm = false;
		dialog.setModal(true);
		dialog.setVisible(true);
		
		// Add member
		if (!dialogConfirm) return; // canceled
		// The indices refer to model, the same object installed on the list above, so they map
		// straight back to members.
		int idx[] = getJListAddMember().getSelectedIndices();
		for (int c = 0; c < idx.length; c++) {
			try {
				Member member = (Member) model.getElementAt(idx[c]);
				// Picks are appended at the end of the member list in list order, skipping the
				// group itself; they are sorted only when refreshGroupMembers next rebuilds the
				// model.
				if (member != group) {
					groupMemberListModel.addElement(member);
				}
			} catch (Exception e) {
				handleException(e);
			}
		}
	}

	/**
	 * Action method that is called when a members needs to be removed
	 * from a group.
	 */
	protected void actionRemoveGroupMembers() {
		// This changes only the dialog's model. The registry is updated when Ok is pressed, in
		// actionProperties or actionCreateGroup.
		Object members[] = getJListGroupMembers().getSelectedValues();
		// removeElement drops the first entry equal to each selected value.
		for (int c = 0; c < members.length; c++) {
			groupMemberListModel.removeElement(members[c]);
		}
	}
	
	/**
	 * Action method that is called when the project should be
	 * opened, or re-opened.
	 */
	protected void actionOpenRegistry() {
		// Re-reads the current registry; it does not replace it.
		refresh();
	}

	/**
	 * This method initializes jButtonUserSetPass	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonUserSetPass() {
		if (jButtonUserSetPass == null) {
			jButtonUserSetPass = new JButton();
			jButtonUserSetPass.setText("");
			jButtonUserSetPass.setIcon(new ImageIcon(getClass().getResource("/com/dravivik/util/member/plugin/icons/passwordfield_obj.gif")));
			jButtonUserSetPass.setFont(new Font("Dialog", Font.PLAIN, 12));
			jButtonUserSetPass.setToolTipText("Set password..");
			// A maximum of 28 by 28 keeps the toolbar from stretching the button.
			jButtonUserSetPass.setMaximumSize(new Dimension(28, 28));
			jButtonUserSetPass.setMargin(new Insets(2, 4, 2, 4));
			jButtonUserSetPass.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					actionSetPass();
				}
			});
		}
		return jButtonUserSetPass;
	}

	/**
	 * This method initializes jButtonProperties	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonProperties() {
		if (jButtonProperties == null) {
			jButtonProperties = new JButton();
			jButtonProperties.setFont(new Font("Dialog", Font.BOLD, 12));
			jButtonProperties.setMargin(new Insets(2, 4, 2, 4));
			jButtonProperties.setText("");
			jButtonProperties.setToolTipText("Properties..");
			// Preferred, minimum and maximum sizes are all 28 by 28, pinning the Properties button
			// to a fixed square.
			jButtonProperties.setPreferredSize(new Dimension(28, 28));
			jButtonProperties.setSize(new Dimension(28, 28));
			jButtonProperties.setMinimumSize(new Dimension(28, 28));
			jButtonProperties.setMaximumSize(new Dimension(28, 28));
			jButtonProperties.setIcon(new ImageIcon(getClass().getResource("/com/dravivik/util/member/plugin/icons/edit2.gif")));
			jButtonProperties.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					actionProperties();
				}
			});
		}
		return jButtonProperties;
	}

	/**
	 * This method initializes jButtonRemove	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonRemove() {
		if (jButtonRemove == null) {
			jButtonRemove = new JButton();
			jButtonRemove.setFont(new Font("Dialog", Font.PLAIN, 12));
			jButtonRemove.setMargin(new Insets(2, 4, 2, 4));
			jButtonRemove.setText("");
			jButtonRemove.setToolTipText("Remove");
			jButtonRemove.setMaximumSize(new Dimension(28, 28));
			jButtonRemove.setIcon(new ImageIcon(getClass().getResource("/com/dravivik/util/member/plugin/icons/delete_edit.gif")));
			jButtonRemove.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					actionRemove();
				}
			});
		}
		return jButtonRemove;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setOpaque(false);
			// The 10 by 10 maximum keeps this empty panel a small gap in the toolbar instead of
			// filling spare width.
			jPanel3.setMaximumSize(new Dimension(10, 10));
		}
		return jPanel3;
	}

	/**
	 * This method initializes jPanel4	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			jPanel4 = new JPanel();
			jPanel4.setMaximumSize(new Dimension(10, 10));
			jPanel4.setOpaque(false);
		}
		return jPanel4;
	}
	
	/**
	 * Checks enable buttons.
	 */
	protected void checkEnable() {
		// Derives button states from the registry and the visible tab's selection. Without a
		// registry everything it manages, including the tabs, is disabled. On the Users tab one
		// selected user enables Properties and Set password and any selection enables Remove;
		// three selected users, for example, enable only Remove. The Groups tab follows the same
		// rule but never enables Set password.
		Component comp = getJTabbedPane().getSelectedComponent();
		boolean enableCreate = false;
		boolean enableProps = false;
		boolean enableSetPass = false;
		boolean enableRemove = false;
		if (registry != null) {
			enableCreate = true;
			if (comp == getJPanelUsers()) {
				int sel[] = getJListUsers().getSelectedIndices();
				enableProps = sel.length == 1;
				enableSetPass = enableProps;
				enableRemove = sel.length > 0;
			} else {
				int sel[] = getJListGroups().getSelectedIndices();
				enableProps = sel.length == 1;
				enableSetPass = false;
				enableRemove = sel.length > 0;
			}
		}		
		// The tabbed pane follows enableCreate, so tabs can't be switched until a registry is set.
		getJTabbedPane().setEnabled(enableCreate);
		getJButtonCreateUser().setEnabled(enableCreate);
		getJButtonCreateGroup().setEnabled(enableCreate);
		getJButtonProperties().setEnabled(enableProps);
		getJButtonUserSetPass().setEnabled(enableSetPass);
		getJButtonRemove().setEnabled(enableRemove);
	}

	/**
	 * Handles exceptions during actions.
	 * @param e
	 */
	protected void handleException(Throwable e) {
		// Errors are only logged at SEVERE with their message and stack trace; nothing is shown to
		// the user, and callers carry on, for example with a refresh.
		logger.log(Level.SEVERE, e.getMessage(), e);
	}

	/**
	 * This method initializes jScrollPane2	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setOpaque(false);
			jScrollPane2.setViewportView(getJListGroupMembers());
		}
		return jScrollPane2;
	}

	/**
	 * This method initializes jListGroupMembers	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJListGroupMembers() {
		if (jListGroupMembers == null) {
			jListGroupMembers = new JList();
			jListGroupMembers.setOpaque(false);
			jListGroupMembers.addListSelectionListener(new javax.swing.event.ListSelectionListener() { 
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					// Remove is usable only while at least one member is selected;
					// refreshGroupMembers disables it again when it installs a new model.
					getJButtonGroupMemberRemove().setEnabled(getJListGroupMembers().getSelectedIndex() >= 0);
				}
			});
		}
		return jListGroupMembers;
	}

	/**
	 * This method initializes jPanel5	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			// Add.. sits in column 0 and Remove in column 1 with no left inset, so the two buttons
			// sit close together.
			GridBagConstraints constraintsJButtonGroupMemberRemove = new GridBagConstraints();
			constraintsJButtonGroupMemberRemove.gridx = 1;
			constraintsJButtonGroupMemberRemove.insets = new Insets(4, 0, 4, 4);
			constraintsJButtonGroupMemberRemove.gridy = 0;
			GridBagConstraints constraintsJButtonGroupMemberAdd = new GridBagConstraints();
			constraintsJButtonGroupMemberAdd.gridx = 0;
			constraintsJButtonGroupMemberAdd.insets = new Insets(4, 4, 4, 4);
			constraintsJButtonGroupMemberAdd.gridy = 0;
			GridBagConstraints constraintsJButtonGroupOk = new GridBagConstraints();
			constraintsJButtonGroupOk.anchor = GridBagConstraints.SOUTHEAST;
			constraintsJButtonGroupOk.gridx = 2;
			// With weightx 1.0 this cell takes the spare width, and SOUTHEAST pushes Ok to the
			// right edge, after Add and Remove.
			constraintsJButtonGroupOk.gridy = GridBagConstraints.RELATIVE;
			constraintsJButtonGroupOk.weighty = 0.0;
			constraintsJButtonGroupOk.weightx = 1.0;
			constraintsJButtonGroupOk.insets = new Insets(4, 4, 4, 4);
			jPanel5 = new JPanel();
			jPanel5.setLayout(new GridBagLayout());
			// The order of the add calls does not matter here, since each button's gridx fixes its
			// column.
			jPanel5.add(getJButtonGroupOk(), constraintsJButtonGroupOk);
			jPanel5.add(getJButtonGroupMemberAdd(), constraintsJButtonGroupMemberAdd);
			jPanel5.add(getJButtonGroupMemberRemove(), constraintsJButtonGroupMemberRemove);
		}
		return jPanel5;
	}

	/**
	 * This method initializes jButtonGroupMemberAdd	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonGroupMemberAdd() {
		if (jButtonGroupMemberAdd == null) {
			jButtonGroupMemberAdd = new JButton();
			jButtonGroupMemberAdd.setText("Add..");
			jButtonGroupMemberAdd.setMargin(new Insets(2, 4, 2, 4));
			jButtonGroupMemberAdd.setFont(new Font("Dialog", Font.PLAIN, 12));
			jButtonGroupMemberAdd.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Passes the group whose properties dialog is open, as set in
					// actionProperties, or null while a group is created.
					actionAddGroupMembers(editGroup);
				}
			});
		}
		return jButtonGroupMemberAdd;
	}

	/**
	 * This method initializes jButtonGroupMemberRemove	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonGroupMemberRemove() {
		if (jButtonGroupMemberRemove == null) {
			jButtonGroupMemberRemove = new JButton();
			jButtonGroupMemberRemove.setFont(new Font("Dialog", Font.PLAIN, 12));
			jButtonGroupMemberRemove.setText("Remove");
			jButtonGroupMemberRemove.setMargin(new Insets(2, 4, 2, 4));
			jButtonGroupMemberRemove.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					actionRemoveGroupMembers();
				}
			});
		}
		return jButtonGroupMemberRemove;
	}

	/**
	 * This method initializes jDialogAddMember	
	 * 	
	 * @return javax.swing.JDialog	
	 */
	private JDialog getJDialogAddMember() {
		if (jDialogAddMember == null) {
			jDialogAddMember = new JDialog();
			jDialogAddMember.setTitle("Add Members");
			// No size is set here; actionAddGroupMembers sets the bounds each time it opens the
			// dialog.
			jDialogAddMember.setContentPane(getJPanel6());
		}
		return jDialogAddMember;
	}

	/**
	 * This method initializes jPanel6	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel6() {
		if (jPanel6 == null) {
			GridBagConstraints constraintsJPanel7 = new GridBagConstraints();
			constraintsJPanel7.fill = GridBagConstraints.HORIZONTAL;
			constraintsJPanel7.gridx = 0;
			constraintsJPanel7.gridy = 4;
			constraintsJPanel7.weightx = 1.0;
			constraintsJPanel7.gridwidth = 2;
			GridBagConstraints constraintsJScrollPane3 = new GridBagConstraints();
			constraintsJScrollPane3.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane3.gridwidth = 2;
			constraintsJScrollPane3.gridx = 0;
			constraintsJScrollPane3.gridy = 3;
			constraintsJScrollPane3.weightx = 1.0;
			constraintsJScrollPane3.weighty = 1.0;
			// Layout mirrors the group dialog: a label in row 2, the candidate list in row 3
			// taking all extra space, and the button row in row 4.
			constraintsJScrollPane3.insets = new Insets(4, 4, 0, 4);
			GridBagConstraints constraintsJLabelAddMember = new GridBagConstraints();
			constraintsJLabelAddMember.anchor = GridBagConstraints.WEST;
			constraintsJLabelAddMember.gridx = 0;
			constraintsJLabelAddMember.gridy = 2;
			constraintsJLabelAddMember.insets = new Insets(4, 4, 0, 4);
			jLabelAddMember = new JLabel();
			jLabelAddMember.setText("Users / Groups:");
			jPanel6 = new JPanel();
			jPanel6.setLayout(new GridBagLayout());
			jPanel6.add(jLabelAddMember, constraintsJLabelAddMember);
			jPanel6.add(getJScrollPane3(), constraintsJScrollPane3);
			jPanel6.add(getJPanel7(), constraintsJPanel7);
		}
		return jPanel6;
	}

	/**
	 * This method initializes jScrollPane3	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane3() {
		if (jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			jScrollPane3.setOpaque(false);
			jScrollPane3.setViewportView(getJListAddMember());
		}
		return jScrollPane3;
	}

	/**
	 * This method initializes jListAddMember	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJListAddMember() {
		if (jListAddMember == null) {
			jListAddMember = new JList();
			jListAddMember.setOpaque(false);
			jListAddMember.addListSelectionListener(new javax.swing.event.ListSelectionListener() { 
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					// Selection here only logs at FINE; the chosen entries are read in
					// actionAddGroupMembers after Add closes the dialog.
					logger.fine("valueChanged()");
				}
			});
		}
		return jListAddMember;
	}

	/**
	 * This method initializes jPanel7	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel7() {
		if (jPanel7 == null) {
			GridBagConstraints constraintsJButtonAddMember = new GridBagConstraints();
			// weightx 1.0 with SOUTHEAST pushes the only button to the right edge of the row.
			constraintsJButtonAddMember.anchor = GridBagConstraints.SOUTHEAST;
			constraintsJButtonAddMember.gridx = 2;
			constraintsJButtonAddMember.gridy = GridBagConstraints.RELATIVE;
			constraintsJButtonAddMember.weightx = 1.0;
			constraintsJButtonAddMember.weighty = 0.0;
			constraintsJButtonAddMember.insets = new Insets(4, 4, 4, 4);
			jPanel7 = new JPanel();
			jPanel7.setLayout(new GridBagLayout());
			jPanel7.add(getJButtonAddMember(), constraintsJButtonAddMember);
		}
		return jPanel7;
	}

	/**
	 * This method initializes jButtonAddMember	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonAddMember() {
		if (jButtonAddMember == null) {
			jButtonAddMember = new JButton();
			jButtonAddMember.setText("Add");
			jButtonAddMember.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Marks the pick as confirmed; closing the window instead leaves the flag
					// false and actionAddGroupMembers adds nothing.
					dialogConfirm = true;
					getJDialogAddMember().dispose();
				}
			});
		}
		return jButtonAddMember;
	}

	/**
	 * This method initializes jButtonOpenRegistry	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonOpenRegistry() {
		if (jButtonOpenRegistry == null) {
			jButtonOpenRegistry = new JButton();
			jButtonOpenRegistry.setToolTipText("Open user registry...");
			jButtonOpenRegistry.setIcon(new ImageIcon(getClass().getResource("/com/dravivik/util/member/plugin/icons/redo_edit.gif")));
			jButtonOpenRegistry.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					actionOpenRegistry();
				}
			});
		}
		return jButtonOpenRegistry;
	}

	/**
	 * This method initializes jPanel8	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel8() {
		if (jPanel8 == null) {
			jPanel8 = new JPanel();
			jPanel8.setMaximumSize(new Dimension(10, 10));
			jPanel8.setOpaque(false);
		}
		return jPanel8;
	}

	// ============================================================== Inner class.
	/**
	 * Inner class to render user / groups in a list.
	 */
	protected class UserGroupListCellRenderer extends AbstractCellRenderer implements ListCellRenderer {

		/** UID **/
		private static final long serialVersionUID = -6699188468103097096L;

		/** The label. **/
		private JLabel label;

		/**
		 * Constructor.
		 */
		public UserGroupListCellRenderer() {
			// GridLayout(1, 1) makes the label fill the whole cell.
			this.label = new JLabel();			
			setLayout(new GridLayout(1, 1));
			add(label);
		}
		
		/**
		 * Renders a cell.
		 * @param list
		 * @param value
		 * @param index
		 * @param isSelected
		 * @param cellHasFocus
		 * @return Component
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Selection and focus state go to the base renderer's setSelected and setFocus before
			// the label is updated.
			setSelected(isSelected);
			setFocus(cellHasFocus);
			// Default text for values that are neither User nor Group, shown with no icon; a null
			// value gives the text null.
			String text = String.valueOf(value);
			Icon icon = null;

			// Determine icon & text			
			if (value instanceof User) {
				// Users and groups show their name with the matching icon loaded in
				// initUserRegistryPanel.
				User u = (User) value;
				if (u != null) {
					text = String.valueOf(u.getName());
					icon = iconUser;
				}
			}
			if (value instanceof Group) {
				Group g = (Group) value;
				if (g != null) {
					text = String.valueOf(g.getName());
					icon = iconGroup;
				}
			}
			// Text and icon are set on every call because this one component is reused for every
			// cell of all four lists.
			label.setText(text);
			label.setIcon(icon);
			
			// done.
			return this;
		}
	}
	
	/** The logger. **/	
	private static final Logger logger = Logger.getLogger(UserRegistryPanel.class.getName());
}
