/*
 * Builds the progress and alert dialogs shown around background work. The constructor inflates the
 * layouts once, and getFullScreenDialog and setDialogBg both work on the same inflated
 * contentView. A color set with setDialogBg therefore carries into every full-screen dialog this
 * helper builds afterwards, and the message text is overwritten each time. getSimpleDialog returns
 * a spinner progress dialog, and getReturnDialog returns an alert whose single button sends the
 * user back to the login screen.
 */
package com.lanritia.android.hyt.util.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity;
import com.lanritia.android.hyt.asynctask.DialogBgColor;
import com.lanritia.android.hyt.util.StorageUtils;

public class AsyncTaskDialogUtil {
	private Context mContext;
	
	private View contentView;
	private View contentView2;
	
	public AsyncTaskDialogUtil(Activity context){
		this.mContext=context;
		contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bg_layout1, null);
		contentView2 = LayoutInflater.from(mContext).inflate(R.layout.dialog_bg_layout2, null);
	}
	
	
	public Dialog getFullScreenDialog(int Message){
		Dialog dialog = null;
		dialog = new Dialog(mContext,R.style.No_TITLE_DIALOG);
		// The message text is written into contentView, which the dialog shows.
		TextView text = (TextView) contentView.findViewById(R.id.dialog_text);
		text.setText(mContext.getResources().getString(Message));
		// The same view is reused across dialogs, so it must be detached from an earlier dialog's
		// parent first; Android refuses to add a view that already has a parent.
		if (contentView.getParent() != null) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		dialog.setContentView(contentView);
		return dialog;
	}
	
	public Dialog getSimpleDialog(int Message){
		ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle(mContext.getResources().getString(R.string.main_act_tv_friendly_tips));
		dialog.setMessage(mContext.getResources().getString(Message));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	public void setDialogBg(DialogBgColor color){
		View bg = contentView.findViewById(R.id.dialog_bg_color);
		ImageView img = (ImageView) contentView.findViewById(R.id.dialog_img);
		// BLUE and GRAY each set a matching background color and icon on contentView; any other
		// value leaves both views unchanged.
		switch (color) {
		case BLUE:
			bg.setBackgroundResource(R.color.dialog_bg_color);
			img.setBackgroundResource(R.drawable.frame_icon_seek);
			break;
		case GRAY:
			bg.setBackgroundResource(R.color.dialog_bg_color2);
			img.setBackgroundResource(R.drawable.frame_icon_seek1);
			break;
		default:
			break;
		}
	}
	
	
	
	public Dialog getReturnDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(mContext.getResources().getString(R.string.login_920_title));
		dialog.setMessage(mContext.getResources().getString(R.string.login_920));
		dialog.setNegativeButton("返回登录页", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The finish action is broadcast before stored data is cleared and the login
				// activity is started; FLAG_ACTIVITY_NEW_TASK lets startActivity run from the
				// plain Context held here.
				Intent intent = new Intent("com.lanritia.android.hyt.action.finish");
				intent.putExtra("except_activity", getClass().getSimpleName());
				mContext.sendBroadcast(intent);
				StorageUtils.clearAll(mContext);
				Intent jump = new Intent(mContext,LoginActivity.class);
				jump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(jump);
				
			}
		});
		// Outside touches cannot dismiss the alert, so its only button is the way back to login.
		Dialog dialog2 = dialog.create();
		dialog2.setCanceledOnTouchOutside(false);
		return dialog2;
	}
}
