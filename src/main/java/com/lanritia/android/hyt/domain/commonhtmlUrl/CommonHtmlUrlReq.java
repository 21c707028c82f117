package com.lanritia.android.hyt.domain.commonhtmlUrl;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 按页面类型（actionType）查询H5页面地址的请求，返回 CommonHtmlUrlRes
 */
public class CommonHtmlUrlReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String actionType;

	public CommonHtmlUrlReq(String actionType) {
		this.actionType = actionType;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
}
