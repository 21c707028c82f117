/*
 * Screen hooks: supplies the entered security number and resets the screen for the next entry.
 */
package com.lanritia.android.hyt.activities.order.orderregpoint;

public interface OrderRegPointUIListener {

	public String getSecurityNum();

	public void reSetUI();
}
