/*
 * Decides whether a request should be skipped because the same URL and parameter string was
 * allowed less than its interval ago. Entries keyed by url plus paramStr live in a list guarded by
 * one ReentrantLock. isThrottled creates or refreshes entries, while removeEntry and clear drop
 * them so a key can be sent again at once. Callers share one instance through getInstance.
 */
package com.lanritia.android.hyt.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class RequestThrottler {
	private List<ThrottleEntry> requestCache = new ArrayList<RequestThrottler.ThrottleEntry>();
	private static RequestThrottler instance;
	private ReentrantLock lock = new ReentrantLock();

	public static RequestThrottler getInstance() {
		if (instance == null) {
			instance = new RequestThrottler();
		}
		return instance;
	}

	/**
	 * Removes only the first entry whose key contains url+paramStr as a substring, unlike the
	 * exact match in isThrottled; the break right after remove stops the for-each from going on
	 * over the changed list.
	 */
	public void removeEntry(String url, String paramStr) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		lock.lock();
		String localUrl = url + paramStr;
		for (ThrottleEntry tEntry : requestCache) {
			if (tEntry.getUrl().contains(localUrl)) {
				requestCache.remove(tEntry);
				break;
			}
		}
		lock.unlock();
	}

	public void clear() {
		lock.lock();
		requestCache.clear();
		lock.unlock();
	}

	/**
	 * With interval 1000, a first call at t=0 stores the key and returns false. A call at t=500
	 * returns true without updating the time. A call at t=1200 returns false and moves the stored
	 * time to 1200. The interval is kept from creation, and later values for that key are ignored.
	 */
	public boolean isThrottled(String url, long interval, String paramStr) {
		lock.lock();
		if (TextUtils.isEmpty(url)) {
			lock.unlock();
			return false;
		}
		// A null paramStr is concatenated as the text "null", so null and "null" give the same
		// key.
		String localUrl = url + paramStr;
		ThrottleEntry findEntry = null;
		Iterator<ThrottleEntry> iterator = requestCache.iterator();
		while (iterator.hasNext()) {
			ThrottleEntry tEntry = iterator.next();
			if (localUrl.equals(tEntry.getUrl())) {
				findEntry = tEntry;
				break;
			}
		}
		long nowTime = System.currentTimeMillis();
		if (findEntry == null) {
			findEntry = new ThrottleEntry();
			findEntry.setUrl(localUrl);
			findEntry.setLastTime(nowTime);
			findEntry.setInterval(interval);
			requestCache.add(findEntry);
			lock.unlock();
			return false;
		} else {
			if (nowTime - findEntry.getLastTime() < findEntry.getInterval()) {
				lock.unlock();
				return true;
			} else {
				findEntry.setLastTime(nowTime);
				lock.unlock();
				return false;
			}
		}
	}

	private class ThrottleEntry {
		private String url;
		private long lastTime;
		private long interval;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public long getLastTime() {
			return lastTime;
		}

		public void setLastTime(long lastTime) {
			this.lastTime = lastTime;
		}

		public long getInterval() {
			return interval;
		}

		public void setInterval(long interval) {
			this.interval = interval;
		}

	}
}
