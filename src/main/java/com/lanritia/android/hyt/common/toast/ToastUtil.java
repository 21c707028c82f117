/*
 * Shows a short toast for a context and message in one call.
 */
package com.lanritia.android.hyt.common.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 统一管理类
 * 
 *
 */

public class ToastUtil
{
	/**
	 * 
	 * @param context 上下文
	 * @param msg 显示消息
	 */
	public static void showToast(Context context, String msg) {
		// Uses a short duration, so it is never a long toast.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
