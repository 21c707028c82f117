/*
 * Response that adds a single Gson-exposed head image URL string to BaseRes; its getter and setter
 * pass the value through unchanged.
 */
package com.lanritia.android.hyt.domain.login;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class MerchantsIMGRes extends BaseRes {

	private static final long serialVersionUID = 1L;
	
	@Expose
	private String headImgUrl;

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	
}
