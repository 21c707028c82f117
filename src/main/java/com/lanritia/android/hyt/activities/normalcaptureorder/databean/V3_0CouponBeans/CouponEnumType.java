/*
 * Names the coupon filter rows shown in CouponMediumWindow, each with a display name and a list
 * type that runs from -1 for ALL to 4.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans;

/**
 * updateDataList looks these constants up with valueOf on server brand names, so renaming a
 * constant breaks that lookup.
 */
public enum CouponEnumType {

	ALL("全部", -1), 
	COMMON_USE("全场券", 0),
	BIOSTIME("合生元", 1),
	SUJIA("素加", 2),
	BAOAI("葆艾",3),
	EARLY_EDUCATION("早教", 4);
	
	private String name;
	
	private int listType;
	
	CouponEnumType(String name, int listType){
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
