package com.lanritia.android.hyt.domain.home;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

/**
 * Home page response: menu reminders, banners, system notices, menu marks and pop-up notices, each
 * list null when the server leaves it out.
 */
public class HomePageResV4 extends BaseRes{

	private static final long serialVersionUID = 1214784352379332815L;
	@Expose
	private List<HPMenuRemindsBean> menuReminds;
	@Expose
	private List<MerchantMessageRecommendBean> banners;
	@Expose
	private List<MerchantMessageRecommendBean> messageSysNotices;
	/**
	 * Only fields marked with Expose are read or written when Gson is built to require that
	 * annotation, so new fields need it too.
	 */
	@Expose
	private List<String> menuMarks;
	@Expose
	private String url;
	/**
	 * Pop-up notices shown on the home page.
	 */
	@Expose
	private List<HomePageNoticeBean> popups;	// 公告

	public List<HPMenuRemindsBean> getMenuReminds() {
		return menuReminds;
	}
	public void setMenuReminds(List<HPMenuRemindsBean> menuReminds) {
		this.menuReminds = menuReminds;
	}
	public List<MerchantMessageRecommendBean> getBanners() {
		return banners;
	}
	public void setBanners(List<MerchantMessageRecommendBean> banners) {
		this.banners = banners;
	}
	public List<MerchantMessageRecommendBean> getMessageSysNotices() {
		return messageSysNotices;
	}
	public void setMessageSysNotices(List<MerchantMessageRecommendBean> messageSysNotices) {
		this.messageSysNotices = messageSysNotices;
	}
	public List<String> getMenuMarks() {
		return menuMarks;
	}
	public void setMenuMarks(List<String> menuMarks) {
		this.menuMarks = menuMarks;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public List<HomePageNoticeBean> getPopups() {
		return popups;
	}
	public void setPopups(List<HomePageNoticeBean> popups) {
		this.popups = popups;
	}
	
}
