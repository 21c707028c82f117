/*
 * Fetches the user's settings from the server and writes two of them as local switches.
 * loadSettings runs a RequestAsyncTask with this singleton as handler; doRequest calls
 * SystemBusiness in the background, and handleResponse applies a "100" response and then passes
 * every response, null or not, to all registered listeners. Code "2" sets "new_msg_tip_status",
 * which PushMsgReceiver reads to decide whether order pushes are shown, and code "3" sets
 * "open_sms_tip_status".
 */
package com.lanritia.android.hyt.message;

import android.app.Activity;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.SystemBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.more.GetUserSettingsReq;
import com.lanritia.android.hyt.domain.more.GetUserSettingsRes;
import com.lanritia.android.hyt.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SettingsSyncManager
 * @Description: 用来控制用户设置项的
 * 
 */
public class SettingsSyncManager  implements SimpleRequestHandler {
	
	/**
	 * The Activity passed on first creation; it is kept for the life of the singleton and used for
	 * the request and for storage.
	 */
	private Activity activity;
	
	/**
	 * Created on the first addListener; duplicates are allowed and each one is called once per
	 * copy.
	 */
	private List<ResponseListener> listeners;
	
	private static SettingsSyncManager instance;
		/**
		 * Returns null when no instance exists and the activity is null; once created, later
		 * activities are ignored.
		 */
		public static SettingsSyncManager getInstance(Activity activity) {
		if (instance == null && null != activity) {
			instance = new SettingsSyncManager(activity);
		}
		return instance;
	}
	
	private SettingsSyncManager(Activity activity) {
		this.activity = activity;
		
	}
	
	/**
	 * Clears the shared static instance even though it is called on an instance, so the next
	 * getInstance builds a new one around a new Activity.
	 */
	public void clearInstance() {
		if (instance != null) {
			instance = null;
		}
	}
	
	@Override
	public BaseRes doRequest(BaseReq req) {
		return SystemBusiness.getInstance(activity).getUserSettings(req);
	}

	/**
	 * Listeners are called even when the response is null or not "100", so they must handle both
	 * cases themselves.
	 */
	@Override
	public void handleResponse(BaseRes response) {
		if (response != null) {
			if ("100".equals(response.getCode())) {
				applySettings(response);
			} 
		}
		if (listeners != null) {
			for (ResponseListener listener : listeners) {
				listener.onResponse(response);
			}
		}
	}
	
	/**
	 * Each call starts a new request; the optional progress dialog is shown on the stored
	 * activity.
	 */
	public void loadSettings(boolean showProgress) {
		
		GetUserSettingsReq req = new GetUserSettingsReq();
		//取出用户消息提醒和接送短信的消息
		req.setCodes("2@IS@3");
		RequestAsyncTask requestTask = new RequestAsyncTask(activity, this);
		if (showProgress) {
			requestTask.showProgressDialog(R.string.doing_getdata_message, true);
		}
		requestTask.execute(req);
	}
	
	/**
	 * Only codes "2" and "3" are applied, and a value of "1" means OPEN while any other value
	 * means CLOSE; an item list that is null leaves both switches as they were.
	 */
	private void  applySettings(BaseRes res) {
		GetUserSettingsRes userSettingsRes = (GetUserSettingsRes) res;
		if (userSettingsRes.getMerchantUserItems() == null) {
			return;
		}
		for (GetUserSettingsRes.SettingItem settingItem : userSettingsRes.getMerchantUserItems()) {
			//同步消息提示
			if ("2".equals(settingItem.getCode())) {
				if ("1".equals(settingItem.getValue())) {
					StorageUtils.putSwitchStatus(activity, "new_msg_tip_status", StorageUtils.SwitchStatus.OPEN);
				} else {
					StorageUtils.putSwitchStatus(activity, "new_msg_tip_status", StorageUtils.SwitchStatus.CLOSE);
				}
			//同步接收短信
			} else  if ("3".equals(settingItem.getCode())) {
				if ("1".equals(settingItem.getValue())) {
					StorageUtils.putSwitchStatus(activity, "open_sms_tip_status", StorageUtils.SwitchStatus.OPEN);
				}else{
					StorageUtils.putSwitchStatus(activity, "open_sms_tip_status", StorageUtils.SwitchStatus.CLOSE);
				}
			} 
		}
	}

	public void addListener(ResponseListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<>();
		}
		listeners.add(listener);
	}
	
	public void removeListener(ResponseListener listener) {
		if (listeners != null && listener != null) {
			listeners.remove(listener);
		}
	}
	
	
	
}
