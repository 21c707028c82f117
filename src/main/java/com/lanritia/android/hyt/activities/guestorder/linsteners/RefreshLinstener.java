/*
 * Callback that cart views use to ask their host to recompute prices after a quantity change, or
 * to remove the given cart entry.
 */
package com.lanritia.android.hyt.activities.guestorder.linsteners;

import com.lanritia.android.hyt.activities.guestorder.bean.ShoppingCardDataBean;

public interface RefreshLinstener {
	public void refreshPrices();
	public void delGood(Object loaction,int locationType,ShoppingCardDataBean bean);
}
