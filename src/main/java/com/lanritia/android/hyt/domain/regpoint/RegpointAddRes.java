package com.lanritia.android.hyt.domain.regpoint;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 报单（积分登记）的响应：本次积分与会员剩余积分
 */
public class RegpointAddRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private String point;

	@Expose
	private String remainingPoint;

	public String getPoint() {
		return point;
	}

	public String getRemainingPoint() {
		return remainingPoint;
	}
}
