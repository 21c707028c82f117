/*
 * Holds final relative server paths for shop coupons: the monthly issuable total, listing, status,
 * detail, types, create-or-edit in one path, and operations on a coupon. Create and edit share
 * saveOrUpdateTerminalCoupon, so the server, not the path, tells the two cases apart.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * QUERY_SHOP_SKU_GOODS_LIST holds the same string as PublishGoodsUrl.GET_COUPON_CHOOSE_GOODS_URL;
 * since these fields are final, each reader gets its own inlined copy, and the two must be edited
 * together to stay aligned.
 */
public class ShopCouponActionUrl {
	/**
	 * 查询买券券总额(该月可以发券总额)接口
	 */
	public static final String QUERY_SHOP_PUBLISHABLE_COUPON = "/mobile/business/terminalCouponqueryTerminalCouponAmountInCurrentMonth.action";
	/**
	 * 查询兑换券列表接口
	 */
	public static final String QUERY_SHOP_CUSTOM_COUPON = "/mobile/business/terminalCouponqueryTerminalCouponList.action";
	/**
	 * 查询兑换券状态信息接口
	 */
	public static final String QUERY_SHOP_COUPON_STATUS = "/mobile/business/terminalCouponqueryTerminalCouponDefStatus.action";
	/**
	 * 查询细码商品接口
	 */
	public static final String QUERY_SHOP_SKU_GOODS_LIST = "/mobile/business/mobSkuClassificationqueryMerchandiseTerminalSkuList.action";
	/**
	 * 创建或编辑兑换券接口
	 */
	public static final String CREATE_OR_EDIT_SHOP_CUSTOM_COUPON = "/mobile/business/terminalCouponsaveOrUpdateTerminalCoupon.action";
	/**
	 * 兑换券操作接口
	 */
	public static final String OPERATION_SHOP_CUSTOM_COUPON = "/mobile/business/terminalCouponoperationTerminalCouponDef.action";
	/**
	 * 查询兑换券详情
	 */
	public static final String QUERY_SHOP_CUSTOM_COUPON_DETAIL = "/mobile/business/terminalCouponqueryTerminalCouponDetail.action";
	/**
	 * 查询添加或修改兑换券时的兑换券类型和状态
	 */
	public static final String QUERY_SHOP_COUPON_TYPES = "/mobile/business/terminalCouponqueryTerminalCouponTypes.action";
}
