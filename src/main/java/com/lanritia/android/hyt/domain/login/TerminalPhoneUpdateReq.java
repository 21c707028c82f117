/*
 * Request pairing a terminal code with a phone number for a phone update; both are plain strings
 * with no validation.
 */
package com.lanritia.android.hyt.domain.login;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class TerminalPhoneUpdateReq extends BaseReq {
	//终端号
	private String tcd;
	//手机号
	private String phone;
	
	public String getTcd() {
		return tcd;
	}

	public void setTcd(String tcd) {
		this.tcd = tcd;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
