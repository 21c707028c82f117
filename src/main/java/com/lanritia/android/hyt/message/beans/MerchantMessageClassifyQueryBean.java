/*
 * Wraps one message type code as a Serializable query value; the constructor sets it through
 * setMessageType, and no field carries @Expose for Gson filtering.
 */
package com.lanritia.android.hyt.message.beans;

import java.io.Serializable;

/**
 * 获取商家各类消息总数
 */
public class MerchantMessageClassifyQueryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int messageType;

	public MerchantMessageClassifyQueryBean(int messageType) {
		setMessageType(messageType);
	}
	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
}
