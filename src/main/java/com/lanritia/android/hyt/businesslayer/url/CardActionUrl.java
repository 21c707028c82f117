/*
 * Relative server paths for member-card work: sending invitation cards, uploading a baby birth
 * certificate, and the WeChat business card, which has an older query and QR-code pair and a newer
 * v2 pair whose query polls the send result.
 */
package com.lanritia.android.hyt.businesslayer.url;

public class CardActionUrl {

	/** 发送邀请卡 */
	public static String DISPATCH_CARD_ACTION = "/mobile/business/memcardsendInvit.action";
	/**
	 * 新增发送宝宝出生证接口
	 */
	public static String UPLOAD_BABY_BIRTH_CERT_ACTION = "/mobile/business/memcardbirthCertificateUpload.action";
	/**
	 * 发送微信名片查询接口
	 */
	public static String GET_WEIXIN_MEMBER_INFO = "/mobile/business/weChatMemberCardqueryMemberCardWechatInfo.action";
	/**
	 * 产存微信名片二维码
	 */
	public static String GET_TWO_DIMENSIONAL_CODEF= "/mobile/business/weChatMemberCardproductMemberCardQrcode.action";
	/**
	 * 发送微信名片-轮询结果查询接口
	 */
	public static String GET_WEIXIN_MEMBER_INFO_NEW = "/mobile/business/v2weChatMemberCardpollSendCardResult.action";
	/**
	 * 产存微信名片二维码
	 */
	public static String GET_TWO_DIMENSIONAL_CODE_NEW = "/mobile/business/v2weChatMemberCardproductWechatQrcode.action";
}
