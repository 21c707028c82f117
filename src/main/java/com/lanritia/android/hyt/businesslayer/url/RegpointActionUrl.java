/*
 * Holds relative server paths for member registration, member and product code lookup, and point
 * registration and exchange, all under /mobile/business. Member registration and point submission
 * each come in two forms, a plain path and one for orders: registerNewCustomer versus
 * registerO2ONewCustomer, and submitMemberPoint versus submitSKUO2OMemberPoint.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * The fields are not final, so any class can reassign a path at runtime.
 */
public class RegpointActionUrl {

	/**
	 * 添加会员接口
	 */
	public static String MEMBER_ADD_ACTION = "/mobile/business/memberregisterNewCustomer.action";

	/**
	 * 添加会员接口
	 */
	public static String ORDER_MEMBER_ADD_ACTION = "/mobile/business/memberregisterO2ONewCustomer.action";

	/**
	 * 会员码查询接口
	 */
	public static String MEMBER_GET_ACTION = "/mobile/business/memberqueryValidMember.action";

	/**
	 * 产品码查询接口
	 */
	public static String PRODUCT_GET_ACTION = "/mobile/business/productqueryBySecurityNum.action";

	/**
	 * 挂点接口
	 */
	public static String REGPOINT_ADD_ACTION = "/mobile/business/membersubmitMemberPoint.action";

	/**
	 * 订单挂点接口
	 */
	public static String REGPOINT_ORDER_ACTION = "/mobile/business/membersubmitSKUO2OMemberPoint.action";
	/**
	 * 挂点查询接口
	 */
	public static String REGPOINT_QUERY_ACTION = "/mobile/business/terminalPointqueryLast2MonPoints.action";
	/**
	 * 订单兑换接口
	 */
	public static String ORDER_REGPOINT_EXCHANGE_ACTION = "/mobile/business/memCampaignsubmitSKUOrderCoupon.action";
}
