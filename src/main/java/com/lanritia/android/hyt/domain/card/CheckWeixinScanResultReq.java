package com.lanritia.android.hyt.domain.card;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 微信扫码结果查询
 */
public class CheckWeixinScanResultReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	@Expose
	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
