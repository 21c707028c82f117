/*
 * Holds relative server paths for adding, reading and modifying goods, listing goods and brands,
 * barcode lookup, recommendation and branded-goods submission. The first four fields are final and
 * the rest are not, so only the later ones can be reassigned at runtime. There are two detail
 * paths: queryMerchandiseDetail and queryModifyMerchandiseDetail, the second labelled for use when
 * editing a product.
 */
package com.lanritia.android.hyt.businesslayer.url;

/**
 * Two paths here repeat strings held elsewhere: GET_COUPON_CHOOSE_GOODS_URL equals
 * ShopCouponActionUrl.QUERY_SHOP_SKU_GOODS_LIST, and GET_COUPON_CATEGORY_URL equals
 * ProductClassifedUrl.TOTAL_PRODUCT_CLASSIFED_URL_V42. Each copy is an independent field, so a
 * change to the server path has to be made in both places to keep them aligned. GOODS_BRAND_URL
 * and GOODS_BRAND_URL2 are different endpoints under different prefixes.
 */
public class PublishGoodsUrl {

	/**
	 * 商品添加的结果地址
	 */
	public static final String ADD_GOODS_URL = "/mobile/business/mobSkuClassificationaddMerchandise.action";

	
	/**
	 * 商品详细信息地址
	 */
	public static final String GOODS_DETAIL_URL = "/mobile/business/mobSkuClassificationqueryMerchandiseDetail.action";
	/**
	 * 商品详细信息地址（用于修改商品）
	 */
	public static final String GOODS_DETAIL_URL2 = "/mobile/business/mobSkuClassificationqueryModifyMerchandiseDetail.action";
	
	/**
	 * 商品修改地址
	 */
	public static final String MODIFY_GOODS_URL = "/mobile/business/mobSkuClassificationmodifyMerchandise.action";
	/**
	 * 获取商品信息
	 */
	public static String GET_MERCHANDISE_INFO_URL = "/mobile/business/mobSkuClassificationqueryMerchandiseList.action";
	
	/**
	 * 获取导购商品信息
	 */
	public static String GET_GUESTOR_MERCHANDISE_INFO_URL = "/mobile/business/merchandiseBrandActionqueryBrandMerchandiseList.action";
	/**
	 * 获取兑换券可选商品地址
	 */
	public static String GET_COUPON_CHOOSE_GOODS_URL = "/mobile/business/mobSkuClassificationqueryMerchandiseTerminalSkuList.action";
	/**
	 * 商品品牌地址
	 */
	public static String GOODS_BRAND_URL = "/mobile/business/mobSkuClassificationqueryBrandList.action";
	/**
	 * 兑换券商品品牌地址
	 */
	public static String COUPON_GOODS_BRAND_URL = "/mobile/business/mobSkuClassificationqueryTerminalBrandList.action";
	
	/**
	 * 获取兑换券商品目录接口
	 */
	public static String GET_COUPON_CATEGORY_URL = "/mobile/business/mobSkuClassificationqueryTerminalCategoryList.action";

	
	/**
	 * 商品品牌地址2
	 */
	public static String GOODS_BRAND_URL2 = "/mobile/business/merchandiseBrandActionqueryBrands.action";
	/**
	 * 根据条码从服务器获取商品
	 */
	public static String MERCHANDISE_BY_BARCODE_URL = "/mobile/business/mobSkuClassificationqueryMerchandiseByBarcode.action";
	/**
	 * 推荐商品接口
	 */
	public static String RECOMMEND_PRODUCT_URL = "/mobile/business/mobSkuClassificationhandleIsRecommend.action";

	/**
	 * 提交品牌商信息
	 */
	public static String SUBMIT_PRODUCT_BRAND_URL = "/mobile/business/mobSkuClassificationaddBrandedMerchandise.action";
	
	/**
	 * 选择品牌类别接口
	 */
	public static String CHOOSE_BRAND_CATEGORY_URL = "/mobile/business/mobSkuClassificationqueryCategoryList4AddBrandedMerchandise.action";
}
