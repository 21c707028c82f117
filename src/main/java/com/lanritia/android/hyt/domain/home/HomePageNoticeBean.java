package com.lanritia.android.hyt.domain.home;

import java.io.Serializable;

/**
 * 首页弹出公告（HomePageResV4.popups 的元素）
 */
public class HomePageNoticeBean implements Serializable {

	private static final long serialVersionUID = 1L;


}
