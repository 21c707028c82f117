/*
 * Abstract base for the chat wrapper that holds the context and credentials and guards one-time
 * setup. initialize looks up the current process name by pid and runs setup only when that name
 * matches the allowed name. It records success in a static flag, and later calls return early on
 * that flag. Subclasses supply login, logout2 and registerEventListener, and login reads the
 * username and password set beforehand through the setters.
 */
package com.lanritia.chat.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.b_2;
import com.easemob.chat.e;

import java.util.List;

public abstract class ChatSdkHelper {
	protected static final String TAG = "HXSDKHelper";
	public Context context = null;
	protected String username = null;
	protected String password = null;

	// 环信SDK是否已初始化
	public static boolean initialized = false;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * ChatSdkImpl implements this using the stored username and password.
	 */
	public abstract void login(com.easemob.a_2 callback);

	public String getUsername() {
		return username;
	}

	/**
	 * Scans the running app processes for an entry whose pid matches and returns its name. Returns
	 * null when the context is null or no entry matches.
	 */
	private String getProcessName(int pid, Context context) {
		if (context == null) {
			return null;
		}
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo processInfo : processInfoList) {
			try {
				if (processInfo.pid == pid) {
					return processInfo.processName;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * hyphenate sdk 初始化
	 */
	public synchronized boolean initialize(Context context, String allowProcessName) {
		// Returns true immediately after an earlier success. Because the method is synchronized,
		// concurrent callers on the same instance cannot both get past this check.
		if (initialized) {
			return initialized;
		}

		// Stored before the process check, so the context is kept even when setup is skipped.
		this.context = context;

		int pid = android.os.Process.myPid();
		// A null result, from a null context or an unmatched pid, fails the check below, so setup
		// is skipped. The name comparison ignores case.
		String processAppName = getProcessName(pid,context);

		// 如果app启用了远程的service，此application:onCreate会被调用2次
		// 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
		// 默认的app会在以包名为默认的process name下运行，如果查到的process name不是app的process name就立即返回
		if (!TextUtils.isEmpty(processAppName) && processAppName.equalsIgnoreCase(allowProcessName)) {

			e.a().a(this.context);
			// debug mode, you'd better set it to false, if you want release
			// your App officially.
            e.a().a(false);
			// Set only after both calls above return normally, so an exception from them leaves
			// the flag false and a later call tries again.
			initialized = true;
			Log.e(TAG, "环信SDK初始化成功");
			return initialized;
		} else {
			Log.e(TAG, "环信SDK已被其他服务初始化");
		}
		// Reached only with the flag still false, because a true value already returned at the
		// top, so a non-matching process gets false.
		return initialized;
	}

	// 各错误码暂不处理
	public void handleError(int error) {
		// ChatSdkImpl's login failure path calls this with the error code before forwarding that
		// code to the caller's callback.
		switch (error) {
		case -1000:
			break;
		case -1001:
			break;
		case -1002:
			break;
		case -1003:
			break;
		case -1004:
			break;
		case -1005:
			break;
		case -1006:
			break;
		case -1007:
			break;
		case -1008:
			break;
		case -1009:
			break;
		case -1011:
			break;
		case -1012:
			break;
		default:
			break;
		}
	}

	/**
	 * ChatSdkImpl implements this by handing the callback to g.b().logout.
	 */
	public abstract void logout2(com.easemob.a_2 callback);

	public abstract void registerEventListener(b_2 eventListener);
}
