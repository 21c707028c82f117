package com.lanritia.android.hyt.domain.mybancard;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The shop's own settlement bank card. status: 1 approved, 2 audit failed, 3 in audit, 4 none
 * (the screens use 4 when no card comes back).
 */
public class MerchantBankCardBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String id;
	@Expose
	private String terminalCode;
	@Expose
	private String accountType; // 对私账户 / 对公账户
	@Expose
	private boolean isPrivate = true;
	@Expose
	private String bankName;
	@Expose
	private String bankLogo;
	@Expose
	private String bankCardNumber;
	@Expose
	private int status = 4;
	@Expose
	private String statusName;

	public String getId() {
		return id;
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	public String getAccountType() {
		return accountType;
	}

	public boolean isPrivate() {
		return isPrivate;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}

	/** The audit turned the card down. */
	public boolean isAuditFail() {
		return status == 2;
	}

	@Override
	public String toString() {
		return "MerchantBankCardBean [bankName=" + bankName + ", bankCardNumber=" + bankCardNumber + ", status="
				+ status + "]";
	}
}
