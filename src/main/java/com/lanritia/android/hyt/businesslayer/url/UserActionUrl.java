/*
 * Holds relative server paths for managing users under /mobile/sys: listing, adding, modifying,
 * detail, deletion and roles. A V2 set, with paths suffixed V2, stands beside the original paths
 * and merges add and modify into the single path addupdateUserV2.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * The fields are not final, so any class may reassign them at runtime.
 */
public class UserActionUrl {

	/**
	 * 用户列表接口
	 */
	public static String USER_LIST_ACTION = "/mobile/sys/userList.action";
	
	/**
	 * 添加用户接口
	 */
	public static String USER_ADD_ACTION = "/mobile/sys/addUser.action";
	
	/**
	 * 修改用户接口
	 */
	public static String USER_MODIFY_ACTION = "/mobile/sys/updateUser.action";
	
	/**
	 * 用户详情接口
	 */
	public static String USER_DETAIL_ACTION = "/mobile/sys/userDetail.action";
	
	/**
	 * 删除用户接口
	 */
	public static String USER_DELETE_ACTION = "/mobile/sys/delUser.action";
	
	/**
	 * 用户角色接口
	 */
	public static String USER_ROLE_ACTION = "/mobile/sys/findRoleList.action";

	/**
	 * 用户列表接口
	 */
	public static String USER_LIST_V2_2_ACTION = "/mobile/sys/userListV2.action";
	
	/**
	 * 修改|添加  用户
	 */
	public static String USER_MODIFY_v2_2_ACTION = "/mobile/sys/addupdateUserV2.action";
	
	/**
	 * 用户详情接口(v2.2)
	 */
	public static String USER_DETAIL_V2_2_ACTION = "/mobile/sys/userDetailV2.action";
}
