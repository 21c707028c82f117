package com.lanritia.android.hyt.common;

/**
 * 扫码界面的回调：一次扫码处理结束，以及相机权限变化。
 */
public interface ScanCallback {

	void onScanFinished();

	void onPermissionChanged(boolean granted);
}
