/*
 * Request that carries one member id in mMemberId; its accessors keep the m prefix in their names.
 */
package com.lanritia.android.hyt.domain.member;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class MemberInfoReq extends BaseReq {

	private String mMemberId;

	public String getmMemberId() {
		return mMemberId;
	}

	public void setmMemberId(String mMemberId) {
		this.mMemberId = mMemberId;
	}

}
