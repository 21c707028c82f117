/*
 * Request bean that adds a single terminal code string to the fields inherited from BaseReq, with
 * no @Expose on it.
 */
package com.lanritia.android.hyt.domain.shop;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 获取终端主账号列表请求参数bean
 */

public class GetTerminalChattingMainAccountReq extends BaseReq {

	private String terminalCode;

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	
}
