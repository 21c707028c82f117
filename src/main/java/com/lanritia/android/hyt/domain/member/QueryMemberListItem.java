package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 会员列表项
 */
public class QueryMemberListItem extends BaseBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private String c1;
	@Expose
	private String c2;
	@Expose
	private String c3;
	@Expose
	private String brandName;
	@Expose
	private String memberImageUrl;

	public String getC1() {
		return c1;
	}

	public void setC1(String c1) {
		this.c1 = c1;
	}

	public String getC2() {
		return c2;
	}

	public void setC2(String c2) {
		this.c2 = c2;
	}

	public String getC3() {
		return c3;
	}

	public void setC3(String c3) {
		this.c3 = c3;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getMemberImageUrl() {
		return memberImageUrl;
	}

	public void setMemberImageUrl(String memberImageUrl) {
		this.memberImageUrl = memberImageUrl;
	}
}
