/*
 * Groups two push configuration strings, a package name and a service permission name, inside a
 * nested static PushConfig class.
 */
package com.lanritia.android.hyt;

public final class PushConstants {
    /**
     * 推送配置常量
     */
    public static final class PushConfig {
        public static final String PUSH_PACKAGE = "com.lanritia.hyt";

        public static final String PUSH_SERVICE = "getui.permission.PushMsgService";
    }
}
