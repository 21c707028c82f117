package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 我的会员请求
 */
public class QueryMyMemberReq extends BaseReq {
	private static final long serialVersionUID = 1L;
}
