/*
 * Plain serializable record of one visit linked to a customer id, holding its own id, who made the
 * visit, when, and a memo, with only getters and setters.
 */
package com.lanritia.android.hyt.bean.member;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

public class BoughtHistory implements Serializable  {

	private static final long serialVersionUID = 52419868078321889L;
	@Expose
	private Long id;
	@Expose
	private String visitedBy;
	@Expose
	private Long customerId;
	@Expose
	private String memo;
	@Expose
	private Date visitedTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getVisitedBy() {
		return visitedBy;
	}

	public void setVisitedBy(String visitedBy) {
		this.visitedBy = visitedBy;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Date getVisitedTime() {
		return visitedTime;
	}

	public void setVisitedTime(Date visitedTime) {
		this.visitedTime = visitedTime;
	}

}
