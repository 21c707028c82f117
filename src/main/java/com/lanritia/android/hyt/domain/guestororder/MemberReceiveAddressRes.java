/*
 * Response listing a member's saved receiving addresses together with the matching customer id and
 * a membership flag.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.bean.MemberAddressDatailBean;

import java.util.List;

public class MemberReceiveAddressRes extends BaseRes {

	@Expose
	private List<MemberAddressDatailBean> memberReceiveAddress;

	@Expose
	private String customerId;
	
	@Expose
	private String isMember;
	
	/**
	 * isMember is a String, not a boolean, so callers compare its text rather than testing truth.
	 */
	public String getIsMember() {
		return isMember;
	}
	

	public void setIsMember(String isMember) {
		this.isMember = isMember;
	}
	

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * Null, not empty, when the reply has no memberReceiveAddress field; check before iterating.
	 */
	public List<MemberAddressDatailBean> getMemberReceiveAddress() {
		return memberReceiveAddress;
	}

	public void setMemberReceiveAddress(List<MemberAddressDatailBean> memberReceiveAddress) {
		this.memberReceiveAddress = memberReceiveAddress;
	}
}
