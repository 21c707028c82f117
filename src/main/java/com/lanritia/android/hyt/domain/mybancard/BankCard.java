/*
 * One selectable bank entry holding card type, name, code and logo URL, which are read-only after
 * parsing. ChooseBankcardListRes holds a list of these.
 */
package com.lanritia.android.hyt.domain.mybancard;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BankCard implements Serializable {

	private static final long serialVersionUID = 700590887314966320L;

	/**
	 * The field is named CardType with a capital C, so under Gson's default naming it binds the
	 * JSON key "CardType".
	 */
	@Expose
	private int CardType;
	@Expose
	private String bankName; // 银行名称
	@Expose
	private String bankCode; // 银行代号
	@Expose
	private String bankUrl; // 图片url

	public BankCard() {
	}

	public int getCardType() {
		return CardType;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankUrl() {
		return bankUrl;
	}

	@Override
	public String toString() {
		return "BankCard [CardType=" + CardType + ", bankName=" + bankName + ", bankCode=" + bankCode + ", bankUrl="
				+ bankUrl + "]";
	}

}
