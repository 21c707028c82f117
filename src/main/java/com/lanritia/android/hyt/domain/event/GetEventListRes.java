package com.lanritia.android.hyt.domain.event;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.event.MessageBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * 活动列表响应：终端的活动（与消息列表相同的条目）
 */
public class GetEventListRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private List<MessageBean> terminalUserActivityLists;

	public List<MessageBean> getTerminalUserActivityLists() {
		return terminalUserActivityLists;
	}

	public void setTerminalUserActivityLists(List<MessageBean> terminalUserActivityLists) {
		this.terminalUserActivityLists = terminalUserActivityLists;
	}
}
