/*
 * Response wrapper for one terminal coupon info bean, read from JSON under the key
 * terminalCouponInfo.
 */
package com.lanritia.android.hyt.domain.shopcoupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponInfoBean;

public class TerminalCouponInfoRes extends BaseRes {
	
	private static final long serialVersionUID = -4365841695105278784L;

	/**
	 * Package-private, so code in this package may assign it without going through the setter.
	 */
	@Expose
	TerminalCouponInfoBean terminalCouponInfo;

	public TerminalCouponInfoBean getTerminalCouponInfo() {
		return terminalCouponInfo;
	}

	public void setTerminalCouponInfo(TerminalCouponInfoBean terminalCouponInfo) {
		this.terminalCouponInfo = terminalCouponInfo;
	}



}
