/*
 * Aggregate member record built from a response: the list of kids, account info, member info, a
 * next-visit time kept as a string, and an sa flag. Each nested object or list is null when absent
 * from the response, so callers check before reading into it.
 */
package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

/**
 * 会员信息实体类型
 * 
 */
public class Member extends BaseBean {
	// 孩子信息列表（每个用户下面可以添加很多孩子）
	@Expose
	private List<Kid> kidList;
	// 用户账户信息实体
	@Expose
	private MemberAccountInfoBean memberAccountInfoBean;
	// 会员信息实体
	@Expose
	private MemberInfoBean memberInfoBean;
	// 下次访问时间
	@Expose
	private String nextVisitTime;
	// sa状态
	@Expose
	private boolean sa;

	/**
	 * 获取用户下面的宝宝信息列表
	 * 
	 * @return
	 */
	public List<Kid> getKidList() {
		// Returns the held list itself; it is null rather than empty when no kid list was
		// received.
		return kidList;
	}

	/**
	 * 设置用户下面的宝宝信息列表
	 * 
	 * @param kidList
	 */
	public void setKidList(List<Kid> kidList) {
		this.kidList = kidList;
	}

	/**
	 * 获取用户账户信息
	 * 
	 * @return
	 */
	public MemberAccountInfoBean getMemberAccountInfoBean() {
		return memberAccountInfoBean;
	}

	/**
	 * 设置用户账户信息
	 * 
	 * @param memberAccountInfoBean
	 */
	public void setMemberAccountInfoBean(
			MemberAccountInfoBean memberAccountInfoBean) {
		// Stored by reference, so later changes to the passed object show through this member.
		this.memberAccountInfoBean = memberAccountInfoBean;
	}

	/**
	 * 获取会员信息实体类对象
	 * @return
	 */
	public MemberInfoBean getMemberInfoBean() {
		return memberInfoBean;
	}

	/**
	 * 设置会员信息实体类对象
	 * @param memberInfoBean
	 */
	public void setMemberInfoBean(MemberInfoBean memberInfoBean) {
		this.memberInfoBean = memberInfoBean;
	}

	/**
	 * 获取下次的访问时间
	 * @return
	 */
	public String getNextVisitTime() {
		// Kept as the raw string from the response, with no date parsing here.
		return nextVisitTime;
	}

	/**
	 * 设置下次的访问时间
	 * @param nextVisitTime
	 */
	public void setNextVisitTime(String nextVisitTime) {
		this.nextVisitTime = nextVisitTime;
	}

	/**
	 * 获取Sa的状态
	 * @return
	 */
	public boolean isSa() {
		// False when the response leaves it out.
		return sa;
	}

	/**
	 * 设置Sa 状态
	 * @param sa
	 */
	public void setSa(boolean sa) {
		this.sa = sa;
	}

}
