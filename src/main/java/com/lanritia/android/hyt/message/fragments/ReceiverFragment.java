/*
 * Received-message list: a NotificationFragment that hides the inherited top message bar before
 * the parent setup runs, and exposes reload and unread-count calls.
 */
package com.lanritia.android.hyt.message.fragments;

import android.os.Bundle;
import android.view.View;

/**
 * 接收消息列表
 *
 */
public class ReceiverFragment extends NotificationFragment {
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// 隐藏顶部消息栏
		mTopMessageLayout.setVisibility(View.GONE);
		super.onActivityCreated(savedInstanceState);
	}

	public void refreshMessageList() {
		loadData();
	}
	
	public int getMessageCount() {
		return countUnreadMessages();
	}

}
