/*
 * Handler that shows its WeChatCodeWindow through showAsDropDown on any message, ignoring the
 * message content; a null window does nothing.
 */
package com.lanritia.android.hyt.activities.member.view;

import android.os.Handler;
import android.os.Message;

public class WindowShowingHandler extends Handler {

	private WeChatCodeWindow weChatCodeWindow;

	public WindowShowingHandler(WeChatCodeWindow weChatCodeWindow) {
		this.weChatCodeWindow = weChatCodeWindow;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (weChatCodeWindow != null) {
			weChatCodeWindow.showAsDropDown();
		}
	}
}
