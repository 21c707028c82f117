package com.lanritia.chat.listener;

import com.easemob.chat.EMMessage;

/**
 * Receives command messages forwarded by CmdMessageDispatcher.
 */
public interface CmdMessageListener {
	void onCmdMessage(EMMessage cmdMsg);
}
