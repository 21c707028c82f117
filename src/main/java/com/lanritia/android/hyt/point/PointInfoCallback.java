package com.lanritia.android.hyt.point;

import com.lanritia.android.hyt.point.beans.CouponBean;

/**
 * 当前积分的回调
 */
public interface PointInfoCallback {

	/**
	 * 当检测到当前积分时执行该方法
	 * 
	 * @param info
	 *            当前积分
	 */
	public void onPointInfo(CouponBean info);
}
