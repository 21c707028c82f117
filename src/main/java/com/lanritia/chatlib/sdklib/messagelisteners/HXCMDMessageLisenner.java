/*
 * Receiver contract for command-type chat messages, called by HxCMDMessgeUtil for each one.
 */
package com.lanritia.chatlib.sdklib.messagelisteners;

import com.easemob.chat.EMMessage;

public interface HXCMDMessageLisenner {
	
	/**
	 * 命令类型消息
	 * @param _EMMessage
	 */
	public void displayCMDMessage(EMMessage _EMMessage);

}
