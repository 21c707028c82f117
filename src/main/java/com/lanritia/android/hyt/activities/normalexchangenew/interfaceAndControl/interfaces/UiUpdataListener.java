package com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.interfaces;

/**
 * Observer of the exchange controls: redraw after the scanned list or a request result changed.
 */
public interface UiUpdataListener {

	void refreshUI();
}
