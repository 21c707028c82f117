package com.lanritia.android.hyt.util.where;

/**
 * Told when the user starts moving a wheel, and when its current item has changed: once a drag
 * or tap has settled, or at once for setCurrentItem/scrollToItem.
 */
public interface WheelChangedListener {
	void onChangeStarted();

	void onChanged();
}
