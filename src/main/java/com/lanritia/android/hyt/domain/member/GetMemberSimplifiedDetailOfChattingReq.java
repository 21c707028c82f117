package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 聊天会员简要信息请求
 */
public class GetMemberSimplifiedDetailOfChattingReq extends BaseReq {
	private static final long serialVersionUID = 1L;
}
