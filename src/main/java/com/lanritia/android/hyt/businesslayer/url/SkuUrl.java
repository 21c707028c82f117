package com.lanritia.android.hyt.businesslayer.url;

/**
 * Relative paths for the single-product (SKU) endpoints: list, put on sale / take off, detail and
 * stock change.
 */
public class SkuUrl {

	/**
	 * 单品列表地址
	 */
	public static String SKU_LIST_URL = "/mobile/business/mobSkuClassificationquerySkuList.action";

	/**
	 * 上下架单品地址
	 */
	public static String ON_SELL_OR_REMOVE_PRODUCT_STATUS_URL = "/mobile/business/mobSkuClassificationmodifySkuStatus.action";

	/**
	 * 单品详情地址
	 */
	public static String QUERY_PRODUCT_DETAIL_URL = "/mobile/business/mobSkuClassificationquerySkuDetail.action";

	/**
	 * 修改库存地址
	 */
	public static String MODEFY_INVENTORY_URL = "/mobile/business/mobSkuClassificationmodifySkuStock.action";
}
