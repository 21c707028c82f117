package com.lanritia.android.hyt.message.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

/**
 * 商家消息列表（一页）
 */
public class MerchantMessageListDataBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private int total;
	@Expose
	private List<MessageHomeBean> list;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<MessageHomeBean> getList() {
		return list;
	}

	public void setList(List<MessageHomeBean> list) {
		this.list = list;
	}
}
