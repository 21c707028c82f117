package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Serializable row of a payment or transfer record list, delivered through
 * PaymentRecordRes.o2oTransferOrderList. It mixes numeric and text money fields.
 */
public class PaymentRecordItem implements Serializable {
	private static final long serialVersionUID = -3270791992836983939L;
	@Expose
	String settleAccountId;
	@Expose
	String sourceSystem;
	/**
	 * orderAmount, exceptAmount and freightSubsidy are parsed as doubles, so they default to 0.0
	 * when absent and use binary floating point. For example, 0.1 plus 0.2 prints as
	 * 0.30000000000000004 unless it is formatted.
	 */
	@Expose
	double orderAmount;
	@Expose
	double exceptAmount;
	/**
	 * Unlike the other amounts, poundage stays a String, so any arithmetic on it needs an explicit
	 * parse.
	 */
	@Expose
	String poundage;

	@Expose
	double freightSubsidy;

	@Expose
	String transferTime;

	/**
	 * A primitive long that defaults to 0 when missing, so 0 also stands for "not sent".
	 */
	@Expose
	long status;
	
	/**
	 * An int count, defaulting to 0 when the JSON omits it.
	 */
	@Expose
	int orderSum;

	public int getOrderSum() {
		return orderSum;
	}

	public void setOrderSum(int orderSum) {
		this.orderSum = orderSum;
	}

	public String getSettleAccountId() {
		return settleAccountId;
	}

	public void setSettleAccountId(String settleAccountId) {
		this.settleAccountId = settleAccountId;
	}

	public String getSourceSystem() {
		return sourceSystem;
	}

	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}

	public double getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public double getExceptAmount() {
		return exceptAmount;
	}

	public void setExceptAmount(double exceptAmount) {
		this.exceptAmount = exceptAmount;
	}

	public String getPoundage() {
		return poundage;
	}

	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}

	public double getFreightSubsidy() {
		return freightSubsidy;
	}

	public void setFreightSubsidy(double freightSubsidy) {
		this.freightSubsidy = freightSubsidy;
	}

	public String getTransferTime() {
		return transferTime;
	}

	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}

	public long getStatus() {
		return status;
	}

	public void setStatus(long status) {
		this.status = status;
	}

}
