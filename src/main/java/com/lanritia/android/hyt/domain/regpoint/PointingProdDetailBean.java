package com.lanritia.android.hyt.domain.regpoint;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 订单产品的一个防伪码及其状态（1 成功，2 待审核）
 */
public class PointingProdDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 防伪码 */
	@Expose
	private String securityCode;
	/** 状态：1 成功，2 待审核 */
	@Expose
	private int status;

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
