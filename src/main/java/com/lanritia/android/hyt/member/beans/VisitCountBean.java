/*
 * Holds a visit total and a visit-list address string, both taken from a response.
 */
package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class VisitCountBean implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	private Integer totalVisitNum;
	@Expose
	private String visitListUrl;

	public Integer getTotalVisitNum() {
		return totalVisitNum;
	}

	public void setTotalVisitNum(Integer totalVisitNum) {
		this.totalVisitNum = totalVisitNum;
	}

	public String getVisitListUrl() {
		return visitListUrl;
	}

	public void setVisitListUrl(String visitListUrl) {
		this.visitListUrl = visitListUrl;
	}
}
