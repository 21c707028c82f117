/*
 * Response for the message home screen with two lists, one per JSON field, whose element types are
 * both named MessageHomeBean but come from different packages.
 */
package com.lanritia.android.hyt.domain.event;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.message.beans.MessageHomeBean;

import java.util.List;

/**
 * 消息首页响应：每类消息的汇总行（messageDetailsLists）
 */
public class MessageHomeRes extends BaseRes {
	private static final long serialVersionUID = 1L;
	@Expose
	private List<MessageHomeBean> list;
	/**
	 * Uses the fully qualified bean.event type because the imported short name MessageHomeBean
	 * already means the message.beans class used by list.
	 */
	@Expose
	private List<com.lanritia.android.hyt.bean.event.MessageHomeBean> messageDetailsLists;

	public List<MessageHomeBean> getList() {
		return list;
	}

	public void setList(List<MessageHomeBean> list) {
		this.list = list;
	}

	/**
	 * Null when the server sends no messageDetailsLists field.
	 */
	public List<com.lanritia.android.hyt.bean.event.MessageHomeBean> getMessageDetailsLists() {
		return messageDetailsLists;
	}

	public void setMessageDetailsLists(List<com.lanritia.android.hyt.bean.event.MessageHomeBean> messageDetailsLists) {
		this.messageDetailsLists = messageDetailsLists;
	}

}
