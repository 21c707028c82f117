/*
 * Response extending BaseRes holding a list of ChatInfoBean entries; the list stays null until
 * set, so callers should check it before iterating.
 */
package com.lanritia.android.hyt.domain.chat;

import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class QueryChatHistorylRes extends BaseRes{
	private static final long serialVersionUID = 1L;
	
	private List<ChatInfoBean> chatInfoList;

	public List<ChatInfoBean> getChatInfoList() {
		return chatInfoList;
	}

	public void setChatInfoList(List<ChatInfoBean> chatInfoList) {
		this.chatInfoList = chatInfoList;
	}

}
