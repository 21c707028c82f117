/*
 * Fixed list of product categories, each pairing a string id with a display label; getCategoryById
 * maps a string id back to its constant.
 */
package com.lanritia.android.hyt.activities.productmanager.bean;

public enum ProductCategory {
	
	ALL_PRODUCT("0","全部商品"),
	HESHENGYUAN_MILK("1","合生元奶粉"),
	SUJIA_MILK("2","素加奶粉"),
	PROBIOTICS("3","益生菌"),
	DAY_TO_DAY_CARE("6","日常护理"),
	ASSISTED_FOOD("4","辅食"),
	PAPER_DIAPER("7","纸尿裤"),
	NOURISHMENT("5","营养品"),
	USE_FOR_FEED("8","喂养用品"),
	BABY_CLOTHES("9","宝宝服饰"),
	TOYS("10","益智玩具"),
	PRAMS("11","婴儿车"),
	BED_DESK_CHAIR("12","床/桌/椅"),
	FOR_MOTHER("13","妈妈专区"),
	OTHERS("14","其他");
	
	private String mId ;

	private String mDetail ;
	
	private ProductCategory(String id,String detail) {
		mId = id;
		mDetail = detail;
	}
	
	public String getId() {
		return mId;
	}

	public String getDetail() {
		return mDetail;
	}
	
	/**
	 * Linear scan over values(); returns null for an unknown id or a null argument, since a
	 * constant's non-null id never equals null. Declaration order differs from id order ("6" comes
	 * before "4"), so ordinal() is not the id.
	 */
	public static ProductCategory getCategoryById(String categoryId) {
		for(ProductCategory categoryTemp : ProductCategory.values()) {
			if(categoryTemp.getId().equals(categoryId)) {
				return categoryTemp;
			}
		}
		return null;
	}
}
