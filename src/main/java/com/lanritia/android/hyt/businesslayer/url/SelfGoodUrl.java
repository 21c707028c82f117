/*
 * Holds three V2 server paths for own goods: saving a new item, querying one by id or barcode, and
 * updating it.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * Fields are public static and not final.
 */
public class SelfGoodUrl {
	/**
	 * 自营商品添加接口
	 */
	public static String ADD_SELF_GOOD_URL = "/mobile/business/mobSkuClassificationsaveMerchandiseV2.action";
	/**
	 * 根据自营商品id 或者条码查询自营商品
	 */
	public static String QUERY_GOOD_INFO_URL = "/mobile/business/mobSkuClassificationqueryMerchandiseInfoV2.action";
	/**
	 * 修改自营商品
	 */
	public static String MODIFY_SELF_GOOD_URL = "/mobile/business/mobSkuClassificationupdateMerchandiseV2.action";

}
