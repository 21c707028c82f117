/*
 * Request for a member's receiving addresses; the member id is kept in a field named id, not
 * memberId.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class MemberReceiveAddressReq extends BaseReq {

	private String id;

	public String getMemberId() {
		return id;
	}

	public void setMemberId(String memberId) {
		this.id = memberId;
	}

}
