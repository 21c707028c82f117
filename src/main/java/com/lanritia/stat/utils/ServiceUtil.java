/*
 * Starts and stops ServiceUploadPVStat only after checking whether it is already running. It
 * checks by matching the service's class name against the running services that ActivityManager
 * reports.
 */
package com.lanritia.stat.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.lanritia.stat.service.ServiceUploadPVStat;

import java.util.List;

public class ServiceUtil {

    /**
     * 服务是否已经启动。 上传PV统计任务是否正在进行
     * 
     * @param serviceClassName
     *            类名
     * @return true已经在运行 false没有在运行
     */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only up to 100 running services are examined.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
        // A null or empty list counts as not running.
        if (!(serviceList != null && !serviceList.isEmpty())) {
            return false;
        }

        boolean isRunning = false;
        for (int i = 0; i < serviceList.size(); i++) {
            // Matches the exact fully qualified class name, as passed by the two callers below.
            if (serviceList.get(i).service.getClassName().equals(serviceClassName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;

    }

    public static void startStatService(Context context) {
        // 服务是否已经启动。 上传PV统计任务是否正在进行
        if (isServiceRunning(context, ServiceUploadPVStat.class.getName())) {
        	LogUtil.loge("stat_tag", "上传PV统计任务正在运行");
        } else {
        	LogUtil.loge("stat_tag", "上传PV统计任务还没有运行,开启服务");
            Intent serviceIntent = new Intent(context, ServiceUploadPVStat.class);
            context.startService(serviceIntent);
        }
    }

    public static void stopStatService(Context context) {
        // stopService is only sent when the service is found running; otherwise it just logs.
        if (isServiceRunning(context, ServiceUploadPVStat.class.getName())) {
        	LogUtil.loge("stat_tag", "服务正在运行,将服务关闭");
        	context.stopService(new Intent(context, ServiceUploadPVStat.class));
        } else {
        	LogUtil.loge("stat_tag", "服务还没有运行");
        }
    }

}
