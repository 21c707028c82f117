/*
 * Static helpers that build AlertDialogs from strings, resource ids or CharSequences and show them
 * at once, plus two builders of spinner progress dialogs that are returned unshown. Where a helper
 * checks an argument, an absent title, message or button is left out; depending on the helper,
 * absent means empty text, a -1 id or an id that is not positive. Most show helpers make the
 * dialog non-cancelable, so only a button closes it.
 */
package com.lanritia.android.hyt.util.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lanritia.android.hyt.R;

public class DialogUtils {
	
	/**
	 * <p>
	 * 弹出一个简单的对话框，只有一个按钮，按钮的点击事件，由业务的调用者指定
	 * </p>
	 */
	public static void showDialog(Context context,String title,String message,String positiveBtnText,DialogInterface.OnClickListener listener){
		// The dialog is not cancelable, so the back key does not close it; with an empty
		// positiveBtnText it has no button.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title))
		builder.setTitle(title);

		if (!TextUtils.isEmpty(message))
		builder.setMessage(message);
		if (!TextUtils.isEmpty(positiveBtnText))
		builder.setPositiveButton(positiveBtnText,
		listener);

		AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
		alertDialog.show();
	}
	public static void showDialogRes(Context context,int title,int message,int positiveBtnText,DialogInterface.OnClickListener listener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// -1 marks an absent resource; any other value is passed to the builder as a resource id.
		if (-1!=title)
		builder.setTitle(title);

		if (-1!=message)
		builder.setMessage(message);
		if (-1!=positiveBtnText)
		builder.setPositiveButton(positiveBtnText,
		listener);

		AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
		alertDialog.show();
	}
	public static void showDialogWithCancel(Context context,int title,int message,int positiveBtnText,DialogInterface.OnClickListener listener,DialogInterface.OnCancelListener cancelListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (-1!=title)
		builder.setTitle(title);

		if (-1!=message)
		builder.setMessage(message);
		if (-1!=positiveBtnText)
		 builder.setPositiveButton(positiveBtnText,
		 listener);
		 // This dialog stays cancelable, so cancelListener runs when the user backs out instead of
		 // pressing the button.
		 builder.setOnCancelListener(cancelListener);

		builder.create().show();
	}
	public static void showDialogCharSequence(Context context,int title,CharSequence message,int positiveBtnText,DialogInterface.OnClickListener listener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// No argument is checked here; every part is set, and cancel is turned off on both the
		// builder and the dialog.
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positiveBtnText, listener);
		builder.setCancelable(false);

		AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
		alertDialog.show();
	}
	
	public static void showTwoButtonDialog(Context context,String title,String message,String positiveBtnText,String negativeBtnText,DialogInterface.OnClickListener  positiveListener,DialogInterface.OnClickListener negativeListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title))
		builder.setTitle(title);

		if (!TextUtils.isEmpty(message))
		builder.setMessage(message);
		if (!TextUtils.isEmpty(positiveBtnText))
		builder.setPositiveButton(positiveBtnText,
		positiveListener);
	
		if (!TextUtils.isEmpty(negativeBtnText))
		builder.setNegativeButton(negativeBtnText,negativeListener);
		AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
		alertDialog.show();
	}
	public static void showTwoButtonDialogRes(Context context,int title,int message,int positiveBtnText,int negativeBtnText,DialogInterface.OnClickListener  positiveListener,DialogInterface.OnClickListener negativeListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A resource id counts as present only when it is greater than zero.
		if(title>0)
		builder.setTitle(title);

		if(message>0)
		builder.setMessage(message);
		if(positiveBtnText>0)
		builder.setPositiveButton(positiveBtnText,
		positiveListener);
	
		if(positiveBtnText>0)
		builder.setNegativeButton(negativeBtnText,negativeListener);
		AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
		alertDialog.show();
	}
	public static void showTwoButtonDialogMixed(Context context,int title,String messageStr,int positiveBtnText,int negativeBtnText,DialogInterface.OnClickListener  positiveListener,DialogInterface.OnClickListener negativeListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if(title>0)
		builder.setTitle(title);

		// The message is a plain string, while the title and buttons are resource ids.
		if(!TextUtils.isEmpty(messageStr))
		builder.setMessage(messageStr);
		if(positiveBtnText>0)
		builder.setPositiveButton(positiveBtnText,
		positiveListener);
	
		if(positiveBtnText>0)
		builder.setNegativeButton(negativeBtnText,negativeListener);
		AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
		alertDialog.show();
	}
	public static void showTwoButtonDialogCharSequence(Context context,int title,CharSequence message,int positiveBtnText,int negativeBtnText,DialogInterface.OnClickListener  listener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if(title>0)
		builder.setTitle(title);

		if(!TextUtils.isEmpty(message))
		builder.setMessage(message);
		// One listener serves both buttons; its which argument tells them apart as
		// DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
		if(positiveBtnText>0)
		builder.setPositiveButton(positiveBtnText,
				listener);
	
		if(positiveBtnText>0)
		builder.setNegativeButton(negativeBtnText,listener);
		AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
		alertDialog.show();
	}
	

	public static void showTwoButtonDialogResShort(Context context,int title,int message,int positiveBtnText,int negativeBtnText,DialogInterface.OnClickListener  listener) {
		String messageText = null;
		// An id that is not positive leaves messageText null, which the TextUtils.isEmpty check in
		// showTwoButtonDialogCharSequence treats as no message.
		if(message > 0){
			messageText = context.getResources().getString(message);
		}
		showTwoButtonDialogCharSequence(context, title, messageText, positiveBtnText, negativeBtnText, listener);
	}
	
	/**
	 * The dialog is returned unshown with the tips title; touching outside does not cancel it,
	 * though the back key still can.
	 */
	public static Dialog createProgressDialog(Context context,String message){
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle(context.getResources().getString(R.string.tips));
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	/**
	 * Works like createProgressDialog but takes message as a string resource id.
	 */
	public static Dialog createProgressDialogRes(Context context,int message){
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle(context.getResources().getString(R.string.tips));
		dialog.setMessage(context.getResources().getString(message));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
