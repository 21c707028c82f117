package com.lanritia.android.hyt.domain.chat;

import java.io.Serializable;

/**
 * One entry of a chat history reply (QueryChatHistorylRes). No screen reads its fields yet.
 */
public class ChatInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
