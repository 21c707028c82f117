package com.lanritia.android.hyt.domain.collection;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 微信收款结果 (payOnlinequeryPaymentResult); code "100" only once the order is paid.
 */
public class GetWeiXinCollectionResultRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private String orderCode;
	@Expose
	private String amount;
	@Expose
	private String transactionStatus;
	@Expose
	private java.util.Date transactionTime;
	@Expose
	private java.util.Date createTime;
	@Expose
	private String terminalCode;
	@Expose
	private String terminalName;
	@Expose
	private String bankName;
	@Expose
	private String bankCardNo;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public java.util.Date getTransactionTime() {
		return transactionTime;
	}

	public void setTransactionTime(java.util.Date transactionTime) {
		this.transactionTime = transactionTime;
	}

	public java.util.Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(java.util.Date createTime) {
		this.createTime = createTime;
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public String getTerminalName() {
		return terminalName;
	}

	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
}
