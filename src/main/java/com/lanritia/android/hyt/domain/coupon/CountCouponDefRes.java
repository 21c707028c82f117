/*
 * Response that wraps one CouponAnalyseBean, which stays null if the reply lacks it.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.coupon.CouponAnalyseBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class CountCouponDefRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private CouponAnalyseBean analyseBean;

	public CouponAnalyseBean getAnalyseBean() {
		return analyseBean;
	}

	public void setAnalyseBean(CouponAnalyseBean analyseBean) {
		this.analyseBean = analyseBean;
	}
}
