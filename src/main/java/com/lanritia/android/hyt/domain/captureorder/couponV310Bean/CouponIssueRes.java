/*
 * Response extending BaseRes holding one exposed issue count, which can only be read.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class CouponIssueRes extends BaseRes {

	private static final long serialVersionUID = -6419517976236998678L;
	
	@Expose
	private int couponIssueCount;

	public int getCouponIssueCount() {
		return couponIssueCount;
	}

}
