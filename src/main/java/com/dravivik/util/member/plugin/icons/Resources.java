/*
 * Holds classpath resource paths for the member plugin's GIF icons.
 */
package com.dravivik.util.member.plugin.icons;

/**
 * icons resources available..
 */

public class Resources {

	/**
	 * Each constant appends a file name to this package directory, which starts with a slash; for
	 * example, GROUP_OBJECT_GIF ends in "group_object.gif".
	 */
	private static final String PATH = "/com/dravivik/util/member/plugin/icons/";
	
	public final static String DELETE_EDIT_GIF = PATH + "delete_edit.gif";
	public final static String EDIT2_GIF = PATH + "edit2.gif";
	public final static String GROUP_OBJECT_GIF = PATH + "group_object.gif";
	public final static String PASSWORDFIELD_OBJ_GIF = PATH + "passwordfield_obj.gif";
	public final static String REDO_EDIT_GIF = PATH + "redo_edit.gif";
	public final static String USER_OBJECT_GIF = PATH + "user_object.gif";
	
}
