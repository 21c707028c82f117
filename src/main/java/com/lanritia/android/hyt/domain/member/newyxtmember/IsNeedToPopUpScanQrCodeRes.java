/*
 * Serializable holder for one Gson-exposed String, need, which stays null when the response omits
 * it; callers read it through getNeed.
 */
package com.lanritia.android.hyt.domain.member.newyxtmember;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class IsNeedToPopUpScanQrCodeRes implements Serializable{


	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	@Expose
	private String need;

	public String getNeed() {
		return need;
	}

	public void setNeed(String need) {
		this.need = need;
	}
	

}
