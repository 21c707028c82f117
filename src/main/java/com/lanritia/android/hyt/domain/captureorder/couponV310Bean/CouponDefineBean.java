/*
 * Definition and display data of one coupon: identifiers, type, status, titles, validity dates,
 * amount and thresholds, image and the campaign products it covers. Gson fills the @Expose fields,
 * and this bean appears inside CouponConditionBean and in both lists of MemberCouponResV3_1_0.
 * Most accessors pass fields through; getCouponTypeByTypeStr is the one that derives a value,
 * turning the numeric couponType into a CouponType constant or null.
 */
package com.lanritia.android.hyt.domain.captureorder.couponV310Bean;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.point.beans.CouponType;

import java.io.Serializable;
import java.util.List;

public class CouponDefineBean implements Serializable {
	
	private static final long serialVersionUID = 5558150426986230813L;

	@Expose
	private long couponDefId;
	
	/**
	 * Read through isNeedVerify and written through setNeedVerify, so bean-style tools see the
	 * property as needVerify, while Gson binds the field itself.
	 */
	@Expose
	private boolean isNeedVerify;

	/**
	 * Numeric type code; the source for getCouponTypeByTypeStr.
	 */
	@Expose
	private int couponType;

	@Expose
	private String couponCode;

	/**
	 * Text form of the type, kept beside couponType; the conversion to CouponType never reads it.
	 */
	@Expose
	private String couponTypeStr;

	@Expose
	private int status;

	@Expose
	private String statusStr;

	@Expose
	private String couponTitle;

	@Expose
	private String couponName;

	@Expose
	private long campaignId;

	@Expose
	private String templateName;

	@Expose
	private String couponRemark;

	/**
	 * Both validity pairs, the Str pair and the plain pair, are Strings; nothing here parses them
	 * or checks one pair against the other.
	 */
	@Expose
	private String validityStartDateStr;

	@Expose
	private String validityEndDateStr;

	@Expose
	private String imgUrl;
	
	@Expose
	private String validityStartDate;
	
	@Expose
	private String validityEndDate;
	
	/**
	 * The amount arrives as a String, while needPrice and discount are doubles, so mixing them
	 * needs an explicit conversion.
	 */
	@Expose
	private String amount;
	
	@Expose
	private double needPrice;
	
	@Expose
	private double discount;
	
	/**
	 * Carried and returned as given; nothing here computes or checks it.
	 */
	@Expose
	private String md5CouponCode;
	
	@Expose 
	private boolean rebateWhite;

	/** 券适用的活动产品ID */
	@Expose
	private List<Long> campaignProds;

	public List<Long> getCampaignProds() {
		return campaignProds;
	}

	public boolean isNeedVerify() {
		return isNeedVerify;
	}

	public long getCouponDefId() {
		return couponDefId;
	}

	public int getCouponType() {
		return couponType;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getCouponTypeStr() {
		return couponTypeStr;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public String getCouponName() {
		return couponName;
	}

	public long getCampaignId() {
		return campaignId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public String getCouponRemark() {
		return couponRemark;
	}

	public String getValidityStartDateStr() {
		return validityStartDateStr;
	}

	public String getValidityEndDateStr() {
		return validityEndDateStr;
	}

	public String getImgUrl() {
		return imgUrl;
	}
	
	/**
	 * Switches on the int couponType, not on couponTypeStr. Codes 1 to 6, 9 and 11 to 13 each map
	 * to one constant; codes such as 7, 8 or 10, and 0, the value left when the JSON omits the
	 * field, fall to default and give null. For example 9 returns SHANG_JIA_JUAN and 10 returns
	 * null, so callers must handle null.
	 */
	public CouponType getCouponTypeByTypeStr() {
		CouponType couponType0 = null;
		switch (couponType) {
		case 1:
			couponType0 = CouponType.TI_HUO_JUAN;
			break;
		case 2:
			couponType0 = CouponType.MAI_ZENG_JUAN;
			break;
		case 3:
			couponType0 = CouponType.MAI_SONG_JUAN;
			break;
		case 4:
			couponType0 = CouponType.ZHI_GE_JUAN;
			break;
		case 5:
			couponType0 = CouponType.LI_JIAN_JUAN;
			break;
		case 6:
			couponType0 = CouponType.JIE_GOU_JUAN;
			break;
		case 9:
			couponType0 = CouponType.SHANG_JIA_JUAN;
			break;
		case 11:
			couponType0 = CouponType.MAN_FEN_JIAN_JUAN;
			break;
		case 12:
			couponType0 = CouponType.SHOU_FEN_JUAN;
			break;
		case 13:
			couponType0 = CouponType.XIN_KE_JUAN;
			break;
		default:
			couponType0 = null;
			break;
		}
		return couponType0;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public double getNeedPrice() {
		return needPrice;
	}

	public void setNeedPrice(double needPrice) {
		this.needPrice = needPrice;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setNeedVerify(boolean isNeedVerify) {
		this.isNeedVerify = isNeedVerify;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getValidityEndDate() {
		return validityEndDate;
	}

	public void setValidityEndDate(String validityEndDate) {
		this.validityEndDate = validityEndDate;
	}

	public String getValidityStartDate() {
		return validityStartDate;
	}

	public void setValidityStartDate(String validityStartDate) {
		this.validityStartDate = validityStartDate;
	}

	public void setValidityEndDateStr(String validityEndDateStr) {
		this.validityEndDateStr = validityEndDateStr;
	}

	public void setValidityStartDateStr(String validityStartDateStr) {
		this.validityStartDateStr = validityStartDateStr;
	}

	public void setCouponRemark(String couponRemark) {
		this.couponRemark = couponRemark;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public void setCampaignId(long campaignId) {
		this.campaignId = campaignId;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCouponTypeStr(String couponTypeStr) {
		this.couponTypeStr = couponTypeStr;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public void setCouponDefId(long couponDefId) {
		this.couponDefId = couponDefId;
	}

	public String getMd5CouponCode() {
		return md5CouponCode;
	}

	public void setMd5CouponCode(String md5CouponCode) {
		this.md5CouponCode = md5CouponCode;
	}

	public boolean isRebateWhite() {
		return rebateWhite;
	}

	public void setRebateWhite(boolean rebateWhite) {
		this.rebateWhite = rebateWhite;
	}
}
