/*
 * Passes each command message to every registered HXCMDMessageLisenner, in registration order. The
 * first getInstance call creates the shared instance and keeps the context it was given; later
 * contexts are ignored. Adding skips null and duplicate listeners, removing skips null and absent
 * ones, and null messages are not dispatched.
 */
package com.lanritia.chatlib.sdklib.utils;

import android.content.Context;
import android.util.Log;

import com.easemob.chat.EMMessage;
import com.lanritia.chatlib.sdklib.messagelisteners.HXCMDMessageLisenner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 环信CMD消息接收监听转换类
 *
 */
public class HxCMDMessgeUtil {
	
	private Context mContext;
	
	private static HxCMDMessgeUtil instance;
	
	private List<HXCMDMessageLisenner> listeners;
	
	/**
	 * Public, so callers can also build separate instances that getInstance never returns.
	 */
	public HxCMDMessgeUtil(Context context){
		mContext = context;
		listeners = new CopyOnWriteArrayList<HXCMDMessageLisenner>();
	}
	
	public synchronized static HxCMDMessgeUtil getInstance(Context context){
		if(instance == null){
			instance = new HxCMDMessgeUtil(context);
		}
		return instance;
	}
	
	/**
	 * 添加HX消息监听
	 * @param _HXCMDMessageLisenner
	 */
	public void addHxMemberMessageListener(HXCMDMessageLisenner _HXCMDMessageLisenner){
		if(_HXCMDMessageLisenner != null){
			// Duplicates are judged by equals, so a listener added twice is still called once per
			// message.
			if(-1 == listeners.indexOf(_HXCMDMessageLisenner)){
				listeners.add(_HXCMDMessageLisenner);
			}
		}
	}
	
	/**
	 * 移除HX消息监听
	 * @param _HXCMDMessageLisenner
	 */
	public void removeHxMemberMessageListener(HXCMDMessageLisenner _HXCMDMessageLisenner){
		
		if(_HXCMDMessageLisenner != null){
			if(-1 != listeners.indexOf(_HXCMDMessageLisenner)){
				listeners.remove(_HXCMDMessageLisenner);
			}
		}
	}
	
	/**
	 * 接收消息回调通知
	 */
	public void displayMessage(final EMMessage _EMMessage){
	    
		// The list is copied on write, so a listener may add or remove itself
		// while it is being iterated.
		if(_EMMessage != null && listeners != null && !listeners.isEmpty()){
			for(HXCMDMessageLisenner listener : listeners){
				// Runs once per listener, so three listeners give three identical log lines for
				// one message.
				Log.d("HxCmdMsg","CMD_MESSAGE"+_EMMessage.toString());
				if(listener != null){
					listener.displayCMDMessage(_EMMessage);
				}
			}
		}
	}
	

}
