package com.lanritia.android.hyt.domain.regpoint;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 添加会员的请求（RegpointProvider.addMember / addMemberInRegPoint）；只带公共请求字段
 */
public class MemberAddReq extends BaseReq {

	private static final long serialVersionUID = 1L;
}
