package com.lanritia.android.hyt.domain.event;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 发送微信红包
 */
public class SendWeiXinRedPacketReq extends BaseReq {

	// 红包ID
	private long redpaperId;
	// 用DES加密后的微信unionId
	private String unionId;

	public long getRedpaperId() {
		return redpaperId;
	}

	public void setRedpaperId(long redpaperId) {
		this.redpaperId = redpaperId;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

}
