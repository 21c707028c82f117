package com.lanritia.android.hyt.domain.home;

import java.io.Serializable;
import com.google.gson.annotations.Expose;

/**
 * 首页订单数量信息
 */
public class OrderInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
