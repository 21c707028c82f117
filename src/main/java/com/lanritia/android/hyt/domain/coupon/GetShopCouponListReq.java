/*
 * Request extending BaseReq that carries only a terminal code, set and read through a plain getter
 * and setter.
 */
package com.lanritia.android.hyt.domain.coupon;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * @Description : 获取可用优惠券列表请求参数
 * 			
 */
public class GetShopCouponListReq extends BaseReq {
	
	private String terminalCode;

	public String getTerminalCode() {
		return terminalCode;
	}
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}
	
}
