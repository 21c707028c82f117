package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * 收益金额汇总 (divideBillqueryDivideBillAmount): amounts as decimal text such as "12.50".
 */
public class MyReturnMoneyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String totalAmount;
	@Expose
	private String transferAmount;
	@Expose
	private String noTransferAmount;
	@Expose
	private String startTime;
	@Expose
	private String endTime;
	@Expose
	private String instruction;

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getTransferAmount() {
		return transferAmount;
	}

	public void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}

	public String getNoTransferAmount() {
		return noTransferAmount;
	}

	public void setNoTransferAmount(String noTransferAmount) {
		this.noTransferAmount = noTransferAmount;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}
}
