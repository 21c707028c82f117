package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 接单/抢单/拒单请求 (receiveOrder): type 1 accept, 4 grab (pendType 12), 2 refuse a new order, 3 give up an accepted one; reason and memo for 2 and 3.
 */
public class OrderDealReq extends BaseReq {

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
