/*
 * Tracks the chat SDK connection as a process-wide singleton and handles a forced sign-out.
 * onConnected and onDisconnected keep a connected flag up to date. On the logged-in-elsewhere
 * error, and only when a context is set, the class either goes straight to login or, when the
 * context is an Activity, shows a blocking dialog on the UI thread through run. In both cases it
 * then logs the SDK user out. The context is the one given first, and can be swapped later through
 * upContext.
 */
package com.lanritia.android.hyt.activities.message.chat.emlisener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.chatlib.sdklib.utils.HXControllerHelper;

/**
 * 环信连接状态监听
 * 
 * 
 */
public class HytHXConnection implements EMConnectionListener, Runnable {
    private Context mContext;
    private static HytHXConnection instance;
    /**
     * Starts false and changes only through the two connection callbacks.
     */
    private boolean isConnectedOk;

    public static synchronized HytHXConnection getInstance(Context context) {
        if (instance == null) {
            instance = new HytHXConnection(context);
        }
        return instance;
    }

    private HytHXConnection(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isConnectedOk() {
        return isConnectedOk;
    }

    @Override
    public void onConnected() {
        // 连接成功
        isConnectedOk = true;
    }

    /**
     * Null is ignored, so the last non-null context stays in use for dialogs and navigation.
     */
    public void upContext(Context _context) {
        if (_context != null) {
            if (mContext != _context) {
                mContext = _context;
            }
        }
    }

    @Override
    public void onDisconnected(int error) {
        isConnectedOk = false;
        // -1014: 当前帐号在别的设备登录
        if (error == -1014) {
            // 当前帐号在别的设备登录,弹出提示框,然后跳转至登录界面
            if (mContext != null) {
                // A dialog needs an Activity window, so other contexts skip it and jump to login
                // at once.
                if (!(mContext instanceof Activity)) {
                    goToLoginActivity();
                } else {
                    Activity activity = (Activity) mContext;
                    activity.runOnUiThread(this);
                }

                // Runs right after the dialog is posted, without waiting for the user to press its
                // button.
                HXControllerHelper.getInstance().hxUserLogout(new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        LogUtil2.logDebug("JING", "环信账号登出成功");
                    }

                    @Override
                    public void onProgress(int arg0, String arg1) {
                    }

                    @Override
                    public void onError(int arg0, String arg1) {
                        LogUtil2.logDebug("JING", "环信账号登出失败");
                    }
                });

            }
        }
    }
    
    /**
	 *  跳转主UI至登录界面
	 * 
	 */
	private void goToLoginActivity(){
		// 清除所有缓存信息
		StorageUtils.clearAll(mContext);
		// 关闭主页面
		Intent intent = new Intent("com.lanritia.android.hyt.action.finish");
		// 不能关闭这个Activity
		intent.putExtra("except_activity", this.getClass().getSimpleName());
		mContext.sendBroadcast(intent);
		// 清除所有缓存信息
		StorageUtils.clearAll(mContext);
		// 跳转至登录界面
		Intent jump = new Intent(mContext, LoginActivity.class);
		// NEW_TASK is needed because the context may not be an Activity.
		jump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(jump);
	}

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.login_920_title));
        builder.setMessage(mContext.getResources().getString(R.string.login_920));
        builder.setNegativeButton("返回登录页", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            	// 清除缓存信息与界面跳转
            	goToLoginActivity();
            	// 删除环信登录状态连接监听
            	EMChatManager.getInstance().removeConnectionListener(HytHXConnection.this);
            }
        });

        Dialog dialog = builder.create();
        // Neither touching outside nor Back closes the dialog, so its one button is the only way
        // out, and it always leads to login.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

}
