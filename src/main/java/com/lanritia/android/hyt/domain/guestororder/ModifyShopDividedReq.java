/*
 * Request that updates a shop's split rates: the terminal rate and account rate as strings, plus
 * the id of the rate record being changed.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

public class ModifyShopDividedReq extends BaseReq {
	
	@Expose
	private String terminalRate;
	
	@Expose
	private String  accountRate;

	/**
	 * Same three names and types as QueryShopDividedRes.ShopDividedBean; the boxed Long stays null
	 * until set and the rates get no range check here.
	 */
	@Expose
	private Long terminalRateId;
	
	public String getTerminalRate() {
		return terminalRate;
	}

	public void setTerminalRate(String terminalRate) {
		this.terminalRate = terminalRate;
	}

	public String getAccountRate() {
		return accountRate;
	}

	public void setAccountRate(String accountRate) {
		this.accountRate = accountRate;
	}

	public Long getTerminalRateId() {
		return terminalRateId;
	}
    
	public void setTerminalRateId(Long terminalRateId) {
		this.terminalRateId = terminalRateId;
	}

}
