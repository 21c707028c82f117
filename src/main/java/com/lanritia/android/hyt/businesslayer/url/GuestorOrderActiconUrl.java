/*
 * Relative server paths for placing orders on a customer's behalf: the branch cut rate for
 * one-yuan purchases, member receive addresses, brand and product-group lists, coupons matching
 * the ordered products, order submission, and scan-code and Taobao international payment, with
 * polling for their results.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * Every field is final with a literal value, so Java inlines each path into the classes that read
 * it, and changing one means recompiling those readers.
 */
public class GuestorOrderActiconUrl {
	
	/**
	 *  一元购分商家比例修改分店的分成比例
	 */
	public final static String	MODIFY_SHOP_DIVIDED_URL="/mobile/business/generationOrdersaveTerminalCutRate.action";
	/**
	 * 一元购分商家比例查询分店的分成比例
	 * */
	public final static String QUERY_SHOP_DIVIDED_URL="/mobile/business/generationOrderqueryTerminalCutRate.action";
	/**
	 * 查询地址
	 * 
	 */
	public final static String GET_ALL_ADDRESS_URL="/mobile/business/mobileMemberInfoqueryMemberAllReceiveAddress.action";
	
	/**
	 * 生成订单URL
	 * 
	 */
	public final static String GENERATION_ORDER_URL="/mobile/business/generationOrdersubmitOrder.action";
	
	/**
	 * 查询用户是否在地址接口
	 * 
	 */
	public final static String QUERY_IS_MEMBER_URL="/mobile/business/mobileMemberInfoqueryMemberReceiveAddress.action";
	
	/**
	 * 添加或编辑地址接口
	 */
	public final static String ADD_OR_EDIT_ADDRESS_URL="/mobile/business/mobileMemberInfoaddOrUpdateReceiveAddress.action";
	/**
	 * 获取o2o品牌列表
	 * 0,o2o全部产品，1，跑起来品幾
	 */
	public final static String SALE_ACTLIST_BRAND_SALEACT="/mobile/business/saleActlistBrandSaleAct.action";
	/**
	 * 获取品幾下所有分类列表
	 */
	public final static String SALE_ACT_LIST_BRAND_SALE_GROU_PRODUCT="/mobile/business/saleActlistBrandSaleGroupProduct.action";
	/**
	 * 向服务器查询码是否在终端能参加的优惠券
	 */
	public final static String QUERY_COUPON_URL="/mobile/business/couponqueryCouponByOrderProducts.action";
	/**
	 * 扫码支付
	 */
	public final static String SCAN_CDDE_PAY_URL="/mobile/business/scanCodeOnlinePayscanCodePay.action";
	/**
	 * 查询扫码支付结果
	 * */
	public final static String QUERY_PAY_RESULT_URL="/mobile/business/scanCodeOnlinePayqueryScanCodePayResult.action";
	
	/**
	 * 淘宝国际支付查询轮询结果
	 * */
	public final static String TAOBAO_PAY_ON_LINE_QUERY_ACTION_URL="/mobile/business/taobaoPayOnlinequeryLynxInternationalPayResult.action";
}
