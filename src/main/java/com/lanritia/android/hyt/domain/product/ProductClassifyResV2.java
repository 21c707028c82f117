/*
 * Response carrying categoryClassList, a category tree in which each MerchandiseCategoryItem holds
 * a list of sub-categories. addCategoryItem copies the top-level items into mGroupList one time.
 * mGroupList has no @Expose mark and no getter.
 */
package com.lanritia.android.hyt.domain.product;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.activities.productmanager.bean.MerchandiseCategoryItem;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得所有产品分类信息
 * 
 */
public class ProductClassifyResV2 extends BaseRes {
	
	private static final long serialVersionUID = 4965303290565178349L;
	@Expose
	private List<MerchandiseCategoryItem> categoryClassList;
	
	private List<MerchandiseCategoryItem> mGroupList;
	public List<MerchandiseCategoryItem> getCategoryClassList() {
		return categoryClassList;
	}
	public void setCategoryClassList(
			List<MerchandiseCategoryItem> categoryClassList) {
		this.categoryClassList = categoryClassList;
	}
	
    
	/**
	 * Runs its body only while mGroupList is null, so a second call adds nothing.
	 * categoryClassList and each item's sub-category list must be non-null, or a
	 * NullPointerException is thrown. For example, with three top-level items mGroupList ends up
	 * holding those three in the same order.
	 */
	public void addCategoryItem() {
		if (null == mGroupList) {
			mGroupList = new ArrayList<MerchandiseCategoryItem>();
			List<List<MerchandiseCategoryItem>> mChildrenList;
			for (int i = 0; i < categoryClassList.size(); i++) {
				mGroupList.add(categoryClassList.get(i));
				for (int j = 0; j < categoryClassList.get(i).getSubCategoryList().size(); j++) {
					mChildrenList = new ArrayList<List<MerchandiseCategoryItem>>();
					mChildrenList.add(categoryClassList.get(i).getSubCategoryList());
				}
			}
		}
	}
	
}
