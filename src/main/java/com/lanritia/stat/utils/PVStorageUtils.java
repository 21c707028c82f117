/*
 * Keeps two private SharedPreferences files: statistics holds the buffered page-view records, and
 * stat_common holds single settings such as devid and pv_create_time. Every method locks on the
 * class, so one add's read-append-write cannot interleave with another call in the same process.
 * Each write uses commit, which saves synchronously before returning.
 */
package com.lanritia.stat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 本地缓存，stat请求内容
 */
public class PVStorageUtils {
    /**
     * Holds the page-view buffer, by default under the key pvdata.
     */
    public static final String STATISTICS_FILE_NAME = "statistics";
    /**
     * Holds single string settings, read and written through the ShareValue methods.
     */
    public static final String COMMON_FILE_NAME = "stat_common";
    
    /**
     * 增加数据
     * @param context
     * @param key
     * @param statJsonStr
     */
    public synchronized static void addPVStatistics(Context context, String key, String statJsonStr){
        SharedPreferences sharedPreferences = context.getSharedPreferences(STATISTICS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        
        // An empty or null key means the default pvdata, and the get and remove methods apply the
        // same rule so all three reach the same entry.
        if (TextUtils.isEmpty(key)) {
            key = "pvdata";
        }
        
        String statData = sharedPreferences.getString(key, "");
        // The stored text keeps an opening bracket but no closing one, so later records can be
        // appended. Example: after adding {a} and then {b}, the stored text is [{a},{b}.
        if (TextUtils.isEmpty(statData)) {
            statData += "[" + statJsonStr;
        } else {
            statData += "," + statJsonStr;
        }
        editor.putString(key, statData);
        editor.commit();
    }
    
    /**
     * 获取统计列表
     * @param context
     * @return
     */
    public synchronized static String getPVStatistics(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(STATISTICS_FILE_NAME, Context.MODE_PRIVATE);
        
        if (TextUtils.isEmpty(key)) {
            key = "pvdata";
        }

        String statJsonStr = sharedPreferences.getString(key, "");
        if (!TextUtils.isEmpty(statJsonStr)) {
            // The missing bracket is added only on read: the stored [{a},{b} comes back as
            // [{a},{b}], while an empty buffer comes back as an empty string rather than [].
            statJsonStr += "]";
        }
        return statJsonStr;
    }
    
    
    /**
     * 增加设置参数
     * @param context
     * @param key
     * @param value
     */
    public synchronized static void setShareValue(Context context, String key, String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(COMMON_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }
    
    /**
     * 获取参数
     * @param context
     * @param key
     */
    public synchronized static String getShareValue(Context context, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(COMMON_FILE_NAME, Context.MODE_PRIVATE);
       // A missing key returns an empty string, never null.
       return sharedPreferences.getString(key, "");
    }
    
    /**
     * 移除参数
     * @param context
     * @param key
     */
    public synchronized static void removeShareValue(Context context, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(COMMON_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(key);
        edit.commit();
    }
    
    /**
     * 删除列表
     * @param context
     * @param key
     */
    public synchronized static void removePVStatistics(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(STATISTICS_FILE_NAME, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(key)) {
            key = "pvdata";
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }
    
    /**
     * Unlike removePVStatistics, which drops one key, this clears every key in the statistics
     * file.
     */
    public synchronized static void clearPVStatistics(Context context) {
    	SharedPreferences.Editor editor = context.getSharedPreferences(STATISTICS_FILE_NAME, Context.MODE_PRIVATE).edit();
    	
    	LogUtil.loge("stat-tag", "正在清除，清除前" + editor.toString());
    	editor.clear();
    	editor.commit();
    	
    	LogUtil.loge("stat-tag", "已清除，清除后" + editor.toString());
    }
    
    
}
