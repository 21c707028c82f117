/*
 * Receiver contract for ordinary chat messages, called by HxMessagesUtil for each arrival.
 */
package com.lanritia.chatlib.sdklib.messagelisteners;

import com.easemob.chat.EMMessage;

public interface HxMemberMessageListener {

	/**
	 * 普通消息
	 * @param _EMMessage
	 */
	public void displayMemberMessage(EMMessage _EMMessage);
}
