package com.lanritia.android.hyt.domain.product;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class AddBrandReq extends BaseReq{
	/**
	 * 商品品牌名
	 */
	private String skuBrand;

	/**
	 * @return the skuBrand
	 */
	public String getSkuBrand() {
		return skuBrand;
	}

	/**
	 * @param skuBrand the skuBrand to set
	 */
	public void setSkuBrand(String skuBrand) {
		this.skuBrand = skuBrand;
	}
	
	
}
