/*
 * Request bean for saving a terminal coupon definition, grouping kind and scope codes, text, money
 * values, date strings and count limits on top of BaseReq's fields. Every field is a primitive or
 * string with plain accessors and no checks, so values stay exactly as set. Numeric fields never
 * set read as 0, not null, so zero cannot be told apart from unset.
 */
package com.lanritia.android.hyt.domain.shopcoupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class TerminalCouponsaveOrUpdateTerminalCouponReq extends BaseReq {
	
	private int couponType;
	
	/**
	 * A long, so an unset id reads 0, while the detail query request holds the same id as a
	 * string.
	 */
	private long couponDefId;
	
	private int productScope; 
	
	/**
	 * All SKUs travel in one string rather than a list.
	 */
	private String skus;
	
	private String couponName;
	
	private String description;
	
	/**
	 * discount and needAmount are doubles, so a decimal such as 0.1 is held in binary floating
	 * point and may not be exact.
	 */
	private double discount;
	
	private double needAmount;
	
	/**
	 * Validity and publish dates are plain strings, and no format or start-before-end check is
	 * made here.
	 */
	private String validityStartDate;
	
	private String validityEndDate;
	
	/**
	 * maxAmount and amountPerOne are ints that default to 0 when never set.
	 */
	private int maxAmount;
	
	private String publishDate;
	
	private int allowUserType;
	
	private int amountPerOne;

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public long getCouponDefId() {
		return couponDefId;
	}

	public void setCouponDefId(long couponDefId) {
		this.couponDefId = couponDefId;
	}

	public int getProductScope() {
		return productScope;
	}

	public void setProductScope(int productScope) {
		this.productScope = productScope;
	}

	public String getSkus() {
		return skus;
	}

	public void setSkus(String skus) {
		this.skus = skus;
	}

	public int getMaxAmount() {
		return maxAmount;
	}

	public void setMaxAmount(int maxAmount) {
		this.maxAmount = maxAmount;
	}

	public int getAmountPerOne() {
		return amountPerOne;
	}

	public void setAmountPerOne(int amountPerOne) {
		this.amountPerOne = amountPerOne;
	}

	public double getNeedAmount() {
		return needAmount;
	}

	public void setNeedAmount(double needAmount) {
		this.needAmount = needAmount;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getValidityStartDate() {
		return validityStartDate;
	}

	public void setValidityStartDate(String validityStartDate) {
		this.validityStartDate = validityStartDate;
	}

	public String getValidityEndDate() {
		return validityEndDate;
	}

	public void setValidityEndDate(String validityEndDate) {
		this.validityEndDate = validityEndDate;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getAllowUserType() {
		return allowUserType;
	}

	public void setAllowUserType(int allowUserType) {
		this.allowUserType = allowUserType;
	}

}
