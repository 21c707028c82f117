/*
 * Reacts to connectivity-change broadcasts by reading the active network from ConnectivityManager.
 * It tells an optional NetworkStateListener whether a network exists. When the top task belongs to
 * this app, it also shows a long Toast describing the state. appContext and connectivityManager
 * are set in onReceive and reused by getNetworkStatusText, whose no-network branch needs onReceive
 * to have run first.
 */
package com.lanritia.android.hyt.broadcastReceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.broadcastReceiver.listener.NetworkStateListener;
import com.lanritia.android.hyt.util.LogUtil2;

/**
 * 网络状态改变的广播接收类
 */
public class NetworkReceiver extends BroadcastReceiver {

	/** network state changed with broadcast */
	public final static String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	protected final String TAG = "NetworkReceiver";
	/** listener of network state change */
	private NetworkStateListener listener;
	/**
	 * Replaced on every broadcast with the receiving Context's application context rather than the
	 * Context itself.
	 */
	private Context appContext;
	private ConnectivityManager connectivityManager;

	public NetworkReceiver() {
	}

	/**
	 * The listener may stay null; onReceive then skips the callback and still shows the Toast.
	 */
	public void setListener(NetworkStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		appContext = context.getApplicationContext();

		String action = intent.getAction();
		if (CONNECTIVITY_CHANGE_ACTION.equals(action)) {
			// network state changed
			LogUtil2.logDebug(TAG, "网络发生改变");
			connectivityManager = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (listener != null) {
				// isConnected only says whether an active NetworkInfo was returned; when it is
				// false, networkInfo is null.
				listener.onNetworkChanged(networkInfo != null, networkInfo);
			}
			if (isAppInForeground(appContext)){
				//如果app在前台，就显示Toast
				Toast.makeText(appContext, getNetworkStatusText(connectivityManager), Toast.LENGTH_LONG).show();
			}
		}

	}
	/**
	 * 
	 *<p>Desc: 判断应用是否在前台toast文字在视觉上属于耦合性高</p> 
	 *@param ctx 
	 *@return ture表示在前台 false 表示应用不在前台
	 */
	private boolean isAppInForeground(Context ctx){
		// Reads the single top task; the app counts as foreground only when that task's top
		// activity package equals this app's package name.
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);  
		// 获得当前正在运行的 task  
		if (am.getRunningTasks(1).size() > 0){
			// 获得当前正在运行的 task 的栈顶 activity 包名  
			String currentClassName = am.getRunningTasks(1).get(0).topActivity.getPackageName();  
			if (!TextUtils.isEmpty(currentClassName)){
				// 判断栈顶 activity 的包名是否当前应用的包名
				if (currentClassName.equals(ctx.getPackageName())){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 
	 *<p>Desc:获取当前的网络连接状态</p> 
	 *@param cm ConnectivityManager 
	 */
	public String getNetworkDescription(ConnectivityManager cm) {
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		return "当前使用" + (netinfo != null ?netinfo.getTypeName() : "") + "网络";
	}
	/**
	 * 
	 *<p>Desc: 获取网络状态文本描述</p> 
	 */
	public String getNetworkStatusText(ConnectivityManager cm) {
		String strNetworkStatus = "";
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		// When available, the text becomes "当前使用" + type name + "网络"; a type name of WIFI gives
		// 当前使用WIFI网络. The first assignment only feeds the log.
		if (netinfo != null && netinfo.isAvailable()) {
			strNetworkStatus = "当前网络可用";
			LogUtil2.logDebug(TAG, strNetworkStatus);
			strNetworkStatus = getNetworkDescription(cm);
		}else{
			strNetworkStatus = "当前网络不可用";
			LogUtil2.logError(TAG, strNetworkStatus);
			// Reads the string resource through appContext, which is set only inside onReceive.
			strNetworkStatus = appContext.getResources().getString(R.string.checkNetwork);
		}
		
		return strNetworkStatus;

	}

}
