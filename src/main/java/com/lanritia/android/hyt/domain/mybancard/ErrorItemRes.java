/*
 * Wraps one ErrorItemBean under the key merchantBankCardBean; the bean's isDataOK and isPictureOK
 * methods then check its fields.
 */
package com.lanritia.android.hyt.domain.mybancard;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class ErrorItemRes extends BaseRes {

	private static final long serialVersionUID = 8596399534546638394L;
	@Expose
	private ErrorItemBean merchantBankCardBean;

	/**
	 * @return the merchantbankcardBean
	 */
	public ErrorItemBean getMerchantBankCardBean() {
		return merchantBankCardBean;
	}

}
