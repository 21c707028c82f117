/*
 * Shows two notification switches, one for new-message tips and one for SMS tips, and sends a
 * change to the server when either checkbox is tapped. Taps go from onClick to
 * sendUserSettingsReq, which starts an HttpReqTask with this activity as its listener; doRequest
 * and handleResponse are that listener's callbacks. On success the confirmed state is stored under
 * "new_msg_tip_status" or "open_sms_tip_status" and the views are updated. The fields isLoading
 * and requestedSwitchAttr are shared between sending and handling, so only one change request is
 * tracked at a time. Saved settings arrive through responseGetUserSettings while the activity is
 * registered with GetUserSettingsReqManger.
 */
package com.lanritia.android.hyt.activities.more;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.more.manger.GetUserSettingsListener;
import com.lanritia.android.hyt.activities.more.manger.GetUserSettingsReqManger;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.more.SetUserSettingsReq;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.StorageUtils;

public class MessageSettingActivity extends BaseActivity implements HttpReqTaskLister , GetUserSettingsListener{
	private CheckBox newMsgCheckBox;
	private CheckBox smsCheckBox;
	
	private TextView mMsghint ,mOrderhint;
	private HytApplication mApp;

	private StorageUtils.SwitchStatus newMsgTipStatus;
	private StorageUtils.SwitchStatus smsTipStatus;
	/**
	 * Set when a change request is sent and cleared in handleResponse; while it is true, further
	 * taps send nothing.
	 */
	private boolean isLoading = false;
	/**
	 * Holds "1" (turn on) or "2" (turn off) from the last request sent; handleResponse reads it to
	 * decide the new state.
	 */
	private String requestedSwitchAttr;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (HytApplication) getApplication();
		// Registering before getUserSettings runs lets a server fetch started there report back to
		// responseGetUserSettings.
		GetUserSettingsReqManger.getInstance(MessageSettingActivity.this).registerListener((GetUserSettingsListener) this);

		setContentView(R.layout.message_settting);
		
		setLeftButtonVisibility(View.VISIBLE);

		
		setTopLabel(getResources().getString(R.string.alert));

		// initView must run before getUserSettings, because setCheckBoxState writes to the views
		// that initView looks up.
		initView();
		getUserSettings();
	}

	protected void onDestroy() {
		super.onDestroy();
		GetUserSettingsReqManger.getInstance(MessageSettingActivity.this).unRegisterListener((GetUserSettingsListener) this);
	}

	/**
	 * 根据参数值显示checkbox的选中状态
	 *
	 */
	private void setCheckBoxState(){
		// Any status other than OPEN, including DEFUALT and CLOSE, shows the switch as off with
		// the matching hint text.
		if (StorageUtils.SwitchStatus.OPEN == this.newMsgTipStatus) {
			newMsgCheckBox.setChecked(true);
			mMsghint.setText(getResources().getString(R.string.niyikaiqixiaoxintixing));
 
		}else {
			newMsgCheckBox.setChecked(false);
	    	mMsghint.setText(getResources().getString(R.string.niyiguangbixiaoxintixing));
		}

		if (StorageUtils.SwitchStatus.OPEN == this.smsTipStatus) {
			smsCheckBox.setChecked(true);
			mOrderhint.setText(getResources().getString(R.string.niyikaqiduanxintixing));
		}else {
			smsCheckBox.setChecked(false);
			mOrderhint.setText(getResources().getString(R.string.niyiguangbiduanxintixing));
		}
	}
	
	/**
	 * 获取用户设置信息
	 *
	 */
	private void getUserSettings(){
		newMsgTipStatus = StorageUtils.getSwitchStatus(this, "new_msg_tip_status");
		smsTipStatus = StorageUtils.getSwitchStatus(this, "open_sms_tip_status");
		
		// Only the new-message status decides whether to ask the server. If it is DEFUALT, the
		// views are filled later by responseGetUserSettings. Otherwise both switches are shown
		// from storage at once, even when only the SMS status is DEFUALT.
		if(newMsgTipStatus == StorageUtils.SwitchStatus.DEFUALT){
			GetUserSettingsReqManger.getInstance(MessageSettingActivity.this).sendGetUserSettingsReq(true);
		}else{
			setCheckBoxState();
		}
	}

	private void initView() {
		newMsgCheckBox = (CheckBox) findViewById(R.id.checkbox1);
		smsCheckBox = (CheckBox) findViewById(R.id.checkbox2);
		mMsghint = (TextView) findViewById(R.id.msghint);
		mOrderhint = (TextView) findViewById(R.id.orderhint);
		// Both checkboxes send their taps to onClick below.
		newMsgCheckBox.setOnClickListener(this);
		smsCheckBox.setOnClickListener(this);
	}

	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
			// isChecked already reflects the tap, so a checked box asks to turn on. New-message
			// tips use code "2" with funtionId 1 and SMS tips use "3" with 2; switchAttr "1" means
			// on and "2" means off.
			case R.id.checkbox1: {
				if(newMsgCheckBox.isChecked()){
					//打开tip
					sendUserSettingsReq("2","1",1);
				}else{
					//关闭tip
					sendUserSettingsReq("2","2",1);
				}
				break;
			}
			case R.id.checkbox2:{
				if(smsCheckBox.isChecked()){
					//打开tip
					sendUserSettingsReq("3","1",2);
				}else{
					//关闭tip
					sendUserSettingsReq("3","2",2);
				}
				break;
			}
		}
	}

	public BaseRes doRequest(BaseReq req) {
		return SystemProvider.getInstance(getApplicationContext()).setUserSettings(req);
	}

	public void handleResponse(BaseRes response) {
		// Cleared before the null check, so a request that returns nothing still lets later taps
		// through.
		isLoading = false;
		if(response == null){
			return ;
		}
		// Only response code "100" counts as success; any other code restores the checkbox from
		// storage and shows the response description.
		if("100".equals(response.getCode())){
			// The new state comes from the switchAttr of the request that was sent, not from the
			// checkbox. This relies on at most one request in flight, which isLoading enforces.
			if(1 == response.getFuntionId()){
				StorageUtils.SwitchStatus oldStatus =  StorageUtils.getSwitchStatus(this, "new_msg_tip_status");
				// For the new-message switch the push service is also switched to match, but only
				// when its current state differs from the requested one.
				Boolean isMsgPashOn = com.igexin.sdk.PushManager.getInstance().isPushTurnedOn(this);
				if("1".equals(requestedSwitchAttr)){
					mMsghint.setText(getResources().getString(R.string.niyikaiqixiaoxintixing));
					StorageUtils.putSwitchStatus(this, "new_msg_tip_status", StorageUtils.SwitchStatus.OPEN);
					newMsgCheckBox.setChecked(true);

					if(!isMsgPashOn){
						com.igexin.sdk.PushManager.getInstance().turnOnPush(MessageSettingActivity.this);
					}
				}else{
					mMsghint.setText(getResources().getString(R.string.niyiguangbixiaoxintixing));
					StorageUtils.putSwitchStatus(this, "new_msg_tip_status", StorageUtils.SwitchStatus.CLOSE);
					newMsgCheckBox.setChecked(false);

					if(isMsgPashOn){
						com.igexin.sdk.PushManager.getInstance().turnOffPush(MessageSettingActivity.this);
					}
				}
			}else{
				// Any funtionId other than 1 is handled as the SMS switch; only its stored status,
				// hint and checkbox change.
				StorageUtils.SwitchStatus oldStatus =  StorageUtils.getSwitchStatus(this, "open_sms_tip_status");
				if("1".equals(requestedSwitchAttr)){
					mOrderhint.setText(getResources().getString(R.string.niyikaqiduanxintixing));
					StorageUtils.putSwitchStatus(this, "open_sms_tip_status", StorageUtils.SwitchStatus.OPEN);
					smsCheckBox.setChecked(true);

				}else{
					mOrderhint.setText(getResources().getString(R.string.niyiguangbiduanxintixing));
					StorageUtils.putSwitchStatus(this, "open_sms_tip_status", StorageUtils.SwitchStatus.CLOSE);
					smsCheckBox.setChecked(false);
				}
			}
		}else{

			// Resetting from the stored status undoes the tap. For example, if the stored status
			// is CLOSE and the user checks the box but the server rejects the change, the box is
			// unchecked again.
			if(1 == response.getFuntionId()){
				StorageUtils.SwitchStatus oldStatus =  StorageUtils.getSwitchStatus(this, "new_msg_tip_status");
				newMsgCheckBox.setChecked(StorageUtils.SwitchStatus.OPEN != oldStatus ? false : true);
			}else{
				StorageUtils.SwitchStatus oldStatus =  StorageUtils.getSwitchStatus(this, "open_sms_tip_status");
				smsCheckBox.setChecked(StorageUtils.SwitchStatus.OPEN != oldStatus ? false : true);
			}
			makeText(response.getDesc());
		}

	}

	private void sendUserSettingsReq(String code,String switchAttr,int funtionId){
		if(!isLoading){
			isLoading = true;
			// Saved before the task starts so that handleResponse can read it when the reply comes
			// back.
			requestedSwitchAttr = switchAttr;
			SetUserSettingsReq req = new SetUserSettingsReq();
			req.setCode(code);
			req.setSwitchAttr(switchAttr);
			req.setFuntionId(funtionId);
			
			HttpReqTask task = new HttpReqTask(MessageSettingActivity.this, MessageSettingActivity.this);
			task.execute(req);
		}
	}

	@Override
	public void responseGetUserSettings(BaseRes response) {
		// The response object is not read here; both statuses are re-read from storage.
		this.newMsgTipStatus = StorageUtils.getSwitchStatus(this, "new_msg_tip_status");
		this.smsTipStatus = StorageUtils.getSwitchStatus(this, "open_sms_tip_status");

		setCheckBoxState();
	}
}
