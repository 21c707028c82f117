package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 积分提交时单个防伪码的校验结果（失败的码和原因）
 */
public class ProdValidResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 防伪码 */
	@Expose
	private String securityNum;
	/** 结果说明 */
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
