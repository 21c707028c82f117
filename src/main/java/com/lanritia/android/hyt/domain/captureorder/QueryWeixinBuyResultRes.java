/*
 * Response to a query on a Weixin purchase result. It has the same exposed fields as
 * QueryTaobaoBuyResultRes: the processing status, a finished flag, the point status, the order
 * details and per-security-code results. Gson fills these fields on top of BaseRes, and the caller
 * reads and interprets them.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class QueryWeixinBuyResultRes extends BaseRes {

    private static final long serialVersionUID = -6436713161413674104L;

    /**
     * Kept as text, so compare against "-1", "0", "1" or "2" as strings.
     */
    @Expose
    private String orderProcessStatus;// -1-初始化/超时 0-待付款 1-购买成功 2-购买失败（手机已经购买过该产品）

    @Expose
    private PayAndPointOrderInfoBean orderInfo;
    /**
     * A "0"/"1" string with no boolean helper, so compare the text.
     */
    @Expose
    private String finished;//0/1
    @Expose
    private String pointStatus;
    /**
     * Null if the response omits it, and the getter hands back this same list, so changes to it
     * show here.
     */
    @Expose
    private List<PayAndPointSecurityResultBean> securityNums;



    public String getPointStatus() {
        return pointStatus;
    }

    public void setPointStatus(String pointStatus) {
        this.pointStatus = pointStatus;
    }

    public List<PayAndPointSecurityResultBean> getSecurityNums() {
        return securityNums;
    }

    public void setSecurityNums(List<PayAndPointSecurityResultBean> securityNums) {
        this.securityNums = securityNums;
    }


    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public PayAndPointOrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(PayAndPointOrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }


    public String getOrderProcessStatus() {
        return orderProcessStatus;
    }

    public void setOrderProcessStatus(String orderProcessStatus) {
        this.orderProcessStatus = orderProcessStatus;
    }


    /**
     * Static accessor for the serialization id, which has the same value as
     * QueryTaobaoBuyResultRes and both buy responses.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
