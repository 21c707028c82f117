package com.lanritia.android.hyt.domain.login;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 自动登录请求：新接口以终端号、登录票据 tgt 和设备信息换取 token（JSON）；旧接口只用 BaseReq 的 loginTcd 和
 * accountId（表单）
 */
public class LoginBySelfReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	private String terminalCode;
	private String tgt;
	private DeviceBean device;

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public String getTgt() {
		return tgt;
	}

	public void setTgt(String tgt) {
		this.tgt = tgt;
	}

	public DeviceBean getDevice() {
		return device;
	}

	public void setDevice(DeviceBean device) {
		this.device = device;
	}
}
