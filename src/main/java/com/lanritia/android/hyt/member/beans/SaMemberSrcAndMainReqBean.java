/*
 * Request body carrying a customer id, a maintenance type code and a source location code, all set
 * by the caller before sending.
 */
package com.lanritia.android.hyt.member.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

public class SaMemberSrcAndMainReqBean extends BaseBean{
	/**
	 * Primitive fields hold 0 when never set, so an unset id or type reads as 0 rather than null.
	 */
	private long customerId;
	private int maintenanceType;
	private String srcLocCode;
	
	public long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	public int getMaintenanceType() {
		return maintenanceType;
	}
	public void setMaintenanceType(int maintenanceType) {
		this.maintenanceType = maintenanceType;
	}
	public String getSrcLocCode() {
		return srcLocCode;
	}
	public void setSrcLocCode(String srcLocCode) {
		this.srcLocCode = srcLocCode;
	}
}
