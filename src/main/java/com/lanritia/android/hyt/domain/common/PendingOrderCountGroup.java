/*
 * Count of pending orders in each waiting state, exposed through the OrderCounts interface. When
 * Gson maps a reply with an entry missing, that int field keeps its default of 0.
 */
package com.lanritia.android.hyt.domain.common;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces.OrderCounts;

public class PendingOrderCountGroup implements OrderCounts {

	@Expose
	private int totalCount;
	@Expose
	private int waitPointCount;
	@Expose
	private int waitReceiveCount;
	@Expose
	private int waitDeliveryCount;
	@Expose
	private int waitSignCount;
	@Expose
	private int waitRefundCount;
	@Expose
	private int waitExchangeCount;
	
	@Override
	public int getWaitExchangeCount() {
		return waitExchangeCount;
	}
	@Override
	public int getAllCount() {
		return totalCount;
	}
	@Override
	public int getReceiveCount() {
		return waitReceiveCount;
	}
	@Override
	public int getDeliveryCount() {
		return waitDeliveryCount;
	}
	@Override
	public int getSignCountCount() {
		return waitSignCount;
	}
	@Override
	public int getPointCount() {
		return waitPointCount;
	}
	@Override
	public int getRefundCount() {
		return waitRefundCount;
	}
}
