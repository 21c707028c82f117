package com.lanritia.android.hyt.domain.more;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * Sets the invoice type the shop offers (typeCode 01/02, as the invoice list gives it).
 */
public class SetInvoiceReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	@Expose
	private String typeCode;

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

}
