/*
 * Payment result poll response: the scan-code payment result bean and a flag telling the caller
 * whether to keep polling.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.guestororder.bean.ScanCodePayResultBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 查询支付结果
 */
public class QueryPayResultRes extends BaseRes {
	
	private static final long serialVersionUID = 6119224929669743096L;
		

	
	/** 付款结果
	 * 
	 */ 
	@Expose
	private ScanCodePayResultBean bean;

	
	/** 轮询状态
	 * true : 未结束
	 * false ： 已结束
	 */
	@Expose
	private boolean isPoll;

	/**
	 * Primitive boolean, so a field that is never set reads false, which by the field note means
	 * polling has ended.
	 */
	public boolean isPoll() {
		return isPoll;
	}
     
	public void setPoll(boolean isPoll) {
		this.isPoll = isPoll;
	}

	public ScanCodePayResultBean getBean() {
		return bean;
	}

	public void setBean(ScanCodePayResultBean bean) {
		this.bean = bean;
	}
	
	
}
