/*
 * Request holding one switch value, typeCode, written only through setTypeCode; pass YES ("02") to
 * turn it on or NO ("01") to leave it off.
 */
package com.lanritia.android.hyt.domain.onlineorderseting;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class JDtmOrderReq extends BaseReq {

	public static final String YES = "02";
	public static final String NO = "01";
	/**
	 * 开启关闭标识  ：01不开启，02开启
	 */
	private String typeCode; 	//参数类型编码
	
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	@Override
	public String toString() {
		return "JDtmOrderReq [typeCode=" + typeCode + "]";
	}

	
}
