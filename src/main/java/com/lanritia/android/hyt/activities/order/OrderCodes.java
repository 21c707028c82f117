/*
 * Holds fixed order status codes: string codes 1 to 7, and three numeric tiers (primary 1 to 9,
 * secondary 1 to 9, tertiary 1 to 5) in which each value equals the number in its name. Nothing
 * here computes or checks anything; callers compare their order data against these fields.
 */
package com.lanritia.android.hyt.activities.order;

public class OrderCodes {

    // 订单状态编码
    public static final String STATUS_CODE_1 = "1";

    /**
     * The status codes are strings, so they are matched against string fields with equals, unlike
     * the Integer tiers below.
     */
    public static final String STATUS_CODE_2 = "2";

    public static final String STATUS_CODE_3 = "3";

    public static final String STATUS_CODE_4 = "4";

    public static final String STATUS_CODE_5 = "5";

    public static final String STATUS_CODE_6 = "6";

    public static final String STATUS_CODE_7 = "7";

    
    // 一级状态编码
    public static Integer PRIMARY_CODE_1 = 1;

    /**
     * Each tier restarts its numbering at 1, so a bare value such as 3 does not tell which tier it
     * belongs to.
     */
    public static Integer PRIMARY_CODE_2 = 2;

    public static Integer PRIMARY_CODE_3 = 3;

    public static Integer PRIMARY_CODE_4 = 4;

    public static Integer PRIMARY_CODE_5 = 5;

    public static Integer PRIMARY_CODE_6 = 6;

    public static Integer PRIMARY_CODE_7 = 7;
    
    public static Integer PRIMARY_CODE_8 = 8;
    
    public static Integer PRIMARY_CODE_9 = 9;
    
    // 二级状态编码
    public static Integer SECONDARY_CODE_1 = 1;

    public static Integer SECONDARY_CODE_2 = 2;

    public static Integer SECONDARY_CODE_3 = 3;

    public static Integer SECONDARY_CODE_4 = 4;

    public static Integer SECONDARY_CODE_5 = 5;

    public static Integer SECONDARY_CODE_6 = 6;

    public static Integer SECONDARY_CODE_7 = 7;
    
    public static Integer SECONDARY_CODE_8 = 8;

    public static Integer SECONDARY_CODE_9 = 9;
    
    // 三级状态编码
    public static Integer TERTIARY_CODE_1 = 1;

    public static Integer TERTIARY_CODE_2 = 2;

    public static Integer TERTIARY_CODE_3 = 3;
    
    public static Integer TERTIARY_CODE_4 = 4;
    
    public static Integer TERTIARY_CODE_5 = 5;

}
