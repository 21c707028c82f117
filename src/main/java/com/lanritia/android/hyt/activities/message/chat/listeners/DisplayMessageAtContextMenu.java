/*
 * Declares callbacks for the menu shown after a message is long-pressed: deleting or copying a
 * message at its list position.
 */
package com.lanritia.android.hyt.activities.message.chat.listeners;

import com.easemob.chat.EMMessage;

/**
 * description: 消息长按后的菜单操作
 */
public interface DisplayMessageAtContextMenu {

	void deleteMessage(EMMessage message, int position);

	void copyMessage(EMMessage message, int position);
}
