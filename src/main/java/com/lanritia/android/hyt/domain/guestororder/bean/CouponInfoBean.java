/*
 * Holds one coupon record from JSON: ids, type and scene codes with their string forms, threshold
 * and reduction amounts, order numbers, dates, campaign, customer, status, use date, template and
 * applicable merchant codes. Gson fills the @Expose fields, and the accessors only read or replace
 * them. Dates are not parsed, status is not looked up and amounts are not checked here. Numeric
 * codes and their string forms are set independently, so nothing keeps them in step.
 */
package com.lanritia.android.hyt.domain.guestororder.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CouponInfoBean implements Serializable{
	
	/**
	 * Fixed at 1, so Java serialization reads earlier copies back as long as field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

    /** 优惠券定义ID */
	@Expose private long couponDefId;

    /** 优惠券ID */
	@Expose private String couponCode;

    /** 优惠券类型 */
	@Expose private int couponType;

    /** 优惠券类型（字符串） */
	@Expose private String couponTypeStr;

	/** 优惠券类型，B类，C类 */
    @Expose private String couponName;

    /** 优惠券标题 */
	@Expose private String couponTitle;

    /** 优惠券备注 */
	@Expose private String couponRemark;

    /** 满额的额 */
	@Expose private double needAmount;

    /** 减额的额 */
	@Expose private double discount;

    /** 优惠券层次 */
	@Expose private String orderLevel;

    /** 订单号，多个已逗号隔开 */
	@Expose private String orderNos;

    /** 开始时间(String) */
	@Expose private String startDateStr;

	/**
	 * startDate and startDateStr are separate raw strings, so either may be present without the
	 * other.
	 */
	@Expose private String startDate;
	/**
     * 优惠券类型  ： 1="积分换购",2="大转盘",3="签到有礼",4="邀请有礼",5="礼包赠送",6="预约有礼",7="玩转孕以"
                        null="历史优惠券"

      8调查问卷，9异业，10优生活抵用券，11优生活折扣券

	 */
	@Expose private int couponScene;
	/** 结束时间(String) */
	@Expose private String expireDateStr;
	
	/**
	 * Like startDate, this is a raw string kept beside expireDateStr; the differing names
	 * expiredDate and expireDateStr map to different JSON keys.
	 */
	@Expose private String expiredDate;

    /** 活动ID */
	@Expose private long campaignId;

    /** 客户ID */
	@Expose private long customerId;

    /** 状态 */
	@Expose private int status;

    /** 状态(String) */
	@Expose private String statusStr;
	
	/**
	 * 使用时间，使用日期
	 */
	@Expose private String usedDate;
	
	/**
	 * 模版名称，备份,//高A/低B,
	 */
	@Expose private String templateName;
	/** 适用商家代码集合 */
	@Expose private List<String> terminalCodes;
	
	
	
	
	
	public long getCouponDefId() {
		return couponDefId;
	}
	public void setCouponDefId(long couponDefId) {
		this.couponDefId = couponDefId;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public int getCouponType() {
		return couponType;
	}
	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}
	public String getCouponTypeStr() {
		return couponTypeStr;
	}
	public void setCouponTypeStr(String couponTypeStr) {
		this.couponTypeStr = couponTypeStr;
	}
	public String getCouponTitle() {
		return couponTitle;
	}
	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}
	
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	/**
	 * Boxes the primitive field, so the result is never null, and an absent key gives 0.0.
	 */
	public Double getNeedAmount() {
		return needAmount;
	}
	/**
	 * Unboxes into the primitive field, so a null argument throws NullPointerException.
	 */
	public void setNeedAmount(Double needAmount) {
		this.needAmount = needAmount;
	}

	public double getDiscount() {
		return discount;
	}
	/**
	 * Same unboxing rule as setNeedAmount(Double): the argument must be non-null.
	 */
	public void setDiscount(Double discount) {
		this.discount = discount;
	}
	public String getOrderLevel() {
		return orderLevel;
	}
	public void setOrderLevel(String orderLevel) {
		this.orderLevel = orderLevel;
	}
	public String getOrderNos() {
		return orderNos;
	}
	public void setOrderNos(String orderNos) {
		this.orderNos = orderNos;
	}
	public String getStartDateStr() {
		return startDateStr;
	}
	public void setStartDateStr(String startDateStr) {
		this.startDateStr = startDateStr;
	}
	public String getExpireDateStr() {
		return expireDateStr;
	}
	public void setExpireDateStr(String expireDateStr) {
		this.expireDateStr = expireDateStr;
	}
	public long getCampaignId() {
		return campaignId;
	}
	public void setCampaignId(long campaignId) {
		this.campaignId = campaignId;
	}
	public long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getStatusStr() {
		return statusStr;
	}
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	/**
	 * The field is a primitive int, so it reads 0 when the key is absent.
	 */
	public int getCouponScene() {
		return couponScene;
	}
	public void setCouponScene(int couponScene) {
		this.couponScene = couponScene;
	}
	public String getUsedDate() {
		return usedDate;
	}
	public void setUsedDate(String usedDate) {
		this.usedDate = usedDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getExpiredDate() {
		return expiredDate;
	}
	public void setExpiredDate(String expiredDate) {
		this.expiredDate = expiredDate;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public String getCouponRemark() {
		return couponRemark;
	}
	public void setCouponRemark(String couponRemark) {
		this.couponRemark = couponRemark;
	}

	/**
	 * Primitive overload: a call such as setNeedAmount(100.0) picks this one, while a Double
	 * variable picks the boxed one.
	 */
	public void setNeedAmount(double needAmount) {
		this.needAmount = needAmount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	/**
	 * Null when the JSON omits terminalCodes; the stored reference itself is returned, so changes
	 * made through it alter this bean.
	 */
	public List<String> getTerminalCodes() {
		return terminalCodes;
	}
	/**
	 * Stores the given list itself, not a copy.
	 */
	public void setTerminalCodes(List<String> terminalCodes) {
		this.terminalCodes = terminalCodes;
	}
	
}
