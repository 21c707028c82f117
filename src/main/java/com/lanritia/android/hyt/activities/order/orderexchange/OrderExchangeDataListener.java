/*
 * Supplies the exchange flow with its shared, mutable code list, the remaining count, the order
 * code and the mobile number.
 */
package com.lanritia.android.hyt.activities.order.orderexchange;

import java.util.List;

public interface OrderExchangeDataListener {
	public List<String> getExChangeCodeList();
	public int getUnExchangeCount();
	public String getOrderCode();
	public String getMobile();
}
