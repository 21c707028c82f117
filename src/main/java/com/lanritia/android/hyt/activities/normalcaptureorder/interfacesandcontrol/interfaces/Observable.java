/*
 * Two callbacks: one signals a state change, the other passes whether anything changed.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.interfacesandcontrol.interfaces;

public interface Observable {
	/**
	 * 通知观察者状态发生修改
	 */
	void change();
	/**
	 * 通知观察者是否已修改
	 */
	void amendChange(boolean isChanged);
}
