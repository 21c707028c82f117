/*
 * Mutable holder for a shop's guide card (title, shop name, contact phone, remark, logo URL) and
 * for order data: customer id, phone number, chosen receive-address id and a name, phone and
 * address triple. Every field is a plain string reached through a getter and setter, and
 * isComplete is the only logic.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

import android.text.TextUtils;

public class ShoppingGuideBean {
	/** 标题 **/
	private String title;

	/** 店铺名称 **/
	private String shopName;

	/** 电话号码 **/
	private String contactPhone;

	/** 推荐语 **/
	private String remark;

	/** 门店头像 **/
	private String logoUrl;

	/** 下单会员 **/
	private String customerId;
	private String phoneNumber;
	/** 已选收货地址 **/
	private String receiveAddressId;
	private String name;
	private String phone;
	private String address;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getReceiveAddressId() {
		return receiveAddressId;
	}

	public void setReceiveAddressId(String receiveAddressId) {
		this.receiveAddressId = receiveAddressId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * True only when remark, logoUrl, contactPhone and shopName are all non-null and non-empty.
	 * Title and the order fields are not checked, so a bean with an empty title can still be
	 * complete. TextUtils.isEmpty treats only null and length 0 as empty, so a string of spaces
	 * passes.
	 */
	public boolean isComplete() {
		return !TextUtils.isEmpty(remark) && !TextUtils.isEmpty(logoUrl) && !TextUtils.isEmpty(contactPhone)
				&& !TextUtils.isEmpty(shopName);
	}

}
