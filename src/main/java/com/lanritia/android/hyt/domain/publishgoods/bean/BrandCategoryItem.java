/*
 * Brand category entry with eight @Expose string fields read from JSON, plus a selection flag
 * without @Expose that callers toggle through its accessors.
 */
package com.lanritia.android.hyt.domain.publishgoods.bean;

import com.google.gson.annotations.Expose;

public class BrandCategoryItem {

	@Expose
	private String categoryValue;
	@Expose
	private String categoryName;
	@Expose
	private String categoryImageValue;
	@Expose
	private String themeId;
	/**
	 * Held as text, so comparing seqNum values as strings puts "10" before "9"; parse them to
	 * numbers before sorting.
	 */
	@Expose
	private String seqNum;
	@Expose
	private String desc;
	@Expose
	private String customizedId;
	/**
	 * This is text here, while MerchandiseCategoryItem keeps skuCount as a long, so parse it
	 * before doing arithmetic.
	 */
	@Expose
	private String skuCount;
	/**
	 * 品牌是否被选[选中,没选]
	 */
	private boolean mIsSelected = false;

	/**
	 * The flag starts false on each new instance and lives only in this object, so a list rebuilt
	 * from a new response starts with nothing selected.
	 */
	public boolean ismIsSelected() {
		return mIsSelected;
	}

	public void setmIsSelected(boolean mIsSelected) {
		this.mIsSelected = mIsSelected;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryValue() {
		return categoryValue;
	}

	public void setCategoryValue(String categoryValue) {
		this.categoryValue = categoryValue;
	}

	public String getCategoryImageValue() {
		return categoryImageValue;
	}

	public void setCategoryImageValue(String categoryImageValue) {
		this.categoryImageValue = categoryImageValue;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getSeqNum() {
		return seqNum;
	}

	public void setSeqNum(String seqNum) {
		this.seqNum = seqNum;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCustomizedId() {
		return customizedId;
	}

	public void setCustomizedId(String customizedId) {
		this.customizedId = customizedId;
	}

	public String getSkuCount() {
		return skuCount;
	}

	public void setSkuCount(String skuCount) {
		this.skuCount = skuCount;
	}

}
