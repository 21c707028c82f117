package com.lanritia.android.hyt;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Custom permission names declared by the app's manifest.
   */
  public static final class permission {
    public static final String PushMsgService = "getui.permission.PushMsgService";
    public static final String hyt = "com.lanritia.hyt";
  }
}
