/*
 * Invoice-support response whose typeCode is matched against the three codes below; they are
 * strings, so compare with equals, e.g. "02".equals(typeCode).
 */
package com.lanritia.android.hyt.domain.more;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class GetInvoiceRes extends BaseRes {
	private static final long serialVersionUID = 1L;
	@Expose
	private String typeCode;
	
	public static final String NOT_SUPPORT = "01"; // 不支持开发票
	public static final String SUPPORT_NORMAL_INVOICE = "02"; // 支持普通发票
	public static final String SUPPORT_VOT_INVOICE = "03"; // 支持增值席发票
	
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	
	
	
}
