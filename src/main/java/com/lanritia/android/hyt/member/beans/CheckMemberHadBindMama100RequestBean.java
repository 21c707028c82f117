/*
 * Request asking whether a customer has completed binding, sending the customer id and a source
 * module string; unlike the response beans here, its fields carry no @Expose annotation.
 */
package com.lanritia.android.hyt.member.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 *
 * @description:验证会员是否绑定了微信请求类
 */
public class CheckMemberHadBindMama100RequestBean extends BaseBean{
    // 客户id
    private long customerId;
    // 来源
    private String sourceModule;

    /**
     * 获取客户id
     * @return
     */
    public long getCustomerId() {
        // Defaults to 0 until setCustomerId is called.
        return customerId;
    }

    /**
     * 设置客户id
     * @param customerId
     */
    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }


    /**
     * 获取来源信息
     * @return
     */
    public String getSourceModule() {
        // Null until set.
        return sourceModule;
    }

    /**
     * 设置来源信息
     * @param sourceModule
     */
    public void setSourceModule(String sourceModule) {
        this.sourceModule = sourceModule;
    }
}
