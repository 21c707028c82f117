package com.lanritia.android.hyt.message.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 标记一条消息已读
 */
public class MerchantMessageReadBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String messageId;
	private int messageType;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
}
