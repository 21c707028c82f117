package com.lanritia.android.hyt.domain.card;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;
import java.util.List;

/**
 * 微信发卡二维码响应; 时间为毫秒
 */
public class GetWeiXinQrcodeRes extends BaseRes {
	private static final long serialVersionUID = 1L;
	@Expose
	private String qrcodeImgUrl;
	@Expose
	private String intervalTime;
	@Expose
	private String timeOutMills;
	@Expose
	private List<String> adsList;

	public String getQrcodeImgUrl() {
		return qrcodeImgUrl;
	}

	public void setQrcodeImgUrl(String qrcodeImgUrl) {
		this.qrcodeImgUrl = qrcodeImgUrl;
	}

	public String getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(String intervalTime) {
		this.intervalTime = intervalTime;
	}

	public String getTimeOutMills() {
		return timeOutMills;
	}

	public void setTimeOutMills(String timeOutMills) {
		this.timeOutMills = timeOutMills;
	}

	public List<String> getAdsList() {
		return adsList;
	}

	public void setAdsList(List<String> adsList) {
		this.adsList = adsList;
	}
}
