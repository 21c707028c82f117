/*
 * Response type extending BaseRes that holds a list of CommonLabelValueItem details, exposed to
 * Gson and reached through a plain getter and setter.
 */
package com.lanritia.android.hyt.domain.account;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class AccountBalancesRes extends BaseRes {
	@Expose
	private List<CommonLabelValueItem> details;

	public List<CommonLabelValueItem> getDetails() {
		return details;
	}

	public void setDetails(List<CommonLabelValueItem> details) {
		this.details = details;
	}
	

}
