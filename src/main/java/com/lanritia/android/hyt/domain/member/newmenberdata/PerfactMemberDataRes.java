package com.lanritia.android.hyt.domain.member.newmenberdata;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 完善会员资料响应
 */
public class PerfactMemberDataRes extends BaseRes {
	private static final long serialVersionUID = 1L;
	@Expose
	private String custId;

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}
}
