/*
 * Request for the bank list of one card type; CardType can only be set, must be set before
 * sending, and toString reports it.
 */
package com.lanritia.android.hyt.domain.mybancard;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class ChooseBankCardReq extends BaseReq {
	private int CardType;

	public void setCardType(int cardType) {
		CardType = cardType;
	}

	@Override
	public String toString() {
		return "ChooseBankCardReq [CardType=" + CardType + "]";
	}

}
