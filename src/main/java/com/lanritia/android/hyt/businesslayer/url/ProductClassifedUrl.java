/*
 * Holds relative server paths for product category catalogues, own-goods categories, and brand
 * lookup and creation, all under /mobile/business. The fields are public static and not final.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * TOTAL_PRODUCT_CLASSIFED_URL_V42 holds the same path string as
 * PublishGoodsUrl.GET_COUPON_CATEGORY_URL, but they are separate fields, so reassigning or editing
 * one leaves the other unchanged.
 */
public class ProductClassifedUrl {

	/**
	 * 查询商品类别（目录）地址
	 */
	public static String TOTAL_PRODUCT_CLASSIFED_URL = "/mobile/business/mobSkuClassificationqueryMerchandiseCategory.action";

	/**
	 * 查询商品类别（目录）地址2
	 */
	public static String TOTAL_PRODUCT_CLASSIFED_URL_V2 = "/mobile/business/mobSkuClassificationqueryMerchandiseCategoryV2.action";
	/**
	 * 查询品牌商的商品的分类目录（V4.1）
	 */
	public static String TOTAL_PRODUCT_CLASSIFED_URL_V41 = "/mobile/business/merchandiseBrandActionqueryMerchandiseCategory.action";

	/**
	 * 查询品牌商的商品的分类目录（V4.2）
	 */
	public static String TOTAL_PRODUCT_CLASSIFED_URL_V42 = "/mobile/business/mobSkuClassificationqueryTerminalCategoryList.action";
	/**
	 * 查询自营商品类别地址
	 */
	public static String SELFGOOD_PRODUCT_CLASSIFED_URL = "/mobile/business/mobSkuClassificationqueryOwnMerchandise.action";

	/**
	 * 查询自营商品 商品类型id接口
	 */
	public static String SELFGOOD_GOOD_BRANDID_URL = "/mobile/business/mobSkuClassificationqueryBrand.action";

	/**
	 * 添加商品品牌接口
	 * */
	public static String ADD_GOOD_BRABDID_URL = "/mobile/business/mobSkuClassificationaddBrand.action";
}
