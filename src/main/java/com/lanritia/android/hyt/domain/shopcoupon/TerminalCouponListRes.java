/*
 * Response wrapper holding a list of terminal coupon info beans. Gson fills it from the JSON key
 * infoBeans, which is the field's own name.
 */
package com.lanritia.android.hyt.domain.shopcoupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shopcoupon.bean.TerminalCouponInfoBean;

import java.util.List;

public class TerminalCouponListRes extends BaseRes {
	@Expose
	private List<TerminalCouponInfoBean> infoBeans; 

	public List<TerminalCouponInfoBean> getInfoBeans() {
		return infoBeans;
	}

	public void setInfoBeans(List<TerminalCouponInfoBean> infoBeans) {
		this.infoBeans = infoBeans;
	}
}
