/*
 * One category entry: its display name, guide id, and the key under which its page fragment is
 * stored.
 */
package com.lanritia.android.hyt.activities.shopguide.interfaces;

public interface ShopGuideItem {
	public String getGuideName();
	public String getGuideId();
	public String getFragmentId();
}
