package com.lanritia.stat.bean;

import com.google.gson.annotations.Expose;

/**
 * One page-view record as StatisticsUtil.addPV stores it; only @Expose fields are written to JSON.
 */
public class StatisticsObject {
    @Expose
    private String timestamp;
    @Expose
    private String system;
    @Expose
    private String os;
    @Expose
    private String version;
    @Expose
    private String code;
    @Expose
    private String vars;
    @Expose
    private String devid;
    @Expose
    private String uid;

    public StatisticsObject(String timestamp, String system, String os, String version, String code,
            String vars, String devid, String uid) {
        this.timestamp = timestamp;
        this.system = system;
        this.os = os;
        this.version = version;
        this.code = code;
        this.vars = vars;
        this.devid = devid;
        this.uid = uid;
    }
}
