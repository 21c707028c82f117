/*
 * Home-screen response for the mini shop: a list of activity entries, three remaining counts and a
 * join-state flag. Each field has a plain getter and setter, so screens may adjust the values
 * after the response is parsed.
 */
package com.lanritia.android.hyt.domain.minishop;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.home.ActivityInfoBean;

import java.util.List;

public class MiniShopHomeRes extends BaseRes {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null when the response has no activityInfos key, so check it before iterating.
	 */
	@Expose
	private List<ActivityInfoBean> activityInfos;
	@Expose
	private int goodsRemainCount;		//可招募商品个数
	@Expose
	private int groupPurchaseRemainCount;		//可发起的公比个数
	/**
	 * Like the other counts, an absent key leaves this at 0, which looks the same as a real zero.
	 */
	@Expose
	private int groupMsgRemainCount;
	@Expose
	private int joinFlag;        //1:未加入小店和孵化计划 2：已招募商品累计>=3个加入小店 3： 已审核通过店长
	
	public MiniShopHomeRes() {
		super();
	}
	public List<ActivityInfoBean> getActivityInfos() {
		return activityInfos;
	}
	public void setActivityInfos(List<ActivityInfoBean> activityInfos) {
		this.activityInfos = activityInfos;
	}
	public int getGoodsRemainCount() {
		return goodsRemainCount;
	}
	public void setGoodsRemainCount(int goodsRemainCount) {
		this.goodsRemainCount = goodsRemainCount;
	}
	public int getGroupPurchaseRemainCount() {
		return groupPurchaseRemainCount;
	}
	public void setGroupPurchaseRemainCount(int groupPurchaseRemainCount) {
		this.groupPurchaseRemainCount = groupPurchaseRemainCount;
	}
	public int getGroupMsgRemainCount() {
		return groupMsgRemainCount;
	}
	public void setGroupMsgRemainCount(int groupMsgRemainCount) {
		this.groupMsgRemainCount = groupMsgRemainCount;
	}
	public int getJoinFlag() {
		return joinFlag;
	}

	public void setJoinFlag(int joinFlag) {
		this.joinFlag = joinFlag;
	}


}
