package com.lanritia.android.hyt.activities.guestorder.bean;

import java.io.Serializable;
import android.text.TextUtils;

/**
 * 代客下单的会员与收货信息
 */
public class ShoppingCustomerInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String customerId;
	private String mobile;
	private String name;
	private String address;
	private String receiverId;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId == null ? "" : String.valueOf(customerId);
	}

	/** 收货人、电话和地址都已填写 */
	public boolean isComplete() {
		return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(address);
	}

}
