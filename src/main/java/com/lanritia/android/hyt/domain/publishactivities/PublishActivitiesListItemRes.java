/*
 * Response for the publish-activity list. It holds a list of item beans plus int counters for
 * activities in different states, all marked @Expose for Gson. getListRes and setListRes are
 * aliases that read and replace the same actInfoList as getActInfoList and setActInfoList.
 */
package com.lanritia.android.hyt.domain.publishactivities;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class PublishActivitiesListItemRes extends BaseRes{
	private static final long serialVersionUID = 4398043743244719678L;
	@Expose
	private List<PublishActivitiesListItemBean> actInfoList;
	/**
	 * The counters are primitive ints, so a value missing from the data stays 0 and cannot be told
	 * apart from a real zero.
	 */
	@Expose
	private int countActStart;
	/**
	 * Each count is kept exactly as received; nothing here checks it against the size of
	 * actInfoList.
	 */
	@Expose
	private int countGroupActAll;
	//已提报(待审批)
	@Expose
	private int countActApproving;
	//已提报（未通过）
	@Expose
	private int countActApproveNotThrough;
	@Expose
	private int countActFinish;
	@Expose
	private int countSmartActFinish;
	@Expose
	private int  groupActNum;//已提报的快速审核活动
	
	public List<PublishActivitiesListItemBean> getActInfoList() {
		return actInfoList;
	}
	public void setActInfoList(List<PublishActivitiesListItemBean> actInfoList) {
		this.actInfoList = actInfoList;
	}
	public int getCountActStart() {
		return countActStart;
	}
	public void setCountActStart(int countActStart) {
		this.countActStart = countActStart;
	}
	public int getCountGroupActAll() {
		return countGroupActAll;
	}
	public void setCountGroupActAll(int countGroupActAll) {
		this.countGroupActAll = countGroupActAll;
	}
	public int getCountActApproving() {
		return countActApproving;
	}
	public void setCountActApproving(int countActApproving) {
		this.countActApproving = countActApproving;
	}
	public int getCountActApproveNotThrough() {
		return countActApproveNotThrough;
	}
	public void setCountActApproveNotThrough(int countActApproveNotThrough) {
		this.countActApproveNotThrough = countActApproveNotThrough;
	}
	public int getCountActFinish() {
		return countActFinish;
	}
	public void setCountActFinish(int countActFinish) {
		this.countActFinish = countActFinish;
	}
	public int getCountSmartActFinish() {
		return countSmartActFinish;
	}
	public void setCountSmartActFinish(int countSmartActFinish) {
		this.countSmartActFinish = countSmartActFinish;
	}
	public int getGroupActNum() {
		return groupActNum;
	}
	public void setGroupActNum(int groupActNum) {
		this.groupActNum = groupActNum;
	}
	/**
	 * Same reference as getActInfoList returns, so a change made through either getter shows up in
	 * both.
	 */
	public List<PublishActivitiesListItemBean> getListRes() {
		return actInfoList;
	}
	/**
	 * Writes the same field as setActInfoList, so whichever of the two setters runs last decides
	 * the list.
	 */
	public void setListRes(List<PublishActivitiesListItemBean> listRes) {
		actInfoList = listRes;
	}
	
	

   
    
}
