/*
 * Builds alert dialogs for order-detail prompts whose title and buttons depend on the action code
 * that the click listener reports. getInstance keeps one shared instance, created lazily and
 * synchronized. The instance reads button and title text through the context it was built with.
 * Each dialog itself is built on the context passed to createDialog.
 */
package com.lanritia.android.hyt.activities.order.orderdetail.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.order.orderdetail.controller.OrderDialogListener;

public class OrderDetailAlertDialog extends AlertDialog {

	private static OrderDetailAlertDialog instance;
	private Context context;

	/**
	 * Only the first call creates the instance, so any context passed on later calls is ignored.
	 */
	public synchronized static OrderDetailAlertDialog getInstance(Context context) {
		if (instance == null) {
			instance = new OrderDetailAlertDialog(context);
		}
		return instance;
	}

	public OrderDetailAlertDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Builds a dialog whose title and buttons depend on the listener's action.
	 * 
	 * @return null when no listener is given
	 */
	public Dialog createDialog(Context context, OrderDialogListener listener,
			String message) {
		Builder dialog = new AlertDialog.Builder(context);
		if (listener == null) {
			return null;
		}
		if (message == null) {
			message = "";
		}
		// Actions 1 and 2 give the same dialog. The confirm label sits on the negative button and
		// goes to the listener. Cancel sits on the positive button with no listener, so only
		// confirm reaches the caller.
		switch (listener.getAction()) {
		case 1:
			// Labels come from the constructor's stored context, not from the context argument
			// used by the builder.
			dialog.setTitle(this.context.getResources().getString(
					R.string.tips));
			dialog.setMessage(message);
			dialog.setNegativeButton(this.context.getResources().getString(
					R.string.btn_confirm), listener);
			dialog.setPositiveButton(
					this.context.getResources().getString(R.string.cancel),
					null);
			break;
		case 2:
			dialog.setTitle(this.context.getResources().getString(
					R.string.tips));
			dialog.setMessage(message);
			dialog.setNegativeButton(this.context.getResources().getString(
					R.string.btn_confirm), listener);
			dialog.setPositiveButton(
					this.context.getResources().getString(R.string.cancel),
					null);
			break;
		// Action 3 has a title and a single button wired to the listener, with no cancel option.
		case 3:
			dialog.setTitle(this.context.getResources().getString(
					R.string.tips));
			dialog.setMessage(message);
			dialog.setNegativeButton(this.context.getResources().getString(
					R.string.yue_2), listener);
			break;
		// Action 4 is the same single-button dialog as action 3 but has no title.
		case 4:
			dialog.setMessage(message);
			dialog.setNegativeButton(this.context.getResources().getString(
					R.string.yue_2), listener);
			break;
		// For any other action the builder gets no title, message or button, so the returned
		// dialog is empty.
		default:
			break;
		}

		return dialog.create();
	}
}
