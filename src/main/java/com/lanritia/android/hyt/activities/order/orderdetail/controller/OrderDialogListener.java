/*
 * Runs one of four order actions when any button of a dialog is clicked, chosen by the action set
 * beforehand; the index of the clicked button is never read. Callers set the action, and for
 * ACTION_NETWORK_RESULT also the intent, before the dialog can be clicked. The default action 0
 * matches no case and does nothing.
 */
package com.lanritia.android.hyt.activities.order.orderdetail.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.order.orderdetail.HytOrderNewDetail;
import com.lanritia.android.hyt.util.ConnectionUtil;

public class OrderDialogListener implements DialogInterface.OnClickListener {
	
	public static final int ACTION_LOCAL = 1; //本地操作
	public static final int ACTION_NETWORK = 2; //网络请求
	public static final int ACTION_CLOSE = 3;
	public static final int ACTION_NETWORK_RESULT = 4;
	
	/**
	 * Holds one of the ACTION_ constants; any other value falls through the switch with no effect.
	 */
	private int action;
	
	private HytOrderNewDetail detailActivity;
	private Intent intent;
	
	public OrderDialogListener(HytOrderNewDetail detailActivity) {
		this.detailActivity = detailActivity;
	}
	
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	
	public int getAction() {
		return action;
	}
	
	public void setAction(int action) {
		this.action = action;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (action) {
		case ACTION_LOCAL:
			detailActivity.requestOrderDeal();
			break;
		case ACTION_NETWORK:
			// Without a network, only the check-network text is shown and no request is made.
			if(ConnectionUtil.isNetworkAvailable(detailActivity)) {
				detailActivity.requestRefund();
			}else {
				detailActivity.makeText(detailActivity.getResources().getString(R.string.checkNetwork));
			}
			break;
		case ACTION_CLOSE:
			finishWithResult();
			break;
		case ACTION_NETWORK_RESULT:
			if(ConnectionUtil.isNetworkAvailable(detailActivity)) {
				if(intent != null){
					// Started with request code 100. A null intent makes the click do nothing,
					// even when the network is available.
					detailActivity.startActivityForResult(intent, 100);
				}
			}else {
				detailActivity.makeText(detailActivity.getResources().getString(R.string.checkNetwork));
			}
			break;
		}
		
	}
	
	/**
	 * 退出并回传 result OK
	 */
	private void finishWithResult() {
		if(detailActivity == null) {
			return;
		}
		// The result is set before finish so that the calling activity receives RESULT_OK in
		// onActivityResult.
		detailActivity.setResult(Activity.RESULT_OK);
		detailActivity.finish();
	}
	
}
