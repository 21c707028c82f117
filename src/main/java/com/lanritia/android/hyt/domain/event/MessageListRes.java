/*
 * Response holding the list of message beans. Gson reads the list from the
 * terminalUserActivityLists field, while the accessors use the MyPulishEventLists name.
 */
package com.lanritia.android.hyt.domain.event;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.event.MessageBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class MessageListRes extends BaseRes {

	private static final long serialVersionUID = 1L;
	/**
	 * Null when the response has no terminalUserActivityLists field.
	 */
	@Expose
	private List<MessageBean>terminalUserActivityLists;

	public List<MessageBean> getMyPulishEventLists() {
		return terminalUserActivityLists;
	}

	public void setMyPulishEventLists(List<MessageBean> myPulishEventLists) {
		this.terminalUserActivityLists = myPulishEventLists;
	}

	
}
