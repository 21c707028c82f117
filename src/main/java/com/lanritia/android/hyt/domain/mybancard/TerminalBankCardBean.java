package com.lanritia.android.hyt.domain.mybancard;

import com.google.gson.annotations.Expose;
import java.io.Serializable;

/**
 * Bank card of one branch shop as the head shop sees it (status 1 approved, 2 failed, 3 in audit).
 */
public class TerminalBankCardBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String terminalCode;
	@Expose
	private String shortName;
	@Expose
	private String bankName;
	@Expose
	private String bankCardNumber;
	@Expose
	private int status;
	@Expose
	private String statusName;

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public void setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

}
