/*
 * Usage conditions of one coupon, carried by CouponConditionRes: a CouponDefineBean plus payment,
 * point, price, gift, terminal, channel and product rules, with the products split into an A set
 * and a B set, each with its own count and list. Gson fills the @Expose fields, and the accessors
 * pass them through unchanged, except getTerminalName, which joins the terminal list into one
 * display string.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public class CouponConditionBean implements Serializable {

	private static final long serialVersionUID = -1359459325476490393L;

	@Expose
	private CouponDefineBean defineInfo;
	/**
	 * Payment entries as plain strings; null when the JSON omits the key.
	 */
	@Expose
	private List<String> payments;
	@Expose
	private int pointCount;
	@Expose
	private int exchangeCount;
	/**
	 * BigDecimal keeps the decimal price exact.
	 */
	@Expose
	private BigDecimal price;
	@Expose
	private List<GiftGroupBean> giftGroups;
	@Expose
	private String isEnterAddress;
	/**
	 * Raw terminal list; it is read back only through getTerminalName, which returns it joined
	 * rather than as a list.
	 */
	@Expose
	private List<String> terminalName;
	@Expose
	private boolean marketAct;
	/**
	 * Count for the A product set; getaProductNum keeps a lowercase a after get, and Gson binds
	 * the field itself, so the accessor spelling has no effect on parsing.
	 */
	@Expose
	private int aProductNum;
	@Expose
	private int bProductNum;
	/** 券类型编码；0 表示未返回，此时以 defineInfo 的类型为准 */
	@Expose
	private int couponType;

	public int getCouponType() {
		return couponType;
	}
	
	public int getaProductNum() {
		return aProductNum;
	}
	public void setaProductNum(int aProductNum) {
		this.aProductNum = aProductNum;
	}
	public int getbProductNum() {
		return bProductNum;
	}
	public void setbProductNum(int bProductNum) {
		this.bProductNum = bProductNum;
	}

	/**
	 * Products of set A; declared among the methods, which changes nothing, since Gson reads
	 * fields wherever they sit.
	 */
	@Expose
	private List<ProductInfo> aproductInfos;
	
	public List<ProductInfo> getAproductInfos() {
		return aproductInfos;
	}
	public void setAproductInfos(List<ProductInfo> aproductInfos) {
		this.aproductInfos = aproductInfos;
	}
	public List<ProductInfo> getBproductInfos() {
		return bproductInfos;
	}
	public void setBproductInfos(List<ProductInfo> bproductInfos) {
		this.bproductInfos = bproductInfos;
	}
	@Expose
	private List<ProductInfo> bproductInfos;
	
	public List<String> getPlatformChannels() {
		return platformChannels;
	}
	public void setPlatformChannels(List<String> platformChannels) {
		this.platformChannels = platformChannels;
	}
	@Expose
	private List<String> platformChannels;
	
	@Expose
	private List<GiftProductBean> exchangeProductInfos;
	
	
	public List<GiftProductBean> getExchangeProductInfos() {
		return exchangeProductInfos;
	}
	public void setExchangeProductInfos(List<GiftProductBean> exchangeProductInfos) {
		this.exchangeProductInfos = exchangeProductInfos;
	}
	public boolean isMarketAct() {
		return marketAct;
	}
	public void setMarketAct(boolean marketAct) {
		this.marketAct = marketAct;
	}
	public CouponDefineBean getDefineInfo() {
		return defineInfo;
	}
	public void setDefineInfo(CouponDefineBean defineInfo) {
		this.defineInfo = defineInfo;
	}
	public List<String> getPayments() {
		return payments;
	}
	public void setPayments(List<String> payments) {
		this.payments = payments;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public List<GiftGroupBean> getGiftGroups() {
		return giftGroups;
	}
	public void setGiftGroups(List<GiftGroupBean> giftGroups) {
		this.giftGroups = giftGroups;
	}
	public int getPointCount() {
		return pointCount;
	}
	/**
	 * Puts 、 after each name, then drops the last character, which is that trailing separator;
	 * ["A","B"] becomes A、B、 and then A、B. A null or empty list gives the empty string.
	 */
	public String getTerminalName() {
		String result = "";
		if(null != terminalName && !terminalName.isEmpty()){
			StringBuffer sb = new StringBuffer();
			Iterator<String> iterator = terminalName.iterator();
			while (iterator.hasNext()) {
				sb.append(iterator.next() + "、");
			}
			result = sb.toString().substring(0, sb.length() - 1);
		}
		return result;
	}
	public String getIsEnterAddress() {
		return isEnterAddress;
	}
	public void setIsEnterAddress(String isEnterAddress) {
		this.isEnterAddress = isEnterAddress;
	}
	public void setPointCount(int pointCount) {
		this.pointCount = pointCount;
	}
	public int getExchangeCount() {
		return exchangeCount;
	}
	public void setExchangeCount(int exchangeCount) {
		this.exchangeCount = exchangeCount;
	}
	public void setTerminalName(List<String> terminalName) {
		this.terminalName = terminalName;
	}
	
	
}
