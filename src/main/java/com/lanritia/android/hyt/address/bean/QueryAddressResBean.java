package com.lanritia.android.hyt.address.bean;

import com.lanritia.android.hyt.global.bean.BaseBean;

import lombok.Data;

/**
 * <p/>
 * 查询地址列表HTTP响应bean
 * <p/>
 */
@Data
public class QueryAddressResBean extends BaseBean {
    /**
     * 地址ID
     */
    private long addressId;

    /**
     * 妈妈用户ID (新增/修改地址时提交)
     */
    private long customerId;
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
     * 收货联系电话
     */
    private String phone;


    /**
     * 是否是默认地址
     */
    private int isDefault;


}
