/*
 * Response to a check by product id. It adds to ProductValidRes a flag telling whether the
 * security code belongs to the product that was entered.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;

public class ProductValidByProdIdRes extends ProductValidRes{
	private static final long serialVersionUID = 5885090808015105700L;
	@Expose
	private String isTheSame; // 防伪码与输入的是否是同一产品 0:否，1：是

	public String getIsTheSame() {
		return isTheSame;
	}

	public void setIsTheSame(String isTheSame) {
		this.isTheSame = isTheSame;
	}

	/**
	 * Only the exact string "1" counts as a match, so null, "0" or any other text gives false.
	 * Calling equals on the literal keeps a missing value from throwing.
	 */
	public boolean isTheSame() {
		return "1".equals(this.isTheSame);
	}

	



	/**
	 * Built from inherited getters and super.toString, so the parent's own output is nested
	 * inside, along with the class and hash code.
	 */
	@Override
	public String toString() {
		return "ProductValidByProdIdRes [isTheSame=" + isTheSame
				+ ", getSecurityNum()=" + getSecurityNum()
				+ ", getProductName()=" + getProductName() + ", getProdId()="
				+ getProdId() + ", toString()=" + super.toString()
				+ ", getFuntionId()=" + getFuntionId() + ", getTsno()="
				+ getTsno() + ", getCode()=" + getCode() + ", getDesc()="
				+ getDesc() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + "]";
	}
	
}
