/*
 * Cross-border coupon response pairing one preselected coupon with a list of coupon definitions,
 * wrapped in null-tolerant helpers for display. The default title and discount come from
 * discountCouponInfo, not from the list, so the two can differ.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.coupon.CouponDefineBean;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.bean.CouponInfoBean;

import java.util.List;

/**
 * 跨境购优惠券响应信息
 */
public class QueryAbroadShoppingCouponsRes extends BaseRes {

	private static final long serialVersionUID = 854654545645451155L;

	// 选择的券
	@Expose
	private CouponInfoBean discountCouponInfo;

	// 优惠券消息列表
	@Expose
	private List<CouponDefineBean> couponInfoLists;

	public List<CouponDefineBean> getCouponInfoLists() {
		return couponInfoLists;
	}

	public void setCouponInfoLists(List<CouponDefineBean> couponInfoLists) {
		this.couponInfoLists = couponInfoLists;
	}

	public CouponInfoBean getDiscountCouponInfo() {
		return discountCouponInfo;
	}

	public void setDiscountCouponInfo(CouponInfoBean discountCouponInfo) {
		this.discountCouponInfo = discountCouponInfo;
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
		// With no selected coupon this returns a fixed prompt string instead of null, while
		// QueryCouponsRes returns an empty string in the same case.
		if (discountCouponInfo == null)
			return "请领取优惠券";
		return discountCouponInfo.getCouponTitle();
	}

	/**
	 * 最佳优惠抵扣金额
	 * 
	 * @return
	 */
	public double getDefaultCouponDiscount() {
		if (discountCouponInfo == null) {
			return 0;
		}
		return discountCouponInfo.getDiscount();
	}

	/**
	 * 获取指定优惠券描述内容
	 * 
	 * @param index
	 * @return
	 */
	public CouponDefineBean getCouponInfoBean(int index) {
		if (couponInfoLists == null) {
			return null;
		}
		// Out-of-range indexes give null instead of throwing; with three coupons, index 3 and
		// index -1 both return null.
		if (index < 0 || index >= couponInfoLists.size()) {
			return null;
		}
		return couponInfoLists.get(index);
	}

}
