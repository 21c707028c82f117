/*
 * Single receiver that HxMessageNotificationUtil calls when a new chat message arrives.
 */
package com.lanritia.chatlib.sdklib.messagelisteners;

import com.easemob.chat.EMMessage;

public interface HxNotificationListener {
	
	/**
	 * 发送通知
	 * @param _EMMessage
	 */
	public void onSendNotification(EMMessage _EMMessage);

}
