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
		// The field is set before super.onActivityCreated so the parent already sees the top bar
		// as hidden when it runs.
		topMessageVisibility = View.GONE;
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void refreshMessageList() {
		loadMessageList();
	}
	
	@Override
	public int getMessageCount() {
		return countMessages();
	}

}
