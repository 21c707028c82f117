/*
 * Turns update status messages into short, centered toasts and reuses one Toast, so a newer
 * message replaces the previous text. Only MSG_NEW_VERSION, MSG_UPGRADE_ERROR and MSG_SHOW_TOAST
 * are acted on. Every other code falls through to the base Handler, whose default does nothing;
 * this includes MSG_FINISHED, MSG_UPDATING and the MSG_DISMISS this handler posts to itself.
 */
package com.lanritia.android.hyt.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.util.StringUtil;

public class UpdateMessageHandler extends Handler {

	private Context context;
	/**
	 * Base of the 20000-range codes, which run from 20004 to 20007. The status codes below use a
	 * separate range, 79 to 86.
	 */
	public static final int MSG_START = 20000;

	public static final int MSG_SYNC_BEGIN = MSG_START + 4;

	public static final int MSG_DISMISS = MSG_START + 5;

	public static final int MSG_UPGRADE_ERROR = MSG_START + 6;
	
	public static final int MSG_SHOW_TOAST = MSG_START + 7;
	//全量升级  第一步
	public static final int MSG_STEP_ONE = 79;
	//全量升级  第二步
	public static final int MSG_STEP_TWO = 80;
	//数据升级结束
	public static final int MSG_FINISHED = 81;
	//数据升级中
	public static final int MSG_UPDATING = 82;
	
	//数据无更新
	public static final int MSG_NO_UPDATE = 83;
	

	/** 增量升级  第一步 */
	public static final int MSG_STEP_FOUR = 84;
	/** 全量升级  第二步 */
	public static final int MSG_STEP_THREE = 85;
	
	public static final int MSG_NEW_VERSION = 86;

	/**
	 * Uses the no-argument Handler constructor, so messages are delivered on the looper of the
	 * thread that creates the handler, and that thread must have one.
	 */
	public UpdateMessageHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_NEW_VERSION:
			if (msg.obj != null && msg.obj instanceof String) {
				showToast((String) msg.obj);
			} else {
				// Without a String payload, the built-in new-version text is shown.
				showToast(context.getResources().getString(R.string.have_is_new_ver));
			}
			break;
		case MSG_UPGRADE_ERROR:
			// MSG_DISMISS is queued, so it is handled after this error message rather than
			// immediately.
			this.obtainMessage(MSG_DISMISS).sendToTarget();
			if (msg.obj != null && msg.obj instanceof String) {
				showToast((String) msg.obj);
			}
			break;
		case MSG_SHOW_TOAST:
			if (msg.obj != null && msg.obj instanceof String) {
				showToast((String) msg.obj);
			}
			break;

		default:
			super.handleMessage(msg);
			break;
		}
	}

	private Toast toast = null;

	public void showToast(String str) {
		// Blank text is ignored, so no empty toast appears.
		if (!StringUtil.isBlank(str)) {
			if (toast == null) {
				toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
			} else {
				toast.setText(str);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
