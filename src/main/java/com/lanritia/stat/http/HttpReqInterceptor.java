/*
 * Throttles repeated HTTP requests. Each key, a URL plus an intercept parameter, remembers when it
 * was last let through and its minimum gap. isIntercept returns true while a repeat arrives too
 * soon. All list access is guarded by one ReentrantLock, and remove and removeAll drop entries so
 * the next call for that key passes again.
 */
package com.lanritia.stat.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class HttpReqInterceptor {
	/**
	 * One throttle entry: the combined key, the time of the last allowed send in ms, and the
	 * minimum gap in ms.
	 */
	private class HttReqBean{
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
		public void setIntervalTime(long intervalTime) {
			mIntervalTime = intervalTime;
		}
	}
	private List<HttReqBean> mHttpReqList = new ArrayList<HttReqBean>();
	private ReentrantLock lock = new ReentrantLock();
	private static HttpReqInterceptor mInstance;
	public static HttpReqInterceptor getInstance(){
		if (null == mInstance) {
			mInstance = new HttpReqInterceptor();
		}
		return mInstance;
	}
	public void remove(String key,String interceptParam) {
		if(TextUtils.isEmpty(key)){
			return;
		}
		lock.lock();
		key = key+interceptParam;
		HttReqBean httReq = null;
		for (HttReqBean httReqBean : mHttpReqList) {
			// Matching here is by substring, so the first entry whose key contains the combined
			// key is removed, not only an exact match.
			if(httReqBean.getKey().contains(key)){
				httReq = httReqBean;
				break;
			}
		}
		if (null != httReq) {
			mHttpReqList.remove(httReq);
		}
		lock.unlock();
	}
	public void removeAll() {
		lock.lock();
		mHttpReqList.clear();
		lock.unlock();
	}
	public  boolean isIntercept(String key,long intervalTime,String interceptParam){
		lock.lock();
		if (TextUtils.isEmpty(key)){
			lock.unlock();
			return false;
		}
		// String concatenation turns a null interceptParam into the text "null", which still forms
		// a distinct key.
		key = key+interceptParam;
		HttReqBean httReq = null;
		for (HttReqBean httReqBean : mHttpReqList) {
			if(key.equals(httReqBean.getKey())){
				httReq = httReqBean;
				break;
			}
		}
		long curTime = System.currentTimeMillis();
		// The first sighting of a key registers it and lets the request through; the interval
		// stored here stays fixed, and the intervalTime passed in later calls is ignored.
		if(null == httReq){
			httReq = new HttReqBean();
			httReq.setKey(key);
			httReq.setSendTime(curTime);
			httReq.setIntervalTime(intervalTime);
			mHttpReqList.add(httReq);
			lock.unlock();
			return false;
		}else{
			long timeOffset = curTime - httReq.getSendTime();
			// For example, with an interval of 5000, a send 3000 ms ago is blocked without
			// resetting the send time, while a send 6000 ms ago is allowed and restarts the clock.
			if( timeOffset < httReq.getIntervalTime()){
				lock.unlock();
				return true;
			}else{
				httReq.setSendTime(curTime);
				lock.unlock();
				return false;
			}
		}
	} 
}
