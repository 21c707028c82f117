/*
 * Response holding merchandiseInfo, a ProductInfoBean that can be read and replaced through its
 * getter and setter.
 */
package com.lanritia.android.hyt.domain.product;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.sku.ProductInfoBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class QueryGoodInfoRes extends BaseRes {
	private static final long serialVersionUID = 7296584453833262462L;

	/**
     * 查询的商品信息
     */
    @Expose
    private ProductInfoBean merchandiseInfo;
    

	/**
	 * @return the merchandiseInfo
	 */
	public ProductInfoBean getMerchandiseInfo() {
		return merchandiseInfo;
	}
	
	/**
	 * Returns a new empty ProductInfoBean on each call without storing it; pass it to
	 * setMerchandiseInfo to keep it.
	 */
	public ProductInfoBean newProductInfoBean(){
		return new ProductInfoBean();
	}

	/**
	 * @param merchandiseInfo the merchandiseInfo to set
	 */
	public void setMerchandiseInfo(ProductInfoBean merchandiseInfo) {
		this.merchandiseInfo = merchandiseInfo;
	}

    
}
