/*
 * Request bean for a coupon exchange, holding the address, campaign group, customer and gift group
 * ids, the md5 coupon code, a purchase string, a quantity and a SKU id. Each field has a plain
 * getter and setter. All fields are primitives or strings, so unset numbers read as 0 and unset
 * strings as null.
 */
package com.lanritia.android.hyt.point.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

public class CouponExchangeReqBean extends BaseBean {
	private long addressId;
	private long campaginGroupId;
	private long customerId;
	private long giftGroupId;
	/**
	 * Holds only the md5 form; the plain coupon code is not part of this request.
	 */
	private String md5CouponCode;
	private String purchaseArrStr;
	/**
	 * quantity and skuId are int, while every id above is a long.
	 */
	private int quantity;
	private int skuId;
	
	public long getAddressId() {
		return addressId;
	}
	public void setAddressId(long addressId) {
		this.addressId = addressId;
	}
	public long getCampaginGroupId() {
		return campaginGroupId;
	}
	public void setCampaginGroupId(long campaginGroupId) {
		this.campaginGroupId = campaginGroupId;
	}
	public long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	public long getGiftGroupId() {
		return giftGroupId;
	}
	public void setGiftGroupId(long giftGroupId) {
		this.giftGroupId = giftGroupId;
	}
	public String getMd5CouponCode() {
		return md5CouponCode;
	}
	public void setMd5CouponCode(String md5CouponCode) {
		this.md5CouponCode = md5CouponCode;
	}
	public String isPurchaseArrStr() {
		return purchaseArrStr;
	}
	public void setPurchaseArrStr(String purchaseArrStr) {
		this.purchaseArrStr = purchaseArrStr;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public int getSkuId() {
		return skuId;
	}
	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}
}
