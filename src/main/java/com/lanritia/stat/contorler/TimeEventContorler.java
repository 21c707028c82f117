/*
 * Decides whether collected PV statistics are due for upload by comparing the stored creation
 * time, in epoch milliseconds, with the current clock.
 */
package com.lanritia.stat.contorler;

import android.content.Context;
import android.text.TextUtils;

import com.lanritia.stat.StatConstants;
import com.lanritia.stat.utils.LogUtil;
import com.lanritia.stat.utils.PVStorageUtils;
import com.lanritia.stat.utils.StatisticsUtil;

/**
 * 逻辑流程接口类
 * 
 */
public class TimeEventContorler {
	/**
	 * Ten minutes expressed in seconds, which is 600.
	 */
	private static final int UPLOAD_PV_SECONDS_OFFSET = 10 * 60;
	
	public static boolean isNeedToUploadStatData(Context context) {
		String createTime = PVStorageUtils.getShareValue(context,
				StatConstants.PV_CREATE_TIME);
		LogUtil.loge(StatConstants.LOG_TAG, "log last createTime string - " + createTime);
		// In test mode the interval check is skipped, so every call reports that an upload is due.
		if (StatisticsUtil.isTest()) {
			return true;
		}
		return isSoManyTimePassed(createTime, UPLOAD_PV_SECONDS_OFFSET);
	}
	
	public static boolean isSoManyTimePassed(String lastTimeString, int offsetInSecond) {
		long nTime = 0;
		// An empty or missing value leaves nTime at 0, so the elapsed time counts from the epoch
		// and the check passes; for example, a value 1,000,000 ms in the past gives 1000 s > 600,
		// which returns true.
		if (!TextUtils.isEmpty(lastTimeString)) {
			nTime = Long.parseLong(lastTimeString);
		}
		long nowTime = System.currentTimeMillis();
		long offsetInMS = nowTime - nTime;
		long offsetInS = offsetInMS / 1000;
		return offsetInS > offsetInSecond;
	}
	

}
