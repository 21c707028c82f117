/*
 * Holds one chat account's name, chat id, job text and head image address as a Serializable bean.
 * All four fields carry @Expose, so a Gson instance that skips unexposed fields still reads and
 * writes each of them.
 */
package com.lanritia.android.hyt.domain.shop;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * getTerminalChattingMainAccount接口返回的Chatting账号外部数据
 */
public class ChattingExternalBean implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	@Expose
	private String name;

	@Expose
	private String huanXinId;

	@Expose
	private String jobs;

	@Expose
	private String headImgUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHuanXinId() {
		return huanXinId;
	}

	public void setHuanXinId(String huanXinId) {
		this.huanXinId = huanXinId;
	}

	public String getJobs() {
		return jobs;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
}
