/*
 * Passes each ordinary chat message to every registered HxMemberMessageListener, in registration
 * order. The first getInstance call fixes the shared instance and its context; later contexts are
 * ignored. Null or duplicate listeners are not added, and null messages are not dispatched.
 */
package com.lanritia.chatlib.sdklib.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.lanritia.chatlib.sdklib.messagelisteners.HxMemberMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 环信消息接收监听转换类
 *
 */
public class HxMessagesUtil {
	
	private Context mContext;
	
	private static HxMessagesUtil instance;
	
	private List<HxMemberMessageListener> listeners;
	
	public HxMessagesUtil(Context context){
		mContext = context;
		listeners = new CopyOnWriteArrayList<HxMemberMessageListener>();
	}
	
	public synchronized static HxMessagesUtil getInstance(Context context){
		if(instance == null){
			instance = new HxMessagesUtil(context);
		}
		return instance;
	}
	
	/**
	 * 添加HX消息监听
	 * @param _HxMemberMessageListener
	 */
	public void addHxMemberMessageListener(HxMemberMessageListener _HxMemberMessageListener){
		
		if(_HxMemberMessageListener != null){
			
			// indexOf compares by equals, so each listener is held only once.
			if(-1 == listeners.indexOf(_HxMemberMessageListener)){
				listeners.add(_HxMemberMessageListener);
			}
		}
	}
	
	/**
	 * 移除HX消息监听
	 * @param _HxMemberMessageListener
	 */
	public void removeHxMemberMessageListener(HxMemberMessageListener _HxMemberMessageListener){
		
		if(_HxMemberMessageListener != null){
			if(-1 != listeners.indexOf(_HxMemberMessageListener)){
				listeners.remove(_HxMemberMessageListener);
			}
		}
	}
	
	/**
	 * 接收消息回调通知
	 */
	public void displayMessage(EMMessage _EMMessage){ 
		// Iterating the copy-on-write list lets a listener remove itself during dispatch without
		// error.
		if(_EMMessage != null && listeners != null && !listeners.isEmpty()){
			for(HxMemberMessageListener listener : listeners){
				if(listener != null){
					listener.displayMemberMessage(_EMMessage);
				}
			}
		}
	}
}
