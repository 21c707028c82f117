/*
 * Supplies per-status order totals; MediumWindowPopup copies five of them into its entries.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces;

public interface OrderCounts {

	int getDeliveryCount();

	int getSignCountCount();

	int getAllCount();

	int getWaitExchangeCount();

	int getPointCount();

	int getReceiveCount();

	int getRefundCount();

}
