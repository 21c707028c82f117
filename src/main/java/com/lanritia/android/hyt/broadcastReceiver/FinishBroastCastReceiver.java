/*
 * Finishes the Activity it is registered in when it receives a finish broadcast. onReceive casts
 * the receiving Context to Activity, so the receiver must be registered on an Activity context.
 * ACTION_FINISH closes each such Activity except one whose simple class name matches
 * EXTRA_EXCEPT_ACTIVITY. ACTION_FINISH_ORDER_LIST_FOR_SINGLE closes it unconditionally.
 */
package com.lanritia.android.hyt.broadcastReceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanritia.android.hyt.util.LogUtil2;

/**
 * 简介：用于全局关闭activity, 可通过 EXTRA_EXCEPT_ACTIVITY 指定跳过的activity
 */
public class FinishBroastCastReceiver extends BroadcastReceiver {

  public static final String ACTION_FINISH = "com.lanritia.android.hyt.action.finish";
  
  public static final String EXTRA_EXCEPT_ACTIVITY = "except_activity";//跳过的activity

  public static final String ACTION_FINISH_ORDER_LIST_FOR_SINGLE =
    "com.lanritia.android.hyt.action.finish_order_list_for_single";

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (ACTION_FINISH.equals(action)) {
      LogUtil2.logError(this.getClass().getSimpleName().toString(), "close_by_action_FINISH_ACTIVITY_ACTION");
      String exceptActivityName = intent.getStringExtra(
          EXTRA_EXCEPT_ACTIVITY);
        // The match uses getSimpleName, so an extra of "MainActivity" spares any Activity class
        // with that simple name, whatever its package.
        if (exceptActivityName != null) {
          Activity activity = ((Activity) context);
          String activityName = activity.getClass().getSimpleName();
          if (!activityName.equals(exceptActivityName)) {
            activity.finish();
          }
        }else{
          ((Activity) context).finish();
        }
    }else if (ACTION_FINISH_ORDER_LIST_FOR_SINGLE.equals(action)){
      LogUtil2.logError(getClass(), "关闭掉hytOrderListForSingle");
      ((Activity) context).finish();
    }
  }

}
