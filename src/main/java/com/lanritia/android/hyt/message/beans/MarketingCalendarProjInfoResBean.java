package com.lanritia.android.hyt.message.beans;

import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

/**
 * 营销日历的一个营销项目及其任务
 */
public class MarketingCalendarProjInfoResBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String startTime;
	private String endTime;
	private int isNew;
	private List<MarketingCalendarTaskInfoBean> taskList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public List<MarketingCalendarTaskInfoBean> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<MarketingCalendarTaskInfoBean> taskList) {
		this.taskList = taskList;
	}
}
