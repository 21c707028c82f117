/*
 * Response with SKU categories and the subcategory id to display, adaptable to a ShopGuideItem
 * list.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.activities.shopguide.interfaces.ShopGuideItem;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.bean.MerchandiseCategoryItem;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseSkuCategoryRes extends BaseRes {

	private static final long serialVersionUID = -3347305281867205819L;
	
	  @Expose
	  private String needShowShopCategoryId; //需要显示的子分类id
	  
	  @Expose
	  private List<MerchandiseCategoryItem> categoryClassList;

	public String getNeedShowShopCategoryId() {
		return needShowShopCategoryId;
	}

	public List<MerchandiseCategoryItem> getCategoryClassList() {
		return categoryClassList;
	}
	
	public void setCategoryClassList(List<MerchandiseCategoryItem> categoryClassList) {
		this.categoryClassList = categoryClassList;
	}
	
	/**
	 * Copies the categories into a fresh list on each call, so the result is never null (empty
	 * when categoryClassList is null) and edits to it leave categoryClassList alone; the items
	 * themselves are shared. This compiles only because MerchandiseCategoryItem is a
	 * ShopGuideItem.
	 */
	public List<ShopGuideItem> getGuideBean() {
		List<ShopGuideItem> mList = new ArrayList<ShopGuideItem>();
		if (categoryClassList != null) {
			mList.addAll(categoryClassList);
		}
		
		return mList;
	}
}
