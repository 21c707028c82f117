/*
 * Membership check response; Lombok @Data generates getters, setters, equals, hashCode and
 * toString for its five fields.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.io.Serializable;

import lombok.Data;

@Data
public class QueryIsMemberRes extends BaseRes implements Serializable {
    private static final long serialVersionUID = -2653636102545315073L;
    private int createMemberType;// 1-会员，0-非会员
    /**
     * Boxed, so an absent value is null rather than the 0 used for an invalid customer.
     */
    @Expose
    private Long customerId;// 当是会员时为会员对应的客户号，无效则返回0
    private String mobile;// 手机号
    private String custType;// 0-A4001主顾，1-个人用户，2-APP会员
    @Expose
    private String isMember;// 旧接口："true" 是会员

}
