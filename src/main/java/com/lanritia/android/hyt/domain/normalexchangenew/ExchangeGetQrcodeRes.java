/*
 * Response holding what a client needs to show a WeChat QR code and poll for the result: an image
 * URL, a poll interval, a timeout and an account id. The interval and the timeout arrive as
 * Strings with no parsing here, so a caller that schedules polling converts them itself and has to
 * cope with null or non-numeric text.
 */
package com.lanritia.android.hyt.domain.normalexchangenew;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 微信筛码请求的实体
 *
 */
public class ExchangeGetQrcodeRes extends BaseRes{
    /*
     * 序列化
     */
    private static final long serialVersionUID = 6331252589342029435L;
    /**
     * 微信轮询时生成微信二维码图片的地址
     */
    @Expose
    private String qrcodeImgUrl;

    /**
     * 轮询轮询时间间隔
     */
    @Expose
    private String intervalTime;

    /**
     * 轮询超时时间
     */
    @Expose
    private String timeOutMills;

    /**
     * 微商城公微信众号id
     */
    @Expose
    private String wechatId;


    public String getQrcodeImgUrl() {
        return qrcodeImgUrl;
    }

    public void setQrcodeImgUrl(String qrcodeImgUrl) {
        this.qrcodeImgUrl = qrcodeImgUrl;
    }

    /**
     * Returned as raw text; turning it into a delay, and handling a null or bad value, is left to
     * the caller.
     */
    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * Unparsed text, like the interval.
     */
    public String getTimeOutMills() {
        return timeOutMills;
    }

    public void setTimeOutMills(String timeOutMills) {
        this.timeOutMills = timeOutMills;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }
}
