package com.lanritia.android.hyt.zxing.abstractInterface;

/**
 * 扫码结果回调：CommonCaptureActivity 解码成功后把扫到的文字交给启动扫码的页面
 */
public interface CaptureCallback {

	void onScanResult(String code);
}
