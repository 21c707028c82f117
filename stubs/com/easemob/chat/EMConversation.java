// Stand-in for the Easemob 2.x SDK's EMConversation (no public artifact): the messages exchanged with
// one user, kept in memory in time order.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

	private final String userName;
	private final List<EMMessage> messages = Collections.synchronizedList(new ArrayList<EMMessage>());

	EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	/** Adds a message once; a received one counts as unread until read. */
	public void addMessage(EMMessage message) {
		synchronized (messages) {
			for (EMMessage m : messages) {
				if (m.getMsgId().equals(message.getMsgId())) {
					return;
				}
			}
			if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
				message.unread = true;
			}
			messages.add(message);
		}
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	/** Every message is held in memory, so the stored count is the in-memory count. */
	public int getAllMsgCount() {
		return messages.size();
	}

	/** Reading a message by position marks it read. */
	public EMMessage getMessage(int position) {
		EMMessage message = messages.get(position);
		message.unread = false;
		return message;
	}

	public EMMessage getLastMessage() {
		synchronized (messages) {
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}
	}

	public int getUnreadMsgCount() {
		int count = 0;
		synchronized (messages) {
			for (EMMessage m : messages) {
				if (m.unread) {
					count++;
				}
			}
		}
		return count;
	}

	public void resetUnreadMsgCount() {
		synchronized (messages) {
			for (EMMessage m : messages) {
				m.unread = false;
			}
		}
	}

	/**
	 * Returns up to pageSize messages older than startMsgId (or the newest ones when it is null)
	 * that are not already in memory. Everything is in memory here, so this finds none beyond
	 * what getAllMessages holds.
	 */
	public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		return new ArrayList<EMMessage>();
	}

	public void removeMessage(String msgId) {
		synchronized (messages) {
			for (int i = 0; i < messages.size(); i++) {
				if (messages.get(i).getMsgId().equals(msgId)) {
					messages.remove(i);
					return;
				}
			}
		}
	}

	EMMessage findMessage(String msgId) {
		synchronized (messages) {
			for (EMMessage m : messages) {
				if (m.getMsgId().equals(msgId)) {
					return m;
				}
			}
		}
		return null;
	}
}
