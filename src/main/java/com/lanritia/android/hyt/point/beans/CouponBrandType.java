/*
 * Pairs each brand filter with a display name and an int list type: ALL has -1 and the other
 * entries 0 to 4.
 */
package com.lanritia.android.hyt.point.beans;

public enum CouponBrandType {
	ALL("全部",-1),

	COMMON_USE("全场券",0),

	BIOSTIME("示例品牌",1),

	SUJIA("素加",2),

	BAOAI("葆艾",3),
	
	EARLY_EDUCATION("早教",4);
	
	private String name;
	
	private int listType;
	CouponBrandType(String name,int listType){
		this.name=name;
		this.listType = listType;
	}
	
	public int getListType() {
		return listType;
	}
	public String getName(){
		return name;
	}

}
