/*
 * Static helpers that build an AlertDialog and show it at once, from either strings or resource
 * ids. Each overload adds a title, message and buttons only when that argument is present. String
 * arguments count as absent when null or empty (TextUtils.isEmpty). Id arguments count as absent
 * when equal to -1 in some overloads and when not above zero in others. Most of the shown dialogs
 * are not cancelable. The overload that takes an OnCancelListener leaves its dialog cancelable, so
 * a cancel reaches that listener. getSimpleDialog instead returns a spinner ProgressDialog that
 * the caller must show.
 */
package com.lanritia.android.hyt.util.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lanritia.android.hyt.R;

/****
 * 对话框
 */
public class DialogUtils {
	/**
	 * 显示普通对话框
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param positiveButton
	 * @param onOkClickListener
	 */
	public static void showNormalDlg(Context context, String title, String msg,
			String positiveButton,
			DialogInterface.OnClickListener onOkClickListener) {
		// A new builder is made for each call, so the dialogs never share state.
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title)) {
			dlgBuilder.setTitle(title);
		}
		if (!TextUtils.isEmpty(msg)) {
			dlgBuilder.setMessage(msg);
		}
		if (!TextUtils.isEmpty(positiveButton)) {
			dlgBuilder.setPositiveButton(positiveButton, onOkClickListener);
		}
		AlertDialog dlg = dlgBuilder.create();
		// Being non-cancelable, the dialog ignores the back key and closes only through its
		// button.
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * 显示普通对话框,带有一个确定按钮的
	 * 
	 * @param context
	 * @param titleResId
	 * @param msgResId
	 * @param positiveButtonResId
	 * @param onOkClickListener
	 */
	public static void showNormalDlg(Context context, int titleResId,
			int msgResId, int positiveButtonResId,
			DialogInterface.OnClickListener onOkClickListener) {
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
		// Only -1 means absent here. Any other value, including 0, is passed to the builder as a
		// resource id.
		if (-1 != titleResId) {
			dlgBuilder.setTitle(titleResId);
		}
		if (-1 != msgResId) {
			dlgBuilder.setMessage(msgResId);
		}
		if (-1 != positiveButtonResId) {
			dlgBuilder.setPositiveButton(positiveButtonResId, onOkClickListener);
		}
		AlertDialog dlg = dlgBuilder.create();
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * 显示普通对话框,只有一个确定按钮 可以取消界面(点击界面其它地方的时候退出对话框)
	 * 
	 * @param context
	 * @param titleResId
	 * @param msgResId
	 * @param positiveButtonResId
	 * @param onOkClickListener
	 * @param onCancelListener
	 */
	public static void showNormalDlg(Context context, int titleResId,
			int msgResId, int positiveButtonResId,
			DialogInterface.OnClickListener onOkClickListener,
			DialogInterface.OnCancelListener onCancelListener) {
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
		if (-1 != titleResId) {
			dlgBuilder.setTitle(titleResId);
		}
		if (-1 != msgResId) {
			dlgBuilder.setMessage(msgResId);
		}
		if (-1 != positiveButtonResId) {
			dlgBuilder.setPositiveButton(positiveButtonResId, onOkClickListener);
		}
		// No setCancelable(false) here, so cancelling the dialog calls onCancelListener.
		dlgBuilder.setOnCancelListener(onCancelListener);
		AlertDialog dlg = dlgBuilder.create();
		dlg.show();
	}

	/**
	 * 显示普通对话框,只有一个确定按钮
	 * 
	 * @param context
	 * @param titleResId
	 * @param msg
	 * @param positiveButtonResId
	 * @param onOkClickListener
	 */
	public static void showNormalDlg(Context context, int titleResId,
			CharSequence msg, int positiveButtonResId,
			DialogInterface.OnClickListener onOkClickListener) {
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
		// Every argument is used without checks, so each id and the message must be valid.
		dlgBuilder.setTitle(titleResId);
		dlgBuilder.setMessage(msg);
		dlgBuilder.setPositiveButton(positiveButtonResId, onOkClickListener);
		// Non-cancelable is set on both the builder and the created dialog.
		dlgBuilder.setCancelable(false);
		AlertDialog dlg = dlgBuilder.create();
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * 显示普通对话框,有两个选择按钮,肯定按钮和否定按钮
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param negativeButton
	 * @param positiveButton
	 * @param onNagetiveClickListener
	 * @param onPositiveClickListener
	 */
	public static void showNormalDlg(Context context, String title, String msg,
			String negativeButton, String positiveButton,
			DialogInterface.OnClickListener onNagetiveClickListener,
			DialogInterface.OnClickListener onPositiveClickListener) {
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title)) {
			dlgBuilder.setTitle(title);
		}
		if (!TextUtils.isEmpty(msg)) {
			dlgBuilder.setMessage(msg);
		}
		if (!TextUtils.isEmpty(negativeButton)) {
			dlgBuilder.setPositiveButton(negativeButton,
					onNagetiveClickListener);
		}
		if (!TextUtils.isEmpty(positiveButton)) {
			dlgBuilder.setNegativeButton(positiveButton,
					onPositiveClickListener);
		}
		AlertDialog dlg = dlgBuilder.create();
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * 显示一个可以选择的对话框，有两个按钮，一个肯定按钮和 一个否定按钮
	 * 
	 * @param context
	 * @param titleResId
	 * @param msgResId
	 * @param negativeButtonResId
	 * @param positiveButtonResId
	 * @param onNegativeClickListener
	 * @param onPositiveClickListener
	 */
	public static void showNormalDlg(Context context, int titleResId,
			int msgResId, int negativeButtonResId, int positiveButtonResId,
			DialogInterface.OnClickListener onNegativeClickListener,
			DialogInterface.OnClickListener onPositiveClickListener) {
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
		// The > 0 tests treat both 0 and negative values as absent, unlike the -1 checks above.
		if (titleResId > 0) {
			dlgBuilder.setTitle(titleResId);
		}
		if (msgResId > 0) {
			dlgBuilder.setMessage(msgResId);
		}
		if (negativeButtonResId > 0) {
			dlgBuilder.setPositiveButton(negativeButtonResId,
					onNegativeClickListener);
		}
		if (positiveButtonResId > 0) {
			dlgBuilder.setNegativeButton(positiveButtonResId,
					onPositiveClickListener);
		}
		AlertDialog dlg = dlgBuilder.create();
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * 显示一个可以选择的对话框，有两个按钮，一个肯定按钮和 一个否定按钮
	 * @param context
	 * @param titleResId
	 * @param msg
	 * @param negativeButtonResId
	 * @param positiveButtonResId
	 * @param onNegativeClickListener
	 * @param onPositiveClickListener
	 */
	public static void showNormalDlg(Context context, int titleResId,
			String msg, int negativeButtonResId, int positiveButtonResId,
			DialogInterface.OnClickListener onNegativeClickListener,
			DialogInterface.OnClickListener onPositiveClickListener) {
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
		if (titleResId > 0) {
			dlgBuilder.setTitle(titleResId);
		}
		if (!TextUtils.isEmpty(msg)) {
			dlgBuilder.setMessage(msg);
		}
		if (negativeButtonResId > 0) {
			dlgBuilder.setPositiveButton(negativeButtonResId,
					onNegativeClickListener);
		}
		if (positiveButtonResId > 0) {
			dlgBuilder.setNegativeButton(positiveButtonResId,
					onPositiveClickListener);
		}
		AlertDialog dlg = dlgBuilder.create();
		dlg.setCancelable(false);
		dlg.show();
	}
	/**
	 * 显示一个可以选择的对话框，有两个按钮，一个肯定按钮和 一个否定按钮
	 * @param context
	 * @param titleResId
	 * @param msg
	 * @param negativeButtonResId
	 * @param positiveButtonResId
	 * @param onClickListener
	 */
	public static void showNormalDlg(Context context, int titleResId,
			CharSequence msg, int negativeButtonResId, int positiveButtonResId,
			DialogInterface.OnClickListener onClickListener) {
		// One listener serves both buttons. It can tell them apart by the which argument, such as
		// DialogInterface.BUTTON_POSITIVE.
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
		if (titleResId > 0) {
			dlgBuilder.setTitle(titleResId);
		}
		if (!TextUtils.isEmpty(msg)) {
			dlgBuilder.setMessage(msg);
		}
		if (negativeButtonResId > 0) {
			dlgBuilder.setPositiveButton(negativeButtonResId,
					onClickListener);
		}
		if (positiveButtonResId > 0) {
			dlgBuilder.setNegativeButton(positiveButtonResId,
					onClickListener);
		}
		AlertDialog dlg = dlgBuilder.create();
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * 显示一个可以选择的对话框，有两个按钮，一个肯定按钮和 一个否定按钮
	 * 
	 * @param context
	 * @param titleResId
	 * @param msgResId
	 *            提示消息
	 * @param negativeButtonResId
	 * @param positiveButtonResId
	 * @param onClickListener
	 */
	public static void showNormalDlg(Context context, int titleResId,
			int msgResId, int negativeButtonResId, int positiveButtonResId,
			DialogInterface.OnClickListener onClickListener) {
		// Turns msgResId into text and delegates to the CharSequence overload. When msgResId is
		// not above zero, msg stays null, and that overload's isEmpty check skips the message.
		String msg = null;
		if (msgResId > 0) {
			msg = context.getResources().getString(msgResId);
		}
		showNormalDlg(context, titleResId, msg, negativeButtonResId,
				positiveButtonResId, onClickListener);

	}

	/**
	 * 获取一个简单的提示对话框
	 * 
	 * @param context
	 * @param msg
	 * @return
	 */
	public static Dialog getSimpleDialog(Context context, String msg) {
		// Returned without being shown, so the caller calls show() and dismiss().
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(context.getResources().getString(
				R.string.main_act_tv_friendly_tips));
		progressDialog.setMessage(msg);
		// Touches outside the dialog are ignored. The dialog keeps the default cancelable setting,
		// so the back key can still close it.
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

}
