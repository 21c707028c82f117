/*
 * Request extending BaseReq carrying a couponDefId and a terminal code through plain getters and
 * setters.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class CountCouponDefReq extends BaseReq {

	/**
	 * Boxed Long, so it stays null until set.
	 */
	private Long couponDefId;

	private String terminalCode;

	public Long getCouponDefId() {
		return couponDefId;
	}

	public void setCouponDefId(Long couponDefId) {
		this.couponDefId = couponDefId;
	}


	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}
}
