/*
 * Response that carries one simplified member detail for chatting, on top of the fields inherited
 * from BaseRes; under Gson's default naming it is filled from the JSON key
 * memberSimplifiedDetailOfChattingBean.
 */
package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class GetMemberSimplifiedDetailOfChattingRes extends BaseRes {
	
	/**
	 * Package-private rather than private, so code in this package can reach it without the
	 * getter.
	 */
	@Expose
	MemberSimplifiedDetailOfChattingBean memberSimplifiedDetailOfChattingBean;

	public MemberSimplifiedDetailOfChattingBean getMemberSimplifiedDetailOfChattingBean() {
		return memberSimplifiedDetailOfChattingBean;
	}

	public void setMemberSimplifiedDetailOfChattingBean(MemberSimplifiedDetailOfChattingBean memberSimplifiedDetailOfChattingBean) {
		this.memberSimplifiedDetailOfChattingBean = memberSimplifiedDetailOfChattingBean;
	}
}
