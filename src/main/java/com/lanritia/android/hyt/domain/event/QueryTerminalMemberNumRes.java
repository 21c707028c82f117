/*
 * Response carrying a member total kept as a String exactly as received, so callers must parse it
 * before doing arithmetic.
 */
package com.lanritia.android.hyt.domain.event;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class QueryTerminalMemberNumRes extends BaseRes {

	private static final long serialVersionUID = 1L;
	
	@Expose
	private String memberTotal;

	public String getMemberTotal() {
		return memberTotal;
	}

	public void setMemberTotal(String memberTotal) {
		this.memberTotal = memberTotal;
	}

	
	
}
