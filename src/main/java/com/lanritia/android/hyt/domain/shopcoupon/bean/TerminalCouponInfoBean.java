/*
 * Holds the details of one terminal coupon as private fields, each with a getter and setter that
 * store or return the value unchanged; Gson exchanges the exposed fields with the server, and the
 * class can also go through Java serialization as a whole. Nothing here validates, converts or
 * cross-checks values, so ranges and consistency between related fields rest with the code that
 * fills the bean. Besides scalar settings such as type, status, limits and amounts, it carries the
 * chosen products three ways: sku ids, full product records and product names.
 */
package com.lanritia.android.hyt.domain.shopcoupon.bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.publishgoods.bean.MerchandiseInfoV42;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：终端优惠券详情
 */
public class TerminalCouponInfoBean implements Serializable {
	
	/**
	 * A fixed serialVersionUID stops Java serialization from computing one from the class layout,
	 * so adding or removing a field does not by itself make previously serialized instances fail
	 * to load.
	 */
	private static final long serialVersionUID = 1L;

	/** sku集合，用于编辑和查看 */
	@Expose private List<Long> skus;
	/** salesId */
	private String sku;
	/** sku信息集合 */
	@Expose private List<MerchandiseInfoV42> skuInfos;
	
	/**终端优惠券类型描述*/
	@Expose private String couponTypeStr;
	/** 优惠券状态描述 */
	@Expose private String couponDefStatusStr;
	
	/** 优惠券主键ID */
	@Expose private long couponDefId;
	
	/** 优惠券类型 */
	@Expose private int couponType;
	
	/** 优惠券状态 */
	@Expose private int couponDefStatus;
	/** 优惠券适用商品 */
	@Expose private int productScope;
	/**能创建优惠券数量*/
	@Expose private int maxAmount;
	/**每次最低下单数量 */
	@Expose private int amountPerOne;
	/**消费门槛额度*/
	@Expose private double needAmount;
	/**生效时间*/
	@Expose private long publishDate;
	/**生效时间描述*/
	@Expose private String publishDateStr;
	/** 优惠券起始时间 */
	@Expose private long validityStartDate;
	/** 优惠券结束时间 */
	@Expose private long validityEndDate;
	/** 优惠券起始时间描述*/
	@Expose private String validityStartDateStr;
	/**优惠券结束时间描述*/
	@Expose private String validityEndDateStr;
	/**优惠券名称*/
	@Expose private String couponName;
	/**优惠券优惠金额*/
	@Expose private double discount;
	/**优惠券效果说明*/
	@Expose private String couponDescription;
	
	/**限制使用人群*/
	@Expose private int allowUserType;
	
	/**选取商品名称*/
	@Expose private List<String> productNames;
	
	/** 打印总数量 */
	@Expose private int issueCount;
	
	/**
	 * The bean gives this int no meaning of its own; it only stores what Gson or a caller puts in.
	 */
	@Expose private int isRecommend;
	
	public void setSku(String sku) {
		this.sku = sku;
	}
	
	public String getSku() {
		return sku;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
	 * this bean; the same holds for skus and productNames.
	 */
	public List<MerchandiseInfoV42> getSkuInfos() {
		return skuInfos;
	}

	public void setSkuInfos(List<MerchandiseInfoV42> skuInfos) {
		this.skuInfos = skuInfos;
	}

	/**
	 * @return the couponTypeStr
	 */
	public String getCouponTypeStr() {
		return couponTypeStr;
	}
	/**
	 * @param couponTypeStr the couponTypeStr to set
	 */
	public void setCouponTypeStr(String couponTypeStr) {
		this.couponTypeStr = couponTypeStr;
	}
	/**
	 * @return the couponDefStatusStr
	 */
	public String getCouponDefStatusStr() {
		return couponDefStatusStr;
	}
	/**
	 * @param couponDefStatusStr the couponDefStatusStr to set
	 */
	public void setCouponDefStatusStr(String couponDefStatusStr) {
		this.couponDefStatusStr = couponDefStatusStr;
	}
	public long getCouponDefId() {
		return couponDefId;
	}
	public void setCouponDefId(long couponDefId) {
		this.couponDefId = couponDefId;
	}
	public int getCouponType() {
		return couponType;
	}
	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}
	public int getCouponDefStatus() {
		return couponDefStatus;
	}
	public void setCouponDefStatus(int couponDefStatus) {
		this.couponDefStatus = couponDefStatus;
	}
	public int getProductScope() {
		return productScope;
	}
	public void setProductScope(int productScope) {
		this.productScope = productScope;
	}
	public int getMaxAmount() {
		return maxAmount;
	}
	public void setMaxAmount(int maxAmount) {
		this.maxAmount = maxAmount;
	}
	public int getAmountPerOne() {
		return amountPerOne;
	}
	public void setAmountPerOne(int amountPerOne) {
		this.amountPerOne = amountPerOne;
	}
	/**
	 * needAmount and discount are doubles, so an amount such as 0.1 is held as a binary
	 * approximation, and sums or equality tests on it can be off in the last digit.
	 */
	public double getNeedAmount() {
		return needAmount;
	}
	public void setNeedAmount(double needAmount) {
		this.needAmount = needAmount;
	}
	/**
	 * The date fields are longs in whatever unit the server sends, and their Str partners are
	 * separate strings, so setting a long here leaves its display text unchanged; both must be set
	 * together.
	 */
	public long getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(long publishDate) {
		this.publishDate = publishDate;
	}
	public String getPublishDateStr() {
		return publishDateStr;
	}
	public void setPublishDateStr(String publishDateStr) {
		this.publishDateStr = publishDateStr;
	}
	public long getValidityStartDate() {
		return validityStartDate;
	}
	public void setValidityStartDate(long validityStartDate) {
		this.validityStartDate = validityStartDate;
	}
	public long getValidityEndDate() {
		return validityEndDate;
	}
	public void setValidityEndDate(long validityEndDate) {
		this.validityEndDate = validityEndDate;
	}
	public String getValidityStartDateStr() {
		return validityStartDateStr;
	}
	public void setValidityStartDateStr(String validityStartDateStr) {
		this.validityStartDateStr = validityStartDateStr;
	}
	public String getValidityEndDateStr() {
		return validityEndDateStr;
	}
	public void setValidityEndDateStr(String validityEndDateStr) {
		this.validityEndDateStr = validityEndDateStr;
	}

	/**
	 * @return the couponName
	 */
	public String getCouponName() {
		return couponName;
	}

	/**
	 * @param couponName the couponName to set
	 */
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getDiscount() {
		return discount;
	}

	/**
	 * @return the couponDescription
	 */
	public String getCouponDescription() {
		return couponDescription;
	}

	/**
	 * @param couponDescription the couponDescription to set
	 */
	public void setCouponDescription(String couponDescription) {
		this.couponDescription = couponDescription;
	}

	/**
	 * @return the skus
	 */
	public List<Long> getSkus() {
		return skus;
	}

	/**
	 * @param skus the skus to set
	 */
	public void setSkus(List<Long> skus) {
		this.skus = skus;
	}

	public int getAllowUserType() {
		return allowUserType;
	}

	public void setAllowUserType(int allowUserType) {
		this.allowUserType = allowUserType;
	}

	public List<String> getProductNames() {
		return productNames;
	}

	public void setProductNames(List<String> productNames) {
		this.productNames = productNames;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	/**
	 * issueCount is stored independently of maxAmount; no check here keeps it at or below that
	 * limit.
	 */
	public int getIssueCount() {
		return issueCount;
	}

	public void setIssueCount(int issueCount) {
		this.issueCount = issueCount;
	}
	
	
}
