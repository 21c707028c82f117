package com.lanritia.android.hyt.domain.shopcoupon.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 优惠券状态筛选项: 名称与状态值; isSelected 只在界面上用.
 */
public class TerminalCouponStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String statusName;
	@Expose
	private int statusValue;
	@Expose
	private boolean selected;

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public int getStatusValue() {
		return statusValue;
	}

	public void setStatusValue(int statusValue) {
		this.statusValue = statusValue;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setIsSelected(boolean selected) {
		this.selected = selected;
	}
}
