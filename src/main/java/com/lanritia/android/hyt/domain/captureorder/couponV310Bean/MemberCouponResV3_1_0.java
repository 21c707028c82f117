/*
 * Response with two separate lists of CouponDefineBean, couponConditionLists and couponInfoLists,
 * filled by Gson and exposed read-only; either list is null when its key is absent.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class MemberCouponResV3_1_0 extends BaseRes {

	private static final long serialVersionUID = -4874876770300483837L;

	@Expose
	private List<CouponDefineBean> couponConditionLists;
	@Expose
	private List<CouponDefineBean> couponInfoLists;

	public List<CouponDefineBean> getCouponConditionLists() {
		return couponConditionLists;
	}

	public List<CouponDefineBean> getCouponInfoLists() {
		return couponInfoLists;
	}

}
