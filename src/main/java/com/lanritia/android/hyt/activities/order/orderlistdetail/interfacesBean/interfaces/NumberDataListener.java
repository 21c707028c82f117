/*
 * Exposes per-category order counts; MediumWindow.updateDataList reads six of these getters to
 * fill its rows' counts.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces;

public interface NumberDataListener {
	
    public int getWaitExchangeCount();
	
	public int getSignCountCount();
	
	public int getAllCount();
	
	public int getDeliveryCount();

	public int getPointCount();
	
	public int getRefundCount();
	
	public int getReceiveCount();
}
