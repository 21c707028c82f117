/*
 * Process-wide fan-out of new and offline chat messages from ChatSdkImpl to the registered
 * MessageListener objects. Registration skips nulls and equal duplicates, and delivery follows
 * registration order.
 */
package com.lanritia.chat.manager;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.lanritia.chat.listener.MessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageDispatcher {
	private static MessageDispatcher instance;
	private Context context;
	private List<MessageListener> listeners;

	public MessageDispatcher(Context context) {
		this.context = context;
		// Copy-on-write lets listeners add or remove listeners while a dispatch is in progress,
		// and that dispatch still sees the list as it began.
		listeners = new CopyOnWriteArrayList<MessageListener>();
	}

	/**
	 * Only the first call's context is stored; context arguments on later calls are ignored.
	 */
	public static synchronized MessageDispatcher getInstance(Context appContext) {
		if (null == instance) {
			instance = new MessageDispatcher(appContext);
		}
		return instance;
	}

	public void addListener(MessageListener listener) {
		if (null != listener && -1 == listeners.indexOf(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(MessageListener listener) {
		if (null != listener && -1 != listeners.indexOf(listener)) {
			listeners.remove(listener);
		}
	}

	public void dispatchMessage(EMMessage message) {
		// A null message is not delivered.
		if (null != message && null != listeners && !listeners.isEmpty()) {
			for (MessageListener listener : listeners) {
				if (null != listener) {
					listener.onMessage(message);
				}
			}
		}
	}
}
