/*
 * Process-wide holder for the current order scan: getInstance lazily creates one shared
 * ScanSession, whose fields record the order code, mobile, scanned-product count, and the finished
 * and loading flags.
 */
package com.lanritia.android.hyt.activities.regpoint;

/**
 * 保存用户扫描订单的信息
 */
public class ScanSession {
    private static ScanSession instance;

    private String orderCode;// 订单id
    private String mobile;// 手机号码
    private int count;// 已扫描的产品个数
    private boolean finished = false;// 是否扫描结束
    private boolean loading = false;// 是否正在加载

    /**
     * Synchronized so that concurrent first calls create only one instance; the getters and
     * setters are not synchronized.
     */
    public static synchronized ScanSession getInstance() {

        if (instance == null) {
            instance = new ScanSession();
        }

        return instance;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Adds i to the running count; a negative i lowers it.
     */
    public void addCount(int i) {
        this.count += i;
    }

    public void reset() {
        // Drops only the static reference, so the next getInstance returns a fresh default
        // session, while anyone still holding the old object keeps its values.
        instance = null;
    }
}
