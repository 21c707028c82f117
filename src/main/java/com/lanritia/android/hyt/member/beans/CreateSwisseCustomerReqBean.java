/*
 * Request for creating a brand member, carrying the customer's phone, birthday and sex as strings
 * and the ids of chosen purchase tags as a list of longs. Fields have no @Expose annotation and no
 * defaults beyond Java's, so unset strings and the tag list stay null.
 */
package com.lanritia.android.hyt.member.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

/**
 * 创建品牌会员请求类
 *
 */
public class CreateSwisseCustomerReqBean extends BaseBean{
    // 客户电话
    private String customerPhone;
    // 客户生日
    private String custBirth;
    // 客户购买标签
    private List<Long> custBuyTags;
    // 客户性别
    private String sex;

    /**
     * 获取客户电话
     * @return
     */
    public String getCustomerPhone() {
        return customerPhone;
    }

    /**
     * 设置客户电话
     * @param customerPhone
     */
    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    /**
     * 获取客户生日
     * @return
     */
    public String getCustBirth() {
        return custBirth;
    }

    /**
     * 设置客户生日
     * @param custBirth
     */
    public void setCustBirth(String custBirth) {
        this.custBirth = custBirth;
    }

    /**
     * 获取客户购买标签
     * @return
     */
    public List<Long> getCustBuyTags() {
        // Returns the held list itself, so changes made through it alter this request.
        return custBuyTags;
    }

    /**
     * 设置客户购买标签
     * @param custBuyTags
     */
    public void setCustBuyTags(List<Long> custBuyTags) {
        // Stored by reference, not copied.
        this.custBuyTags = custBuyTags;
    }

    /**
     * 获取客户性别
     * @return
     */
    public String getSex() {
        // Sex is a free string here, unlike Kid, which keeps gender as an int code.
        return sex;
    }

    /**
     * 设置客户性别
     * @param sex
     */
    public void setSex(String sex) {
        this.sex = sex;
    }
}
