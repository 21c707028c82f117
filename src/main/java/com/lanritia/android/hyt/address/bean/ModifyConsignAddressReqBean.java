package com.lanritia.android.hyt.address.bean;

import com.lanritia.android.hyt.global.bean.BaseBean;

import lombok.Data;

/**
 * <p/>
 * 修改妈妈收货地址HTTP请求bean
 * <p/>
 */
@Data
public class ModifyConsignAddressReqBean extends BaseBean {

    /**
     * 妈妈ID
     */
    private int customerId;

    /**
     * 地址ID
     */
    private int addressId;

    /**
     * 地址
     */
    private String address;

    /**
     * 省份编码
     */
    private String provinceCode;

    /**
     * 城市编码
     */
    private String cityCode;

    /**
     * 区编码
     */
    private String districtCode;

    /**
     * 收货人
     */
    private String name;

    /**
     * 收货联系方式
     */
    private String phone;
}
