/*
 * Callback that carts and the request manager invoke after their data changes.
 */
package com.lanritia.android.hyt.exchange;

public interface ExchangeListener {

	public void onDataChanged();
}
