/*
 * Adds one codes String to what BaseReq carries; unlike the response classes it has no @Expose
 * annotation.
 */
package com.lanritia.android.hyt.domain.more;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 获取用户选项信息的请求实体
 */
public class GetUserSettingsReq extends BaseReq {

	private String codes;

	public String getCodes() {
		return codes;
	}

	public void setCodes(String codes) {
		this.codes = codes;
	}

	
}
