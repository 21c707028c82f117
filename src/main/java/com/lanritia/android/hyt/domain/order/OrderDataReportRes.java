package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 数据报表终端订单统计 (dataReportO2oOrderseachO2oOrder); callers read only code and desc.
 */
public class OrderDataReportRes extends BaseRes {

	private static final long serialVersionUID = 1L;
}
