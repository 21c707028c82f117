package com.lanritia.android.hyt.domain.event;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.message.beans.MessageHomeBean;

import java.io.Serializable;
import java.util.List;

/**
 * This is not a BaseRes, so it carries only the list and no shared response fields.
 */
public class MessageHomeRes implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	private List<MessageHomeBean> list;

	/**
	 * Null when the server sends no list field.
	 */
	public List<MessageHomeBean> getList() {
		return list;
	}

	public void setList(List<MessageHomeBean> list) {
		this.list = list;
	}

}
