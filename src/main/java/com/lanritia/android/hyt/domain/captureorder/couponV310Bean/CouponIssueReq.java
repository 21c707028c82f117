/*
 * Request extending BaseReq with a write-only customer id, whose value shows up only in the
 * toString output.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class CouponIssueReq extends BaseReq {
	private String customerId;

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	@Override
	public String toString() {
		return "CouponIssueReq [customerId=" + customerId + "]";
	}
}
