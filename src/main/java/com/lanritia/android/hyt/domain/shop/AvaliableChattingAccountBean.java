package com.lanritia.android.hyt.domain.shop;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A chat account of the shop that can receive customer messages: account id, clerk name and jobs,
 * and whether it is the default receiver.
 */
public class AvaliableChattingAccountBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String accountId;
	@Expose
	private String name;
	@Expose
	private String jobs;
	@Expose
	private boolean defalutMsgReceiver;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJobs() {
		return jobs;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public boolean isDefalutMsgReceiver() {
		return defalutMsgReceiver;
	}

	public void setDefalutMsgReceiver(boolean defalutMsgReceiver) {
		this.defalutMsgReceiver = defalutMsgReceiver;
	}
}
