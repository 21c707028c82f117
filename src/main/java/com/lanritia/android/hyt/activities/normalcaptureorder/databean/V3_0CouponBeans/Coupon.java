/*
 * Holds one coupon for display and payment checks. The constructor copies a server coupon
 * definition and maps its numeric type onto CouponType. setCouponCondition then adds the point
 * cost, the gift or exchange groups and the allowed payment codes. The isSupport methods answer
 * payment questions from those codes, so they return false until a condition that has payments has
 * been applied.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.databean.V3_0CouponBeans;

import com.lanritia.android.hyt.activities.normalcaptureorder.enums.CouponType;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponDefineBean;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.GiftGroupBean;

import java.util.ArrayList;
import java.util.List;

public class Coupon {

	private String couponCode;
	
	private CouponType couponType;
	
	private int pointCount;
	
	private int exchangeCount;
	
	private String couponTitle;
	
	private String couponName;
	
	private String couponRemark;
	
	private String couponStartTime;
	
	private String couponEndTime;
	
	private boolean isNeedVerify;
	
	private String terminalName;
	
	private List<GiftAndExchangeGroup> giveAndExchangeGroupDataList;
	
	private List<String> payments;
	
	public Coupon(CouponDefineBean define){
		couponCode = define.getCouponCode();
		// The server's numeric type is matched against this generation's codes; other codes stay null.
		for (CouponType type : CouponType.values()) {
			// The loop does not stop at a match, so if two constants share a code, the last one
			// wins.
			if (type.getCode().equals(String.valueOf(define.getCouponType()))) {
				couponType = type;
			}
		}
		couponTitle = define.getCouponTitle();
		couponName = define.getCouponName();
		couponRemark = define.getCouponRemark();
		couponStartTime =  define.getValidityStartDateStr();
		couponEndTime = define.getValidityEndDateStr();
		isNeedVerify = define.isNeedVerify();
	}
	
	public void setCouponCondition(CouponConditionBean condition){
		// A null condition leaves every condition field as it was.
		if(condition != null){
			pointCount = condition.getPointCount();
			// Each call replaces the group list, so it ends up empty, not null, when the condition
			// has no groups; null entries are skipped.
			giveAndExchangeGroupDataList = new ArrayList<GiftAndExchangeGroup>();
			if(condition.getGiftGroups() != null && !condition.getGiftGroups().isEmpty()){
				for(GiftGroupBean data : condition.getGiftGroups()){
					if(data != null){
						giveAndExchangeGroupDataList.add(new GiftAndExchangeGroup(data));
					}
				}
			}
			// Payments are assigned only when the list is non-empty, so an empty list keeps the
			// codes from an earlier call.
			if(condition.getPayments() != null && !condition.getPayments().isEmpty()){
				payments = condition.getPayments();
			}
		}
	}
	
	public boolean isNeedVerify() {
		return isNeedVerify;
	}

	public void setPointCount(int pointCount) {
		this.pointCount = pointCount;
	}

	public void setExchangeCount(int exchangeCount) {
		this.exchangeCount = exchangeCount;
	}

	public String getTerminalName() {
		return terminalName;
	}


	public String getCouponCode() {
		return couponCode;
	}

	public CouponType getCouponType() {
		return couponType;
	}

	public int getPointCount() {
		return pointCount;
	}

	public int getExchangeCount() {
		return exchangeCount;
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

	public String getCouponStartTime() {
		return couponStartTime;
	}

	public String getCouponEndTime() {
		return couponEndTime;
	}

	public List<GiftAndExchangeGroup> getGiveAndExchangeGroupDataList() {
		return giveAndExchangeGroupDataList;
	}
	
	public boolean isSupportWeixinBuy(){
		if(payments != null && !payments.isEmpty()){
			for(String data : payments){
				// Code "1" passes all three checks: for example, payments ["1"] makes each
				// isSupport method return true, while ["3"] passes only isSupportTaobaoBuy.
				if("1".equals(data) 
						|| "4".equals(data) 
						|| "100".equals(data)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isSupportTaobaoBuy(){
		if(payments != null && !payments.isEmpty()){
			for(String data : payments){
				if("1".equals(data) 
						|| "3".equals(data)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isSupportCashBuy(){
		if(payments != null && !payments.isEmpty()){
			for(String data : payments){
				if("1".equals(data) 
						|| "5".equals(data)){
					return true;
				}
			}
		}
		
		return false;
	}
	
}
