/*
 * Response carrying a shop's current split rates in a nested ShopDividedBean whose three fields
 * have the same names and types as ModifyShopDividedReq's.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class QueryShopDividedRes extends BaseRes {
	private static final long serialVersionUID = 5872126107898828229L;
	@Expose
	private ShopDividedBean terminalRateBean;

	public ShopDividedBean getTerminalRateBean() {
		return terminalRateBean;
	}

	public void setTerminalRateBean(ShopDividedBean terminalRateBean) {
		this.terminalRateBean = terminalRateBean;
	}

	/**
	 * A non-static inner class, so creating one in code needs an enclosing QueryShopDividedRes
	 * instance, as in res.new ShopDividedBean().
	 */
	public class ShopDividedBean {
		@Expose
		private String terminalRate;
		
		@Expose
		private String  accountRate;
		
		@Expose
		private Long terminalRateId;
		
		public Long getTerminalRateId() {
			return terminalRateId;
		}

		public void setTerminalRateId(Long terminalRateId) {
			this.terminalRateId = terminalRateId;
		}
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

	}

}
