/*
 * Android service that, while started, runs a timer task on the Timer's own thread; the task
 * uploads buffered page-view data only when TimeEventContorler and StatisticsUtil both allow it.
 * The task reads the JSON array from PVStorageUtils and sends it through StatProvider. A
 * successful upload deletes the buffer and stamps pv_create_time with the current time, while
 * failures are counted and every third one discards the buffer the same way. onStartCommand
 * creates the timer and onDestroy cancels it, so uploads happen only between those two calls.
 */
package com.lanritia.stat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanritia.stat.contorler.TimeEventContorler;
import com.lanritia.stat.request.StatProvider;
import com.lanritia.stat.request.bean.BaseRes;
import com.lanritia.stat.request.bean.UploadPVReq;
import com.lanritia.stat.utils.LogUtil;
import com.lanritia.stat.utils.PVStorageUtils;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class ServiceUploadPVStat extends Service {
    
    private static final String TAG = "服务 ServiceUploadPVStatistics";
    private UploadDataTask mUploadDataTask;
    private Timer mTimer;
    
    /**
     * Not cleared by a success, so the third failure since the last discard drops the data even if
     * the failures were not in a row.
     */
    private int failedTimes = 0; //失败准备删除本次数据重新统计 次数
    
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so clients can only start and stop this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.loge(TAG, "服务 ServiceUploadPVStatistics onCreate.......");
    }
    

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.loge(TAG, "服务 ServiceUploadPVStatistics onStartCommand.......");
        // Every start command builds a new timer, so a repeated start restarts the 3 s delay
        // instead of adding a second timer.
        startUploadDataTask();
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * 重置统计上传时间
     * @param context
     */
    private static void resetPVCreateTime(Context context){
    	// Unlike the method of the same name in StatisticsUtil, this always overwrites the stored
    	// time with the current time.
    	PVStorageUtils.setShareValue(context, "pv_create_time", String.valueOf(System.currentTimeMillis()));
    }

    private void sendUploadDataReq() {
        LogUtil.loge(TAG, "upload PV Statistics start");
        String pvdata = PVStorageUtils.getPVStatistics(this, "");
        // With nothing buffered there is nothing to send, but the create time is still reset.
        if (TextUtils.isEmpty(pvdata)) {
            LogUtil.loge(TAG, "no have stat data upload");
            resetPVCreateTime(this);
            return;
        }
        
        UploadPVReq req = new UploadPVReq();
        req.setPvdata(pvdata);
        
        // The response comes back as the return value, and this runs on the Timer thread rather
        // than the main thread.
        BaseRes baseRes = StatProvider.getInstance(this).uploadPVData(req);
        
        // Code "100" counts as success; a null code counts as a failed upload.
        if ("100".equalsIgnoreCase(baseRes.getCode())) {
            LogUtil.loge(TAG, "pvData上传成功");
            PVStorageUtils.removePVStatistics(this.getApplicationContext(), "");
            
            resetPVCreateTime(this);
            
            LogUtil.loge(TAG, "pvData删除成功");
        } else {
            failedTimes += 1;
            // Example: the first and second failures keep the data; the third resets the counter
            // to 0, deletes the buffer and restamps the time.
            if (failedTimes >= 3) {
                failedTimes = 0;
                PVStorageUtils.removePVStatistics(this.getApplicationContext(), "");
                resetPVCreateTime(this);
            }
            
        }
    }
    

    
    /**
     * 获取当前到第二天0点的毫秒数
     * @return
     */
    public static int getMill() {
        Calendar cal = Calendar.getInstance();
        long t1 = cal.getTimeInMillis();
        // A day one past the month's end rolls into the next month because GregorianCalendar is
        // lenient by default; at 23:00:00 the result is 3,600,000 ms, and the largest value,
        // 86,400,000, fits in an int.
        cal = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE) + 1, 0, 0, 0);
        long t2 = cal.getTimeInMillis();
        return (int) (t2 - t1);
    }

    

    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        LogUtil.loge(TAG, "服务 ServiceUploadPVStatistics onUnbind.......");
        // Returning true asks Android to call onRebind when clients bind again later.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.loge(TAG, "服务 ServiceUploadPVStatistics onDestroy.......");
        stopUploadDataTask();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    
    public void startUploadDataTask() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are cancelled and
        // nulled here and fresh ones are always made below.
        stopUploadDataTask();
        
        if (mTimer == null) {
            mTimer = new Timer();
        }
        
        if (mUploadDataTask == null) {
            mUploadDataTask = new UploadDataTask();
        }

        // The first run comes after 3 s, then runs repeat with a fixed delay of 10 s between them.
        mTimer.schedule(mUploadDataTask, 3000, 10000);
    }

    public void stopUploadDataTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        
        if (mUploadDataTask != null) {
            mUploadDataTask.cancel();
            mUploadDataTask = null;
        }
    }
    
    

    public class UploadDataTask extends TimerTask {
        @Override
        public void run() {
            // Both the time check and the global upload switch must allow it, or the tick does
            // nothing.
            boolean isNeedToUploadStatData = TimeEventContorler.isNeedToUploadStatData(ServiceUploadPVStat.this);
            if (isNeedToUploadStatData && StatisticsUtil.isUploadPV()) {
                sendUploadDataReq();
            }
        }
    }

    
}
