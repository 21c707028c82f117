package com.lanritia.android.hyt.domain.publishgoods;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 商品详情请求
 */
public class GoodsDetailReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String spu;
	private String status;

	public String getSpu() {
		return spu;
	}

	public void setSpu(String spu) {
		this.spu = spu;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
