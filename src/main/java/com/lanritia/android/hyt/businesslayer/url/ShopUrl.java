/*
 * Holds relative server paths for shop chat accounts, split between /mobile/external and
 * /mobile/mychatting prefixes.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * The fields are public static and not final, so any class may reassign them.
 */
public class ShopUrl {

	/**
	 * 查询连锁本地主账号接口
	 */
	public static String SHOP_TERMINAL_CHATTRING_MAIN_ACCOUNT = "/mobile/external/chattingExternalqueryHuanXinAccountByTerminalCode.action";
	/**
	 * 查询连锁总部所属店铺接口
	 */
	public static String SHOP_TERMINAL_ALL_ACCOUNT = "/mobile/mychatting/chattingqueryTerminalAvailableChattingAccountList.action";
	
	/**
	 * 手动配置连锁本地主账号接口
	 */
	public static String SHOP_SET_CHATTRING_MAIN_ACCOUNT = "/mobile/mychatting/chattingupdateTerminalChattingMainAccount.action";
	
	/**
	 * 获取店铺用户信息接口
	 */
	public static String SHOP_MEMBER_INFO = "/mobile/mychatting/chattingupdateTerminalChattingMainAccount.action";
}
