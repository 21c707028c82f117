/*
 * Relative server paths for a member's records: detail, address and behaviour data, the shop's
 * member counts, creating and editing members, completing key-customer data, and uploading a birth
 * certificate. WeChat binding takes three calls in order: a request made before the QR code is
 * shown, a submit that returns the binding QR code, and polling for the scan result.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * Every field is final with a literal value, so each path is inlined into the classes that read
 * it.
 */
public class MenberDetailUrl {
	
	/** 从服务器获取会员详细数据 */
		public final static String MEMBER_DETATIL_DATA_URL = "/mobile/business/mobileMemberDatasearchMemberDataV2.action";
	
	/** 从服务器获取会员地址数据 */
	public final static String MEMBER_ADDRESS_URL = "/mobile/business/mobileMemberDatasearchMemberAddress.action";
	
	/** 从服务器获取会员动态数据 */
	public final static String MEMBER_ACTION_URL = "/mobile/business/mobileMemberDatasearchMemberBehavior.action";
	
	/** 从服务器获取我的会员数据 */
	public final static String MY_MEMBER_DATA_URL = "/mobile/business/mobileMemberManagecountMemberData.action";
	
	/** 新增会员 */
	public final static String ADD_MEMBER_DATA_URL = "/mobile/business/mobileMemberInfocreateNewMember.action";
	
	/** 编辑会员 */
	public final static String MODIFY_MEMBER_DATA_URL = "/mobile/business/mobileMemberInfoupdateMemberInfo.action";
	
	/** 点击获取微信二维码之前向服务器发送接口请求 */
	public final static String GET_MEMBER_BOUND_WEICAT_ACTION = "/mobile/business/mobileMemberDatamemberBindingWechat.action";
	
	/** 获取微信绑定二维码*/
	public final static String MEMBER_BOUND_WETCAT_ACTION = "/mobile/business/mobileMemberDatamemberBindingWechatSubmit.action";
	
	/** 轮询扫码结果 */
	public final static String MEMBER_BPUND_WEICAT_LOADING_ACTION = "/mobile/business/mobileMemberDatapollBindingWechatResult.action";
	
	/** 完善大客户资料 */
	public final static String PERFECTING_MEMBER_DATA_ACTION_URL = "/mobile/business/mobileMemberInfoupdateMemberInfoV2.action";
	
	/** 上传宝宝出生证明 */
	public final static String MEMBER_UPLOAD_BABY_BRITH_DATA_ACTION_URL = "/mobile/business/mobileMemberInfouploadBirthCertificate.action";
	

	
	
}
