/*
 * Lets the controller reset and read the current code entry, whether scanned or typed.
 */
package com.lanritia.android.hyt.activities.order.orderexchange;

public interface OrderExchangeView {
	void clearInput();

	String getInputCode();
}
