/*
 * Supplies the order details and the mutable code list that the exchange controller edits in
 * place.
 */
package com.lanritia.android.hyt.activities.order.orderexchange;

import java.util.List;

public interface OrderExchangeDataSource {
	/**
	 * @return 未兑换，未积分数量
	 */
	int getUnExchangeCount();

	List<String> getScannedCodes();

	String getOrderCode();

	String getMobileNo();
}
