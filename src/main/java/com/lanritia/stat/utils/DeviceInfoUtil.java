/*
 * Supplies a device id that it looks up once per process and caches in memory and in the
 * stat_common preferences under devid. When none is stored, it falls back to the telephony device
 * id.
 */
package com.lanritia.stat.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfoUtil {
    
    private String devid;
    private Context context;
    
    public DeviceInfoUtil(Context context) {
        this.context = context;
    }
    
    public static final String DEVID = "devid";
    
    private static DeviceInfoUtil instance;
    
    public static synchronized DeviceInfoUtil getInstance(Context context) {
        
        if (instance == null) {
            // The first context passed is kept for the life of the process, and contexts from
            // later calls are ignored.
            instance = new DeviceInfoUtil(context);
        }
        return instance;
    }

    /**
     * 获取设备码
     *
     * @return
     */
    public String getDevid() {
        if (TextUtils.isEmpty(devid)) {
            devid = PVStorageUtils.getShareValue(context, DEVID);
            // The telephony lookup is skipped when no context was given.
            if (TextUtils.isEmpty(devid) && context != null) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                devid = tm.getDeviceId();
            }
            // The result is stored even when it is still empty, so later calls keep retrying until
            // a non-empty id is found.
            setDevid(devid);
        }
        return devid;
    }

    public void setDevid(String devid) {
        PVStorageUtils.setShareValue(context, DEVID, devid);
        this.devid = devid;
    }

}
