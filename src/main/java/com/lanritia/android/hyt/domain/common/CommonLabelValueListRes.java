/*
 * Response that carries a list of CommonLabelValueItem entries in details.
 */
package com.lanritia.android.hyt.domain.common;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class CommonLabelValueListRes extends BaseRes{

	@Expose
	private List<CommonLabelValueItem> details;

	public void setDetails(List<CommonLabelValueItem> details) {
		this.details = details;
	}

	public List<CommonLabelValueItem> getDetails() {
		return details;
	}
}
