/*
 * Pairs a label string with an integer count. The label starts null and the count starts at 0
 * until set.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

public class LabelCount{

	private String label;
	
	private int count;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
}
