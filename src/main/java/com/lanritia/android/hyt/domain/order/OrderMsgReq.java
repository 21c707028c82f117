package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 抢单消息列表的请求（SystemProvider.getMsg）；只带公共请求字段
 */
public class OrderMsgReq extends BaseReq {

	private static final long serialVersionUID = 1L;
}
