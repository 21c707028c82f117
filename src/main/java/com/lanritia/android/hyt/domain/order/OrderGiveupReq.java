package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 放弃订单请求 (giveupReasonList).
 */
public class OrderGiveupReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String reason;
	private String memo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
