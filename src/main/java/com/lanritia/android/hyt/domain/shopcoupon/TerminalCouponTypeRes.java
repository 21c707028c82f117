/*
 * Response wrapper that adds one Gson-exposed list of terminal coupon types to BaseRes. The getter
 * and setter store and hand back the list by reference.
 */
package com.lanritia.android.hyt.domain.shopcoupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponType;

import java.util.List;

public class TerminalCouponTypeRes extends BaseRes {

	@Expose
	private List<TerminalCouponType> terminalCouponTypeList;

	public List<TerminalCouponType> getTerminalCouponTypeList() {
		return terminalCouponTypeList;
	}

	public void setTerminalCouponTypeList(List<TerminalCouponType> terminalCouponTypeList) {
		this.terminalCouponTypeList = terminalCouponTypeList;
	}
}
