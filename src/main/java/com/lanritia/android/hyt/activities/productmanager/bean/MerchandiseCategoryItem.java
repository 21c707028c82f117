/*
 * A category node for product management that Gson fills from JSON through its @Expose fields,
 * with child categories nested as the same type in subCategoryList. The parent name and id and the
 * selection flag carry no @Expose, so a Gson built to require that annotation leaves them out and
 * callers set them. getId returns categoryValue, so a category's id and value are one string.
 */
package com.lanritia.android.hyt.activities.productmanager.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类项
 */
public class MerchandiseCategoryItem implements Serializable {

	private static final long serialVersionUID = 4171915647146849231L;

	@Expose
	private String categoryName;

	@Expose
	private String categoryValue;

	@Expose
	private String categoryImageValue;// 图片url地址

	@Expose
	private String themeId;// 主题id

	@Expose
	private int seqNum;// 排序字段

	@Expose
	private String desc;// 分类描述信息

	@Expose
	private String customizedId;

	@Expose
	private long skuCount;// sku的数量

	/**
	 * Holds items of this same class, so categories can nest to any depth; null when the JSON
	 * omits the list or setSubCategoryList is never called.
	 */
	@Expose
	private List<MerchandiseCategoryItem> subCategoryList;// 子分类列表


	/**
	 * Filled by callers rather than parsed, so a child can name its parent without walking back up
	 * the tree; null until set.
	 */
	private String parentCategoryName;// 父分类的名字

	private String parentCategoryId;// 父分类的id

	public String getParentCategoryName() {
		return parentCategoryName;
	}

	public void setParentCategoryName(String parentCategoryName) {
		this.parentCategoryName = parentCategoryName;
	}

	public String getParentCategoryId() {
		return parentCategoryId;
	}

	public void setParentCategoryId(String parentCategoryId) {
		this.parentCategoryId = parentCategoryId;
	}

	/**
	 * UI selection state only; it starts false on each new object, and Java serialization still
	 * carries it because the field is not transient.
	 */
	private boolean mIsSelected = false;

	public boolean ismIsSelected() {
		return mIsSelected;
	}

	public void setmIsSelected(boolean mIsSelected) {
		this.mIsSelected = mIsSelected;
	}

	/**
	 * Alias for getCategoryValue: calling setCategoryValue also changes the id that callers see
	 * here.
	 */
	public String getId() {
		return this.getCategoryValue();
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

	public int getSeqNum() {
		return seqNum;
	}

	public void setSeqNum(int seqNum) {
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

	public long getSkuCount() {
		return skuCount;
	}

	public void setSkuCount(long skuCount) {
		this.skuCount = skuCount;
	}

	public List<MerchandiseCategoryItem> getSubCategoryList() {
		return subCategoryList;
	}

	public void setSubCategoryList(List<MerchandiseCategoryItem> subCategoryList) {
		this.subCategoryList = subCategoryList;
	}

}
