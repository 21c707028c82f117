/*
 * Response extending BaseRes that bundles coupon info, customer info and coupon conditions, each
 * as its own bean, plus a related order code that can only be read.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.coupon.CouponConditionBean;
import com.lanritia.android.hyt.bean.coupon.CouponInfoBean;
import com.lanritia.android.hyt.bean.coupon.CustInfoBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 查询顾客用券明细resp
 * 
 * 
 */
public class CouponDetailRes extends BaseRes {

	/**
	 * Public result-code constant for callers to compare against; this class never checks it
	 * itself.
	 */
	public static final String COUPON_CAN_NOT_USE = "6302";

	private static final long serialVersionUID = 1L;

	@Expose
	private CouponInfoBean couponInfoBean;
	@Expose
	private CustInfoBean custInfoBean;
	@Expose
	private CouponConditionBean conditionBean;

	/**
	 * Has no setter, so outside code can't assign it through this class; it stays null unless the
	 * reply supplies it.
	 */
	@Expose
	private String relateOrderCode; // 关联订单编号

	public CouponInfoBean getCouponInfoBean() {
		return couponInfoBean;
	}

	public void setCouponInfoBean(CouponInfoBean couponInfoBean) {
		this.couponInfoBean = couponInfoBean;
	}

	public CustInfoBean getCustInfoBean() {
		return custInfoBean;
	}

	public void setCustInfoBean(CustInfoBean custInfoBean) {
		this.custInfoBean = custInfoBean;
	}

	public CouponConditionBean getConditionBean() {
		return conditionBean;
	}

	public void setConditionBean(CouponConditionBean conditionBean) {
		this.conditionBean = conditionBean;
	}

	public String getRelateOrderCode() {
		return relateOrderCode;
	}

}
