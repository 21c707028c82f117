package com.lanritia.android.hyt.domain.login;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 店主信息：终端编码、负责人姓名和手机号
 */
public class GetOwnerRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private String terminalCode;

	@Expose
	private String name;

	@Expose
	private String mobile;

	public String getTerminalCode() {
		return terminalCode;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}
}
