package com.lanritia.android.hyt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanritia.android.hyt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao_zhengshi";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "4.3.0";
}
