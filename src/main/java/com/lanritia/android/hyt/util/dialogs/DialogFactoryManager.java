package com.lanritia.android.hyt.util.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.db.table.ProvinceTable;

import java.util.List;

/**
 * 所有对话框的工厂类,都可以从这创建
 */

public final class DialogFactoryManager {

	// 私有化构造函数, 不需要被创建
	private DialogFactoryManager() {

	}

	/**
	 * 时间选择对话框，时间列表由调用方传入
	 * 
	 * @param context
	 * @param timeTextView
	 * @param timeArray
	 * @return
	 */

	public static Dialog createJDsendTimeDialog(Context context,
			TextView timeTextView, List<String> timeArray) {
		return new JDsendTimeDialog(context, timeTextView, timeArray);
	}

	/**
	 * 时间对话框
	 * 
	 * @param context
	 * @param isAfter
	 * @return
	 */
	public static Dialog createCopyOfDateTimeDialog(Context context,
			boolean isAfter) {

		// The returned dialog stays hidden until the caller sets visibility, format and display
		// view and then calls init().
		return new CopyOfDateTimeDialogUtils(context, isAfter);
	}

	/**
	 * 省份城市对话框
	 * 
	 * @param context
	 * @return
	 */
	public static Dialog createProvincesDialog(Context context) {
		return new ProvincesDialogUtils(context);
	}

	/**
	 * 省份城市对话框
	 * 
	 * @param etPrinice
	 * @param activity
	 * @return
	 */
	public static Dialog createProvincesDialog(TextView etPrinice,
			Context activity) {
		return new ProvincesDialogUtils(etPrinice, activity);
	}

	/**
	 * @description: 省份城市对话框
	 * @param etPrinice
	 * @param activity
	 * @param showDistrict
	 * @return
	 */
	public static Dialog createProvincesDialog(TextView etPrinice,
			Context activity, boolean showDistrict) {
		return new ProvincesDialogUtils(etPrinice, activity, showDistrict);
	}
	
	
	/**
	 * @description: 省份城市 街道对话框
	 * @param etPrinice
	 * @param activity
	 * @param table
	 * @param table2
	 * @param table3
	 * @return
	 */
	public static Dialog createProvincesDialog(TextView etPrinice,
			Context activity,ProvinceTable table,ProvinceTable table2, ProvinceTable table3) {
		return new ProvincesDialogUtils(etPrinice, activity,table,table2,table3);
	}

	/**
	 * 两天内时间选择
	 * 
	 * @param etTime
	 * @param activity
	 * @param isBefore
	 * @return
	 */
	public static Dialog createTwoDayTimeDialog(EditText etTime,
			Context activity, boolean isBefore) {
		return new TwoDayTimeDialogUtils(etTime, activity, isBefore);
	}

	/**
	 * 获得用户自定义的一个对话框
	 * 
	 * @param context
	 * @param theme
	 * @param contentView
	 * @return
	 */
	public static Dialog createCustomDialog(Context context, int theme,
			View contentView) {
		Dialog dialog = new Dialog(context, theme);
		dialog.setContentView(contentView);
		return dialog;
	}

	/**
	 * One builder field for both createCustomDialog overloads; each call starts a new builder on the
	 * Context passed in and clears the field once the dialog is created.
	 */
	private static AlertDialog.Builder mCustombuilder = null;

	public static Dialog createCustomDialog(Context context, String title,
			String contentString, String positiveString,
			String negativeString, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		// Each call starts a fresh builder on the caller's Context.
		mCustombuilder = new AlertDialog.Builder(context);
		// Concatenating with "" turns a null title or message into the text "null" instead of
		// leaving it out.
		mCustombuilder.setTitle("" + title);
		mCustombuilder.setMessage("" + contentString);

		if (positiveString != null) {
			mCustombuilder.setPositiveButton(positiveString, positiveListener);
		}

		if (negativeString != null) {
			mCustombuilder.setNegativeButton(negativeString, negativeListener);
		}
		AlertDialog alertDialog = mCustombuilder.create();
		mCustombuilder = null;
		return alertDialog;

	}

	public static Dialog createCustomDialog(Context context, String title,
			String contentString, String positiveString,
			DialogInterface.OnClickListener positiveListener) {
		mCustombuilder = new AlertDialog.Builder(context);
		mCustombuilder.setTitle("" + title);
		mCustombuilder.setMessage("" + contentString);

		if (positiveString != null) {
			// Without positiveString, the dialog has no positive button.
			mCustombuilder.setPositiveButton(positiveString, positiveListener);
		}

		AlertDialog alertDialog = mCustombuilder.create();
		mCustombuilder = null;
		return alertDialog;

	}

	/**
	 * Each call builds a new dialog on the Context passed in with the given content.
	 */
	private static Dialog mNoTitledialog = null;

	public static Dialog createNoTitleCustomDialog(Context context,
			View contentView) {
		Dialog dialog = new Dialog(context, R.style.No_TITLE_DIALOG);
		dialog.setContentView(contentView);

		return dialog;
	}

}
