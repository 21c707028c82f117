package com.lanritia.android.hyt.domain.terminal;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class SetTerminalAttributesReq extends BaseReq {
	/** 配送范围 **/
	public static final String DELIVERY_SCOPE = "01";
	
	/** 逗号分隔属性值arr,eg:valueArr=价格,分销渠道 **/
	private String valueArr;

	/** 逗号分隔属性名arr,eg:typeCodeArr=01,02 **/
	private String typeCodeArr;

	/**
	 * 逗号分隔属性值arr
	 * @return the valueArr
	 */
	public String getValueArr() {
		// Values pair with typeCodeArr by position, so both lists need the same length and order,
		// for example "01,02" with two values.
		return valueArr;
	}

	/**
	 * @param valueArr the valueArr to set
	 */
	public void setValueArr(String valueArr) {
		this.valueArr = valueArr;
	}

	/**
	 * 逗号分隔属性名arr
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
