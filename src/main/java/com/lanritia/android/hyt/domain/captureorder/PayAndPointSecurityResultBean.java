package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 购买并积分结果中单个防伪码的积分结果（error 为 true 表示积分失败，errorMsg 为原因）
 */
public class PayAndPointSecurityResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String securityNum;

	@Expose
	private boolean error;

	@Expose
	private String errorMsg;

	public String getSecurityNum() {
		return securityNum;
	}

	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
