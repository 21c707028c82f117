/*
 * Request extending BaseReq with a single tcd string and no Gson annotations.
 */
package com.lanritia.android.hyt.domain.login;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class GetOwnerReq extends BaseReq {

	private String tcd;

	public String getTcd() {
		return tcd;
	}

	public void setTcd(String tcd) {
		this.tcd = tcd;
	}
}
