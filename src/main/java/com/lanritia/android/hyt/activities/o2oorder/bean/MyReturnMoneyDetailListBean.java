/*
 * Plain Gson-mapped row for one entry in a returned-money detail list, carried inside
 * QueryMyReturnMoneyDetailListRes.datas. Unlike its sibling beans, it does not implement
 * Serializable, so it cannot be put into an Intent or Bundle as a Serializable extra.
 */
package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.google.gson.annotations.Expose;

public class MyReturnMoneyDetailListBean {

	/**
	 * A Long, not a long, so a missing id is null rather than 0; callers must check it before
	 * unboxing.
	 */
	@Expose
	private Long orderId;
	@Expose
	private String name;
	/**
	 * The amounts and divideBillTime are kept as the server's text, with no number or date
	 * parsing, so formatting errors cannot happen here.
	 */
	@Expose
	private String deducteAmount;
	@Expose
	private String loansAmount;
	@Expose
	private String divideBillTime;
	/**
	 * A primitive int, so an absent value reads as 0.
	 */
	@Expose
	private int orderType;
	/**
	 * 提现状态
	 */
	@Expose
	private String transferStatus;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDeducteAmount() {
		return deducteAmount;
	}

	public void setDeducteAmount(String deducteAmount) {
		this.deducteAmount = deducteAmount;
	}

	public String getLoansAmount() {
		return loansAmount;
	}

	public void setLoansAmount(String loansAmount) {
		this.loansAmount = loansAmount;
	}

	public String getDivideBillTime() {
		return divideBillTime;
	}

	public void setDivideBillTime(String divideBillTime) {
		this.divideBillTime = divideBillTime;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	/**
	 * @return the transferStatus
	 */
	public String getTransferStatus() {
		return transferStatus;
	}

	/**
	 * @param transferStatus the transferStatus to set
	 */
	public void setTransferStatus(String transferStatus) {
		this.transferStatus = transferStatus;
	}
	
}
