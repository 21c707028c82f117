/*
 * Builds the confirmation dialog shown before an order action is sent to the server, choosing
 * title and buttons from the listener's dialog type. The lazily created shared instance keeps the
 * first context it was given in mContext, which supplies the button and title strings, while the
 * context passed to getOrderDialog builds the dialog itself.
 */
package com.lanritia.android.hyt.activities.order.orderdetail.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.order.orderdetail.orderobject.OrderDialogOnclickListener;

public class OrderDialog extends AlertDialog {

	private static OrderDialog instance;
	private Context mContext;
	/**
	 * Only the first call's context is kept; later calls ignore their argument and return that
	 * same instance, and synchronized keeps two first calls from creating two.
	 */
	public synchronized static OrderDialog getInstance(Context context){
		if (instance == null) {
			instance = new OrderDialog(context);
		}
		return instance;
	}
	public OrderDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * 订单操作请求服务器之前弹出的对话框，按对话框类型设置标题和按钮
	 * @param context
	 * @param dialogOnclick
	 * @param content
	 * @return 对话框，dialogOnclick 为 null 时返回 null
	 */
	public Dialog getOrderDialog(Context context, OrderDialogOnclickListener dialogOnclick,String content){
		AlertDialog dialog = null;
		Builder builder =  new AlertDialog.Builder(context);
		// A builder from new is never null, so a null listener is the only case that yields null.
		if(builder != null && dialogOnclick != null){
			if(content == null)
				content = "";
			// Types 1 and 2 are identical: confirm goes on the negative button and runs
			// dialogOnclick, cancel goes on the positive button with a null listener so it only
			// dismisses. Type 3 has one confirming button, type 4 is the same without a title, and
			// any other type yields a dialog with no title, message or buttons.
			switch (dialogOnclick.getDialogType()) {
			case 1:
				builder.setTitle(mContext.getResources().getString(R.string.tips));
				builder.setMessage(content);
				builder.setNegativeButton(mContext.getResources().getString(R.string.btn_confirm),dialogOnclick );
				builder.setPositiveButton(mContext.getResources().getString(R.string.btn_cancel), null);
				break;
			case 2:
				builder.setTitle(mContext.getResources().getString(R.string.tips));
				builder.setMessage(content);
				builder.setNegativeButton(mContext.getResources().getString(R.string.btn_confirm),dialogOnclick );
				builder.setPositiveButton(mContext.getResources().getString(R.string.btn_cancel), null);
				break;
			case 3:
				builder.setTitle(mContext.getResources().getString(R.string.tips));
				builder.setMessage(content);
				builder.setNegativeButton(mContext.getResources().getString(R.string.yue_2),dialogOnclick );
				break;
			case 4:
				builder.setMessage(content);
				builder.setNegativeButton(mContext.getResources().getString(R.string.yue_2),dialogOnclick );
				break;
			default:
				break;
			}
			dialog = builder.create();
		}
		return dialog;
	}
}
