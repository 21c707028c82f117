/*
 * Settings screen that opens the message settings, password change, feedback and about screens,
 * checks for an app update, offers a call to customer service and handles logout. onClick
 * dispatches each row by view id. logout(View) shows a confirmation menu whose confirm button runs
 * doLogout. doLogout notifies the server on a background thread, clears login data and stored
 * properties, broadcasts the finish action and opens LoginActivity. A back press inside a parent
 * activity shows the EXIT_DIALOG dialog, whose confirm button clears "update_cancel" and sends the
 * same broadcast.
 */
package com.lanritia.android.hyt.activities.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.login.ChangePwdActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.interf.ActivityListener;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.update.ApkAndDataUpdateManger;
import com.lanritia.android.hyt.update.ApkUpdateListener;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.StringUtils;

public class MoreActivity extends BaseActivity implements ActivityListener {
	protected final String TAG = "HytMoreActivity";
	private RelativeLayout layout;
	private Toast toast;

	public static final String EXTRA_INPUT_DATA = "extra_hashmap";
	/**
	 * Dialog id passed to showDialog in onBackPressed and matched in onCreateDialog.
	 */
	public static final int EXIT_DIALOG = -1;
	public static final String EXTRA_FLAG = "AddMyBankCardFlag";
	private LoginInfoUtil loginInfo;
	/**
	 * Stays null until the first update check, which creates it; later checks reuse the same
	 * instance.
	 */
	private ApkAndDataUpdateManger mApkAndDataUpdateManger;

	/**
	 * runOnUiThread posts the clear to the UI thread whichever thread the callback arrives on; the
	 * isUpdate flag is not used.
	 */
	private ApkUpdateListener apkUpdateListener = new ApkUpdateListener() {
		@Override
		public void apkUpdateFinished(boolean isUpdate) {
			runOnUiThread(new Runnable() {

				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					mApkAndDataUpdateManger.clearApkUpdate();
				}
			});
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.more_activity);

		super.setTopLabel(getString(R.string.tab_site));

		// Must be set before setTopLayout, which reads it.
		loginInfo = LoginInfoUtil.getIntance(this);

		setTopLayout();
		
		String versionName = StorageUtils.getString("VersionName", this);
		TextView tvVersion = (TextView)findViewById(R.id.tv_version);
		// The label text is followed by the version name stored under "VersionName".
		tvVersion.setText(getString(R.string.MO_TVVERSION)+versionName);

		layout = (RelativeLayout) findViewById(R.id.new_ver_check_layout);
		// Any value other than 1 shows the update row, so passing 0 makes it visible; 1 hides it.
		setApkUpdateVisibility(0);
	}

	private void setTopLayout() {
		if (loginInfo.isLoginHeadShop()) {
			setLeftButtonVisibility(View.VISIBLE);
		}else{
			setLeftButtonVisibility(View.VISIBLE);
		}
	}

	private void setApkUpdateVisibility(int show) {
		if (layout != null) {
			if (show == 1) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void onResume() {
		super.onResume();
		setTopLayout();
	}

	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 检查更新
	 */
	private void checkApkUpdate() {
		// Connectivity is checked here as well as in onClick, so this method shows the
		// check_network message whenever it runs offline.
		if (ConnectionUtil.haveConnection(this)) {
			if (mApkAndDataUpdateManger == null) {
				mApkAndDataUpdateManger = new ApkAndDataUpdateManger(this, true);
			}
			mApkAndDataUpdateManger.startCheckApkUpdate(2, true);
			mApkAndDataUpdateManger.setApkUpdateListener(apkUpdateListener);
		} else {
			// 没有网络提示
			makeText(getResources().getString(R.string.check_network));
		}
	}

	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.new_msg_settings_layout:
			// 显示新消息通知状态
			startActivity(new Intent(MoreActivity.this, MessageSettingActivity.class));
			break;
		case R.id.modify_psw_layout:
			// 跳转到修改密码页面
			startActivity(new Intent(MoreActivity.this, ChangePwdActivity.class));
			break;
		case R.id.feedback_layout:
			// 跳转到意见反馈页面
			startActivity(new Intent(MoreActivity.this, FeedBackActivity.class));
			break;
		case R.id.new_ver_check_layout:
			// 检查新版本
			if (ConnectionUtil.haveConnection(this)) {
				checkApkUpdate();
			} else {
				// 没有网络提示
				makeText(getResources().getString(R.string.check_network));
			}	
			break;
		case R.id.about_layout:
			// 跳转到关于我们页面
			startActivity(new Intent(MoreActivity.this, AboutActivity.class));
			break;
		case R.id.client_hot_line_layout:
			// 联系客服
			showBottomOperationMenu();
			break;
		}
	}

	public void makeText(String msg) {
		// Blank or null messages are ignored. A single Toast is reused, so a new message replaces
		// the text of the one already showing rather than queuing another toast.
		if (StringUtils.isBlankNull(msg)) {
		} else {
			if (toast == null) {
				toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public void logout(View v) {
		// Only records the stat event and asks for confirmation; nothing is cleared until confirm
		// is pressed in showExitOperationMenu.
		StatUtils.onEvent(this, "logout", "退出登录");
		showExitOperationMenu();
	}

	@Override
	public void onBackPressed() {
		// When hosted inside a parent activity, back asks for confirmation through EXIT_DIALOG; on
		// its own, the activity just finishes.
		if (getParent() != null) {
			showDialog(EXIT_DIALOG);
		} else {
			this.finish();
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		if (id == EXIT_DIALOG) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(getString(R.string.EXIT_DIALOG_TITEL));
			builder.setMessage(getString(R.string.EXIT_DIALOG_MESSAGE));
			// The negative button carries the confirm label and does the work; the positive button
			// carries cancel and has a null listener, so it only dismisses the dialog.
			builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					resetUpdateCancel();
					sendBroadcast(new Intent("com.lanritia.android.hyt.action.finish"));
				}

			});
			builder.setPositiveButton(getString(R.string.cancel), null);
			result = builder.create();
		} else {
			// Any other dialog id falls back to the default handling.
			result = super.onCreateDialog(id);
		}
		return result;
	}

	@Override
	public void moduleChange() {

	}

	@Override
	public void resetUpdateCancel() {
		StorageUtils.removeProperty("update_cancel", this);
	}

	@Override
	public void updateUI(Object object) {

	}

	@Override
	public void logout() {
	}

	private void doLogout() {
		// 退出前告诉服务器
		callLogout();

		// When LogUtil2.debug is true, the stored server addresses are also removed, on top of the
		// rest of the cleanup.
		if (LogUtil2.debug) {
			StorageUtils.removeProperty("addr_ip", getApplicationContext());
			StorageUtils.removeProperty("https_addr_ip", getApplicationContext());
		}
		// 清除登录用户数据
		loginInfo.clearData();

		StorageUtils.clearAll(this);
		StorageUtils.removeProperty("clientid_and_mobile", this);

		// Sends the same finish action as the exit dialog, then opens the login screen.
		sendBroadcast(new Intent("com.lanritia.android.hyt.action.finish"));
		Intent intent = new Intent(this, LoginActivity.class);
		// FLAG_ACTIVITY_SINGLE_TOP reuses LoginActivity if it is already at the top of the task
		// instead of creating another instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public void callLogout() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				BaseReq req = new BaseReq();
				// Runs on a plain thread because this is a server call; both a response and a null
				// result are written to the error log.
				BaseRes res = SystemProvider.getInstance(MoreActivity.this).doMoLogout(req);
				if (res != null) {
					LogUtil2.logError(TAG, "注销登录：" + res);
				} else {
					LogUtil2.logError(TAG, res + "is null");
				}
			}
		});
		thread.start();
	}

	
	/**
	 * 底部弹出依附于屏幕的操作菜单
	 * 
	 */
	public void showBottomOperationMenu() {
		View view = View.inflate(getApplicationContext(), R.layout.call_menu, null);
        //电话的号码
        ((TextView)view.findViewById(R.id.tv_number)).setText("400-555-0100");

        // The dialog is shown first so that its window exists; the custom view then replaces the
        // default AlertDialog content at the end of this method.
        final Dialog call_menu =new AlertDialog.Builder(this).create();
        call_menu.show();
       		// 设置进入退出动画效果
        call_menu.getWindow().setWindowAnimations(R.style.PopupAnimation);
        // 打电话
        view.findViewById(R.id.imgV_call).setOnClickListener(new android.view.View.OnClickListener() {
							
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:4005550100"));
				MoreActivity.this.startActivity(intent);
				call_menu.dismiss();
			}
		});
		// 取消
		view.findViewById(R.id.imgV_cancel).setOnClickListener(new android.view.View.OnClickListener() {
					
			public void onClick(View v) {
				call_menu.dismiss();
			}
		});
		Window window = call_menu.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置popwindow显示位置
		// 根据获取屏幕的尺寸
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width_screen = dm.widthPixels;
		int height_screen = dm.heightPixels;
		// popwindow的y坐标
		wl.y = 0;
		// 居于屏幕的底位置
		wl.y += height_screen/2 - view.getHeight()/2;
		// Sets the menu to the full screen width in pixels.
		wl.width = width_screen;
		window.setAttributes(wl);
		window.setContentView(view);
	}
	
	/**
	 * 弹出确认退出登录
	 * 
	 */
	public void showExitOperationMenu() {
		View view = View.inflate(getApplicationContext(), R.layout.exit_menu, null);

        final Dialog call_menu = new AlertDialog.Builder(this).create();
        call_menu.show();
       		// 设置进入退出动画效果
        call_menu.getWindow().setWindowAnimations(R.style.PopupAnimation);
        // 确定
        view.findViewById(R.id.bt_confirm).setOnClickListener(new android.view.View.OnClickListener() {
							
			public void onClick(View v) {
				// Confirm runs the whole logout sequence in doLogout.
				MoreActivity.this.doLogout();
			}
		});
		// 取消
		view.findViewById(R.id.bt_cancel).setOnClickListener(new android.view.View.OnClickListener() {
					
			public void onClick(View v) {
				call_menu.dismiss();
			}
		});
		Window window = call_menu.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置popwindow显示位置
		// 根据获取屏幕的尺寸
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width_screen = dm.widthPixels;
		int height_screen = dm.heightPixels;
		// popwindow的y坐标
		wl.y = 0;
		// 居于屏幕的底位置
		wl.y += height_screen/2 - view.getHeight()/2;
		wl.width = width_screen;
		window.setAttributes(wl);
		window.setContentView(view);
	}

}
