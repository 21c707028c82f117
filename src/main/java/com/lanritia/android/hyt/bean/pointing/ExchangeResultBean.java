package com.lanritia.android.hyt.bean.pointing;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Result for one security code sent for points or exchange: code "0" = accepted.
 */
public class ExchangeResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String securityNum;
	@Expose
	private String code;

	public String getSecurityNum() {
		return securityNum;
	}

	public String getCode() {
		return code;
	}
}
