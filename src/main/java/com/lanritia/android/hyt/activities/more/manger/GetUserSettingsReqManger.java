/*
 * Fetches the user's settings from the server through one shared instance, saves two notification
 * switches locally and forwards each response to registered listeners. sendGetUserSettingsReq runs
 * an HttpReqTask with this object as its callback, so doRequest performs the call and
 * handleResponse then receives the result. A response with code "100" is first written to storage
 * by responseGetUserSettings. After that every listener gets the same response, even a null or
 * failed one.
 */
package com.lanritia.android.hyt.activities.more.manger;

import android.app.Activity;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.more.GetUserSettingsReq;
import com.lanritia.android.hyt.domain.more.GetUserSettingsRes;
import com.lanritia.android.hyt.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class GetUserSettingsReqManger implements HttpReqTaskLister {
	private static GetUserSettingsReqManger mInstance;

	private Activity mContext;
	private List<GetUserSettingsListener> mListenerList;

	/**
	 * The first non-null Activity creates the instance and is kept as its context; later calls
	 * ignore their argument, and a null argument before any instance exists returns null.
	 */
	public static GetUserSettingsReqManger getInstance(Activity mContext) {
		if(mInstance == null) {
			if(mContext != null) {
				mInstance = new GetUserSettingsReqManger(mContext);
			}
		}

		return mInstance;
	}

	private GetUserSettingsReqManger(Activity mContext) {
		this.mContext = mContext;
	}

	/**
	 * Only drops the static reference, so the next getInstance call builds a new instance with an
	 * empty listener list.
	 */
	public void clear() {
		if(mInstance != null) {
			mInstance = null;
		}
	}

	@Override
	public BaseRes doRequest(BaseReq baseReq) {

		return SystemProvider.getInstance(mContext).getUserSettings(baseReq);
	}

	@Override
	public void handleResponse(BaseRes baseRes) {
		if(baseRes != null) {
			if("100".equals(baseRes.getCode())) {
				responseGetUserSettings(baseRes);
			}
		}
		if(mListenerList != null) {
			for (GetUserSettingsListener listener : mListenerList) {
				listener.responseGetUserSettings(baseRes);
			}
		}
	}

	public void sendGetUserSettingsReq(boolean isShowProgress) {
		GetUserSettingsReq req = new GetUserSettingsReq();
		// The codes string is sent as it stands; responseGetUserSettings only acts on returned
		// items whose code is "2" or "3".
		req.setCodes("2@IS@3");
		HttpReqTask task = new HttpReqTask(mContext, this);
		if(isShowProgress) {
			task.displayProgressDialog(R.string.doing_getdata_message, true);
		}
		task.execute(req);
	}

	private void responseGetUserSettings(BaseRes baseRes) {
		GetUserSettingsRes res = (GetUserSettingsRes) baseRes;
		List<GetUserSettingsRes.SettingItem> settingItems = res.getMerchantUserItems();
		if(settingItems != null){
			for (GetUserSettingsRes.SettingItem item : res.getMerchantUserItems()) {
				if("2".equals(item.getCode())){
					// Only a value of "1" turns the switch on; any other value, null included,
					// stores CLOSE.
					if("1".equals(item.getValue())){
						StorageUtils.putSwitchStatus(mContext, "new_msg_tip_status", StorageUtils.SwitchStatus.OPEN);
					}else{
						StorageUtils.putSwitchStatus(mContext, "new_msg_tip_status", StorageUtils.SwitchStatus.CLOSE);
					}
				}else if ("3".equals(item.getCode())){
					if("1".equals(item.getValue())){
						StorageUtils.putSwitchStatus(mContext, "open_sms_tip_status", StorageUtils.SwitchStatus.OPEN);
						
					}else{
						StorageUtils.putSwitchStatus(mContext, "open_sms_tip_status", StorageUtils.SwitchStatus.CLOSE);						
					}
				}
			}
		}
		
	}

	/**
	 * The same listener can be added more than once and is then notified once per entry;
	 * unRegisterListener removes a single entry.
	 */
	public void registerListener(GetUserSettingsListener listener) {
		if(mListenerList == null) {
			mListenerList = new ArrayList<GetUserSettingsListener>();
		}
		mListenerList.add(listener);
	}

	public void unRegisterListener(GetUserSettingsListener listener) {
		if(mListenerList != null && listener != null) {
			mListenerList.remove(listener);
		}
	}


}
