package com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control;

import com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.interfaces.UiUpdataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The observer list both exchange controls keep: screens register to redraw when the control changes.
 */
public class ObservedControl {

	private final List<UiUpdataListener> observedList = new ArrayList<UiUpdataListener>();

	public void addObserved(UiUpdataListener listener) {
		if (listener != null && !observedList.contains(listener)) {
			observedList.add(listener);
		}
	}

	public void deleteObserved(UiUpdataListener listener) {
		observedList.remove(listener);
	}

	public void clearObservedList() {
		observedList.clear();
	}

	public void notifyObserved() {
		for (UiUpdataListener listener : new ArrayList<UiUpdataListener>(observedList)) {
			listener.refreshUI();
		}
	}
}
