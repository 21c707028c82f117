package com.lanritia.android.hyt.domain.shopcoupon.bean;

import com.google.gson.annotations.Expose;

/**
 * 功能：终端优惠券不同类型发行开关
 */
public class TerminalCouponSwitchBean {
	/** 优惠券类型 */
	@Expose private int couponType;
	/** 开关是否开启 */
	@Expose private int isOpen;
	/**
	 * @return the couponType
	 */
	public int getCouponType() {
		// couponType pairs this switch with the coupon type it controls.
		return couponType;
	}
	/**
	 * @param couponType the couponType to set
	 */
	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}
	/**
	 * @return the isOpen
	 */
	public int getIsOpen() {
		// An int flag rather than a boolean, so values other than open or closed pass through
		// unchanged.
		return isOpen;
	}
	/**
	 * @param isOpen the isOpen to set
	 */
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	
}
