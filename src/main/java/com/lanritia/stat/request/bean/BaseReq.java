/*
 * Plain request holder carrying a function id, an intercept flag with its parameter, and an
 * interval in milliseconds, which subclasses such as UploadPVReq extend with their own payload.
 */
package com.lanritia.stat.request.bean;

public class BaseReq {
    private int funtionId;
    
    /**
     * Interception is off unless a caller sets it, and interceptParam is null until set.
     */
    private boolean isNeedIntercept = false;
    private String interceptParam;
    /**
     * Defaults to 5000 ms (5 s) when the caller never sets an interval.
     */
    private long intervalTime = 5000;
    public int getFuntionId() {
        return funtionId;
    }
    public void setFuntionId(int funtionId) {
        this.funtionId = funtionId;
    }
    public boolean isNeedIntercept() {
        return isNeedIntercept;
    }
    public void setNeedIntercept(boolean isNeedIntercept) {
        this.isNeedIntercept = isNeedIntercept;
    }
    public String getInterceptParam() {
        return interceptParam;
    }
    public void setInterceptParam(String interceptParam) {
        this.interceptParam = interceptParam;
    }
    public long getIntervalTime() {
        return intervalTime;
    }
    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }
    
  
}
