/*
 * Request that adds only a securityNum string to the BaseReq fields.
 */
package com.lanritia.android.hyt.domain.normalexchangenew;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class ExgProductReq extends BaseReq {
	
	private String securityNum;

	public String getSecurityNum() {
		return securityNum;
	}

	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}
}
