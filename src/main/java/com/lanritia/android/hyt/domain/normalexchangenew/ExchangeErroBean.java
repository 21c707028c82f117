package com.lanritia.android.hyt.domain.normalexchangenew;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One security code that failed exchange validation, with the server's reason.
 */
public class ExchangeErroBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String securityNum;

	@Expose
	private String desc;

	public String getSecurityNum() {
		return securityNum;
	}

	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
