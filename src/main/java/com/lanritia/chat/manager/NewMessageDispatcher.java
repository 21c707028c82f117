/*
 * Holds a single NewMessageListener and passes it each new, not offline, message that ChatSdkImpl
 * receives.
 */
package com.lanritia.chat.manager;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.lanritia.chat.listener.NewMessageListener;

public class NewMessageDispatcher {
	private static NewMessageDispatcher instance;
	private Context context;
	/**
	 * There is only one slot: each setListener call replaces the previous listener, and passing
	 * null stops delivery.
	 */
	private NewMessageListener listener;

	private NewMessageDispatcher(Context context) {
		this.context = context;
	}

	public static synchronized NewMessageDispatcher getInstance(
			Context appContext) {
		if (null == instance) {
			instance = new NewMessageDispatcher(appContext);
		}
		return instance;
	}

	public void setListener(NewMessageListener listener) {
		this.listener = listener;
	}

	public void dispatchMessage(EMMessage newMessage) {
		// Unlike the other two dispatchers, this one forwards a null message unchanged.
		if (null != listener) {
			listener.onNewMessage(newMessage);
		}
	}
}
