/*
 * One row of the WeChat red packet list, filled by Gson from the server fields and shown through
 * WeiXinRedPacketInterfaceBean. Each interface method forwards to a field or its getter. This lets
 * the list code read the id, status, amount, times, detail link and account without knowing these
 * field names.
 */
package com.lanritia.android.hyt.domain.event;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.activities.message.weixin_red_packet.interfacebean.WeiXinRedPacketInterfaceBean;

/**
 * 微信红包列表 Item
 */
public class RedpaperDetailsBean implements WeiXinRedPacketInterfaceBean{

	@Expose
	private long redpaperId;// 红包Id
	
	@Expose
	private String detailUrl;// 红包详情链接
	
	@Expose
	private String createdTime;// 活动创建时间
	
	@Expose
	private long redpaperStatus;// 活动状态0或1，0未开，1开
	
	@Expose
	private String redpaperamount;// 活动金额
	
	@Expose
	private String weixinAccount;// 微信账号
	
	
	@Expose
	private String showTime;
	
	
	public long getRedpaperId() {
		return redpaperId;
	}

	public void setRedpaperId(long redpaperId) {
		this.redpaperId = redpaperId;
	}

	
	
	
	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public long getRedpaperStatus() {
		return redpaperStatus;
	}

	public void setRedpaperStatus(long redpaperStatus) {
		this.redpaperStatus = redpaperStatus;
	}

	public String getRedpaperamount() {
		return redpaperamount;
	}

	public void setRedpaperamount(String redpaperamount) {
		this.redpaperamount = redpaperamount;
	}

	public String getWeixinAccount() {
		return weixinAccount;
	}

	public void setWeixinAccount(String weixinAccount) {
		this.weixinAccount = weixinAccount;
	}
	

	@Override
	public boolean isOpen() {
		// True only when the status is exactly 1: a status of 0 gives false, and so does any other
		// value, such as 2.
		return (1==redpaperStatus);
	}

	@Override
	public String getPacketMuneyNum() {
		// Returns the amount string unchanged, with no numeric parsing.
		return getRedpaperamount();
	}

	@Override
	public String getTime() {
		// The interface time comes from createdTime, while getShowTime returns the separate
		// showTime field.
		return createdTime;
	}

	@Override
	public String getShowTime() {
		return showTime;
	}

	@Override
	public String getDetailInfoUrl() {
		return getDetailUrl();
	}

	@Override
	public long getPacketId() {
		return getRedpaperId();
	}

	@Override
	public String getWeiXinAccount() {
		return getWeixinAccount();
	}
	
	
	

}
