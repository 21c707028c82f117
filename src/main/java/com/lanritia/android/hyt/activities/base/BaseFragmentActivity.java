package com.lanritia.android.hyt.activities.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.lanritia.android.hyt.global.ModuleListener;
import com.lanritia.stat.utils.StatisticsUtil;

/**
 * BaseActivity's frame for screens that host support fragments: the same top bar (back button,
 * title, right text and button with their click hooks) above the screen's layout.
 */
public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, ModuleListener {

	private FrameLayout ui_content;
	private TextView titleTextView;
	private Button leftButton;
	private Button rightButton;
	private TextView rightTextView;

	private Toast toast;

	private FinishBroastCastReceiver finishReceiver;

	private final View.OnClickListener topBarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == leftButton) {
				doClickLeftBtn();
			} else if (v == rightTextView) {
				doClickRightTextView();
			} else if (v == rightButton) {
				doClickRightBtn();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HytApplication.addActivity(this);
		super.setContentView(R.layout.base_activity);
		titleTextView = (TextView) findViewById(R.id.base_title_tv);
		leftButton = (Button) findViewById(R.id.base_left_btn);
		rightButton = (Button) findViewById(R.id.base_right_btn);
		rightTextView = (TextView) findViewById(R.id.base_right_tv);
		ui_content = (FrameLayout) findViewById(R.id.ui_content);
		leftButton.setOnClickListener(topBarListener);
		rightButton.setOnClickListener(topBarListener);
		rightTextView.setOnClickListener(topBarListener);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (finishReceiver == null) {
			// The receiver is handed this screen, whatever context the broadcast comes with.
			finishReceiver = new FinishBroastCastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					super.onReceive(BaseFragmentActivity.this, intent);
				}
			};
			IntentFilter filter = new IntentFilter(FinishBroastCastReceiver.ACTION_FINISH);
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(finishReceiver, filter);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		HytApplication.getInstance().setCurrentActivity(this);
		String pageCode = getStatPageCode();
		if (!TextUtils.isEmpty(pageCode)) {
			StatisticsUtil.addPV(this, pageCode);
		}
	}

	@Override
	protected void onDestroy() {
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
			finishReceiver = null;
		}
		if (HytApplication.getInstance().getCurrentActivity() == this) {
			HytApplication.getInstance().setCurrentActivity(null);
		}
		HytApplication.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * The screen's layout goes below the top bar.
	 */
	@Override
	public void setContentView(int layoutResID) {
		ui_content.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, ui_content, true);
	}

	public void setTopLabel(String label) {
		titleTextView.setText(label);
	}

	public void setLeftButtonVisibility(int visibility) {
		leftButton.setVisibility(visibility);
	}

	public void setRightButtonString(String text) {
		rightButton.setText(text);
		rightButton.setVisibility(View.VISIBLE);
	}

	/** 右上角按钮显示为图片（点击仍走 doClickRightBtn） */
	public void setRightImage(int resId) {
		rightButton.setText("");
		rightButton.setBackgroundResource(resId);
		rightButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
	}

	/** 左上角返回，默认关闭界面 */
	public void doClickLeftBtn() {
		finish();
	}

	protected void doClickRightTextView() {
	}

	public void doClickRightBtn() {
	}

	/**
	 * 页面统计编码，非空时每次显示记录一次访问
	 */
	protected String getStatPageCode() {
		return null;
	}

	public void makeText(String msg) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public void hideSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void hideSoftKeyboadWhenClickBack() {
		View focus = getCurrentFocus();
		if (focus != null) {
			hideSoftKeyboard(focus);
		}
	}

	/**
	 * 显示刚截取的屏幕图片，点击关闭
	 */
	public void showScreenShot(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void changeShop() {
	}

	@Override
	public void updateUI(Object obj) {
	}

	@Override
	public void finshActivity() {
		finish();
	}

	@Override
	public void logout() {
	}

	@Override
	public void moduleChange() {
	}
}
