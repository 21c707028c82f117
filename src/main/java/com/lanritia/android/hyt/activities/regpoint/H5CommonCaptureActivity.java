/*
 * Scanner screen opened from an H5 page. start packs type, title, url, desc and buttonName into
 * the intent and launches the screen for a result, and onCreate reads them back to configure the
 * inherited capture UI, using a default title, button text and tip when a value is empty. Tapping
 * the bottom button or the title bar's right text opens the H5 page at url and closes the scanner,
 * and a decoded code just closes it; subclasses override openManualInput and onCodeDecoded to do
 * more.
 */
package com.lanritia.android.hyt.activities.regpoint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.zxing.CommonCaptureActivity;

/**
 * 特定h5里的：通用扫描
 */
public class H5CommonCaptureActivity extends CommonCaptureActivity {
	private String type;
	private String title;
	private String url = "";
	private String desc = "";
	private String buttonName = "";
	private static final int REQUEST_CODE = 1000;
	/**
	 * 扫描按钮点击，通过H5打开扫描窗口 type：判断底部是否显示 title：扫描界面标题 url：手动输入后的url desc：扫描界面的提示
	 * buttonName：底部按钮文字
	 * 
	 * @param context
	 * @param type
	 * @param title
	 * @param url
	 * @param desc
	 * @param buttonName
	 */
	public static void start(Activity context, String type, String title, String url, String desc, String buttonName) {
		Intent intent = new Intent(context, H5CommonCaptureActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("desc", desc);
		intent.putExtra("buttonName", buttonName);
		// Request code 1000 marks this screen's result for the caller's onActivityResult, which is
		// why context must be an Activity.
		context.startActivityForResult(intent, REQUEST_CODE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBottomBarVisibility(View.VISIBLE);
		setRightButtonVisibility(View.GONE);// titlebar右侧文字不显示
		setHintVisibility(View.GONE);
		Intent intent = getIntent();
		this.type = intent.getStringExtra("type");
		this.title = intent.getStringExtra("title");
		this.url = intent.getStringExtra("url");
		this.desc = intent.getStringExtra("desc");
		this.buttonName = intent.getStringExtra("buttonName");
		// Only the exact value "0" hides the bottom bar; null, empty or any other value leaves it
		// visible as set above.
		if (!TextUtils.isEmpty(type) && type.equals("0")) {// 底部不显示
			setBottomBarVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(title)) {
			setTopLabel(title);
		} else {
			setTopLabel("扫码");
		}
		if (!TextUtils.isEmpty(buttonName)) {
			setBottomButtonText(buttonName);
		} else {
			setBottomButtonText("手动输码");
		}
		if (!TextUtils.isEmpty(desc)) {
			setTipText(desc);
		} else {
			setTipText(getString(R.string.defaultScanCodeTips));
		}
		setBottomButtonClickListener(this);
		setRightTextClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int i = view.getId();
		// Both ids lead to manual input; the right text is hidden in onCreate, but its listener is
		// still set.
		if (i == R.id.bottomBtn || i == R.id.common_capture_rigth_textView) {
			openManualInput();
		}
	}

	/**
	 * 打开h5手动输入窗口
	 */
	public void openManualInput() {
		H5Activity.start(this, this.url, "", -1);
		// Finishing removes the scanner, so going back from the H5 page does not return to it.
		finish();
	}

	@Override
	public void onCodeResult(Result result, Bitmap bitmap) {
		super.onCodeResult(result, bitmap);
		if (result != null) {
			// Passes the code field inherited from the base class rather than the result text, and
			// a null result does nothing.
			onCodeDecoded(code);
		}
	}

	public void onCodeDecoded(String code) {
		finish();
	}

}
