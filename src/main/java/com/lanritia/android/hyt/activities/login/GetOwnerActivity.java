/*
 * Looks up the owner of a terminal code. The user enters a code, getOwner sends it through an
 * HttpReqTask, and on success handleResponse swaps the entry layout for a result layout showing
 * the terminal code, the owner name and a masked mobile, while keeping the full mobile in a field.
 * A separate call button opens a dialog that dials a fixed service number. When a result for
 * request code 101 comes back as RESULT_OK, the activity passes RESULT_OK to its own caller and
 * finishes.
 */
package com.lanritia.android.hyt.activities.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.GetOwnerReq;
import com.lanritia.android.hyt.domain.login.GetOwnerRes;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StringUtils;

public class GetOwnerActivity extends BaseActivity implements HttpReqTaskLister {
	private HttpReqTask task;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.get_owner_activity);
		setTopLabel(getString(R.string.GOW_TOPLABEL));
		setLeftButtonVisibility(View.VISIBLE);
		
		findViewById(R.id.bt_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showBottomOperationMenu(mobile);
			}
		});
		findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftKeyboard(v);
				getOwner();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 101 is passed on; other results are ignored here.
		if (resultCode == RESULT_OK && requestCode == 101) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a lookup that is still running when the screen is destroyed.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	/**
	 * Failure dialog with a title and a single button that only dismisses it.
	 */
	protected void showMsg(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.GOW_DIALOG_TITLE));
		builder.setMessage(msg);
		builder.setNegativeButton(getString(R.string.GOW_DIALOG_NEGATIVEBUT), null);
		builder.create().show();
	}

	public void getOwner() {
		EditText etCode = (EditText) findViewById(R.id.et_code);
		String code = etCode.getText().toString().trim();
		// The code is trimmed first, so input of only spaces counts as blank and no request is
		// made.
		if (StringUtils.isBlank(code)) {
			makeText(getString(R.string.GOW_NULLCODE));
		} else if (ConnectionUtil.haveConnection(getApplicationContext())) { // 有网络可用
			GetOwnerReq request = new GetOwnerReq();
			request.setTcd(code);
			task = new HttpReqTask(this, this);
			// Here the progress dialog is shown before execute; handleResponse closes it.
			task.displayProgressDialog(R.string.doing_req_message, false);
			task.execute(new BaseReq[]{request});
		} else {
			makeText(getResources().getString(R.string.check_network));
		}
	}

	private String hideMobile(String mobile) {
		// Masks characters 4 to 7 of a value 11 or more long, so "13812345678" becomes
		// "138****5678". Shorter, empty or null input is returned unchanged.
		if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
			mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
		}
		return mobile;
	}

	/**
	 * 拨打电话menu
	 * 
	 */
	public void showBottomOperationMenu(String mobile) {
		
		
		View view = View.inflate(getApplicationContext(),R.layout.call_menu, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_number);
		tv.setText("400-000-0000");
		// The dialog is shown first, and its window's attributes and content are set afterwards,
		// so the custom view replaces what the dialog installed when it was shown.
		final Dialog call_menu = new AlertDialog.Builder(this).create();
		
		call_menu.show();
		Window window = call_menu.getWindow();
		window.setWindowAnimations(R.style.PopupAnimation);
		final String phoneNumber = "4000000000";// 设置默认为400电话
		
		view.findViewById(R.id.imgV_call).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once instead of opening the dialer, and it needs the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phoneNumber));
				startActivity(intent);
				call_menu.dismiss();
				
			}
		});
		
		view.findViewById(R.id.imgV_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				call_menu.dismiss();
			}
		});

		// The window spans the full screen width; its y offset is half the screen height minus
		// half the inflated view's current height.
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		wl.y = 0;
		int yPosition = screenHeight / 2 - view.getHeight() / 2;
		wl.y += yPosition;
		wl.width = screenWidth;
		window.setAttributes(wl);
		window.setContentView(view);

	}

	

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Only GetOwnerReq is sent from this screen, so the cast holds.
		return SystemProvider.getInstance(getApplicationContext()).getOwner((GetOwnerReq) request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		task.closeProgressDialog();
		if (response != null) {
			// On success, the full mobile is stored while only the masked form is displayed. Any
			// other code shows the response's description in showMsg.
			if ("100".equals(response.getCode())) { // 请求成功
				GetOwnerRes res = (GetOwnerRes) response;
				mobile = res.getMobile();
				findViewById(R.id.layout_1).setVisibility(View.GONE);
				findViewById(R.id.layout_2).setVisibility(View.VISIBLE);
				TextView tvCode = (TextView) findViewById(R.id.tv_code);
				TextView tvOwner = (TextView) findViewById(R.id.tv_owner);
				TextView tvMobile = (TextView) findViewById(R.id.tv_mobile);
				tvCode.setText(getString(R.string.GOW_TERMINAL_NUB) + res.getTerminalCode());
				tvOwner.setText(getString(R.string.GOW_PRINCIPAL_NAME) + res.getName());
				tvMobile.setText(getString(R.string.GOW_PRINCIPAL_NUB) + hideMobile(res.getMobile()));
			} else {
				showMsg(response.getDesc());
			}
		}
	}
}
