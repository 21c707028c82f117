package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 聊天会员简要信息
 */
public class MemberSimplifiedDetailOfChattingBean extends BaseBean {
	private static final long serialVersionUID = 1L;
}
