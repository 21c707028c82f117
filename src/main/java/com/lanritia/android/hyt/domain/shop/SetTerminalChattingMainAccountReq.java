/*
 * Request bean adding one field to those of BaseReq: the new chat account ids, carried together as
 * a single string rather than as a list.
 */
package com.lanritia.android.hyt.domain.shop;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 设置、编辑终端主账号 请求参数bean
 */

public class SetTerminalChattingMainAccountReq extends BaseReq {

	private String newChattingAccountIdArrStr;

	public String getNewChattingAccountIdArrStr() {
		return newChattingAccountIdArrStr;
	}

	public void setNewChattingAccountIdArrStr(String newChattingAccountIdArrStr) {
		this.newChattingAccountIdArrStr = newChattingAccountIdArrStr;
	}

	
}
