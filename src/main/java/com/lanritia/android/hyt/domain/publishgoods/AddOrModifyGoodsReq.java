/*
 * Request for adding or modifying goods, carrying an spu value, a merchandise list and a status as
 * plain strings.
 */
package com.lanritia.android.hyt.domain.publishgoods;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class AddOrModifyGoodsReq extends BaseReq {
	private String spu;
	/**
	 * Held as one String, so the list must already be serialized when it is set; nothing here
	 * parses or checks it.
	 */
	private String merchandiseListJsonStr;
	private String status;

	

	public String getSpu() {
		return spu;
	}

	public void setSpu(String spu) {
		this.spu = spu;
	}

	public String getMerchandiseListJsonStr() {
		return merchandiseListJsonStr;
	}

	public void setMerchandiseListJsonStr(String merchandiseListJsonStr) {
		this.merchandiseListJsonStr = merchandiseListJsonStr;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
