/*
 * Declares callbacks the input bar uses to send text, or to start sending a picture or a camera
 * photo.
 */
package com.lanritia.android.hyt.activities.message.chat.listeners;

/**
 * description: 发送消息的监听
 */
public interface SendMsgListener {

	public void sendTxtMsg(String text);
	
	void tackImageMsg();
	
	void sendImageMsg();
	
}
