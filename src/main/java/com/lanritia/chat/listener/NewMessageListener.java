package com.lanritia.chat.listener;

import com.easemob.chat.EMMessage;

/**
 * Receives only new (not offline) messages from NewMessageDispatcher.
 */
public interface NewMessageListener {
	void onNewMessage(EMMessage message);
}
