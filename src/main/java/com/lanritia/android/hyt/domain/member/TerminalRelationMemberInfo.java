package com.lanritia.android.hyt.domain.member;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * 门店关联会员信息
 */
public class TerminalRelationMemberInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	@Expose
	private String openId;
	@Expose
	private String nickName;
	@Expose
	private String headImgUrl;
	@Expose
	private String mobile;
	@Expose
	private String province;
	@Expose
	private String city;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
