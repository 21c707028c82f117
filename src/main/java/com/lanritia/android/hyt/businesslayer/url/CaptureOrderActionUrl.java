/*
 * Holds relative server action paths for the order-capture flow: security-code and genuine-product
 * checks, batch point submission, coupon checks and lookups, and WeChat and Taobao online
 * purchase. Each purchase flow has a path that returns a payment QR code and a second path that is
 * polled for the result. Callers must join these paths to a server address, since each starts at
 * /mobile/business/.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * The first eight paths are final compile-time constants; the WeChat, Taobao, payment-style and
 * terminal-coupon paths are plain static fields, so they can be reassigned at run time and readers
 * get whatever value was last stored.
 */
public class CaptureOrderActionUrl {
	
	/** 下单页 校验码是否可用 */
	public static final String PRODUCTVALID_ACTION_URL = "/mobile/business/productvalidBySecurityNum.action";
	/** 查询用户批量赠送产品积分 */
	public static final String MEMBER_SUBMIT_BATCH_POINT_ACTION_URL = "/mobile/business/membersubmitSkuBatchUnified.action";
	/** 校验是否真品 */
	public static final String PRODUCTVALID_SECNUM_PRODID_URL = "/mobile/business/productvalidSecNumProdId.action";
	/** 轮询真品验证结果 */
	public static final String PRODUCTVALID_COUPON_GOODS_ACTION_URL = "/mobile/business/productvalidCouponSecNumProdId.action";
	/** 真品验证验证积分券信息 */
	public static final String COUPON_QUERY_ISSUE_COUPON_COUNT_ACTION_URL = "/mobile/business/couponqueryIssueCouponCount.action";

	/**
	 * 查询该码对应优惠券信息并进行验证是否可使用
	 */
	public static final String COUPONVALIDETECOUPON = "/mobile/business/couponvalidateCoupon.action";
	/**
	 * 查询会员可用优惠券数量及服务要求List
	 */
	public final static String FIND_MEMBER_COUPON_SERVICE_CONDITIONS_ACTION_URL = "/mobile/business/couponqueryCouponCondition.action";
	/**
	 * 查询品牌列表 
	 */
	public final static String QUERY_COUPON_BRANDLIST_ACTION_URL="/mobile/business/couponqueryCouponBrandList.action";
	
	/**
	 * 微信购买首页，查询参数，产生支付二维码
	 */
	public static String WEIXIN_BUY_MAKE_PACKAGE_ACTION = "/mobile/business/wechatPayOnlinequeryWechatPackageAndQRCodeImg.action";
	/**
	 * Second WeChat package-and-QR-code request, for the purchase variant; its result is polled
	 * through QUERY_WEIXIN_BUY_RESULT_ACTION2 rather than the unsuffixed polling path.
	 */
	public static String WEIXIN_BUY_MAKE_PACKAGE_ACTION2 = "/mobile/business/wechatPayOnlinequeryWechatPurchasePackageAndQRCodeImg.action";
	/**
	 * 轮询微信购买结果
	 */
	public static String QUERY_WEIXIN_BUY_RESULT_ACTION = "/mobile/business/wechatPayOnlinequeryPaymentAndPointResult.action";
	/**
	 * Polling path matching WEIXIN_BUY_MAKE_PACKAGE_ACTION2; both action names contain
	 * WechatPurchase, unlike the first pair.
	 */
	public static String QUERY_WEIXIN_BUY_RESULT_ACTION2 = "/mobile/business/wechatPayOnlinequeryWechatPurchasePaymentAndPointResult.action";
	
	/**
	 * 淘宝购买首页，查询参数，产生支付宝pay码
	 */
	public static String TAOBAO_BUY_MAKE_PACKAGE_ACTION = "/mobile/business/taobaoPayOnlinequeryTaobaoPackageAndQRCodeImg.action";
	/**
	 * 轮询淘宝购买结果
	 */
	public static String QUERY_TAOBAO_BUY_RESULT_ACTION = "/mobile/business/taobaoPayOnlinequeryPaymentAndPointResult.action";
	
	/**
	 * 在线购买时的支付方式
	 */
	public static String GET_BUY_STYLE_ACTION = "/mobile/business/memberselectPayment.action";
	
	/**
	 *  查询码在终端能享受优惠的券3.0版本
	 */
	public static String MEMBER_COUPON_ON_TERMINAL_ACTION = "/mobile/business/couponqueryCustOnTerminalCouponList3_0.action";
	/**
	 *  查询码在终端能享受优惠的券3_2版本
	 */
	public static String MEMBER_COUPON_TERMINAL_ACTION = "/mobile/business/couponqueryCustOnTerminalCouponList3_2.action";
	
	
}
