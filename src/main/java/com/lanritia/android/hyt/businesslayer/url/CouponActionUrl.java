package com.lanritia.android.hyt.businesslayer.url;

/**
 * Coupon Internet Action
 *
 */
public class CouponActionUrl {

}
