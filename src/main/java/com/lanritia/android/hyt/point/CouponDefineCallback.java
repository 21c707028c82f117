package com.lanritia.android.hyt.point;

import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;

/**
 * 当前活动的回调
 */
public interface CouponDefineCallback {

	/**
	 * 当检测到当前活动时执行该方法
	 * 
	 * @param info
	 *            当前活动
	 */
	public void onCouponDefined(CouponDefineBean info);
}
