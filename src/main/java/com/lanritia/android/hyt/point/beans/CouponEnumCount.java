/*
 * Pairs a coupon category with its count and tracks whether its folding tab is selected; every
 * instance starts unselected.
 */
package com.lanritia.android.hyt.point.beans;

public class CouponEnumCount {
	private CouponEnumType type;
	private int count;
	private boolean checked;//用来记录折叠标签的选中状态，默认为false

	/**
	 * The count is stored as given, with no check on its range.
	 */
	public CouponEnumCount(CouponEnumType type, int count) {
		this.type = type;
		this.count = count;
		this.checked = false;
	}

	public CouponEnumType getType() {
		return type;
	}

	public void setType(CouponEnumType type) {
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	
	

}
