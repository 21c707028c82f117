/*
 * Holds fixed constants for a release build with no flavor; as static final values they are
 * inlined wherever referenced.
 */
package com.lanritia.android.hyt;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.lanritia.android.hyt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 148;
  public static final String VERSION_NAME = "8.5.0";
}
