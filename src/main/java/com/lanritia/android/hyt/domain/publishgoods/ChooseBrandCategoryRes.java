/*
 * Response carrying the list of brand categories to choose from, each entry a BrandCategoryItem.
 */
package com.lanritia.android.hyt.domain.publishgoods;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.bean.BrandCategoryItem;

import java.util.List;

public class ChooseBrandCategoryRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	/**
	 * Gson fills this from the categoryClassList key, and it stays null if the response omits that
	 * key.
	 */
	@Expose
	private List<BrandCategoryItem> categoryClassList;
	public List<BrandCategoryItem> getCategoryClassList() {
		return categoryClassList;
	}

	public void setCategoryClassList(List<BrandCategoryItem> categoryClassList) {
		this.categoryClassList = categoryClassList;
	}
}
