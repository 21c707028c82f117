package com.lanritia.android.hyt.domain.shopcoupon.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 优惠券类型筛选项: 名称与类型值; isSelected 只在界面上用.
 */
public class TerminalCouponType implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String typeName;
	@Expose
	private int typeValue;
	@Expose
	private boolean selected;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getTypeValue() {
		return typeValue;
	}

	public void setTypeValue(int typeValue) {
		this.typeValue = typeValue;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setIsSelected(boolean selected) {
		this.selected = selected;
	}
}
