/*
 * Response describing an order switch. typeCode is compared against MAMA100_YES ("02", on) or
 * MAMA100_NO ("01", off), and percentage, integral and contentDesc come with it, all kept as
 * strings. The class has getters but no setters, so only reflection, as Gson uses for @Expose
 * fields, can fill it.
 */
package com.lanritia.android.hyt.domain.onlineorderseting;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class Mama100orderSetingRes extends BaseRes {

	/**
	 * 旺店通下单开关 01为关，02为开
	 */
	public static final String MAMA100_YES = "02";
	public static final String MAMA100_NO = "01";
	 
	
	private static final long serialVersionUID = -1294181719858138394L;
	/**
	 * 参数类型编码
	 */
	@Expose
	private String typeCode; 	//参数类型编码
	@Expose
	private String percentage; 	//百分号
	@Expose
	private String integral;  	//积分要加 或者不加
	@Expose
	private String contentDesc; 
	/**
	 * @return the typeCode
	 */
	public String getTypeCode() {
		return typeCode;
	}
	
	/**
	 * @return the percentage
	 */
	public String getPercentage() {
		return percentage;
	}
	/**
	 * @return the integral
	 */
	public String getIntegral() {
		return integral;
	}
	/**
	 * @return the contentDesc
	 */
	public String getContentDesc() {
		return contentDesc;
	}
	/**
	 * Lists all four exposed fields; any field left unset prints as the word null.
	 */
	@Override
	public String toString() {
		return "Mama100orderSetingRes [typeCode=" + typeCode + ", percentage="
				+ percentage + ", integral=" + integral + ", contentDesc="
				+ contentDesc + "]";
	}
	
}
