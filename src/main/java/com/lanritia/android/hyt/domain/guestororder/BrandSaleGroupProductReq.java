/*
 * Request that carries a single activity code, actCode, to look up brand sale group products.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class BrandSaleGroupProductReq extends BaseReq {
	private String actCode;

	public String getActCode() {
		return actCode;
	}

	public void setActCode(String actCode) {
		this.actCode = actCode;
	}

	

	
	
}
