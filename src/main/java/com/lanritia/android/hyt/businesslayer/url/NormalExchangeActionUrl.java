/*
 * Relative server paths for product exchange: looking up a product by anti-counterfeit code,
 * barcode or serial code, and submitting a normal exchange or a prize exchange. They also cover
 * reading and saving member information, sending and polling identity verification codes, fetching
 * a WeChat QR code for the member, and listing exchange products by gift type.
 */
package com.lanritia.android.hyt.businesslayer.url;

public class NormalExchangeActionUrl {
	
	/**
	 * （拍照兑换）根据产品码识别码查询产品信息
	 */
	public static String QUERY_PRODUCT_BY_ANTI_CODE_OR_BARCODE = "/mobile/business/memExchangequeryExg.action";	

	/**
	 * （扫描兑换）根据序列码查询产品信息
	 */
	public static String QUERY_PRODUCT_BY_SERIEAL_CODE = "/mobile/business/memExchangequeryExgBySeq.action";
	
	/**
	 * （一般兑换）提交兑换
	 */
	public static String MEM_EXCHANGE_SUBMIT_EXCHANGE_ACTION = "/mobile/business/memExchangesubmitExchange.action";
	
	/** 老妈妈查询会员信息 */
	public static String QUERY_MEMBER_INFO = "/mobile/business/memExchangequeryValidMemberInfo.action";
	
	/**
	 * （老妈妈）更新会员信息
	 */
	public static String UPDATE_MEMBER_INFO = "/mobile/business/memExchangesaveMemberInfo.action";
	/**
	 * A second member-save path alongside UPDATE_MEMBER_INFO; its action name adds CRM member
	 * information to the save, and it has no comment of its own, so callers pick between the two
	 * paths themselves.
	 */
	public static String UPDATE_MEMBER_INFO_V24 = "/mobile/business/memExchangesaveMama100AndCrmMemberInfo.action";
	/**
	 * 发送验证码接口
	 */
	public static String EXCHANGE_SEND_VAILD_IDENTITY_ACTION = "/mobile/business/memExchangesendVaildIdentity.action";
	
	/**
	 * 轮询验证码查询结果
	 */
	public static String EXCHANGE_POLL_VAILD_IDENTITY_RESULT_ACTION = "/mobile/business/memExchangepollVaildIdentityResult.action";
	
	/**
	 * 获取兑换会员的二维码
	 */
	public static String EXCHANGE_WECHAT_QRCODE_ACTION = "/mobile/business/memExchangeproductExchangeWechatQrcode.action";
	
	/**
	 * 根据礼品类型获取兑换商品列表
	 */
	public static String MEMEXCHANGE_QIERY_EXGPRODUCT_ACTION = "/mobile/business/memExchangequeryExgProduct.action";
	
	/**
	 * 提交兑奖
	 * @param exgGoodsType 兑奖业务类型
　　　　			0：按序列码兑奖
　　　　			1：扫描或拍照查询兑奖
	 */
	public static String EXCHANGE_PRODUCT = "/mobile/business/memExchangesubmitExgExchange.action";
	
}
