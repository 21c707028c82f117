/*
 * Response type that adds one Gson-exposed list of AfterSaleReturnOrderBean entries, read from the
 * JSON key o2oRefundOrderList, to what BaseRes carries. The getter and setter pass the list
 * reference through as it is.
 */
package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class AfterSaleReturnOrderRes extends BaseRes {
	private static final long serialVersionUID = 6445513137885161203L;
	@Expose
	private List<AfterSaleReturnOrderBean> o2oRefundOrderList;

	public List<AfterSaleReturnOrderBean> getO2oRefundOrderList() {
		return o2oRefundOrderList;
	}

	public void setO2oRefundOrderList(
			List<AfterSaleReturnOrderBean> o2oRefundOrderList) {
		this.o2oRefundOrderList = o2oRefundOrderList;
	}

}
