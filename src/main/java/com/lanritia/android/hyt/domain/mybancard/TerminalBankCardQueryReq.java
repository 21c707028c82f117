package com.lanritia.android.hyt.domain.mybancard;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * Branch bank cards: whether the branches use the head shop's card (isMakeBankCard), the shops chosen (selectTerminals, '#'-joined) and paging.
 */
public class TerminalBankCardQueryReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	@Expose
	private String isMakeBankCard;
	@Expose
	private String selectTerminals;
	@Expose
	private int pageNo;
	@Expose
	private int pageSize;

	public String getIsMakeBankCard() {
		return isMakeBankCard;
	}

	public void setIsMakeBankCard(String isMakeBankCard) {
		this.isMakeBankCard = isMakeBankCard;
	}

	public String getSelectTerminals() {
		return selectTerminals;
	}

	public void setSelectTerminals(String selectTerminals) {
		this.selectTerminals = selectTerminals;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
