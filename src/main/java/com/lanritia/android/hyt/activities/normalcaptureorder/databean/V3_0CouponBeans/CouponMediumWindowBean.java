/*
 * One row of the coupon filter window: its brand type, the coupon count that the window writes
 * from server data, and a chosen flag.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans;

public class CouponMediumWindowBean {
	
	private CouponEnumType itemType;
	
	private int couponNum;
	
	private boolean isChoose;
	
	public CouponMediumWindowBean(CouponEnumType type, int couponNum){
		this.itemType = type;
		this.couponNum = couponNum;
		// Rows start unchosen. CouponMediumWindow tracks the selection through the adapter's
		// choose type, not through this flag.
		this.isChoose = false;
	}

	public CouponEnumType getItemType() {
		return itemType;
	}

	public void setItemType(CouponEnumType type) {
		this.itemType = type;
	}

	public int getCouponNum() {
		return couponNum;
	}

	public void setCouponNum(int couponNum) {
		this.couponNum = couponNum;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
	
	
	
	
}
