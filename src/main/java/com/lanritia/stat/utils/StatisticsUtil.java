/*
 * Entry point for page-view statistics. addPV turns each event into a JSON record and appends it
 * to the PVStorageUtils buffer, and start and stop run the upload service through ServiceUtil.
 * Static settings held here (system, uid and the upload switch) are read into each record and by
 * the service's timer task. They stay as set until changed and reset when the process restarts.
 */
package com.lanritia.stat.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanritia.android.hyt.util.GsonUtil;
import com.lanritia.stat.bean.StatisticsObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StatisticsUtil {
	
	/**
	 * Timestamps use the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone.
	 */
	private static SimpleDateFormat DB_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static boolean isTest = false;
	
	/**
	 * The service's timer task checks this before each upload, so clearing it pauses uploads
	 * without stopping the service.
	 */
	private static boolean isUploadPV = true;
	
	public static boolean isUploadPV() {
		return isUploadPV;
	}
	public static void setUploadPV(boolean isUploadPV) {
		StatisticsUtil.isUploadPV = isUploadPV;
	}
	public static boolean isTest() {
		return isTest;
	}
	public static void setTest(boolean isTest) {
		StatisticsUtil.isTest = isTest;
	}
	
	// 操作系统 android/wphone
	private static String system;
	// 用户id
	private static String uid;
	
	
	
	
	public static String getSystem() {
		return system;
	}
	public static void setSystem(String system) {
		StatisticsUtil.system = system;
	}
	public static String getUid() {
		return uid;
	}
	public static void setUid(String uid) {
		StatisticsUtil.uid = uid;
	}
	
	/**
	 * 添加页面访问统计
	 * @param context
	 * @param code
	 */
	public static void addPV(Context context, String code) {
	    // Records the event with an empty vars string.
	    addPV(context, code, "");
	}
	
	public static void addPV(Context context, String code, String vars) {
	    // Any exception while building or storing the record is caught and dropped, so a failing
	    // call records nothing and throws nothing to the caller.
	    try {
    	    LogUtil.loge("StatisticsUtil", "code==>" + code + ";  vars==>" + vars);
    	    
    		//重设pv统计创建时间
    		resetPVCreateTime(context);
    		
    		String timestamp = "";
    		timestamp = DB_DATE_FORMAT.format(new Date());
    		String devid = DeviceInfoUtil.getInstance(context).getDevid();
    		String version = getApplicationVersion(context);
    		// The platform field is always the literal android, while system and uid come from the
    		// static fields above.
    		StatisticsObject statisticsObject = new StatisticsObject(timestamp, system, "android", version, code, vars, devid, uid);
    			
    		String pvJsonStr = GsonUtil.formatBeanToJson(statisticsObject);
    		PVStorageUtils.addPVStatistics(context, "", pvJsonStr);
		} catch (Exception e) {
		    
		}
		
	}
	
	/**
	 * 重置统计上传时间
	 * @param context
	 */
	private static void resetPVCreateTime(Context context){
	    
		String pvCreateTime = PVStorageUtils.getShareValue(context, "pv_create_time");
		// Sets the time only when none is stored, so the first event after an upload or discard
		// stamps it and later events leave it alone.
		if (TextUtils.isEmpty(pvCreateTime)) {
			PVStorageUtils.setShareValue(context, "pv_create_time", String.valueOf(System.currentTimeMillis()));
		}
	}
	
	/**
	 * 获取pv 列表
	 * @param context
	 */
	public static void getPV(Context context) {
		
		PVStorageUtils.getPVStatistics(context, "");
	}
	
	/**
	 * 通过packagemanager获取应用版本
	 * @param context
	 * @return 版本字符串,无法获取返回空
	 */
	public static  String getApplicationVersion(Context context) {
		String versionName = "";
		try {
			versionName = context.getApplicationContext().getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.loge("NameNotFoundException", e.getMessage());
		}

		return versionName;
	}
	
	/**
	 * 启动统计
	 */
	public static  void start(Context context) {
		// Delegates to ServiceUtil, which starts the service only if it is not already running.
		ServiceUtil.startStatService(context);
	}
	
	
	/**
	 * 关闭服务
	 * @param context
	 */
	public static  void stop(Context context) {
		ServiceUtil.stopStatService(context);
	}
	
}
