package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

import java.util.List;

/**
 * 聊天会员简要信息
 */
public class MemberSimplifiedDetailOfChattingBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	@Expose
	private String name;
	@Expose
	private String mobile;
	/**
	 * 剩余积分
	 */
	@Expose
	private String remainedPoints;
	@Expose
	private String headImgUrl;
	@Expose
	private List<MemberKidsDetailOfChatting> kidList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRemainedPoints() {
		return remainedPoints;
	}

	public void setRemainedPoints(String remainedPoints) {
		this.remainedPoints = remainedPoints;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public List<MemberKidsDetailOfChatting> getKidList() {
		return kidList;
	}

	public void setKidList(List<MemberKidsDetailOfChatting> kidList) {
		this.kidList = kidList;
	}
}
