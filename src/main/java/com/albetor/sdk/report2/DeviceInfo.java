/*
 * Holds device, app, network and paging details for a report as plain mutable fields with no
 * validation; callers fill it through the public setters and read it through the public getters.
 * Several fields, such as deviceModel, osVersion, networkType, totalNum and eachNum, are reachable
 * only through private accessors marked with @SuppressWarnings("unused"), so no public method
 * reads them back. getPackageVersion is the one value derived from other fields.
 */
package com.albetor.sdk.report2;

import java.util.HashMap;
import java.util.Map;

public final class DeviceInfo {
    private String sessionId;
    private String imei;
    private String deviceModel;
    private String osVersion;
    private String packageName;
    private String version;
    private String channel;
    private String appName;
    private String ipAddress;
    private String networkType;
    private String url;
    private int totalNum;
    private int eachNum;
    /**
     * Created once per instance and never reassigned; getExtras returns this same map, so entries
     * put through it change this object.
     */
    private final Map<String, String> extras = new HashMap<String, String>();

    @SuppressWarnings("unused")
    private String getPackageName() {
        return packageName;
    }

    @SuppressWarnings("unused")
    private String getVersion() {
        return version;
    }

    @SuppressWarnings("unused")
    private void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @SuppressWarnings("unused")
    private String getDeviceModel() {
        return deviceModel;
    }

    @SuppressWarnings("unused")
    private void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @SuppressWarnings("unused")
    private String getOsVersion() {
        return osVersion;
    }

    @SuppressWarnings("unused")
    private void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    @SuppressWarnings("unused")
    private String getNetworkType() {
        return networkType;
    }

    @SuppressWarnings("unused")
    private Map<String, String> getExtras() {
        return extras;
    }

    @SuppressWarnings("unused")
    private int getEachNum() {
        return eachNum;
    }

    @SuppressWarnings("unused")
    private int getTotalNum() {
        return totalNum;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setEachNum(final int eachNum) {
        this.eachNum = eachNum;
    }

    public final void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public final String getImei() {
        return imei;
    }

    /**
     * No range check: any int, including zero or a negative count, is stored as given.
     */
    public final void setTotalNum(final int totalNum) {
        this.totalNum = totalNum;
    }

    public final void setVersion(final String version) {
        this.version = version;
    }

    /**
     * Joins package name and version with a slash, e.g. "pkg" and "1.2" give "pkg/1.2"; a field
     * that is null is appended as the text "null".
     */
    public final String getPackageVersion() {
        return new StringBuffer().append(packageName).append("/").append(version).toString();
    }

    public final void setChannel(final String channel) {
        this.channel = channel;
    }

    public final String getAppName() {
        return appName;
    }

    public final void setImei(final String imei) {
        this.imei = imei;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final void setAppName(final String appName) {
        this.appName = appName;
    }

    public final String getIpAddress() {
        return ipAddress;
    }

    public final void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getUrl() {
        return url;
    }

    public final void setIpAddress(final String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

}
