/*
 * Response wrapping a single CouponConditionBean; Gson fills condition, which stays null when the
 * reply has no condition object, so callers must check it before use.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class CouponConditionRes extends BaseRes {

	private static final long serialVersionUID = 7357875086472180970L;

	@Expose
	private CouponConditionBean condition;

	public CouponConditionBean getCondition() {
		return condition;
	}

	public void setCondition(CouponConditionBean condition) {
		this.condition = condition;
	}

}
