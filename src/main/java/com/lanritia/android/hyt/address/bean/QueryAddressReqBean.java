package com.lanritia.android.hyt.address.bean;

import com.lanritia.android.hyt.global.bean.BaseBean;

import lombok.Data;

/**
 * <p/>
 * 查询地址列表HTTP请求bean
 * <p/>
 */
@Data
public class QueryAddressReqBean extends BaseBean {
    /**
     * 妈妈用户ID
     */
    private long customerId;
}
