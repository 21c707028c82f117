package com.lanritia.android.hyt.domain.home;

import java.io.Serializable;

/**
 * 首页菜单提醒（HomePageResV4.menuReminds 的元素）
 */
public class HPMenuRemindsBean implements Serializable {

	private static final long serialVersionUID = 1L;


}
