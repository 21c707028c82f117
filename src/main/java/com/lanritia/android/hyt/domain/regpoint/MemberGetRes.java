package com.lanritia.android.hyt.domain.regpoint;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 查找会员的响应：找到的会员
 */
public class MemberGetRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private MemberInfo memberInfo;

	public MemberInfo getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(MemberInfo memberInfo) {
		this.memberInfo = memberInfo;
	}
}
