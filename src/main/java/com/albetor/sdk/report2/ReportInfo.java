/*
 * Plain holder for the device and app details sent with a report, filled in through its setters.
 */
package com.albetor.sdk.report2;

public final class ReportInfo {

    /**
     * 设备标识
     */
    private String deviceId;

    /**
     * app版本号
     */
    private String appVersion;

    /**
     * Android的版本号
     */
    private String osVersion;

    /**
     * 网络类型
     */
    private String networkType;

    /**
     * app的key
     */
    private String appKey;

    /**
     * Like the other fields, the channel is stored and returned exactly as given, with no checks.
     */
    private String channel;

    /**
     * Because this getter is private, the app key can be set from outside but read back only
     * inside this class.
     */
    private String getAppKey() {
        return this.appKey;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppKey(String k) {
        this.appKey = k;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setAppVersion(String t) {
        this.appVersion = t;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public void setDeviceId(String t) {
        this.deviceId = t;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public void setOsVersion(String u) {
        this.osVersion = u;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setNetworkType(String h) {
        this.networkType = h;
    }

    public void setChannel(String z) {
        this.channel = z;
    }

}
