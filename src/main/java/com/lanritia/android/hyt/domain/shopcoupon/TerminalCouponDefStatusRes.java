/*
 * Response wrapper that adds a single Gson-exposed list of terminal coupon status entries to
 * BaseRes. The list is stored and returned by reference and is null when the JSON lacks the key.
 */
package com.lanritia.android.hyt.domain.shopcoupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponStatus;

import java.util.List;

public class TerminalCouponDefStatusRes extends BaseRes {

	@Expose
	private List<TerminalCouponStatus> terminalCouponDefStatusList;

	public List<TerminalCouponStatus> getTerminalCouponDefStatusList() {
		return terminalCouponDefStatusList;
	}

	public void setTerminalCouponDefStatusList(List<TerminalCouponStatus> terminalCouponDefStatusList) {
		this.terminalCouponDefStatusList = terminalCouponDefStatusList;
	}

}
