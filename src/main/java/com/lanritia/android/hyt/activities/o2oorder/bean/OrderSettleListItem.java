/*
 * Serializable row of a settlement detail list, delivered through
 * SettlementDetailRes.orderSettleList. Each row pairs an order with its source system, that
 * system's icon, an integration status and the settled amount.
 */
package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OrderSettleListItem implements Serializable {
	private static final long serialVersionUID = -2358015435473509219L;

	/**
	 * The two order identifiers use different types: orderId is text, while orderCustOrderId is a
	 * nullable Long that stays null when absent.
	 */
	@Expose
	private String orderId;
	@Expose
	private Long orderCustOrderId;

	/**
	 * These fields have no access modifier, so classes in this package can read them directly as
	 * well as through the getters.
	 */
	@Expose
	String sourceSystem;
	@Expose
	String sourceSystemIcon;
	/**
	 * A primitive long, so a missing status reads as 0 and cannot be told apart from a real 0.
	 */
	@Expose
	long processIntegrationStatus;
	/**
	 * Kept as text, like settleStatus, so whatever the server sends is shown without parsing.
	 */
	@Expose
	String practicalSettleAmount;

	@Expose
	String settleStatus;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getSettleStatus() {
		return settleStatus;
	}

	public void setSettleStatus(String settleStatus) {
		this.settleStatus = settleStatus;
	}

	public Long getOrderCustOrderId() {
		return orderCustOrderId;
	}

	public void setOrderCustOrderId(Long orderCustOrderId) {
		this.orderCustOrderId = orderCustOrderId;
	}

	public String getSourceSystem() {
		return sourceSystem;
	}

	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}

	public String getSourceSystemIcon() {
		return sourceSystemIcon;
	}

	public void setSourceSystemIcon(String sourceSystemIcon) {
		this.sourceSystemIcon = sourceSystemIcon;
	}

	public long getProcessIntegrationStatus() {
		return processIntegrationStatus;
	}

	public void setProcessIntegrationStatus(long processIntegrationStatus) {
		this.processIntegrationStatus = processIntegrationStatus;
	}

	public String getPracticalSettleAmount() {
		return practicalSettleAmount;
	}

	public void setPracticalSettleAmount(String practicalSettleAmount) {
		this.practicalSettleAmount = practicalSettleAmount;
	}

}
