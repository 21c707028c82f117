package com.lanritia.android.hyt.domain.home;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 发卡请求; smsOrWeChat 0 = 短信, 1 = 微信
 */
public class DispatchCardReq extends BaseReq {
	private static final long serialVersionUID = 1L;
	@Expose
	private String mobileNO;
	@Expose
	private String smsOrWeChat;
	@Expose
	private String nickName;
	@Expose
	private String openId;

	public String getMobileNO() {
		return mobileNO;
	}

	public void setMobileNO(String mobileNO) {
		this.mobileNO = mobileNO;
	}

	public String getSmsOrWeChat() {
		return smsOrWeChat;
	}

	public void setSmsOrWeChat(String smsOrWeChat) {
		this.smsOrWeChat = smsOrWeChat;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
