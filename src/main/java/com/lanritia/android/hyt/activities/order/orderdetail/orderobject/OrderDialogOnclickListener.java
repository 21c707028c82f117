/*
 * A single click listener shared by several dialogs on the order detail screen. Before showing a
 * dialog, the caller sets the dialog type, and for type 4 also the intent. onClick then dispatches
 * to the matching method of HytOrderNewDetail. The pressed button index is ignored, so any button
 * this listener is attached to triggers the action.
 */
package com.lanritia.android.hyt.activities.order.orderdetail.orderobject;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.order.orderdetail.HytOrderNewDetail;
import com.lanritia.android.hyt.util.ConnectionUtil;

/**
 * 订单对话框按钮点击监听
 *
 */
public class OrderDialogOnclickListener implements DialogInterface.OnClickListener{
	
	/**
	 * These values are meant for setDialogType; the default of 0 matches no case, so a click does
	 * nothing.
	 */
	public static final  int CONFIRM_RECEIVE=1;
	public static final  int CONFIRM_REFUND=2;
	public static final  int CONFIRM_TIP=3;
	public static final  int SUSSCE_TACK_ORDER=4;
	
	private int DialogType;
	private HytOrderNewDetail context;
	/**
	 * Read only for SUSSCE_TACK_ORDER; it stays null unless setIntent is called.
	 */
	private Intent intent;

	public OrderDialogOnclickListener(HytOrderNewDetail context){
		this.context=context;
	}
	
	public void setIntent(Intent intent) {
		this.intent = intent;
	}


	public int getDialogType() {
		return DialogType;
	}


	public void setDialogType(int dialogType) {
		DialogType = dialogType;
	}

	/** 确认操作
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (DialogType) {
		case CONFIRM_RECEIVE:   //接单操作
			// Unlike the refund and success cases, no connectivity check is made before this
			// request.
			context.requestOrderDeal();
			break;
		case CONFIRM_REFUND://退单操作
			if (ConnectionUtil.haveConnection(context)) {
				context.requestRefund();
			}else {
				context.makeText(context.getResources().getString(R.string.check_network));
			}
			break;
		case CONFIRM_TIP:   //确认提示
			typeOnConfirmTip();
			break;
		case SUSSCE_TACK_ORDER://接单成功的方法
			if (ConnectionUtil.haveConnection(context)) {//判断是否有网络
				if (intent!=null) {
					// The result returns to the activity's onActivityResult with request code 100;
					// when no intent was set, the click does nothing.
					context.startActivityForResult(intent,100);
				}
			} else {
				context.makeText(context.getResources().getString(R.string.check_network));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 不需要先提示信息的界面，直接调用这个方法 
	 */
	private void typeOnConfirmTip() {
		if (context!=null) {
			// The detail screen closes with RESULT_OK, so whoever started it for a result sees
			// success.
			context.setResult(Activity.RESULT_OK);
			context.finish();
		}
	}

}
