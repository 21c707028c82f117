/*
 * Response type that adds to BaseRes a Gson-exposed list of PaymentRecordItem rows, under the key
 * o2oTransferOrderList. The list stays null when the key is absent, so callers should check it
 * before iterating.
 */
package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class PaymentRecordRes extends BaseRes {
	private static final long serialVersionUID = 6307976205413547261L;

	@Expose
	private List<PaymentRecordItem> o2oTransferOrderList;

	public List<PaymentRecordItem> getO2oTransferOrderList() {
		return o2oTransferOrderList;
	}

	public void setO2oTransferOrderList(
			List<PaymentRecordItem> o2oTransferOrderList) {
		this.o2oTransferOrderList = o2oTransferOrderList;
	}
}
