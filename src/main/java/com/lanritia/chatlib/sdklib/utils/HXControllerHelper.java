/*
 * Singleton controller that logs in with the stored id and password and registers itself for SDK
 * events only after a successful login. Each event is routed by type: new messages go to the
 * notification utility, new and offline messages go to HxMessagesUtil, and command messages go to
 * HxCMDMessgeUtil. Each utility is a singleton fetched with the context stored by initSDK. Logout
 * and connection listeners are passed straight to EMChatManager.
 */
package com.lanritia.chatlib.sdklib.utils;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lanritia.chatlib.sdklib.controller.HXControllerSDKHelper;

/**
 * 环信控制适配层<br>
 * 账号变化
 */
public class HXControllerHelper extends HXControllerSDKHelper implements EMEventListener{
	
	private static HXControllerSDKHelper instance;
	
	/**
	 * Lazily creates the single instance under the class lock and hands it out as the base type.
	 */
	public synchronized static HXControllerSDKHelper getInstance(){
		if(instance == null){
			instance = new HXControllerHelper();
		}
		return instance;
	}
	
	private HXControllerHelper() {
		
	}
	
	/**
	 * 注册消息监听事件
	 */
	private void addEventListener(){
		// 注册本对象为消息事件监听
		EMChatManager.getInstance().registerEventListener(this);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		
		// A new message triggers both the notification and the dispatch below, while an offline
		// message triggers only the dispatch.
		if(EMNotifierEvent.Event.EventNewMessage == event.getEvent()){
			HxMessageNotificationUtil.getInstance(mContext).haveNewMessage((EMMessage) event.getData());
		}
		
		if(EMNotifierEvent.Event.EventNewMessage == event.getEvent() || EMNotifierEvent.Event.EventOfflineMessage == event.getEvent()){
			// 非CMD命令消息
			HxMessagesUtil.getInstance(mContext).displayMessage((EMMessage) event.getData());
		}
		
		if(EMNotifierEvent.Event.EventNewCMDMessage == event.getEvent()){
			// CMD命令消息
			HxCMDMessgeUtil.getInstance(mContext).displayMessage((EMMessage) event.getData());
		}
		
	}
	

	@Override
	public void hxUserLogin(final EMCallBack callBackLister) {
		// With an empty id or password the method returns without ever invoking the callback.
		if ( !TextUtils.isEmpty(HX_UserID) && !TextUtils.isEmpty(HX_UserPwd)) {

			EMChatManager.getInstance().login(HX_UserID, HX_UserPwd, new EMCallBack() {

				@Override
				public void onSuccess() {
					// Event listening starts only after login succeeds, and every successful login
					// calls register again with this same object.
					addEventListener();
					if(callBackLister != null){
						callBackLister.onSuccess();
					}
				}

				@Override
				public void onProgress(int arg0, String arg1) {
					
					if(callBackLister != null){
						callBackLister.onProgress(arg0, arg1);
					}
				}

				@Override
				public void onError(int arg0, String arg1) {
					logTheErrorInEmCallBack(arg0);
					if(callBackLister != null){
						callBackLister.onError(arg0, arg1);
					}
				}
			});
		}
	}

	@Override
	public void hxUserAddConnectionListener(EMConnectionListener connectionListener) {
		
		if(connectionListener != null){
			EMChatManager.getInstance().addConnectionListener(connectionListener);
		}
		
	}

	@Override
	public void hxUserLogout(EMCallBack callBackLister) {
		
		// A null callback selects the SDK's logout overload that takes none.
		if(callBackLister == null){
			EMChatManager.getInstance().logout();
		} else {
			EMChatManager.getInstance().logout(callBackLister);
		}
	}


}
