/*
 * Response type that adds to BaseRes one Gson-exposed MyReturnMoneyBean object, read from the JSON
 * key divideBillAmount, which is null if the server omits it.
 */
package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class QueryMyReturnMoneyRes extends BaseRes {

	private static final long serialVersionUID = 6816527748831193150L;
	@Expose
	private MyReturnMoneyBean divideBillAmount;

	public MyReturnMoneyBean getDivideBillAmount() {
		return divideBillAmount;
	}

	public void setDivideBillAmount(MyReturnMoneyBean divideBillAmount) {
		this.divideBillAmount = divideBillAmount;
	}

}
