package com.lanritia.android.hyt.domain.login;

import java.io.Serializable;

/**
 * 登录响应中的角色（managerRoles、operationRoles 的元素），客户端只整体保存
 */
public class RoleBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
