package com.lanritia.android.hyt.domain.account;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * Point account summary: current balance (blance) and this month's points in and out.
 */
public class AccountInfoRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private String blance;
	@Expose
	private String inPoint;
	@Expose
	private String outPoint;

	public String getBlance() {
		return blance;
	}

	public void setBlance(String blance) {
		this.blance = blance;
	}

	public String getInPoint() {
		return inPoint;
	}

	public void setInPoint(String inPoint) {
		this.inPoint = inPoint;
	}

	public String getOutPoint() {
		return outPoint;
	}

	public void setOutPoint(String outPoint) {
		this.outPoint = outPoint;
	}

}
