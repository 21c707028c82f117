/*
 * Request bean for listing SKUs by coupon properties: a coupon definition id, a category filter
 * and a product list.
 */
package com.lanritia.android.hyt.point.beans;

import com.lanritia.android.hyt.exchange.beans.QuerySkuListResBean;
import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

public class QuerySkuListByCouponPropReqBean extends BaseBean {
	
	private long couponDefId;
	
	/**
	 * A Boolean wrapper, so it has three states: true, false, or null when never set.
	 */
	private Boolean isCategory;
	
	/**
	 * A primitive, so an unset category id reads as 0, not null.
	 */
	private long categoryId;
	
	/**
	 * Carries QuerySkuListResBean items inside this request.
	 */
	private List<QuerySkuListResBean> products;

		
	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public long getCouponDefId() {
		return couponDefId;
	}

	public void setCouponDefId(long couponDefId) {
		this.couponDefId = couponDefId;
	}

	public Boolean getIsCategory() {
		return isCategory;
	}

	public void setIsCategory(Boolean isCategory) {
		this.isCategory = isCategory;
	}

	public List<QuerySkuListResBean> getProducts() {
		return products;
	}

	public void setProducts(List<QuerySkuListResBean> products) {
		this.products = products;
	}
	
	
}
