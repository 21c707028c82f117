/*
 * Wraps a BrandSaleAct as a selectable item by copying its code, picture URL and title and adding
 * a checked flag, which can later be changed through setChecked.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

import com.lanritia.android.hyt.domain.guestororder.bean.BrandSaleAct;

public class BrandSaleActItem{
	/**
	 * 是否选中
	 */
	private boolean checked;
	
	private String actCode;

	private String picUrl;

	private String title;
	
	public BrandSaleActItem(){}
	/**
	 * Copies the three fields from sa and starts checked as true. The no-argument constructor
	 * instead leaves checked false and all strings null. A null sa throws NullPointerException.
	 */
	public BrandSaleActItem(BrandSaleAct sa){
		this.checked = true;
		this.actCode = sa.getActCode();
		this.picUrl = sa.getPicUrl();
		this.title = sa.getTitle();
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public String getActCode() {
		return actCode;
	}
	public void setActCode(String actCode) {
		this.actCode = actCode;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
