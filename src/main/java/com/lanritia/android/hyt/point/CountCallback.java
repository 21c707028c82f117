package com.lanritia.android.hyt.point;

/**
 * 已扫产品数量的回调
 */
public interface CountCallback {

	/**
	 * 当获取已扫产品的数量时执行该方法
	 * 
	 * @param count
	 *            已扫的产品数量
	 */
	public void onCount(int count);
}
