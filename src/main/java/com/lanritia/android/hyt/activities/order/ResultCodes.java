/*
 * Request codes that the order screens use when starting child screens; 100 is the code they check
 * on return.
 */
package com.lanritia.android.hyt.activities.order;

public class ResultCodes {

    /**
     *  打开子界面时使用的请求码
     */
    public static final int REQUEST_CODE_100 = 100;
    
    public static final int REQUEST_CODE_101 = 101;

}
