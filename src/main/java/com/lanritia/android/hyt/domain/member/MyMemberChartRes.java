/*
 * Response for the member chart: this month's new members, this month's O2O users, the running
 * total and a per-source list of MyMemberChartItem. The three totals are Strings, so they need
 * parsing before any sum or comparison.
 */
package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class MyMemberChartRes extends BaseRes {
	
	private static final long serialVersionUID = -785175494167064497L;
	
	@Expose
	private String newMember;   //本月新增会员数
	
	@Expose
	private String o2oCustomer;  //本月O2O用户数
	
	@Expose
	private String totalMembers;   //累计会员数
	
	/**
	 * Nothing here checks that the items' persons add up to totalMembers or that their percentages
	 * sum to 100; each value is stored as sent.
	 */
	@Expose
	private List<MyMemberChartItem> sourceList;  //数据来源

	public String getNewMember() {
		return newMember;
	}

	public void setNewMember(String newMember) {
		this.newMember = newMember;
	}

	public String getO2oCustomer() {
		return o2oCustomer;
	}

	public void setO2oCustomer(String o2oCustomer) {
		this.o2oCustomer = o2oCustomer;
	}

	public String getTotalMembers() {
		return totalMembers;
	}

	public void setTotalMembers(String totalMembers) {
		this.totalMembers = totalMembers;
	}

	public List<MyMemberChartItem> getSourceList() {
		return sourceList;
	}

	public void setSourceList(List<MyMemberChartItem> sourceList) {
		this.sourceList = sourceList;
	}

}
