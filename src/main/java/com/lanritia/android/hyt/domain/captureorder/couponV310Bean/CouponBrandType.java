/*
 * One brand group of coupons with its display name and count; Gson parses it, and getBrand turns
 * the raw code into a CouponEnumType.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.point.beans.CouponEnumType;

import java.io.Serializable;

public class CouponBrandType implements Serializable {

	private static final long serialVersionUID = -8453782645395036100L;
	@Expose
	private int brand;
	@Expose
	private String brandName;
	@Expose
	private int couponCount;
	
	/**
	 * Maps -1 to ALL, 0 to COMMON_USE and 1 to 4 to the named brand constants; any other code, say
	 * 7, gives null, and a code missing from the JSON stays 0, so it maps to COMMON_USE.
	 */
	public CouponEnumType getBrand() {
		CouponEnumType brandType = null;
		switch (brand) {
		case -1:
			brandType = CouponEnumType.ALL;
			break;
		case 0:
			brandType = CouponEnumType.COMMON_USE;
			break;
		case 1:
			brandType = CouponEnumType.BIOSTIME;
			break;
		case 2:
			brandType = CouponEnumType.SUJIA;
			break;
		case 3:
			brandType = CouponEnumType.BAOAI;
			break;
		case 4:
			brandType = CouponEnumType.EARLY_EDUCATION;
			break;

		default:
			brandType = null;
			break;
		}
		return brandType;
	}
	public String getBrandName() {
		return brandName;
	}
	public int getCouponCount() {
		return couponCount;
	}
}
