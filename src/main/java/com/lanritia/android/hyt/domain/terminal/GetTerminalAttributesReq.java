package com.lanritia.android.hyt.domain.terminal;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class GetTerminalAttributesReq extends BaseReq {
	/** 配送范围 **/
	public static final String DELIVERY_SCOPE = "01";
	
	/** 逗号分隔属性名arr,eg:typeCodeArr=01,02 **/
	private String typeCodeArr;

	/**
	 * @return the typeCodeArr
	 */
	public String getTypeCodeArr() {
		return typeCodeArr;
	}

	/**
	 * @param typeCodeArr the typeCodeArr to set
	 */
	public void setTypeCodeArr(String typeCodeArr) {
		this.typeCodeArr = typeCodeArr;
	}
	
}
