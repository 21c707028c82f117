/*
 * Response that carries only a list of CommonLabelValueItem detail rows under the key details,
 * left null when that key is absent.
 */
package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class RegPointAndExchangeRes extends BaseRes {
	
	@Expose
	private List<CommonLabelValueItem> details;

	public List<CommonLabelValueItem> getDetails() {
		return details;
	}

	public void setDetails(List<CommonLabelValueItem> details) {
		this.details = details;
	}

}
