/*
 * Single-method callback that receives a CouponEnumCount once an item has loaded.
 */
package com.lanritia.android.hyt.point;

import com.lanritia.android.hyt.point.beans.CouponEnumCount;

public interface PointItemCallback {
    void onItemLoaded(CouponEnumCount couponEnumCount);
}
