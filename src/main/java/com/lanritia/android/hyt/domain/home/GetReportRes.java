/*
 * Response giving image paths for the sales guide report charts: one for terminal points and one
 * for customer count.
 */
package com.lanritia.android.hyt.domain.home;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 
 * 导购报表图片
 * 
 */
public class GetReportRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	/**
	 * Both paths are plain strings as sent; this class neither loads nor checks them.
	 */
	@Expose
	private String terminalPointIMGPath;
	@Expose
	private String custNumIMGPath;

	public String getTerminalPointIMGPath() {
		return terminalPointIMGPath;
	}

	public void setTerminalPointIMGPath(String terminalPointIMGPath) {
		this.terminalPointIMGPath = terminalPointIMGPath;
	}

	public String getCustNumIMGPath() {
		return custNumIMGPath;
	}

	public void setCustNumIMGPath(String custNumIMGPath) {
		this.custNumIMGPath = custNumIMGPath;
	}

}
