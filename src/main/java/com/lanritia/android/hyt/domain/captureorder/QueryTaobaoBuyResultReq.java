package com.lanritia.android.hyt.domain.captureorder;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 淘宝购买查询积分结果：按淘宝下单返回的包ID轮询。
 */
public class QueryTaobaoBuyResultReq extends BaseReq {

	private String packId; // 订单包ID

	public String getPackId() {
		return packId;
	}

	public void setPackId(String packId) {
		this.packId = packId;
	}
}
