/*
 * Turns a coupon definition, and optionally its usage condition, into a flat coupon record for
 * display and selection. The constructor copies identity, type, text and validity fields from the
 * definition. Point cost, gift groups and accepted payments stay at 0 or null until applyCondition
 * is given a condition. Gift groups from the condition are wrapped as GiftGroupItem objects, and
 * the payment list is what the hasPayment checks read; getCouponTypeCode maps the coupon type back
 * to a numeric code string.
 */
package com.lanritia.android.hyt.point.beans;

import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.GiftGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装优惠券定义信息的Bean
 */
public class CouponBean {

	private String couponAlias;
	private String couponCode;// 券code
	private String md5CouponCode;
	private CouponType couponType;// 优惠券类型
	private String couponTitle;// 优惠券抬头:（如：一次性优惠券-5元代金券）
	private String couponName;// 优惠券名称：如-美丽孕妈妈5元代金券
	private String couponRemark;// 用户使用时需要注意的事项
	private int pointCount;// 积分数量。CouponCondition
	private int usedCount;// 指定使用数量
	private String validityStartDate;// 用券开始日期
	private String validityEndDate;// 用券截至日期
	private List<GiftGroupItem> giftGroups;// 礼品组（组ID，支付组ID，支付积分，领取数量）
	/**
	 * Payment codes the coupon accepts. This stays null until applyCondition receives a non-empty
	 * list, and every hasPayment check returns false while it is null or empty.
	 */
	private List<String> payments;
	private boolean needVerify;//是否需要验证
	
	private long couponDefId;//券定义Id
	private boolean rebateWhite;//是否是特权券
	private long campaignId;

	/**
	 * Fills only the definition fields; couponAlias and usedCount are not set here, so they stay
	 * null and 0 unless a setter is used.
	 */
	public CouponBean(CouponDefineBean couponDefineBean) {
		this.couponCode = couponDefineBean.getCouponCode();
		this.md5CouponCode = couponDefineBean.getMd5CouponCode();
		this.couponType = couponDefineBean.getCouponTypeByTypeStr();
		this.couponTitle = couponDefineBean.getCouponTitle();
		this.couponName = couponDefineBean.getCouponName();
		this.couponRemark = couponDefineBean.getCouponRemark();
		this.validityStartDate = couponDefineBean.getValidityStartDateStr();
		this.validityEndDate = couponDefineBean.getValidityEndDateStr();
		this.needVerify = couponDefineBean.isNeedVerify();
		
		this.couponDefId = couponDefineBean.getCouponDefId();
		this.rebateWhite = couponDefineBean.isRebateWhite();
		this.campaignId = couponDefineBean.getCampaignId();
	}
	
	/**
	 * A null condition leaves the record unchanged. Otherwise pointCount is overwritten and
	 * giftGroups is replaced by a fresh list, which stays empty when the condition has no groups;
	 * null group entries are skipped. payments is replaced only when the new list is non-empty, so
	 * a later call with an empty list keeps the payments from an earlier call.
	 */
	public void applyCondition(CouponConditionBean couponConditionBean){
		if(couponConditionBean == null){
			return;
		}
		this.pointCount = couponConditionBean.getPointCount();
		giftGroups = new ArrayList<GiftGroupItem>();
		if (couponConditionBean.getGiftGroups() != null
				&& !couponConditionBean.getGiftGroups().isEmpty()) {
			for (GiftGroupBean giftGroup : couponConditionBean.getGiftGroups()) {
				if (giftGroup != null) {
					giftGroups.add(new GiftGroupItem(giftGroup));
				}
			}
		}
		if(couponConditionBean.getPayments() != null && !couponConditionBean.getPayments().isEmpty() ){
			payments = couponConditionBean.getPayments();
		}
	}

	public boolean isNeedVerify() {
		return needVerify;
	}

	public boolean isRebateWhite() {
		return rebateWhite;
	}

	public void setRebateWhite(boolean rebateWhite) {
		this.rebateWhite = rebateWhite;
	}

	public void setPointCount(int pointCount) {
		this.pointCount = pointCount;
	}

	public void setUsedCount(int usedCount) {
		this.usedCount = usedCount;
	}

	public String getCouponAlias() {
		return couponAlias;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public long getCouponDefId() {
		return couponDefId;
	}

	public CouponType getCouponType() {
		return couponType;
	}
	
	public void setCouponType(CouponType couponType) {
		this.couponType = couponType;
	}
	
	public long getCampaignId() {
		return campaignId;
	}
	
	public void setCampaignId(long campaignId) {
		this.campaignId = campaignId;
	}
	
	/**
	 * Maps each listed type to its code: for example, MAN_FEN_JIAN_JUAN gives "11" and TI_HUO_JUAN
	 * gives "1". Codes 7 to 10 are never produced, and a null or unlisted type returns an empty
	 * string rather than null.
	 */
	public String getCouponTypeCode(){
		String couponTypeCode = "";
		if (couponType == CouponType.TI_HUO_JUAN) {
			couponTypeCode = "1";
		} else if (couponType == CouponType.MAI_ZENG_JUAN) {
			couponTypeCode = "2";
		} else if (couponType == CouponType.MAI_SONG_JUAN) {
			couponTypeCode = "3";
		} else if (couponType == CouponType.ZHI_GE_JUAN) {
			couponTypeCode = "4";
		} else if (couponType == CouponType.LI_JIAN_JUAN) {
			couponTypeCode = "5";
		} else if (couponType == CouponType.JIE_GOU_JUAN) {
			couponTypeCode = "6";
		} else if (couponType == CouponType.MAN_FEN_JIAN_JUAN) {
			couponTypeCode = "11";
		} else if (couponType == CouponType.SHOU_FEN_JUAN) {
			couponTypeCode = "12";
		} else if (couponType == CouponType.XIN_KE_JUAN) {
			couponTypeCode = "13";
		}
		return couponTypeCode;
	}

	public int getPointCount() {
		return pointCount;
	}

	public int getUsedCount() {
		return usedCount;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public String getCouponName() {
		return couponName;
	}

	public String getCouponRemark() {
		return couponRemark;
	}

	public String getValidityStartDate() {
		return validityStartDate;
	}

	public String getValidityEndDate() {
		return validityEndDate;
	}

	public List<GiftGroupItem> getGiftGroups() {
		return giftGroups;
	}
	
	/**
	 * Returns true as soon as any payment code equals "1", "4" or "100" exactly. The comparison is
	 * on strings, so " 1" or "01" do not match.
	 */
	public boolean hasPayment1Or4Or100(){
		if(payments == null || payments.isEmpty()){
			return false;
		}
		for(String payment : payments){
			if("1".equals(payment) || "4".equals(payment) || "100".equals(payment)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断券使用的支付方式中是否包含有1或者3。
	 */
	public boolean hasPayment1Or3(){
		if(payments == null || payments.isEmpty()){
			return false;
		}
		for(String payment : payments){
			if("1".equals(payment) || "3".equals(payment)){
				return true;
			}
		}
		return false;
		
	}
	
	/**
	 * Runs the same scan as hasPayment1Or3, but matches "1" or "5".
	 */
	public boolean hasPayment1Or5(){
		if(payments == null || payments.isEmpty()){
			return false;
		}
		for(String payment : payments){
			if("1".equals(payment) || "5".equals(payment)){
				return true;
			}
		}
		return false;
		
	}
	
	public String getMd5CouponCode() {
		return md5CouponCode;
	}

	public void setMd5CouponCode(String md5CouponCode) {
		this.md5CouponCode = md5CouponCode;
	}
	
	

}
