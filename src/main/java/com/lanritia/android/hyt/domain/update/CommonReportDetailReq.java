package com.lanritia.android.hyt.domain.update;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 报表明细请求
 */
public class CommonReportDetailReq extends BaseReq {
	private static final long serialVersionUID = 1L;
}
