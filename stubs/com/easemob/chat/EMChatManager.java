// Stand-in for the Easemob 2.x SDK's EMChatManager (no public artifact): an in-memory chat service.
// Sent messages are stored in their conversation and can be read back; deliverMessage lets a test
// hand in a message from another user, which reaches the registered listeners as the SDK's would.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<EMEventListener>();
	private volatile String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	String getCurrentUser() {
		return currentUser;
	}

	/** Signs in any non-empty user name and password; the service is then connected. */
	public void login(String username, String password, EMCallBack callback) {
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			if (callback != null) {
				callback.onError(-1005, "invalid user name or password");
			}
			return;
		}
		currentUser = username;
		if (callback != null) {
			callback.onSuccess();
		}
		for (EMConnectionListener listener : connectionListeners) {
			listener.onConnected();
		}
	}

	public void logout() {
		currentUser = null;
	}

	public void logout(EMCallBack callback) {
		logout();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public boolean isConnected() {
		return currentUser != null;
	}

	boolean isLoggedIn() {
		return currentUser != null;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (listener != null && !connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public void registerEventListener(EMEventListener listener) {
		if (listener != null && !eventListeners.contains(listener)) {
			eventListeners.add(listener);
		}
	}

	public EMConversation getConversation(String username) {
		synchronized (conversations) {
			EMConversation conversation = conversations.get(username);
			if (conversation == null) {
				conversation = new EMConversation(username);
				conversations.put(username, conversation);
			}
			return conversation;
		}
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return conversations;
	}

	/** Conversations live in memory only, so they are always all loaded. */
	public void loadAllConversations() {
	}

	public int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : new ArrayList<EMConversation>(conversations.values())) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/** Stores the message in the receiver's conversation; fails while signed out. */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		if (currentUser == null) {
			message.status = EMMessage.Status.FAIL;
			if (callback != null) {
				callback.onError(-1001, "not logged in");
			}
			return;
		}
		message.status = EMMessage.Status.INPROGRESS;
		message.setFrom(currentUser);
		getConversation(message.getTo()).addMessage(message);
		message.status = EMMessage.Status.SUCCESS;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void ackMessageRead(String username, String msgId) throws EaseMobException {
		if (currentUser == null) {
			throw new EaseMobException("not logged in");
		}
		EMMessage message = getConversation(username).findMessage(msgId);
		if (message == null) {
			throw new EaseMobException("no message " + msgId + " from " + username);
		}
		message.isAcked = true;
	}

	/**
	 * Test hook: delivers a message from another user. A command message goes straight to the
	 * listeners; any other is stored in the sender's conversation first.
	 */
	public static void deliverMessage(EMMessage message) {
		message.direct = EMMessage.Direct.RECEIVE;
		message.status = EMMessage.Status.SUCCESS;
		EMNotifierEvent.Event kind;
		if (message.getType() == EMMessage.Type.CMD) {
			kind = EMNotifierEvent.Event.EventNewCMDMessage;
		} else {
			instance.getConversation(message.getFrom()).addMessage(message);
			kind = EMNotifierEvent.Event.EventNewMessage;
		}
		EMNotifierEvent event = new EMNotifierEvent(kind, message);
		for (EMEventListener listener : instance.eventListeners) {
			listener.onEvent(event);
		}
	}
}
