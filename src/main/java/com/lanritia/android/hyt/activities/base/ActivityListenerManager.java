/*
 * Keeps one process-wide list of listeners and forwards each event to them in registration order,
 * either to all of them or only to those whose class name matches. The list lives in a static
 * singleton, so a listener stays referenced until it is unregistered.
 */
package com.lanritia.android.hyt.activities.base;

import android.content.Context;

import com.lanritia.android.hyt.interf.ActivityListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * activity事件广播
 */
public class ActivityListenerManager {
	private static ActivityListenerManager mInstance;
	private List<ActivityListener> managerList = new ArrayList<ActivityListener>();

	/**
	 * Only creation is synchronized; the list itself is not, so registering and broadcasting
	 * belong on one thread.
	 */
	public synchronized static ActivityListenerManager getInstance(
			Context context) {
		if (mInstance == null) {
			mInstance = new ActivityListenerManager();
		}
		return mInstance;
	}

	public void registerListener(ActivityListener listener) {
		// Duplicates are allowed, and a listener added twice is notified twice.
		managerList.add(listener);
	}

	public void unRegisterListener(ActivityListener listener) {
		Iterator<ActivityListener> iterator = managerList.iterator();
		while (iterator.hasNext()) {
			ActivityListener l = iterator.next();
			// Compares by identity and removes only the first match. The loop breaks right after
			// the remove because advancing the iterator after a direct list removal would throw
			// ConcurrentModificationException.
			if (listener == l) {
				managerList.remove(l);
				break;
			}
		}
	}

	public void moduleChange() {
		// A listener that registers or unregisters from inside its callback changes the list
		// mid-loop, which makes the iterator throw ConcurrentModificationException.
		Iterator<ActivityListener> iterator = managerList.iterator();
		while (iterator.hasNext()) {
			ActivityListener l = iterator.next();
			l.moduleChange();
		}
	}

	public void changeShop() {
		Iterator<ActivityListener> iterator = managerList.iterator();
		while (iterator.hasNext()) {
			ActivityListener l = iterator.next();
			l.changeShop();
		}
	}

	public void logout() {
		Iterator<ActivityListener> iterator = managerList.iterator();
		while (iterator.hasNext()) {
			ActivityListener l = iterator.next();
			l.logout();
		}
	}

	/**
	 * 
	 * 函数功能说明：刷新所有页面
	 */
	public void updateUI(Object object) {
		Iterator<ActivityListener> iterator = managerList.iterator();
		while (iterator.hasNext()) {
			ActivityListener l = iterator.next();
			l.updateUI(object);
		}

	}

	/**
	 * 
	 * 函数功能说明：刷新某个页面
	 */
	public void updateUI(Object object, String activityName) {
		Iterator<ActivityListener> iterator = managerList.iterator();
		while (iterator.hasNext()) {
			ActivityListener l = iterator.next();
			// Matches the fully qualified class name, e.g. "com.example.MainActivity"; subclasses
			// of that class don't match.
			if (l.getClass().getName().equals(activityName)) {
				l.updateUI(object);
			}
		}

	}

	public void finshActivity(String activityName) {
		Iterator<ActivityListener> iterator = managerList.iterator();
		while (iterator.hasNext()) {
			ActivityListener l = iterator.next();
			if (l.getClass().getName().equals(activityName)) {
				l.finshActivity();
			}
		}
	}

}
