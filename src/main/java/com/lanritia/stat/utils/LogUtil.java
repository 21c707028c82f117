/*
 * Writes error-level log lines only while LOG_FLAG is true, a public flag that any code can switch
 * off at run time.
 */
package com.lanritia.stat.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    public static boolean LOG_FLAG = true;
    
    public static void loge(String tag, String msg) {
        if (LOG_FLAG) {
            if (TextUtils.isEmpty(tag)) {
                // An empty or null tag falls back to stat_tag.
                Log.e("stat_tag", msg);
            } else {
                Log.e(tag, msg);
            }
        }
    }
    
    
}
