/*
 * Response carrying a list of MerchandiseCategoryItem entries under the categoryClassList key.
 */
package com.lanritia.android.hyt.domain.publishgoods;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseCategoryItem;

import java.util.List;

public class MerchandiseSkuCategoryRes extends BaseRes {
	/**
	 * Uses the same JSON key as ChooseBrandCategoryRes, but the entries here are
	 * MerchandiseCategoryItem, whose skuCount is a long and whose seqNum is an int.
	 */
	@Expose
	List<MerchandiseCategoryItem> categoryClassList;

	
	public List<MerchandiseCategoryItem> getCategoryClassList() {
		return categoryClassList;
	}

	public void setCategoryClassList(List<MerchandiseCategoryItem> categoryClassList) {
		this.categoryClassList = categoryClassList;
	}
	
}
