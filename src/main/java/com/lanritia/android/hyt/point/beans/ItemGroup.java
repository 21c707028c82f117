/*
 * Bundles a named list of ItemCount entries with a total for the group.
 */
package com.lanritia.android.hyt.point.beans;

import java.util.List;

public class ItemGroup {
	//包组名称
	private String groupName;
	//包组列表
	private List<ItemCount> items;
	//每个大组内数量之和
	private int groupCount;
	
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public List<ItemCount> getItems() {
		return items;
	}
	public void setItems(List<ItemCount> items) {
		this.items = items;
	}
	/**
	 * groupCount is stored on its own and is not recomputed from items, so whoever changes the
	 * list must also set the matching total.
	 */
	public int getGroupCount() {
		return groupCount;
	}
	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	
}
