package com.lanritia.android.hyt.address.bean;

import com.lanritia.android.hyt.global.bean.BaseBean;

import lombok.Data;

/**
 * <p/>
 * 设置默认地址HTTP请求bean
 * <p/>
 */
@Data
public class SetDefaultAddressReqBean extends BaseBean {
    /**
     * 地址ID
     */
    private int addressId;
}
