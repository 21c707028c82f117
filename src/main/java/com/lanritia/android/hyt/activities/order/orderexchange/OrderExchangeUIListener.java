/*
 * Screen callbacks for the exchange flow; the manager's dialogs call reSetUI after a choice.
 */
package com.lanritia.android.hyt.activities.order.orderexchange;

public interface OrderExchangeUIListener {

	public String getSecurityNum();

	public void reSetUI();
}
