/*
 * Wraps a Gson-parsed list of merchant message entries under the "messages" key, with a getter and
 * setter. The list stays null when the key is absent.
 */
package com.lanritia.android.hyt.home.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.home.MerchantMessageRecommendBean;

import java.util.List;

public class MessageListBean {
	private static final long SERIAL_VERSION = -196148899631197L;

	@Expose
	private List<MerchantMessageRecommendBean> messages;

	public List<MerchantMessageRecommendBean> getMessages() {
		return messages;
	}

	public void setMessages(List<MerchantMessageRecommendBean> messages) {
		this.messages = messages;
	}

}
