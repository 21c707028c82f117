/*
 * Serializable response wrapping the CouponInfoBean list from a coupon query; the list is its only
 * exposed field and is null if the key is absent.
 */
package com.lanritia.android.hyt.point.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class QuerySaCouponInfosRes implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose// 优惠券基本信息列表
	private List<CouponInfoBean> couponInfoBeans;

	public List<CouponInfoBean> getCouponInfoBeans() {
		return couponInfoBeans;
	}

	public void setCouponInfoBeans(List<CouponInfoBean> couponInfoBeans) {
		this.couponInfoBeans = couponInfoBeans;
	}

}
