/*
 * Request for coupons usable on a basket: the customer id and the SKU list as a JSON array string,
 * in the shape GenerationOrderReq's skuInfoArrStr describes.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class QueryCouponsReq extends BaseReq {

	private String customerId;
	
	private String skuInfoArrStr;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getSkuInfoArrStr() {
		return skuInfoArrStr;
	}

	public void setSkuInfoArrStr(String skuInfoArrStr) {
		this.skuInfoArrStr = skuInfoArrStr;
	}
	
	
}
