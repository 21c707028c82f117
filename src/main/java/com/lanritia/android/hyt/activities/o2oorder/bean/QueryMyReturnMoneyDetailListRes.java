/*
 * Response type that adds to BaseRes a package-visible, Gson-exposed list named datas, which holds
 * MyReturnMoneyDetailListBean rows and is null when absent.
 */
package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class QueryMyReturnMoneyDetailListRes extends BaseRes {

	private static final long serialVersionUID = 8798067924717457991L;
	@Expose
	List<MyReturnMoneyDetailListBean> datas;

	public List<MyReturnMoneyDetailListBean> getDatas() {
		return datas;
	}

	public void setDatas(List<MyReturnMoneyDetailListBean> datas) {
		this.datas = datas;
	}

}
