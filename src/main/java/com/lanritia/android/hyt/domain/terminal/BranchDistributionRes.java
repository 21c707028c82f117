package com.lanritia.android.hyt.domain.terminal;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.domain.base.BaseRes;
import java.util.List;

/**
 * Branch shops on the map: one row per branch (c1 name, c2 code, c3 longitude, c4 latitude, c5 address).
 */
public class BranchDistributionRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	@Expose
	private List<CommonTableItem> datas;

	public List<CommonTableItem> getDatas() {
		return datas;
	}

	public void setDatas(List<CommonTableItem> datas) {
		this.datas = datas;
	}

}
