package com.lanritia.android.hyt.activities.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.ModuleListener;

/**
 * BaseActivity's frame for screens that host support fragments: the same top bar (back button,
 * title, right text and button with their click hooks) above the screen's layout.
 */
public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, ModuleListener {

	private final BaseFrame frame = new BaseFrame(this);

	private final View.OnClickListener topBarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == frame.leftButton) {
				doClickLeftBtn();
			} else if (v == frame.rightTextView) {
				doClickRightTextView();
			} else if (v == frame.rightButton) {
				// As in BaseActivity: the right button that setRightButtonString labels goes to
				// either hook (none overrides both).
				doClickRightBtn();
				doClickRightTextView();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HytApplication.addActivity(this);
		super.setContentView(R.layout.base_activity);
		frame.bindTopBar(topBarListener);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		frame.registerFinishReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		frame.onResume(getStatPageCode());
	}

	@Override
	protected void onDestroy() {
		frame.onDestroy();
		super.onDestroy();
	}

	/**
	 * The screen's layout goes below the top bar.
	 */
	@Override
	public void setContentView(int layoutResID) {
		frame.setContentView(layoutResID);
	}

	public void setTopLabel(String label) {
		frame.titleTextView.setText(label);
	}

	public void setLeftButtonVisibility(int visibility) {
		frame.leftButton.setVisibility(visibility);
	}

	public void setRightButtonString(String text) {
		frame.rightButton.setText(text);
		frame.rightButton.setVisibility(View.VISIBLE);
	}

	/** 右上角按钮显示为图片（点击仍走 doClickRightBtn） */
	public void setRightImage(int resId) {
		frame.rightButton.setText("");
		frame.rightButton.setBackgroundResource(resId);
		frame.rightButton.setVisibility(View.VISIBLE);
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
		frame.makeText(msg);
	}

	public void hideSoftKeyboard(View view) {
		frame.hideSoftKeyboard(view);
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
		frame.showScreenShot(path);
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
