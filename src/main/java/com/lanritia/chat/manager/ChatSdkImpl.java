/*
 * Singleton chat wrapper that logs in with the stored credentials and then routes each
 * EMNotifierEvent to the three message dispatchers by its Event type. A new message reaches both
 * NewMessageDispatcher and MessageDispatcher. An offline message reaches only MessageDispatcher,
 * and a command message reaches only CmdMessageDispatcher. registerListener runs only from the
 * login success callback.
 */
package com.lanritia.chat.manager;

import android.text.TextUtils;

import com.easemob.EMNotifierEvent;
import com.easemob.b_2;
import com.easemob.chat.EMMessage;
import com.easemob.chat.g;
import com.easemob.d_2;
import com.lanritia.chat.base.ChatSdkHelper;

public class ChatSdkImpl extends ChatSdkHelper implements d_2 {
	/**
	 * Typed as the base class, and getInstance is synchronized so only one instance is created.
	 */
	private static ChatSdkHelper instance;

	public static synchronized ChatSdkHelper getInstance() {
		if (null == instance) {
			instance = new ChatSdkImpl();
		}
		return instance;
	}

	private ChatSdkImpl() {
	}

	private void registerListener() {
		g.b().a(this);
	}

	@Override
	public void a(EMNotifierEvent event) {
		// The context passed here is the one stored by initialize and is null if initialize never
		// ran. Each dispatcher keeps whichever context reached it first.
		if (com.easemob.EMNotifierEvent.Event.EventNewMessage == event.a()){// 接收到消息
			NewMessageDispatcher.getInstance(context).dispatchMessage(
					(EMMessage) event.b());
		}
		// A new message matches this check as well, so it is delivered twice: once to the single
		// NewMessageListener above and once to every MessageListener.
		if (com.easemob.EMNotifierEvent.Event.EventNewMessage == event.a()
				|| com.easemob.EMNotifierEvent.Event.EventOfflineMessage == event
						.a()) {
			// 新消息到来
			MessageDispatcher.getInstance(context).dispatchMessage(
					(EMMessage) event.b());
		}

		if (com.easemob.EMNotifierEvent.Event.EventNewCMDMessage == event.a()) {
			CmdMessageDispatcher.getInstance(context).dispatchMessage(
					(EMMessage) event.b());
		}
	}

	@Override
	public void login(final com.easemob.a_2 callback) {
		// If the username or password is empty, nothing is sent and the callback is never invoked.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			g.b().a(username, password, new com.easemob.a_2() {
				@Override
				public void a() {
					// This instance is passed to g.b().a only after a login succeeds, and each
					// later successful login passes it again.
					registerListener();
					if (null != callback) {
						callback.a();
					}
				}

				@Override
				public void b(int code, String ex) {
					if (null != callback) {
						callback.b(code, ex);
					}
				}

				@Override
				public void a(int code, String enrror) {
					// handleError runs before the caller's callback is invoked. A null caller
					// callback is allowed on every path.
					handleError(code);
					if (null != callback) {
						callback.a(code, enrror);
					}
				}
			});
		}
	}

	@Override
	public void registerEventListener(b_2 eventListener) {
		// A null listener is ignored instead of being passed on.
		if (null == eventListener) {
			return;
		}
		g.b().a(eventListener);
	}

	@Override
	public void logout2(com.easemob.a_2 callback) {

		if (null == callback) {
			g.b().logout();
		}
		g.b().logout(callback);

	}

}
