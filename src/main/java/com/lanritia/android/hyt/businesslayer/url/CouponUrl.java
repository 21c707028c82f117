/*
 * Relative server paths for coupon operations: sending and validating an SMS or voice code,
 * issuing, submitting and consuming coupons, and listing, analysing and reading the coupons bound
 * to a branch.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * The first five paths are final constants; the last four are non-final static fields and can be
 * reassigned at run time.
 */
public class CouponUrl {
	
	/**
	 * 获取测试码 
	 */
	public static final String GET_TESTEDNUM_FOR_SMSORVOICE="/mobile/business/couponsendSmsOrVoice.action";

	/**
	 * 需要获取的参数
	 */
	public static final String COUPONVALIDATESMSORVOICE="/mobile/business/couponvalidateSmsOrVoice.action";
		
		/**
		 * 发优惠券
		 */
		public static final String EXCHANGE_GET_PRODUCT_COUPON_URL="/mobile/business/couponsubmitForfreeCouponProd.action";
		
		/**
		 * 向后台发送用户的码
		 */
		public static final String POST_COUPON_STRING_URL="/mobile/business/couponsubmitCouponProd.action";
		/**
		 * 向后台发送用户的要领取的优惠券
		 */
		public static final String SEND_SHOP_COUPON_URL="/mobile/business/couponissueCoupon.action";
		
		
		/**
		 * 使用券/消费券
		 */
		public static String USE_COUPON_CONSUME_COUPON_ACTION_URL = "/mobile/business/couponconsumeCoupon.action";
		
		/**
		 * 获取分店列表,绑定优惠券List
		 */
		public static String GET_SHOP_COUPON_LIST_URL = "/mobile/business/couponqueryTerminalCouponList.action";
		/**
		 *	获取分店绑定优惠券的分析
		 */
		public static String GET_SHOP_COUPON_ANALYSE_URL = "/mobile/business/couponcountCouponDef.action";
		/**
		 * 获取优惠券详细信息
		 */
		public static String GET_COUPON_DETAIL_URL = "/mobile/business/couponqueryCoupon.action";
	
}
