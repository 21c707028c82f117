package com.lanritia.android.hyt.util.dialog;

import android.app.Activity;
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
 * <p>
 * 有关dialog 的工厂方法
 * </p>
 */
public final class DialogFactory {

	/**
	 * One shared instance for the whole process; it holds on to the latest context passed in.
	 */
	private static Dialog viewDialog;

	/** 私有的构造方法 */
	private DialogFactory() {
	}

	/**
	 * Items go to TimeSelectDialog, which picks into targetTV.
	 */
	public static Dialog createListDialog(final Context context,
			final TextView targetTV, List<String> items) {
		return new TimeSelectDialog(context, targetTV, items);
	}

	/**
	 * <p>
	 * 制造一个日期选择的窗口，他会在弹出的时候，自动重置成显示当前的时间，而不是上一次用户选择的时间
	 * </p>
	 * 
	 * @param context
	 *            调用此窗口的窗口
	 * @param isLinked
	 *            时间是否是联动的(这个参数，只有在候选的选项有层次结构的情况下，比如月份与日期的关系，日期是随着月份的变化而变化，才会用到，一般的，比如年和月，他们没有这个层次关系，所以在年和月的选择的时候，
	 *            isLinked 无效)
	 */
	public static Dialog createDateTimeDialog(Context context, boolean isLinked) {
		return new DateTimePickerDialog(context, isLinked);
	}

	/**
	 * <p>
	 * 省份地区选择
	 * </p>
	 */
	public static Dialog createPickerDialog(final Context context) {
		return new RegionSelectDialog(context);
	}

	/**
	 * <p>
	 * 地区的选择
	 * </p>
	 * 
	 * @param targetTV
	 *            显示最终选择的地区的textview
	 * @param context
	 *            上下文环境
	 * @return Dialog 返回dialog的实例对象
	 */
	public static Dialog createAreaDialog(final TextView targetTV,
			final Context context) {

		return new RegionSelectDialog(targetTV, context);
	}

	/**
	 * <p>
	 * 带有联动的地区的选择
	 * </p>
	 * 
	 * @param targetTV
	 *            显示最终选择的地区的textview
	 * @param context
	 *            上下文环境
	 * @return Dialog 返回dialog的实例对象
	 */
	public static Dialog createLinkedAreaDialog(final TextView targetTV,
			final Context context, final boolean linkEnable) {

		return new RegionSelectDialog(targetTV, context, linkEnable);
	}

	/**
	 * <p>
	 * 地区的选择
	 * </p>
	 * 
	 * @param targetTV
	 *            显示最终选择的地区的textview
	 * @param context
	 *            上下文环境
	 * @return Dialog 返回dialog的实例对象
	 */
	public static Dialog createProvinceDialog(final TextView targetTV,
			final Context context, ProvinceTable provinceTable,
			ProvinceTable cityTable, ProvinceTable countyTable) {

		return new RegionSelectDialog(targetTV, context, provinceTable,
				cityTable, countyTable);
	}

	/**
	 * <p>
	 * 为一个可编辑的文本框指定日期的弹出选择过程的dialog
	 * </p>
	 * 
	 * @param edt
	 *            指定的edittext
	 * @param context
	 *            调用者的上下文环境
	 */
	public static Dialog createEditDateDialog(EditText edt, Context context,
			boolean hasDefaultContent) {
		return new DateTimeSelectDialog(edt, context, hasDefaultContent);
	}

	/**
	 * 根据自定义view来创建dialog
	 */
	public static Dialog createCustomDialog(Context context, int theme, View view) {
		Dialog dialog = new Dialog(context, theme);
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * "" + turns a null title or message into the text "null". A button whose label is null is
	 * left out.
	 */
	public static Dialog createTwoButtonDialog(Context context, String title,
			String message, String btn1Text, String btn2Text,
			DialogInterface.OnClickListener clickListener1, DialogInterface.OnClickListener clickListener2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("" + title);
		builder.setMessage("" + message);
		if (btn1Text != null)
			builder.setPositiveButton(btn1Text, clickListener1);
		if (btn2Text != null)
			builder.setNegativeButton(btn2Text, clickListener2);

		return builder.create();
	}

	/**
	 * Same null handling as the two-button version, with a single positive button.
	 */
	public static Dialog createOneButtonDialog(Context context, String title,
			String message, String btnText, DialogInterface.OnClickListener clickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("" + title);
		builder.setMessage("" + message);
		if (btnText != null)
			builder.setPositiveButton(btnText, clickListener);

		return builder.create();
	}

	/**
	 * Calls with the same activity reuse the dialog and only replace the content view; a call
	 * with another context builds a new dialog for that context.
	 */
	public static Dialog createViewDialog(Context context,View view){
		if (viewDialog == null || viewDialog.getOwnerActivity() != context){
			viewDialog = new Dialog(context,R.style.No_TITLE_DIALOG);
			if (context instanceof Activity){
				viewDialog.setOwnerActivity((Activity) context);
			}
		}
		
		viewDialog.setContentView(view);
		return viewDialog;
	}
}
