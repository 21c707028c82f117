/*
 * Serializable record of one coupon as the server describes it. It holds the owner, definition,
 * numeric type and status with their display strings, title and name, campaign and template,
 * rules, amount thresholds, validity times, order details and applicable terminals. Every field
 * except serialVersionUID has @Expose, so a Gson instance that honours the annotation maps all of
 * them and skips the version id. Times are kept as long values and amounts as doubles, with no
 * conversion in this class.
 */
package com.lanritia.android.hyt.point.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CouponInfoBean implements Serializable {

	/**
	 * Fixed at 1, so Java serialization keeps accepting instances across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	@Expose//客户编号
	private long customerId;
	
	@Expose// 优惠券定义编号
	private long couponDefId;

	/**
	 * CouponType holds these same codes as strings, so matching an int such as 9 against it needs
	 * "9".
	 */
	@Expose// 优惠券类型：提货券 1、买赠券 2、满送券 3、资格券 4、立减券 5、折扣券 6、商家券 9、满分减券 11、收分券 12、新客券 13
	private int couponType;

	@Expose// 优惠券特殊编号
	private String couponCode;

	/**
	 * Supplied alongside couponType; nothing in this class keeps the two in step.
	 */
	@Expose// 优惠券类型字符串
	private String couponTypeStr;
	
	@Expose//优惠券状态
	private int status;
	
	/**
	 * No status codes are defined here, so this text is the readable form of status.
	 */
	@Expose//优惠券状态字符串
	private String statusStr;

	@Expose//优惠券标题
	private String couponTitle;

	@Expose//优惠券名称
	private String couponName;
	
    @Expose// 活动服务端编号
    private long campaignId;
    
    @Expose// 活动名称
    private String templateName;
    
    @Expose// 优惠券备注（规则、条件等）
    private String couponRemark;
    
    @Expose
    private int couponScene;
    
    /**
     * Held as a double, so decimal amounts are approximate.
     */
    @Expose//达到所需消费额
    private double needAmount;
    
    @Expose//优惠折扣
    private double discount;
    
    /**
     * Raw long values; their unit and epoch are whatever the JSON carries.
     */
    @Expose//优惠券生效时间
    private long startDate;
    
    @Expose//优惠券过期时间
    private long expiredDate;
    
    @Expose//优惠券使用时间
    private long usedDate;
    
    @Expose//商品最低等级
    private String orderLevel;
    
    @Expose//商品订单号
    private String orderNos;

    /**
     * Stays null when the key is absent from the JSON, and the getter returns the stored list as
     * it is.
     */
    @Expose//适用机构列表
    private List<String> terminalCodes;

	public long getUsedDate() {
		return usedDate;
	}

	public void setUsedDate(long usedDate) {
		this.usedDate = usedDate;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(long expiredDate) {
		this.expiredDate = expiredDate;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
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

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getCouponTypeStr() {
		return couponTypeStr;
	}

	public void setCouponTypeStr(String couponTypeStr) {
		this.couponTypeStr = couponTypeStr;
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

	public long getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(long campaignId) {
		this.campaignId = campaignId;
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

	public int getCouponScene() {
		return couponScene;
	}

	public void setCouponScene(int couponScene) {
		this.couponScene = couponScene;
	}

	public double getNeedAmount() {
		return needAmount;
	}

	public void setNeedAmount(double needAmount) {
		this.needAmount = needAmount;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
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

    public List<String> getTerminalCodes() {
        return terminalCodes;
    }

    public void setTerminalCodes(List<String> terminalCodes) {
        this.terminalCodes = terminalCodes;
    }
}
