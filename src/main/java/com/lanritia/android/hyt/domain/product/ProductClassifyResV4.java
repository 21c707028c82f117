/*
 * Response carrying categoryList, a category tree in which each MerchandiseCategoryItem holds a
 * list of sub-categories. addCategoryItem copies the top-level items into mGroupList one time.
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
public class ProductClassifyResV4 extends BaseRes {
	
	private static final long serialVersionUID = 4965303290565178349L;
	@Expose
	private List<MerchandiseCategoryItem> categoryList;
	
	private List<MerchandiseCategoryItem> mGroupList;

	public List<MerchandiseCategoryItem> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(
			List<MerchandiseCategoryItem> categoryList) {
		this.categoryList = categoryList;
	}
	
    
	/**
	 * Does work only while mGroupList is null, so later calls change nothing. categoryList and
	 * each item's sub-category list must be non-null, or a NullPointerException is thrown. For
	 * example, two top-level items leave mGroupList with those two in the same order.
	 */
	public void addCategoryItem() {
		if (null == mGroupList) {
			mGroupList = new ArrayList<MerchandiseCategoryItem>();
			List<List<MerchandiseCategoryItem>> mChildrenList;
			for (int i = 0; i < this.categoryList.size(); i++) {
				mGroupList.add(categoryList.get(i));
				for (int j = 0; j < categoryList.get(i).getSubCategoryList().size(); j++) {
					mChildrenList = new ArrayList<List<MerchandiseCategoryItem>>();
					mChildrenList.add(categoryList.get(i).getSubCategoryList());
				}
			}
		}
	}
	
}
