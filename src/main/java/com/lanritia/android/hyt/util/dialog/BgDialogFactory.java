/*
 * Builds dialogs for an Activity: a borderless dialog that shows a text resource on a shared
 * inflated layout, a spinner progress dialog, and a login-expired alert whose button returns the
 * app to LoginActivity. The constructor inflates the shared layout once, and setBgColor restyles
 * that same view, so its colors show on every dialog built by createTextDialog from this factory.
 * Each create method returns a dialog that the caller must show.
 */
package com.lanritia.android.hyt.util.dialog;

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
import com.lanritia.android.hyt.asynctask.DialogBgColor;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.util.StorageUtils;

/**
 * 
 * dialog 工厂
 * 
 */
public class BgDialogFactory {
	private Context context;
	
	private View contentLayout;
	
	private View bgLayout;
	
	/**
	 * Inflation happens only here; createTextDialog and setBgColor reuse the resulting views
	 * rather than inflating again.
	 */
	public BgDialogFactory(Activity activity) {
		this.context = activity;
		this.bgLayout = LayoutInflater.from(context).inflate(R.layout.dialog_bg_layout1, null);
		this.contentLayout = LayoutInflater.from(context).inflate(R.layout.dialog_bg_layout2, null);
	}
	

	/**
	 * 创建带文本的背景dialog
	 * @param resId 文本的资源id
	 */
	public Dialog createTextDialog(int resId){
		Dialog dialog = new Dialog(context, R.style.No_TITLE_DIALOG);
		// The text is set on bgLayout, and the dialog shows bgLayout.
		TextView textView = (TextView) bgLayout.findViewById(R.id.dialog_text);
		textView.setText(context.getResources().getString(resId));
		// bgLayout is shared, so it is detached from any earlier dialog before it is attached here.
		if (bgLayout.getParent() != null) {
			((ViewGroup) bgLayout.getParent()).removeView(bgLayout);
		}
		dialog.setContentView(bgLayout);
		return dialog;
	}

	/**
	 * message is a string resource id; touching outside does not cancel the dialog, while the back
	 * key still can.
	 */
	public Dialog createProgressDialog(int message){
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle(context.getResources().getString(R.string.tips));
		dialog.setMessage(context.getResources().getString(message));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	
	/**
	 * The change is made in place on the shared bgLayout, so it also reaches a dialog already
	 * built or showing; any value other than BLUE or GRAY leaves the colors as they were.
	 */
	public void setBgColor(DialogBgColor bgColor){
		View bgView = bgLayout.findViewById(R.id.dialog_bg_color);
		ImageView img = (ImageView) bgLayout.findViewById(R.id.dialog_img);
		switch (bgColor) {
		case BLUE:
			bgView.setBackgroundResource(R.color.dialog_bg_color);
			img.setBackgroundResource(R.drawable.frame_icon_seek);
			break;
        case GRAY:
        	bgView.setBackgroundResource(R.color.dialog_bg_color2);
        	img.setBackgroundResource(R.drawable.frame_icon_seek1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The alert has only a negative button, and touching outside does not dismiss it.
	 */
	public Dialog createLoginExpiredDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.tips));
		builder.setMessage(context.getResources().getString(R.string.login_920));

		builder.setNegativeButton("返回登录页",new DialogInterface.OnClickListener() {
			@Override
            public void onClick(DialogInterface dialog, int which) {
				// Activities listening for this action are asked to finish first, then stored
				// login info is cleared, and only then is LoginActivity started with
				// FLAG_ACTIVITY_NEW_TASK.
				Intent finishAll = new Intent("com.lanritia.android.hyt.action.finish");
				finishAll.putExtra("except_activity", getClass().getSimpleName());
				context.sendBroadcast(finishAll);// 关闭所有的activity

				StorageUtils.clearLoginInfo(context);

				Intent login = new Intent(context, LoginActivity.class);
				login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(login);
			}
		});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		return alertDialog;
	}
}
