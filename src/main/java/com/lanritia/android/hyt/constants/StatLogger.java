/*
 * Sends a Baidu Mobile Stats event only when the app-wide stats flag is on.
 */
package com.lanritia.android.hyt.constants;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class StatLogger {
  
  public static void logEvent(Context context, String evtId, String evtLabel)
  {
    // The flag is read on every call, so switching it takes effect right away.
    if (AppConstants.statEnabled)
    {
      StatService.onEvent(context, evtId, evtLabel);
    }
  }
}
