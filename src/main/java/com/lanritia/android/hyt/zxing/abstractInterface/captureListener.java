package com.lanritia.android.hyt.zxing.abstractInterface;

/**
 * 扫码结果监听（旧名），CommonCaptureActivity 解码后回调
 */
public interface captureListener {

	void handleDecode(String code);
}
