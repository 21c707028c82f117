package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 会员动态查询请求
 */
public class SearchMemberDynamicRequestBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private String customerId;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
