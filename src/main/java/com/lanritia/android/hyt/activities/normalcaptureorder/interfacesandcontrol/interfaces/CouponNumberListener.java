/*
 * Declares count getters an implementer fills in to report how many coupons fall in each group.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces;

public interface CouponNumberListener {
	/**所有优惠券数目**/
	int getAllCount();
	int getBaoaiCount();
	int getBiostimeCount();
	int getBusnessCount();
	int getSujiaCount();
	/**通用券数目**/
	int getCommonUseCount();
}
