/*
 * Names one package group and holds its count, as a plain pair with no checks that defaults to
 * null and 0.
 */
package com.lanritia.android.hyt.point.beans;

public class ItemCount {
	//包组名称
	private String itemName;
	//包组数量
	private int itemCount;
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public int getItemCount() {
		return itemCount;
	}
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	
	
}
