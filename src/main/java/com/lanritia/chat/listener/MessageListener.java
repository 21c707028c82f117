package com.lanritia.chat.listener;

import com.easemob.chat.EMMessage;

/**
 * Receives both new and offline chat messages from MessageDispatcher.
 */
public interface MessageListener {
	void onMessage(EMMessage message);
}
