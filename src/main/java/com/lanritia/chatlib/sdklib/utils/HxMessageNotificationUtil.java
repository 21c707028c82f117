/*
 * Holds at most one notification listener and forwards each new message to it; a message that
 * arrives while no listener is set is dropped. The first getInstance call fixes the instance and
 * its context.
 */
package com.lanritia.chatlib.sdklib.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.lanritia.chatlib.sdklib.messagelisteners.HxNotificationListener;

/**
 * 发送通知逻辑类<br>
 * 使用单例模式，确保全局唯一的Context接受通知控制
 */
public class HxMessageNotificationUtil {
	
	private Context mContext;
	
	private static HxMessageNotificationUtil instance;
	
	/**
	 * 新消息通知监听
	 */
	private HxNotificationListener notificationListiner;

	private HxMessageNotificationUtil(Context mContext) {
		this.mContext = mContext;
	}
	
	public synchronized static HxMessageNotificationUtil getInstance(Context _context){
		if(instance == null){
			instance = new HxMessageNotificationUtil(_context);
		}
		return instance;
	}
	
	/**
	 * 设置新消息提醒
	 * @param notificationListiner
	 */
	public void setNotificationListiner(HxNotificationListener notificationListiner) {
		// Replaces any earlier listener; passing null turns notifications off.
		this.notificationListiner = notificationListiner;
	}
	
	/**
	 * 接收到新消息
	 */
	public void haveNewMessage(EMMessage message){
		if(notificationListiner != null){
			notificationListiner.onSendNotification(message);
		}
	}
	

}
