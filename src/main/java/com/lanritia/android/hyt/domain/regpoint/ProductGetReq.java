/*
 * Request carrying a single securityNum string on top of the shared BaseReq fields.
 */
package com.lanritia.android.hyt.domain.regpoint;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class ProductGetReq extends BaseReq {
	private String securityNum;

	public String getSecurityNum() {
		return securityNum;
	}

	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}

}
