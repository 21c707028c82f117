/*
 * Callback for cart changes: onDataChanged for a change to the whole data, onItemChanged for one
 * item at a given key and index.
 */
package com.lanritia.android.hyt.shoppingGuide;

import com.lanritia.android.hyt.shoppingGuide.beans.GuideGoodsItem;

public interface ShoppingGuideListener {
	public void onDataChanged();

	public void onItemChanged(Object key, int index, GuideGoodsItem item);
}
