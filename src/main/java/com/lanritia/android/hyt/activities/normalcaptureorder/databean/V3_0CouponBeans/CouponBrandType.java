/*
 * Lists the coupon brand filters, each with a display name and an integer list type that runs from
 * -1 for ALL to 4 for EARLY_EDUCATION.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans;

public enum CouponBrandType {

	ALL("全部", -1), 
	COMMON_USE("全场券", 0),
	BIOSTIME("合生元", 1),
	SUJIA("素加", 2),
	BAOAI("葆艾",3),
	EARLY_EDUCATION("早教", 4);
	
	private String name;
	
	/**
	 * Unique for each constant; ALL is the only negative value.
	 */
	private int listType;
	
	CouponBrandType(String name, int listType){
		this.name = name;
		this.listType = listType;
	}
	
	public int getListType(){
		return listType;
	}
	
	public String getName(){
		return name;
	}
}
