package com.lanritia.android.hyt.domain.normalexchangenew;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The WeChat member who scanned the exchange QR code.
 */
public class WechatMemberInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String headImgUrl;
	@Expose
	private String nickName;
	@Expose
	private String mobile;
	@Expose
	private String openId;
	@Expose
	private String unionId;
	/** 0 = no CRM id */
	@Expose
	private long crmId;

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public long getCrmId() {
		return crmId;
	}

	public void setCrmId(long crmId) {
		this.crmId = crmId;
	}
}
