/*
 * Bank card main response holding whether the account is personal, the merchant's card details and
 * a list of review messages. Every field has a getter and a setter.
 */
package com.lanritia.android.hyt.domain.mybancard;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class BankCardMainRes extends BaseRes {

	private static final long serialVersionUID = -1459956326353080421L;
	/**
	 * Defaults to 0 when the key is absent, which reads as a personal account, so a missing key
	 * looks the same as 0.
	 */
	@Expose
	private int isItself;//isItself:0：个人开户; 1：非个人开户
	@Expose
	private MerchantBankCardBean merchantBankCardBean;
	// 审核信息集合
	@Expose
	private List<String> reasons;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getIsItself() {
		return isItself;
	}

	public void setIsItself(int isItself) {
		this.isItself = isItself;
	}

	public BankCardMainRes() {
		super();
	}

	public MerchantBankCardBean getMerchantBankCardBean() {
		return merchantBankCardBean;
	}

	public void setMerchantBankCardBean(MerchantBankCardBean merchantBankCardBean) {
		this.merchantBankCardBean = merchantBankCardBean;
	}

	public List<String> getReasons() {
		return reasons;
	}

	public void setReasons(List<String> reasons) {
		this.reasons = reasons;
	}

	/**
	 * Prints only the card bean and the reasons; isItself is left out.
	 */
	@Override
	public String toString() {
		return "BankCardMainRes [merchantBankCardBean=" + getMerchantBankCardBean() + ", reasons=" + getReasons() + "]";
	}
	
}
