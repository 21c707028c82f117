package com.lanritia.android.hyt.bean.login;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One member-card privilege (会员权益): its id, sent back with the edited text when the card is
 * uploaded, and its description.
 */
public class MemberCardPrivilegeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	private String id;// 特权id
	@Expose
	private String description;// 特权内容

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "MemberCardPrivilegeBean [id=" + id + ", description=" + description + "]";
	}
}
