/*
 * Coupon query response holding one CouponInfoBean list, with helpers that treat the first entry
 * as the default coupon and fall back when the list is null or empty.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.bean.CouponInfoBean;

import java.util.List;

/**
 * 查询优惠券
 */
public class QueryCouponsRes extends BaseRes {

	
	private static final long serialVersionUID = 6119224929669743096L;

	// 优惠券消息列表
	@Expose
	private List<CouponInfoBean> couponInfoLists;

	public List<CouponInfoBean> getCouponInfoLists() {
		return couponInfoLists;
	}

	public void setCouponInfoLists(List<CouponInfoBean> couponInfoLists) {
		this.couponInfoLists = couponInfoLists;
	}

	/**
	 * 返回可用券的数量
	 * 
	 * @return
	 */
	public int getCouponCount() {
		if (couponInfoLists == null) {
			return 0;
		}
		return couponInfoLists.size();
	}

	/**
	 * 获取最佳优惠券描述
	 * 
	 * @return
	 */
	public String getDefaultCouponTitle() {
		// The default is just index 0, so the order of the list decides which coupon shows; an
		// empty or null list yields an empty title.
		if (couponInfoLists == null || couponInfoLists.isEmpty()) {
			return "";
		}
		return couponInfoLists.get(0).getCouponTitle();
	}

	/**
	 * 最佳优惠抵扣金额
	 * 
	 * @return
	 */
	public double getDefaultCouponDiscount() {
		// Same index-0 rule; returns 0 when there are no coupons, so a zero discount can also mean
		// none was available.
		if (couponInfoLists == null || couponInfoLists.isEmpty()) {
			return 0;
		}
		return couponInfoLists.get(0).getDiscount();
	}

	/**
	 * 获取指定优惠券描述内容
	 * 
	 * @param index
	 * @return
	 */
	public CouponInfoBean getCouponInfoBean(int index) {
		if (couponInfoLists == null) {
			return null;
		}
		if (index < 0 || index >= couponInfoLists.size()) {
			return null;
		}
		return couponInfoLists.get(index);
	}

}
