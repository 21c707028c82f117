package com.lanritia.android.hyt.domain.login;

import java.io.Serializable;

/**
 * 登录响应中的岗位信息，客户端只整体保存
 */
public class PostBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
