/*
 * Process-wide fan-out of command messages to the registered CmdMessageListener objects.
 * ChatSdkImpl gets the shared instance and calls dispatchMessage. Listeners join and leave through
 * addListener and removeListener, which both skip nulls.
 */
package com.lanritia.chat.manager;

import android.content.Context;
import android.util.Log;

import com.easemob.chat.EMMessage;
import com.lanritia.chat.listener.CmdMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CmdMessageDispatcher {
	private static CmdMessageDispatcher instance;
	private Context context;
	private List<CmdMessageListener> listeners;

	public CmdMessageDispatcher(Context context) {
		this.context = context;
		// Copy-on-write lets a listener add or remove listeners during dispatch without a
		// ConcurrentModificationException. The loop iterates over the list as it was when the loop
		// began.
		listeners = new CopyOnWriteArrayList<CmdMessageListener>();
	}

	/**
	 * The first caller's context is kept, and context arguments on later calls are ignored.
	 */
	public static synchronized CmdMessageDispatcher getInstance(
			Context appContext) {
		if (null == instance) {
			instance = new CmdMessageDispatcher(appContext);
		}
		return instance;
	}

	public void addListener(CmdMessageListener cmdListener) {
		// indexOf compares with equals, so a listener equal to one already registered is not added
		// a second time.
		if (null != cmdListener
				&& -1 == listeners.indexOf(cmdListener)) {
			listeners.add(cmdListener);
		}
	}

	public void removeListener(CmdMessageListener cmdListener) {
		if (null != cmdListener
				&& -1 != listeners.indexOf(cmdListener)) {
			listeners.remove(cmdListener);
		}
	}

	public void dispatchMessage(EMMessage cmdMsg) {
		// A null message is dropped, and so is any message when no listener is registered.
		if (null != cmdMsg && null != listeners && !listeners.isEmpty()) {
			for (CmdMessageListener cmdListener : listeners) {
				// Logged once per listener, so three listeners produce three identical lines.
				Log.d("JING","CMD_MESSAGE" +cmdMsg.toString());
				if (null != cmdListener) {
					cmdListener.onCmdMessage(cmdMsg);
				}
			}
		}
	}
}
