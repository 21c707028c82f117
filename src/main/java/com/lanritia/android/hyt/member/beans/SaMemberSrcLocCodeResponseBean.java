package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * SA会员来源/维护码
 */
public class SaMemberSrcLocCodeResponseBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private String srcLocCode;
	@Expose
	private String srcLocName;

	public String getSrcLocCode() {
		return srcLocCode;
	}

	public void setSrcLocCode(String srcLocCode) {
		this.srcLocCode = srcLocCode;
	}

	public String getSrcLocName() {
		return srcLocName;
	}

	public void setSrcLocName(String srcLocName) {
		this.srcLocName = srcLocName;
	}
}
