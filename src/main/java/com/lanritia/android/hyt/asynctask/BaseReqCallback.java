package com.lanritia.android.hyt.asynctask;

/**
 * BaseReqTask（旧请求 BaseReq/BaseRes）的回调
 */
public interface BaseReqCallback extends SimpleRequestHandler {
}
