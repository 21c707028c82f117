package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券类型页签列表（选券页的页签）。
 */
public class CouponTypesRes implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CouponTypesBean> couponTypes;

	public List<CouponTypesBean> getCouponTypes() {
		return couponTypes;
	}

	public void setCouponTypes(List<CouponTypesBean> couponTypes) {
		this.couponTypes = couponTypes;
	}
}
