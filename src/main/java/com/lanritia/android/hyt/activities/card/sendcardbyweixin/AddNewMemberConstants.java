package com.lanritia.android.hyt.activities.card.sendcardbyweixin;

/**
 * 跳转到输入会员信息中
 * 
 * @ClassName: AddNewMemberConstants
 */
public class AddNewMemberConstants {

	/**
	 * 手机号码
	 */
	public static final String EXTRAL_MOBILE = "mobile";

	/**
	 * 新会员页面从哪里过来
	 */
	public static final String EXTRAL_FROM = "from";
}
