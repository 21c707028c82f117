/*
 * Shows a QrCodePopup whenever any message arrives. The call is skipped if the popup is null or
 * already showing, so repeated messages show it at most once.
 */
package com.lanritia.android.hyt.member;

import android.os.Handler;
import android.os.Message;

/**
 * 弹窗的异步处理
 * 
 *
 */
public class PopupHandler extends Handler {
	private QrCodePopup popup;
	public PopupHandler(QrCodePopup popup){
		this.popup = popup;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(popup!=null){
			if(!popup.isShowing()){
				popup.show2();
			}
		}
	}
	
	
}
