/*
 * Response to the WeiXin collection QR-code request, which
 * WeiXinCollectionProvider.getTwoDimensionalCode asks postData to build. It holds a url, an
 * interval, a timeout and an amount, and adds them to the fields inherited from BaseRes.
 */
package com.lanritia.android.hyt.domain.collection;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class GetWeiXinCollectionRes extends BaseRes{

	private static final long serialVersionUID = -2788337401423601180L;
	@Expose
	private String url;
	@Expose
	private Long intervalTime;
	@Expose
	private Long timeOutMills;
	@Expose
	private String amount;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Long getIntervalTime() {
		return intervalTime;
	}
	public void setIntervalTime(Long intervalTime) {
		this.intervalTime = intervalTime;
	}
	public Long getTimeOutMills() {
		return timeOutMills;
	}
	public void setTimeOutMills(Long timeOutMills) {
		this.timeOutMills = timeOutMills;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
}
