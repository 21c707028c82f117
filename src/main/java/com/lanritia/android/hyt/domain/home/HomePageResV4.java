/*
 * Home page response model, filled by Gson, that extends BaseRes with menu reminders, banner and
 * notice lists, popup notices and store status counters. It holds no logic: every getter returns
 * the field as stored and every setter replaces it, so lists are shared by reference with whoever
 * set them. Absent list and string keys stay null, while the int and boolean fields fall back to 0
 * and false, so screens reading it must null-check the lists.
 */
package com.lanritia.android.hyt.domain.home;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class HomePageResV4 extends BaseRes{

	private static final long serialVersionUID = 1214784352379332815L;
	@Expose
	private List<HPMenuRemindsBean> menuReminds;
	/**
	 * Banners and system notices share the MerchantMessageRecommendBean element type, which also
	 * carries a local-only default image field.
	 */
	@Expose
	private List<MerchantMessageRecommendBean> banners;
	@Expose
	private List<MerchantMessageRecommendBean> messageSysNotices;
	@Expose
	private List<String> menuMarks;
	@Expose
	private String url;
	@Expose
	private List<HomePageNoticeBean> popups;	// 公告

	/**
	 * A primitive count reads 0 both when the server sends 0 and when the key is missing, so the
	 * two cases cannot be told apart here.
	 */
	@Expose
	private int orderCount;// 待处理订单数
	/**
	 * Values outside 0, 1 and 2 are stored unchanged; nothing here checks the range.
	 */
	@Expose
	private int joinFlag;// 门店入驻状态：0 未入驻，1 已入驻，2 审核中
	@Expose
	private boolean charm;// 门店是否有魅力值（可用发布商品、限时特惠等）
	@Expose
	private String chainReason;// 无魅力值时的提示
	/**
	 * Each remaining count in this group is paired with the reason string declared right after it;
	 * the two are stored independently and nothing here keeps them consistent.
	 */
	@Expose
	private int groupMsgRemainCount;// 群发消息剩余次数
	@Expose
	private String groupMsgRemainReason;
	@Expose
	private int goodsRemainCount;// 发布商品剩余次数
	@Expose
	private String goodsRemainReason;
	@Expose
	private int groupPurchaseRemainCount;// 限时特惠剩余次数
	@Expose
	private String groupPurchaseRemainReason;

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
	
	public int getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
	public int getJoinFlag() {
		return joinFlag;
	}
	public void setJoinFlag(int joinFlag) {
		this.joinFlag = joinFlag;
	}
	public boolean isCharm() {
		return charm;
	}
	public void setCharm(boolean charm) {
		this.charm = charm;
	}
	public String getChainReason() {
		return chainReason;
	}
	public void setChainReason(String chainReason) {
		this.chainReason = chainReason;
	}
	public int getGroupMsgRemainCount() {
		return groupMsgRemainCount;
	}
	public void setGroupMsgRemainCount(int groupMsgRemainCount) {
		this.groupMsgRemainCount = groupMsgRemainCount;
	}
	public String getGroupMsgRemainReason() {
		return groupMsgRemainReason;
	}
	public void setGroupMsgRemainReason(String groupMsgRemainReason) {
		this.groupMsgRemainReason = groupMsgRemainReason;
	}
	public int getGoodsRemainCount() {
		return goodsRemainCount;
	}
	public void setGoodsRemainCount(int goodsRemainCount) {
		this.goodsRemainCount = goodsRemainCount;
	}
	public String getGoodsRemainReason() {
		return goodsRemainReason;
	}
	public void setGoodsRemainReason(String goodsRemainReason) {
		this.goodsRemainReason = goodsRemainReason;
	}
	public int getGroupPurchaseRemainCount() {
		return groupPurchaseRemainCount;
	}
	public void setGroupPurchaseRemainCount(int groupPurchaseRemainCount) {
		this.groupPurchaseRemainCount = groupPurchaseRemainCount;
	}
	public String getGroupPurchaseRemainReason() {
		return groupPurchaseRemainReason;
	}
	public void setGroupPurchaseRemainReason(String groupPurchaseRemainReason) {
		this.groupPurchaseRemainReason = groupPurchaseRemainReason;
	}
}
