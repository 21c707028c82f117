/*
 * Response carrying one coupon amount bean and a list of coupon switch beans, both exposed to
 * Gson.
 */
package com.lanritia.android.hyt.domain.shopcoupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponAmountBean;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponSwitchBean;

import java.util.List;

public class TerminalCouponAmountRes extends BaseRes {
	@Expose
	private TerminalCouponAmountBean couponAmount;
	/**
	 * The JSON key is the field name couponSwitchs. Accessors named getTerminalCouponSwitchBeans
	 * and setTerminalCouponSwitchBeans do not change the key Gson reads.
	 */
	@Expose
	private List<TerminalCouponSwitchBean> couponSwitchs;

	public TerminalCouponAmountBean getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(TerminalCouponAmountBean couponAmount) {
		this.couponAmount = couponAmount;
	}

	public List<TerminalCouponSwitchBean> getTerminalCouponSwitchBeans() {
		return couponSwitchs;
	}

	public void setTerminalCouponSwitchBeans(List<TerminalCouponSwitchBean> terminalCouponSwitchBeans) {
		this.couponSwitchs = terminalCouponSwitchBeans;
	}
}
