/*
 * Single callback that receives the CouponMediumWindowBean tied to a clicked item.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces;

import com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans.CouponMediumWindowBean;

public interface OnCouponMediumWindowItemClickListener  {
	void onMedumWindowIntemClisck(CouponMediumWindowBean bean);
}
