/*
 * Serializable response that pairs the list of chat account beans parsed from JSON with a
 * default-receiver flag used only locally.
 */
package com.lanritia.android.hyt.domain.shop;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 获取终端主账号列表响应参数bean
 */

public class GetTerminalChattingMainAccountRes extends BaseRes implements Serializable {


	private static final long serialVersionUID = -4921687966959952657L;
	
	@Expose
	private List<ChattingExternalBean> chattingAccountInfo;
	private boolean mIsDefalutMsgReceiver = false;
	
	public List<ChattingExternalBean> getChattingAccountInfo() {
		return chattingAccountInfo;
	}

	public void setChattingAccountInfo(List<ChattingExternalBean> chattingAccountInfo) {
		this.chattingAccountInfo = chattingAccountInfo;
	}

	public boolean ismIsDefalutMsgReceiver() {
		return mIsDefalutMsgReceiver;
	}
	public void setmIsDefalutMsgReceiver(boolean mIsDefalutMsgReceiver) {
		this.mIsDefalutMsgReceiver = mIsDefalutMsgReceiver;
	}
}
