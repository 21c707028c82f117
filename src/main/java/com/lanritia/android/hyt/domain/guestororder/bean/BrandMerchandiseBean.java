/*
 * Holds one product's data as received in JSON: identifiers, images, name, sales figures, prices,
 * cross-border flags, cut values, sharing texts, poster, and two display switches. Gson fills the
 * @Expose fields, and the accessors only read or replace them with no parsing or validation.
 * Prices and cuts therefore stay strings exactly as received. The class implements Serializable
 * with a fixed serialVersionUID, so incompatible field changes can stop earlier serialized copies
 * from being read back.
 */
package com.lanritia.android.hyt.domain.guestororder.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BrandMerchandiseBean implements Serializable {
	private static final long serialVersionUID = -334730590186795819L;
	
	// 旧版选品列表（ChooseGoodsItemAdapter）用的价格、品牌与提成
	@Expose private String priceDiscounted;
	@Expose private String priceSuggested;
	@Expose private String brandName;
	@Expose private String maxCut;
	@Expose private String minCut;
	@Expose private String imageUrl600; //	原图 (必传)
	@Expose
	private Long spu ;
	@Expose
	private String imageUrl; //120小图(必传)
	@Expose private String name; //商品名称 (必传)
	@Expose private String salesVolume;//商品销售量 (必传)
	@Expose private String price; //商品价格(必传)
	@Expose private String terminalCode;// 商品代码 (必传)
	/**
	 * Primitive boolean, so it is false when absent; the accessor pair is
	 * isCrossBorder/setCrossBorder, while Gson uses the field name.
	 */
	@Expose private boolean isCrossBorder; //商品是否跨境 (必传)
	@Expose private String crossMarkName; //商品是跨境 name(必传)
	@Expose private String terminalCut;//折扣(必传)
	@Expose private String accountCut;//折扣(必传)
	@Expose private String shareTitle;//微信分享标题
	@Expose private String shareContents;//微信分享内容
	@Expose private String shareFriendsContents;//微信分享内容
	@Expose private String weixinmallsUrl;//微信分享链接
	@Expose private String posterImgUrl;//商品海报图片
	/**
	 * The initializer value 1 survives only when Gson builds the object through the no-argument
	 * constructor and the key is absent. An explicit JSON null replaces it with null, so unboxing
	 * the getter's result can throw.
	 */
	@Expose private Integer isShowAct=1;//小圣用户是否需要参与活动，默认为1，0代表不需要参与 ,
	/**
	 * Same default and null behaviour as isShowAct.
	 */
	@Expose private Integer isShowMater=1;//小圣用户是否需要显示母婴顾问专享，默认1，0表示不显示
	
	public String getImageUrl600() {
		return imageUrl600;
	}
	public void setImageUrl600(String imageUrl600) {
		this.imageUrl600 = imageUrl600;
	}
	public Long getSpu() {
		return spu;
	}
	public void setSpu(Long spu) {
		this.spu = spu;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSalesVolume() {
		return salesVolume;
	}
	public void setSalesVolume(String salesVolume) {
		this.salesVolume = salesVolume;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTerminalCode() {
		return terminalCode;
	}
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}
	/**
	 * Returns the raw flag; crossMarkName is stored separately and is never checked against it.
	 */
	public boolean isCrossBorder() {
		return isCrossBorder;
	}
	public void setCrossBorder(boolean isCrossBorder) {
		this.isCrossBorder = isCrossBorder;
	}
	public String getCrossMarkName() {
		return crossMarkName;
	}
	public void setCrossMarkName(String crossMarkName) {
		this.crossMarkName = crossMarkName;
	}
	public String getTerminalCut() {
		return terminalCut;
	}
	public void setTerminalCut(String terminalCut) {
		this.terminalCut = terminalCut;
	}
	public String getAccountCut() {
		return accountCut;
	}
	public void setAccountCut(String accountCut) {
		this.accountCut = accountCut;
	}
	public String getWeixinmallsUrl() {
		return weixinmallsUrl;
	}
	public void setWeixinmallsUrl(String weixinmallsUrl) {
		this.weixinmallsUrl = weixinmallsUrl;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getShareContents() {
		return shareContents;
	}
	public void setShareContents(String shareContents) {
		this.shareContents = shareContents;
	}
	public String getShareFriendsContents() {
		return shareFriendsContents;
	}
	public void setShareFriendsContents(String shareFriendsContents) {
		this.shareFriendsContents = shareFriendsContents;
	}
	public String getPosterImgUrl() {
		return posterImgUrl;
	}
	public void setPosterImgUrl(String posterImgUrl) {
		this.posterImgUrl = posterImgUrl;
	}
	public Integer getIsShowAct() {
		return isShowAct;
	}
	public void setIsShowAct(Integer isShowAct) {
		this.isShowAct = isShowAct;
	}
	public Integer getIsShowMater() {
		return isShowMater;
	}
	public void setIsShowMater(Integer isShowMater) {
		this.isShowMater = isShowMater;
	}
	
	
	/**
	 * The fields from priceDiscounted to minCut are independent of price, terminalCut and
	 * accountCut, so setting one group never updates the other.
	 */
	public String getPriceDiscounted() {
		return priceDiscounted;
	}

	public void setPriceDiscounted(String priceDiscounted) {
		this.priceDiscounted = priceDiscounted;
	}

	public String getPriceSuggested() {
		return priceSuggested;
	}

	public void setPriceSuggested(String priceSuggested) {
		this.priceSuggested = priceSuggested;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getMaxCut() {
		return maxCut;
	}

	public void setMaxCut(String maxCut) {
		this.maxCut = maxCut;
	}

	public String getMinCut() {
		return minCut;
	}

	public void setMinCut(String minCut) {
		this.minCut = minCut;
	}

}
