/*
 * Request extending BaseReq that carries one customer id; the id can be set but not read back,
 * except through toString.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class CouponBrandListReq extends BaseReq {
	private String customerId;

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	@Override
	public String toString() {
		return "CouponBrandListReq [customerId=" + customerId + "]";
	}
	
}
