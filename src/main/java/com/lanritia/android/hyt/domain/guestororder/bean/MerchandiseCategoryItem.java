/*
 * Describes one merchandise category parsed from JSON and exposes it through the ShopGuideItem
 * interface, so the same object serves wherever guide items are expected. The interface methods
 * map onto fields: the guide name is categoryName, the fragment id is categoryValue, and the guide
 * id is customizedId with a fallback. The remaining members are plain accessors.
 */
package com.lanritia.android.hyt.domain.guestororder.bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.activities.shopguide.interfaces.ShopGuideItem;

import java.io.Serializable;

public class MerchandiseCategoryItem implements ShopGuideItem,Serializable {
	
	@Override
	public String getGuideName() {
		return categoryName;
	}
	@Override
	public String getGuideId() {
		// A null customizedId yields the string "0", so this never returns null; an empty string
		// passes through unchanged.
		return customizedId!=null?customizedId:"0";
	}

	@Override
	public String getFragmentId() {
		return categoryValue;
	}
	
	private static final long serialVersionUID = -3347305901867205819L;
	@Expose private String categoryName;//类别名称
	@Expose private String categoryValue;//类名值（类别id）
	@Expose private String categoryImageValue;//类别图片
	@Expose private String themeId;//分类归属主题
	@Expose private int    seqNum;//序号（决定排序的优先级，大的在前）
	@Expose private String desc;//描述：广告，新品，导购，热销
	@Expose private String customizedId;//导购主题ID
	/**
	 * Primitive long, so an absent count reads as 0.
	 */
	@Expose private long skuCount;//商品数量,
	
	
	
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
	
	
}
