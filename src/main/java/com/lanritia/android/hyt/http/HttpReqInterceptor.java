/*
 * Throttles repeated HTTP requests through one process-wide instance that keeps a list of recently
 * sent requests, keyed by address plus parameters. isIntercept decides whether a request may go
 * out: it records a request the first time it is seen and refreshes its send time each time one is
 * allowed. remove and removeAll drop entries, so the next identical request passes at once. Every
 * access to the list goes through one lock.
 */
package com.lanritia.android.hyt.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>
 * http 请求拦截器
 * </p>
 * 
 */
public class HttpReqInterceptor {
	private static HttpReqInterceptor mInstance;

	/**
	 * Each entry holds a key, its last allowed send time and the minimum gap set when the entry
	 * was added.
	 */
	private List<HttReqBean> mHttpReqList = new ArrayList<HttReqBean>();
	private ReentrantLock mLock = new ReentrantLock();

	public static HttpReqInterceptor getInstance() {
		if (mInstance == null) {
			mInstance = new HttpReqInterceptor();
		}
		return mInstance;
	}

	/**
	 * 把已经发送的请求从队列中移除
	 * 
	 * @param httpName
	 *            http请求地址，用以做标识
	 * @param param
	 *            请求携带参数，用以做标识
	 */
	public void remove(String httpName, String param) {
		if (TextUtils.isEmpty(httpName)) {
			return;
		}
		mLock.lock();
		// Matching is by substring, and only the first entry whose key contains address plus
		// parameters is removed. A null param becomes the text "null" in the key.
		String curKey = httpName + param;
		for (HttReqBean tmpHttpReq : mHttpReqList) {
			if (tmpHttpReq.getKey().contains(curKey)) {
				mHttpReqList.remove(tmpHttpReq);
				break;
			}
		}
		mLock.unlock();
	}

	public void removeAll() {
		mLock.lock();
		mHttpReqList.clear();
		mLock.unlock();
	}

	/**
	 * 从队列中查询是否有相同请求未发送
	 * 
	 * @param httpName
	 *            http请求地址，用以做标识
	 * @param maxIntervalTime
	 *            当前请求允许发送的时间间隔（最小间隔时间）单位ms
	 * @param param
	 *            请求携带参数，用以做标识
	 * 
	 * @return true,该请求不被允许发送 false,该请求可以发送
	 */
	public boolean isIntercept(String httpName, long maxIntervalTime,
			String param) {
		mLock.lock();
		if (!TextUtils.isEmpty(httpName)) {
			HttReqBean curHttpReq = null;
			String curKey = httpName + param;
			for (HttReqBean tmpHttpReq : mHttpReqList) {
				if (curKey.equals(tmpHttpReq.getKey())) {
					curHttpReq = tmpHttpReq;
					break;
				}
			}

			long curTime = System.currentTimeMillis();
			//未发送过或已经移除
			if (curHttpReq == null) {
				curHttpReq = new HttReqBean();
				curHttpReq.setKey(curKey);
				curHttpReq.setSendTime(curTime);
				curHttpReq.setIntervalTime(maxIntervalTime);
				mHttpReqList.add(curHttpReq);
				mLock.unlock();
				return false;
			} else {
				// Example with a 1000 ms gap: a call at 0 ms adds the entry and passes, a call at
				// 300 ms gives 300 < 1000 and is blocked, and a call at 1200 ms passes and moves
				// the send time to 1200. The gap stored on the first call is kept, so later
				// maxIntervalTime values for that key are ignored.
				long intervalTime = curTime - curHttpReq.getSendTime();
				if (intervalTime < curHttpReq.getIntervalTime()) {
					mLock.unlock();
					return true;
				} else {
					curHttpReq.setSendTime(curTime);
					mLock.unlock();
					return false;
				}
			}
		}
		mLock.unlock();
		return false;
	}

	private class HttReqBean {
		private String mKey;
		private long mSendTime;
		private long mIntervalTime;

		public String getKey() {
			return mKey;
		}

		public void setKey(String key) {
			mKey = key;
		}

		public long getSendTime() {
			return mSendTime;
		}

		public void setSendTime(long sendTime) {
			mSendTime = sendTime;
		}

		public long getIntervalTime() {
			return mIntervalTime;
		}

		public void setIntervalTime(long maxIntervalTime) {
			mIntervalTime = maxIntervalTime;
		}
	}
}
