/*
 * Request carrying one switch value, typeCode, written only through setTypeCode and read back only
 * by toString; YES ("02") turns it on and NO ("01") leaves it off.
 */
package com.lanritia.android.hyt.domain.onlineorderseting;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class Mama100OrderReq extends BaseReq {

	/**
	 * 旺店通下单开关  02 开启  01  不开启
	 */
	public static final String YES = "02";
	
	public static final String NO = "01";
	
	/**
	 * 线下订单发货模式
	 */
	private String typeCode; 	//参数类型编码
	

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	@Override
	public String toString() {
		return "Mama100OrderReq [typeCode=" + typeCode + "]";
	}

	
}
