/*
 * Relative server paths for signing in and for the shop's profile. These cover v2 login and the
 * module check, a token refresh at start-up returning the terminal photo and card, image lookup by
 * id, and uploads for the avatar, the card and shop photos. They also cover querying, fixing and
 * uploading the geographic position, the completeness check, the cover activity, phone change,
 * activity-read marking and logout.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * Login paths sit under /mobile/login and logout under /mobile/sys, while the rest use
 * /mobile/business; every field is non-final and can be reassigned at run time.
 */
public class LoginActionUrl {
	
	/** 登录 */
	public static String LOGIN_ACTION_v2_2 = "/mobile/login/v2loginActionlogin.action";
	/** 登录的时候 判断哪些action 已经开通 */
	public static String SERVER_CHECK_MODULES_V2_2 = "/mobile/login/v2loginActionselectTerminal.action";
	
	/** 启动后进行登录  返回 终端形象照和名片url */
	public static String LOGIN_BY_TOKENT = "/mobile/login/v2loginActionrefreshTerminalInfo.action";
	/** imgId 返回 url*/
	public static String GET_AVATAR_ACTION = "/mobile/business/terminalExtInfoActionqueryMerchantsIMG.action";
	/** imgId 返回 url*/
	public static String GET_CARD_ACTION = "/mobile/business/terminalExtInfoActionqueryMerchantsCard.action";
	/**
	 *	 上传头像接口,终端用户形象照
	 */
	public static String UPLOAD_AVATAR_ACTION = "/mobile/business/mobileMemberInfomemberImgUpdate.action";
	/** 查询地理位置坐标*/
	public static String QUERY_POSITON_ACTION = "/mobile/business/terminalExtInfoActionqueryMerchantsGeoInfo.action";
	/** 固定坐标 */
	public static String FIXED_POSITON_ACTION = "/mobile/business/terminalExtInfoActionlocateTerminalGeo.action";
	/** 上传纬度接口*/
	public static String UPLOAD_POSITION_ACTION = "/mobile/business/terminalExtInfoActionmerchantsGeoUpdate.action";
	
	/** 查询是否完整接口*/
	public static String CHECK_INFO = "/mobile/business/terminalExtInfoActioncheckInfoCompleted.action";
	/** 查询cover的接口*/
	public static String QUERY_COVER = "/mobile/business/coveractqueryCoverActivity.action";
	/**
	 * 上传终端名片信息,终端扩展信息
	 */
	public static String UPLOAD_CARD_ACTION = "/mobile/business/terminalExtInfoActionmerchatsMemberCardUpdate.action";
	/**
	 * 注销请求
	 */
	public static String MOLOGOUT_ACTION = "/mobile/sys/mobLogout.action";
	
	/**
	 * 活动跳转h5
	 */
	public static String WEB_READED = "/mobile/business/terminalactivityupdate.action";
	
	/**
	 * 商户修改手机号接口
	 */
	public static String MODIFY_SHOP_PHONE_ACTION = "/mobile/business/terminalExtInfoActionmerchantsPhoneUpdate.action";
	
	/**
	 * 批量上传终端图片信息接口
	 */
	public static String UPLOAD_SHOP_PHOTOS = "/mobile/business/terminalExtInfoActionsaveTerminalIMG.action";
}
