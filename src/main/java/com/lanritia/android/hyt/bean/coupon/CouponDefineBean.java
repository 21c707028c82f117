/*
 * Describes one coupon definition as read by Gson: its id, type, status, campaign, validity dates
 * (raw and preformatted), verification flag, terminal names and discount-coupon terms. It is also
 * Java-serializable. The transient analyseBean is left out of Java serialization and, by Gson's
 * default, out of JSON too, so it is filled only through setAnalyseBean. The only logic here,
 * getCouponTypeTvImageDrawableIdBy, turns the numeric couponType into a drawable resource id.
 */
package com.lanritia.android.hyt.bean.coupon;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.R;

import java.io.Serializable;
import java.util.List;

public class CouponDefineBean implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes earlier serialized forms fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 优惠券ID
	 */
	@Expose
	private long couponDefId;
	/**
	 * 优惠券类型：1代表提货券，2代表赠品券，3代表送货券，4代表特权券，5代表礼金券，6代表折扣券
	 **/
	@Expose
	private int couponType;
	/** 优惠券类型字符串 **/
	@Expose
	private String couponTypeStr;

	/** 优惠券状态字符串 **/
	@Expose
	private String couponStatusStr;
	/** 优惠券状态 **/
	@Expose
	private int couponStatus;
	/** 优惠券编码 **/
	@Expose
	private String couponCode;
	/** 优惠券标题 **/
	@Expose
	private String couponTitle;
	/** 优惠券名称 **/
	@Expose
	private String couponName;
	/** 领用活动编号 **/
	@Expose
	private long campaignId;
	/** 模板名称 **/
	@Expose
	private String templateName;
	/** 使用说明 **/
	@Expose
	private String couponRemark;
	/** 有效期起始日期 **/
	@Expose
	private String validityStartDate;
	/** 图片url **/
	@Expose
	private String imgUrl;

	/** 有效期结束日期 **/
	@Expose
	private String validityEndDate;
	
	/** 有效期起始日期 （格式化） **/
	@Expose
	private String validityStartDateStr;
	/** 有效期结束日期 （格式化） **/
	@Expose
	private String validityEndDateStr;
	
	/** 是否需要核销(true为需要核销) **/
	@Expose
	private boolean isNeedVerify;
	
	/**
	 * Terminal names as a JSON string array; null when the key is missing.
	 */
	@Expose
	private List<String> terminalName;
	
	/**
	 * Being transient, this is skipped by both Java serialization and default Gson, so after
	 * either it is null until setAnalyseBean is called.
	 */
	private transient CouponAnalyseBean analyseBean;

	/** 优惠券数据状态 **/
	@Expose
	private int status;
	/** 优惠券数据状态(字符串) **/
	@Expose
	private String statusStr;
	
	/**折扣券优惠额度**/
    @Expose
    private String amount;
    
    /**折扣券折扣比例**/
    @Expose
    private double discount;
    
    /**折扣券使用所需订单金额**/
    @Expose
    private double needPrice;
       	
	/**
	 * Maps couponType codes 1 to 6, in the order listed on the couponType field, to their
	 * drawables and falls back to quan_default for any other value. For example, couponType 6
	 * (discount coupon) gives quan_zekou, while an object whose JSON lacked couponType holds 0 and
	 * gets quan_default.
	 */
	public int getCouponTypeTvImageDrawableIdBy(){
		if(1 == couponType){
			return R.drawable.quan_tihuo;
		}else if(2 == couponType){
			return R.drawable.quan_zen;
		}else if(3 == couponType){
			return R.drawable.quan_song;
		}else if(4 == couponType){
			return R.drawable.quan_tequan;
		}else if(5 == couponType){
			return R.drawable.quan_lijian;
		}else if(6 == couponType){
			return R.drawable.quan_zekou;
		}else{
			return R.drawable.quan_default;
		}
	}
	
	public List<String> getTerminalName() {
		return terminalName;
	}

	public void setTerminalName(List<String> terminalName) {
		this.terminalName = terminalName;
	}
	
	public CouponAnalyseBean getAnalyseBean() {
		return analyseBean;
	}

	public void setAnalyseBean(CouponAnalyseBean analyseBean) {
		this.analyseBean = analyseBean;
	}

	/**
	 * Preformatted copies of the validity dates, filled from JSON alongside the raw
	 * validityStartDate and validityEndDate.
	 */
	public String getValidityStartDateStr() {
        return validityStartDateStr;
    }

    public String getValidityEndDateStr() {
        return validityEndDateStr;
    }
    
	public long getCouponDefId() {
		return couponDefId;
	}

	/**
	 * Boxed overload beside setCouponDefId(long); a null argument throws NullPointerException when
	 * unboxed into the primitive field.
	 */
	public void setCouponDefId(Long couponDefId) {
		this.couponDefId = couponDefId;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public int getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(int couponStatus) {
		this.couponStatus = couponStatus;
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
	 * Boxes the primitive field, so the result is never null; an absent campaignId reads as 0.
	 */
	public Long getCampaignId() {
		return campaignId;
	}

	/**
	 * Unboxes into the primitive field, so passing null throws NullPointerException;
	 * setCampaignId(long) takes the primitive directly.
	 */
	public void setCampaignId(Long campaignId) {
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

	public String getValidityStartDate() {
		return validityStartDate;
	}

	public void setValidityStartDate(String validityStartDate) {
		this.validityStartDate = validityStartDate;
	}

	public String getValidityEndDate() {
		return validityEndDate;
	}

	public void setValidityEndDate(String validityEndDate) {
		this.validityEndDate = validityEndDate;
	}

	public String getCouponTypeStr() {
		return couponTypeStr;
	}

	public void setCouponTypeStr(String couponTypeStr) {
		this.couponTypeStr = couponTypeStr;
	}

	public String getCouponStatusStr() {
		return couponStatusStr;
	}

	public void setCouponStatusStr(String couponStatusStr) {
		this.couponStatusStr = couponStatusStr;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * Primitive overload; a call with an int or long argument resolves here rather than to the
	 * Long version, because widening is preferred over boxing.
	 */
	public void setCouponDefId(long couponDefId) {
		this.couponDefId = couponDefId;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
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

	public void setCampaignId(long campaignId) {
		this.campaignId = campaignId;
	}

	public void setValidityStartDateStr(String validityStartDateStr) {
		this.validityStartDateStr = validityStartDateStr;
	}

	public void setValidityEndDateStr(String validityEndDateStr) {
		this.validityEndDateStr = validityEndDateStr;
	}

	/**
	 * Gson fills the field from the JSON key isNeedVerify, while the accessor pair is
	 * isNeedVerify/setNeedVerify.
	 */
	public boolean isNeedVerify() {
		return isNeedVerify;
	}

	public void setNeedVerify(boolean isNeedVerify) {
		this.isNeedVerify = isNeedVerify;
	}

	/**
	 * The discount-coupon amount stays a raw string, while discount and needPrice are doubles that
	 * read as 0.0 when absent from the JSON.
	 */
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getNeedPrice() {
		return needPrice;
	}

	public void setNeedPrice(double needPrice) {
		this.needPrice = needPrice;
	}

}
