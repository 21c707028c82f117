/*
 * Response holding coupons grouped by brand; Gson fills the @Expose list couponBrandTypes, and the
 * getter hands back that same list.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class CouponBrandListRes extends BaseRes {

	private static final long serialVersionUID = 7514330221780437264L;
	
	@Expose
	private List<CouponBrandType> couponBrandTypes;

	public List<CouponBrandType> getCouponBrandTypes() {
		return couponBrandTypes;
	}
}
