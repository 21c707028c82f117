package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * Swisse报告码
 */
public class SwisseReportCodeBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private String num;

	public SwisseReportCodeBean() {
	}

	public SwisseReportCodeBean(String num) {
		this.num = num;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
