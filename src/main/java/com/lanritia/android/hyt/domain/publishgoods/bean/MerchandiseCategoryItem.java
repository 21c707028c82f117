/*
 * Category entry whose private fields have no accessors or @Expose annotations, so only
 * reflection-based tools such as Gson can reach them.
 */
package com.lanritia.android.hyt.domain.publishgoods.bean;

public class MerchandiseCategoryItem {
    /**
     * 商品分类值
     */
	private String categoryValue;
	
	/**
	 * 商品分类名称
	 */
	private String categoryName;
	/**
	 * 商品分类图片
	 */
	private String categoryImageValue;
	
	private String themeId;
	/**
	 * 该分类的SKU数量
	 */
	private long skuCount;
	/**
	 * 客户品牌商区别码
	 */
	private String customizedId;
	
	private String desc;
	
	private int seqNum;
}
