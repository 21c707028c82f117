/*
 * Response with the selectable bank cards, parsed once and read through the getter.
 */
package com.lanritia.android.hyt.domain.mybancard;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class ChooseBankcardListRes extends BaseRes {
	private static final long serialVersionUID = 4088296498987562509L;
	@Expose
	private List<BankCard> bankCardList;

	public ChooseBankcardListRes() {
		super();
	}

	/**
	 * Returns null rather than an empty list when the response omits bankCardList.
	 */
	public List<BankCard> getBankCardList() {
		return bankCardList;
	}

	@Override
	public String toString() {
		return "ChooseBankcardListRes [bankCardList=" + bankCardList + "]";
	}

}
