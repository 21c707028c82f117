/*
 * Response holding a bank card list as TerminalBankCardBean entries. The list is null when its key
 * is absent, and the setter lets callers swap in another list after parsing.
 */
package com.lanritia.android.hyt.domain.mybancard;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class TerminalBankCardQueryRes extends BaseRes {

	private static final long serialVersionUID = -2378550151852626849L;
	@Expose
	private List<TerminalBankCardBean> tiMerchantBankCardList; // 银行卡列表信息

	public TerminalBankCardQueryRes() {
		super();
	}

	public List<TerminalBankCardBean> getTiMerchantBankCardList() {
		return tiMerchantBankCardList;
	}

	public void setTiMerchantBankCardList(List<TerminalBankCardBean> tiMerchantBankCardList) {
		this.tiMerchantBankCardList = tiMerchantBankCardList;
	}

}
