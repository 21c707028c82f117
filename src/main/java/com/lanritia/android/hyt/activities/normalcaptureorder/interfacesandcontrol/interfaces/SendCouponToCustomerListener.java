package com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces;

import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;

/**
 * <p>
 *向顾客赠送优惠券 
 * </p>
 */
public interface SendCouponToCustomerListener {
	/**向顾客赠送优惠券**/
	public void sendCouponToCustomer(CouponDefineBean info);
}
