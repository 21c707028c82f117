package com.lanritia.android.hyt.activities.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.broadcastReceiver.FinishBroastCastReceiver;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.stat.utils.StatisticsUtil;

/**
 * What BaseActivity and BaseFragmentActivity share, held by each: the top bar's common widgets
 * and content slot, the toast, the finish receiver and the current-activity bookkeeping.
 */
class BaseFrame {

	private final Activity activity;

	FrameLayout ui_content;
	TextView titleTextView;
	Button leftButton;
	Button rightButton;
	TextView rightTextView;

	private Toast toast;

	private FinishBroastCastReceiver finishReceiver;

	BaseFrame(Activity activity) {
		this.activity = activity;
	}

	/** Finds the common top bar widgets once R.layout.base_activity is set. */
	void bindTopBar(View.OnClickListener topBarListener) {
		titleTextView = (TextView) activity.findViewById(R.id.base_title_tv);
		leftButton = (Button) activity.findViewById(R.id.base_left_btn);
		rightButton = (Button) activity.findViewById(R.id.base_right_btn);
		rightTextView = (TextView) activity.findViewById(R.id.base_right_tv);
		ui_content = (FrameLayout) activity.findViewById(R.id.ui_content);
		leftButton.setOnClickListener(topBarListener);
		rightButton.setOnClickListener(topBarListener);
		rightTextView.setOnClickListener(topBarListener);
	}

	void setContentView(int layoutResID) {
		ui_content.removeAllViews();
		LayoutInflater.from(activity).inflate(layoutResID, ui_content, true);
	}

	void registerFinishReceiver() {
		if (finishReceiver == null) {
			// The receiver is handed this screen, whatever context the broadcast comes with.
			finishReceiver = new FinishBroastCastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					super.onReceive(activity, intent);
				}
			};
			IntentFilter filter = new IntentFilter(FinishBroastCastReceiver.ACTION_FINISH);
			if (Build.VERSION.SDK_INT >= 33) {
				activity.registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				activity.registerReceiver(finishReceiver, filter);
			}
		}
	}

	void onResume(String pageCode) {
		HytApplication.getInstance().setCurrentActivity(activity);
		if (!TextUtils.isEmpty(pageCode)) {
			StatisticsUtil.addPV(activity, pageCode);
		}
	}

	void onDestroy() {
		if (finishReceiver != null) {
			activity.unregisterReceiver(finishReceiver);
			finishReceiver = null;
		}
		if (HytApplication.getInstance().getCurrentActivity() == activity) {
			HytApplication.getInstance().setCurrentActivity(null);
		}
		HytApplication.removeActivity(activity);
	}

	void makeText(String msg) {
		if (toast == null) {
			toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	void hideSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	void showScreenShot(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		ImageView imageView = new ImageView(activity);
		imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
