package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 会员标签（按分组）
 */
public class MemberLabelBean extends BaseBean {
	private static final long serialVersionUID = 1L;
}
