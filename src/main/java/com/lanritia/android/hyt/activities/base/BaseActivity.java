package com.lanritia.android.hyt.activities.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.ModuleListener;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.info.AppInfo;
import com.lanritia.android.hyt.util.info.DeviceInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: a top bar (back button, title, left/right text, image and button
 * slots, each with a click hook) above the screen's own layout, toasts, the soft keyboard, the
 * finish broadcast, the activity stack and the page-view record.
 */
public class BaseActivity extends Activity implements View.OnClickListener, ModuleListener {

	/** 已启动（onStart到onStop之间）的界面数 */
	private static int startedCount;

	protected View topView;
	protected TextView tvMsg;
	protected LinearLayout msg_content;

	private final BaseFrame frame = new BaseFrame(this);

	private View topCoverageView;
	private ImageView leftImageView;
	private TextView leftTextView;
	private TextView leftTextView1;
	private TextView rightTextView1;
	private ImageView rightImageView;

	private final List<HttpReqTask> httpReqTasks = new ArrayList<HttpReqTask>();

	private final View.OnClickListener topBarListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == frame.leftButton || v == leftImageView || v == leftTextView) {
				doClickLeftBtn();
			} else if (v == leftTextView1) {
				doClickLeftBtn1();
			} else if (v == frame.rightTextView) {
				doClickRightTextView();
			} else if (v == rightTextView1) {
				doClickRightTextView1();
			} else if (v == rightImageView) {
				doClickRightImageView();
			} else if (v == frame.rightButton) {
				// The right button is the widget setRightButtonString labels; screens handle it in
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
		ensureBaseLayout();
	}

	/**
	 * The finish receiver is registered after onCreate, so a finish broadcast the screen sends
	 * from its own onCreate (the login screens do) closes the others but not itself.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		frame.registerFinishReceiver();
	}

	@Override
	protected void onStart() {
		super.onStart();
		startedCount++;
	}

	@Override
	protected void onResume() {
		super.onResume();
		frame.onResume(getStatPageCode());
	}

	@Override
	protected void onStop() {
		super.onStop();
		startedCount--;
	}

	@Override
	protected void onDestroy() {
		for (HttpReqTask task : httpReqTasks) {
			task.cancel(true);
		}
		httpReqTasks.clear();
		frame.onDestroy();
		super.onDestroy();
	}

	// ---------------- layout ----------------

	private void ensureBaseLayout() {
		if (frame.ui_content != null) {
			return;
		}
		super.setContentView(R.layout.base_activity);
		frame.bindTopBar(topBarListener);
		topView = findViewById(R.id.base_top_view);
		topCoverageView = findViewById(R.id.base_top_coverage);
		leftImageView = (ImageView) findViewById(R.id.base_left_iv);
		leftTextView = (TextView) findViewById(R.id.base_left_tv);
		leftTextView1 = (TextView) findViewById(R.id.base_left_tv1);
		rightTextView1 = (TextView) findViewById(R.id.base_right_tv1);
		rightImageView = (ImageView) findViewById(R.id.base_right_iv);
		msg_content = (LinearLayout) findViewById(R.id.base_msg_content);
		tvMsg = (TextView) findViewById(R.id.base_tv_msg);
		View[] clickable = { leftImageView, leftTextView, leftTextView1, rightTextView1, rightImageView };
		for (View v : clickable) {
			v.setOnClickListener(topBarListener);
		}
	}

	/**
	 * The screen's layout goes below the top bar.
	 */
	@Override
	public void setContentView(int layoutResID) {
		ensureBaseLayout();
		frame.setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		ensureBaseLayout();
		frame.ui_content.removeAllViews();
		frame.ui_content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getTopView() {
		return topView;
	}

	public View getTpoView() {
		return topView;
	}

	public View getUi_content() {
		return frame.ui_content;
	}

	// ---------------- top bar ----------------

	public void setTopViewVisibility(int visibility) {
		topView.setVisibility(visibility);
	}

	public void setTopCoverageViewVisibility(int visibility) {
		topCoverageView.setVisibility(visibility);
	}

	public void setTopLabel(String label) {
		frame.titleTextView.setText(label);
	}

	public void setTopLabel(int resId) {
		frame.titleTextView.setText(resId);
	}

	public void setLeftButtonVisibility(int visibility) {
		frame.leftButton.setVisibility(visibility);
	}

	public void setTopLeftTextView(String text) {
		leftTextView.setText(text);
		leftTextView.setVisibility(View.VISIBLE);
	}

	public void setTopLeftTextViewVisibility(int visibility) {
		leftTextView.setVisibility(visibility);
	}

	public void setTopLeftImageViewVisibility(int visibility) {
		leftImageView.setVisibility(visibility);
	}

	/**
	 * 左侧图片按钮，图片为网址
	 */
	public void setTopLeftImage(String imageUrl) {
		frame.leftButton.setVisibility(View.GONE);
		leftImageView.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(imageUrl, leftImageView);
	}

	public void setLeftTextViewString1(String text) {
		leftTextView1.setText(text);
		leftTextView1.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setRightTextViewString(String text) {
		frame.rightTextView.setText(text);
		frame.rightTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setRightTextViewString1(String text) {
		rightTextView1.setText(text);
		rightTextView1.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setRightButtonString(String text) {
		frame.rightButton.setText(text);
		frame.rightButton.setVisibility(View.VISIBLE);
	}

	public void setRightButtonString(int resId) {
		setRightButtonString(getString(resId));
	}

	/**
	 * 右侧按钮：文字加左侧图标
	 */
	public void setRightButtonString(int resId, int drawableRes) {
		setRightButtonString(getString(resId));
		frame.rightButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
	}

	public void setRightButtonVisibility(int visibility) {
		frame.rightButton.setVisibility(visibility);
	}

	public void setRightImageView(int drawableRes) {
		rightImageView.setImageResource(drawableRes);
		rightImageView.setVisibility(View.VISIBLE);
	}

	/**
	 * 右侧图片按钮，图片为网址
	 */
	public void setTopRightImage(String imageUrl) {
		rightImageView.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(imageUrl, rightImageView);
	}

	/**
	 * 已填写内容的文字颜色
	 */
	public void setTextViewTextColor(TextView textView) {
		textView.setTextColor(getResources().getColor(android.R.color.black));
	}

	// ---------------- click hooks ----------------

	@Override
	public void onClick(View v) {
	}

	/** 左上角返回，默认关闭界面 */
	public void doClickLeftBtn() {
		finish();
	}

	public void doClickLeftBtn1() {
		finish();
	}

	protected void doClickRightTextView() {
	}

	protected void doClickRightTextView1() {
	}

	protected void doClickRightImageView() {
	}

	public void doClickRightBtn() {
	}

	/**
	 * 页面统计编码，非空时每次显示记录一次访问
	 */
	protected String getStatPageCode() {
		return null;
	}

	// ---------------- messages and keyboard ----------------

	public void makeText(String msg) {
		frame.makeText(msg);
	}

	public void makeText(int resId) {
		makeText(getString(resId));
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

	/** 本应用是否有界面正在显示 */
	public boolean isAppVisibleNow() {
		return startedCount > 0;
	}

	/**
	 * 显示刚截取的屏幕图片，点击关闭
	 */
	public void showScreenShot(String path) {
		frame.showScreenShot(path);
	}

	/**
	 * 重置"放弃更新"标志，由有检查更新入口的界面实现
	 */
	public void resetUpdateCancel() {
	}

	/** 界面关闭时取消 */
	public void addHttpReqTask(HttpReqTask task) {
		httpReqTasks.add(task);
	}

	// ---------------- device and app info ----------------

	/**
	 * 保存请求要带的设备信息
	 */
	public void setDeviceInfo() {
		Context ctx = getApplicationContext();
		DeviceInfo deviceInfo = DeviceInfo.getInstance(ctx);
		StorageUtils.putSecureString(StorageUtils.DEVICE_ID, deviceInfo.getDeviceId(), ctx);
		StorageUtils.putDeviceInt(StorageUtils.DPI, deviceInfo.getDpi(), ctx);
		StorageUtils.putDeviceInt(StorageUtils.SCREEN_WIDTH, deviceInfo.getWidth(), ctx);
		StorageUtils.putDeviceInt(StorageUtils.SCREEN_HEIGHT, deviceInfo.getHeight(), ctx);
		StorageUtils.putSecureString(StorageUtils.OS, deviceInfo.getOs(), ctx);
		StorageUtils.putSecureString(StorageUtils.OS_VERSION, deviceInfo.getOsVersion(), ctx);
		StorageUtils.putSecureString(StorageUtils.BRAND, deviceInfo.getBrand(), ctx);
		StorageUtils.putSecureString(StorageUtils.MODEL, deviceInfo.getModel(), ctx);
	}

	/**
	 * 保存版本号和版本名称
	 */
	public void setAppInfo() {
		Context ctx = getApplicationContext();
		AppInfo appInfo = AppInfo.getInstance(ctx);
		StorageUtils.putDeviceInt(StorageUtils.VERSION_CODE, appInfo.getAppVersion(), ctx);
		StorageUtils.putSecureString(StorageUtils.VERSION_NAME, appInfo.getAppVersionName(), ctx);
	}

	// ---------------- ModuleListener ----------------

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
