package com.lanritia.android.hyt.domain.onlineorderseting;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class JDtmOrderRes extends BaseRes {

	/**
	 * 京东贴码下单开关 ： 01不开启，02开启
	 */
	public static final String JD_TM_NO = "01"; //不开启
	/**
	 * Compare typeCode with these constants using equals, since it is a String and may be null.
	 */
	public static final String JD_TM_YES = "02"; //开启
	
	/**
	 * Changing this id breaks deserializing copies serialized with the old one.
	 */
	private static final long serialVersionUID = -7725467332862210903L;
	/**
	 * 贴码标识 ：01不开启，02开启
	 */
	@Expose
	private String typeCode; 	
	/**
	 * 返点百分点  如： 7.5 
	 */
	@Expose
	private String percentage; 	
	/**
	 * 积分 int类型，需要积分添  1非需要添 0不需要积分
	 */
	@Expose
	private String integral;  	
	/**
	 * 开关描述
	 */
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
		// A String holding "1" or "0" per the field doc, not an int, so compare it as text.
		return integral;
	}
	/**
	 * @return the contentDesc
	 */
	public String getContentDesc() {
		return contentDesc;
	}
	@Override
	public String toString() {
		return "JDtmOrderRes [typeCode=" + typeCode + ", percentage="
				+ percentage + ", integral=" + integral + ", contentDesc="
				+ contentDesc + "]";
	}
	
}
