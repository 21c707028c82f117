/*
 * Response to the daily quota query. It holds an excess amount as a string and a message string,
 * both marked @Expose. Neither is parsed or checked here.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

public class QueryQuotaTodayRes extends BaseBean {
	@Expose
	private String excess;// 本次超额金额，如果往期不超额，则为凌晨出现第一次超额出现时的超额金额
	@Expose
	private String desc;// 超权限通过后在当天购买任务的返回信息提示

	public String getExcess() {
		return excess;
	}

	public void setExcess(String excess) {
		this.excess = excess;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
