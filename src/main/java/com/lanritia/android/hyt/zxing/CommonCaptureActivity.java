package com.lanritia.android.hyt.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.zxing.abstractInterface.CaptureCallback;
import com.lanritia.android.hyt.zxing.abstractInterface.captureListener;

/**
 * 通用扫码页：扫码界面的基类（扫码积分、兑换、付款码、核销、查询商品等都继承它）。
 *
 * 没有摄像头：扫码框是一个输码框（相机的替身），输入的码或测试用 {@link #decode(String)} 交进来的码
 * 就是解出的码，和真实解码一样走 {@link #handleDecode(Result, Bitmap)}。
 *
 * 界面：标题栏（BaseActivity）、扫码框上方提示（hint）、下方说明（tip），底部按钮栏：左按钮（已扫产品/取消）、
 * 中间按钮 bottomBtn（H5 扫码的手动输码）、右按钮（手动输码）；按钮设置了文字才显示。
 * 子类各代用的方法名不同，这里都保留，指向同一个控件。
 *
 * 解码成功后暂停扫描（和相机一样），子类处理完调用 restartScan 系列方法继续。
 * 直接启动本类时（查询商品、录入快递单号），扫到的码交给静态回调并作为结果 "code" 返回。
 */
public class CommonCaptureActivity extends BaseActivity {

	private static CaptureCallback captureCallback;
	private static captureListener captureInterface;

	/** 扫到的码 */
	protected String code;
	/** 扫到的码（新版子类用的名字） */
	protected String scanResult;

	private boolean scanning = true;

	private EditText codeEditText;
	private TextView hintTextView;
	private TextView tipTextView;
	private View buttonLayout;
	private TextView leftTextView;
	private TextView rightTextView;
	private TextView bottomButton;

	public static void setCaptureCallback(CaptureCallback callback) {
		captureCallback = callback;
	}

	public static void setCaptureInterface(captureListener listener) {
		captureInterface = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_capture_activity);
		setLeftButtonVisibility(View.VISIBLE);
		codeEditText = (EditText) findViewById(R.id.capture_code_editText);
		hintTextView = (TextView) findViewById(R.id.capture_hint_textView);
		tipTextView = (TextView) findViewById(R.id.capture_tip_textView);
		buttonLayout = findViewById(R.id.capture_button_layout);
		leftTextView = (TextView) findViewById(R.id.common_capture_left_textView);
		rightTextView = (TextView) findViewById(R.id.common_capture_rigth_textView);
		bottomButton = (TextView) findViewById(R.id.bottomBtn);

		setTopLabel("扫一扫");
		String topMsg = getIntent().getStringExtra("TOPMSG");
		if (!TextUtils.isEmpty(topMsg)) {
			setHintText(topMsg);
		}
		codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || event != null
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
						return true;
					}
					String text = codeEditText.getText().toString().trim();
					if (TextUtils.isEmpty(text)) {
						return true;
					}
					codeEditText.setText("");
					decode(text);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到扫码页，相机重新打开
		scanning = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!isChangingConfigurations()) {
			captureCallback = null;
			captureInterface = null;
		}
	}

	/**
	 * 相机替身：把一个码当作扫到的条码/二维码交给解码流程；扫描暂停时（上一个码还在处理）不收。
	 *
	 * @return 是否被解码流程接收
	 */
	public boolean decode(String text) {
		if (!scanning || isFinishing()) {
			return false;
		}
		handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
		return true;
	}

	/**
	 * 解码成功。rawResult 为空时（POS 扫描头）码已经由 {@link #setCode(String)} 设好。
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		scanning = false;
		if (rawResult != null) {
			code = rawResult.getText();
		}
		scanResult = code;

		Intent data = new Intent();
		data.putExtra("code", code);
		setResult(RESULT_OK, data);
		if (captureCallback != null) {
			captureCallback.onScanResult(code);
		}
		if (captureInterface != null) {
			captureInterface.handleDecode(code);
		}

		onCodeScanned(rawResult, barcode);
		onScanResult(rawResult, barcode);
		onCodeResult(rawResult, barcode);
		onCodeDecoded(rawResult, barcode);

		if (getClass() == CommonCaptureActivity.class && !isFinishing()) {
			if (captureCallback == null && captureInterface == null) {
				finish();
			} else {
				restartScan();
			}
		}
	}

	/** 解码后的处理，子类覆盖其一 */
	public void onCodeScanned(Result result, Bitmap barcode) {
	}

	public void onScanResult(Result result, Bitmap barcode) {
	}

	public void onCodeResult(Result result, Bitmap barcode) {
	}

	public void onCodeDecoded(Result result, Bitmap barcode) {
	}

	public void setCode(String code) {
		this.code = code;
		this.scanResult = code;
	}

	public String getCode() {
		return code;
	}

	public String getScanResult() {
		return code;
	}

	public String getScanCode() {
		return code;
	}

	public String getResultText() {
		return code;
	}

	public String getDecodedText() {
		return code;
	}

	/** 继续扫描 */
	public void restartScan() {
		scanning = true;
	}

	public void restartScanScreen() {
		restartScan();
	}

	public void restartPreview() {
		restartScan();
	}

	/** 暂停扫描（等待请求结果） */
	public void pauseScan() {
		scanning = false;
	}

	public boolean isScanning() {
		return scanning;
	}

	// ---------- 扫码框上方提示 ----------

	public void setHintText(String text) {
		hintTextView.setText(text);
		hintTextView.setVisibility(View.VISIBLE);
	}

	public void setTopMsgText(String text) {
		setHintText(text);
	}

	public void setMsgText(String text) {
		setHintText(text);
	}

	public void setMsgText(int resId) {
		setHintText(getString(resId));
	}

	public void setHintVisibility(int visibility) {
		hintTextView.setVisibility(visibility);
	}

	// ---------- 扫码框下方说明 ----------

	public void setTipText(String text) {
		tipTextView.setText(text);
		tipTextView.setVisibility(View.VISIBLE);
	}

	public void setScanTips(int resId) {
		setTipText(getString(resId));
	}

	public void setTipsText(int resId) {
		setTipText(getString(resId));
	}

	public void setTipVisibility(int visibility) {
		tipTextView.setVisibility(visibility);
	}

	// ---------- 底部按钮栏 ----------

	public void setBottomVisibility(int visibility) {
		buttonLayout.setVisibility(visibility);
	}

	public void setButtonLayouVisilibity(int visibility) {
		setBottomVisibility(visibility);
	}

	public void setButtonVisibility(int visibility) {
		setBottomVisibility(visibility);
	}

	public void setBottomBarVisibility(int visibility) {
		setBottomVisibility(visibility);
	}

	public void setOptionViewVisibility(int visibility) {
		setBottomVisibility(visibility);
	}

	public void setScannedButtonVisibility(int visibility) {
		leftTextView.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			setBottomVisibility(View.VISIBLE);
		}
	}

	// 左按钮：已扫产品 / 取消

	public void setScannedButtonText(String text) {
		setButtonText(leftTextView, text);
	}

	public void setCommonLeftButtonText(String text) {
		setScannedButtonText(text);
	}

	public void setCancelText(String text) {
		setScannedButtonText(text);
	}

	public void setScannedButtonListener(View.OnClickListener listener) {
		leftTextView.setOnClickListener(listener);
	}

	public void setScannedButtonClickListener(View.OnClickListener listener) {
		setScannedButtonListener(listener);
	}

	public void setLeftButtonOnClickListener(View.OnClickListener listener) {
		setScannedButtonListener(listener);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		setScannedButtonListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		setScannedButtonListener(listener);
	}

	// 右按钮：手动输码

	public void setInputButtonText(String text) {
		setButtonText(rightTextView, text);
	}

	public void setCommonRigthButtonText(String text) {
		setInputButtonText(text);
	}

	public void setManualInputButtonText(String text) {
		setInputButtonText(text);
	}

	public void setManualButtonText(String text) {
		setInputButtonText(text);
	}

	public void setManualInputText(String text) {
		setInputButtonText(text);
	}

	public void setRightButtonText(String text) {
		setInputButtonText(text);
	}

	public void setInputButtonListener(View.OnClickListener listener) {
		rightTextView.setOnClickListener(listener);
	}

	public void setRightButtonOnClickListener(View.OnClickListener listener) {
		setInputButtonListener(listener);
	}

	public void setManualInputClickListener(View.OnClickListener listener) {
		setInputButtonListener(listener);
	}

	public void setManualButtonListener(View.OnClickListener listener) {
		setInputButtonListener(listener);
	}

	public void setManualInputListener(View.OnClickListener listener) {
		setInputButtonListener(listener);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		setInputButtonListener(listener);
	}

	public void setRightTextClickListener(View.OnClickListener listener) {
		setInputButtonListener(listener);
	}

	// 中间按钮（H5 扫码）

	public void setBottomButtonText(String text) {
		setButtonText(bottomButton, text);
	}

	public void setBottomButtonClickListener(View.OnClickListener listener) {
		bottomButton.setOnClickListener(listener);
	}

	private void setButtonText(TextView button, String text) {
		button.setText(text);
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
