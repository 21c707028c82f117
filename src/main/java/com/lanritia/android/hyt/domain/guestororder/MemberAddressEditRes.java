/*
 * Response to editing a member's receiving address, returning the address id and the address text,
 * both as strings exactly as sent.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class MemberAddressEditRes extends BaseRes {
    
	@Expose
	private String receiveAddressId;

	@Expose
	private String address;
	
	public String getReceiveAddressId() {
		return receiveAddressId;
	}

	public void setReceiveAddressId(String receiveAddressId) {
		this.receiveAddressId = receiveAddressId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
