/*
 * Shows and toggles the new-message reminder switch, whose status StorageUtils keeps under
 * "new_msg_tip_status". On create the activity registers with SettingsSyncManager and reads the
 * stored status. DEFUALT starts a settings load, and onResponse then rereads storage and redraws;
 * any other status is drawn at once. A checkbox click sends a SetUserSettingsReq through
 * RequestAsyncTask, and handleResponse applies the result to storage, the view and the push
 * service. The listener is removed in onDestroy.
 */
package com.lanritia.android.hyt.setting.acitivities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.SystemBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.more.SetUserSettingsReq;
import com.lanritia.android.hyt.message.ResponseListener;
import com.lanritia.android.hyt.message.SettingsSyncManager;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.StorageUtils.SwitchStatus;

public class MessageRemindSettingActivity extends BaseActivity implements
		SimpleRequestHandler, ResponseListener {

	@BindView(R.id.msghint) TextView mMsghint;
	@BindView(R.id.checkbox1) CheckBox newMsgCheckBox;

	/**
	 * Blocks overlapping toggle requests; requestSwitchChange sets it, and handleResponse clears
	 * it first whatever the result.
	 */
	private boolean requestPending;
	/**
	 * Cached status read only by refreshSwitchView; handleResponse reads storage directly instead.
	 */
	private SwitchStatus switchStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before loadSwitchStatus, so a load that it starts can call back onResponse.
		SettingsSyncManager.getInstance(this).addListener(this);
		setContentView(R.layout.message_settting);
		ButterKnife.bind(this);
		setLeftButtonVisibility(View.VISIBLE);
		setTopLabel(getResources().getString(R.string.alert));

		setupListeners();
		loadSwitchStatus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SettingsSyncManager.getInstance(this).removeListener(this);
	}

	private void refreshSwitchView() {
		// Any status other than OPEN, including CLOSE and DEFUALT, shows the unchecked box and its
		// hint.
		if (SwitchStatus.OPEN == switchStatus) {
			newMsgCheckBox.setChecked(true);
			mMsghint.setText(getResources().getString(
					R.string.niyikaiqixiaoxintixing));
		} else {
			newMsgCheckBox.setChecked(false);
			mMsghint.setText(getResources().getString(
					R.string.niyiguangbixiaoxintixing));
		}
	}

	private void loadSwitchStatus() {

		switchStatus = StorageUtils.getSwitchStatus(this,
				"new_msg_tip_status");
		// With no stored value, nothing is drawn here; onResponse draws it when
		// SettingsSyncManager reports back.
		if (switchStatus == SwitchStatus.DEFUALT) {
			SettingsSyncManager.getInstance(this).loadSettings(true);
		} else {
			refreshSwitchView();
		}
	}

	private void setupListeners() {
		newMsgCheckBox.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		final int id = v.getId();
		switch (id) {
		case R.id.checkbox1:
			// The CheckBox has already toggled when the click arrives, so isChecked is the state
			// the user now wants. Checked sends attr "1" and unchecked sends "2", both with code
			// "2" and function id 1.
			if (newMsgCheckBox.isChecked()) {
				requestSwitchChange("2", "1", 1);
			} else {
				requestSwitchChange("2", "2", 1);
			}
			break;
		default:
			break;
		}

	}

	// -----回调接口-----------
	@Override
	public BaseRes doRequest(BaseReq req) {
		return SystemBusiness.getInstance(this.getApplicationContext()).updateUserSettings(req);
	}

	@Override
	public void handleResponse(BaseRes res) {
		requestPending = false;
		if (res == null)
			return;
		// On success the stored status is flipped rather than copied from the box: anything not
		// OPEN becomes OPEN, and OPEN becomes CLOSE. For example, stored CLOSE plus a tap to check
		// gives OPEN in storage, a checked box, and push turned on if it was off.
		if ("100".equals(res.getCode())) {// 成功
			if (1 == res.getFuntionId()) {
				final SwitchStatus st = StorageUtils.getSwitchStatus(this,
						"new_msg_tip_status");
				Boolean isPushTurnedOn = PushManager.getInstance()
						.isPushTurnedOn(this);
				if (SwitchStatus.OPEN != st) {
					mMsghint.setText(getResources().getString(
							R.string.niyikaiqixiaoxintixing));
					StorageUtils.putSwitchStatus(this,
							"new_msg_tip_status",
							SwitchStatus.OPEN);
					newMsgCheckBox.setChecked(true);
					if (!isPushTurnedOn) {
						PushManager.getInstance().turnOnPush(this);
					}
				} else {
					mMsghint.setText(getResources().getString(
							R.string.niyiguangbixiaoxintixing));
					StorageUtils.putSwitchStatus(this,
							"new_msg_tip_status",
							SwitchStatus.CLOSE);
					newMsgCheckBox.setChecked(false);
					if (isPushTurnedOn) {
						PushManager.getInstance().turnOffPush(this);
					}
				}
			}
		} else {// 失败
			// On failure the box is reset from storage, undoing the tap, and then the server's
			// description is shown.
			if (1 == res.getFuntionId()) {
				final SwitchStatus st = StorageUtils.getSwitchStatus(this,
						"new_msg_tip_status");
				boolean result = SwitchStatus.OPEN == st ? true : false;
				newMsgCheckBox.setChecked(result);
			}
			this.makeText(res.getDesc());
		}
	}

	private void requestSwitchChange(String code, String attr, int funtionId) {
		// A tap made while a request is pending sends nothing.
		if (requestPending)
			return;
		requestPending = true;
		SetUserSettingsReq req = new SetUserSettingsReq();
		req.setCode(code);
		req.setSwitchAttr(attr);
		// handleResponse applies the switch result only for function id 1.
		req.setFuntionId(funtionId);

		RequestAsyncTask task = new RequestAsyncTask(this, this);
		task.execute(req);
	}

	@Override
	public void onResponse(BaseRes response) {
		// Rereads storage, because the settings load may have written a new status.
		switchStatus = StorageUtils.getSwitchStatus(this,
				"new_msg_tip_status");
		refreshSwitchView();
	}
}
