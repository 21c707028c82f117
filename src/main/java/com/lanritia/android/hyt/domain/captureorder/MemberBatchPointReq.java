/*
 * Request carrying an order's purchase data: order code, customer, coupon code in plain and MD5
 * form, purchase, campaign and gift array strings, a gift group id, an SMS phone and template id,
 * and a receiver id. The four-argument constructor fills only orderCode, purchaseArrStr,
 * customerId and couponCode, and everything else is set through setters afterwards. The
 * no-argument constructor leaves every field null.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class MemberBatchPointReq extends BaseReq {
	/**
	 * 订单号
	 */
	private String orderCode;
	/**
	 * 佣金顾客编号
	 */
	private String customerId;
	
	/**
	 * 优惠券,加了MD5的规则
	 */
	private String couponCode;
	
	/**
	 * 购买商品编码参数
	 */
	private String purchaseArrStr;
	
	/**
	 * 使用券号提取商品编码参数
	 */
	private String camaignArrStr;
	
	/**
	 * 兑换商品需要的券类型编码参数
	 */
	private String giftArrStr;
	
	
	/**
	 * 赠送商品编码组id
	 */
	private String giftGroupId;
	
	/**
	 * 接受短信的手机号码（短信的手机号）
	 */
	private String actTel;	
	
	/**
	 * 短信模板ID
	 */
	private String actBill;
	
	
	
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}


	/**
	 * 接收人id
	 */
	private String receiverId;
	
	public String getReceiverId() {
		return receiverId;
	}
	
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}
	
	public String getCustomerId() {
		return customerId;
	}
	
	public String getCouponCode() {
		return couponCode;
	}


	public MemberBatchPointReq(){
		
	}

	/**
	 * 
	 * @param orderCode
	 * @param purchaseArrStr
	 * @param customerId
	 * @param couponCode
	 */
	public MemberBatchPointReq(String orderCode, String purchaseArrStr,
			String customerId, String couponCode) {
		// The argument order is orderCode, purchaseArrStr, customerId, couponCode, which differs
		// from the field declaration order; all four are Strings, so swapping two of them still
		// compiles.
		this.orderCode = orderCode;
		this.purchaseArrStr = purchaseArrStr;
		this.customerId = customerId;
		this.couponCode = couponCode;
	}
	
	/**
	 * 
	 * @param orderCode
	 */
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	
	/**
	 * 
	 * @param customerId
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getPurchaseArrStr() {
		return purchaseArrStr;
	}

	public void setPurchaseArrStr(String purchaseArrStr) {
		this.purchaseArrStr = purchaseArrStr;
	}

	public String getGiftGroupId() {
		return giftGroupId;
	}

	public void setGiftGroupId(String giftGroupId) {
		this.giftGroupId = giftGroupId;
	}

	public String getOrderCode() {
		return orderCode;
	}


	public String getCamaignArrStr() {
		return camaignArrStr;
	}


	public void setCamaignArrStr(String camaignArrStr) {
		this.camaignArrStr = camaignArrStr;
	}


	public String getGiftArrStr() {
		return giftArrStr;
	}


	public void setGiftArrStr(String giftArrStr) {
		this.giftArrStr = giftArrStr;
	}


	public String getActTel() {
		return actTel;
	}


	public void setActTel(String actTel) {
		this.actTel = actTel;
	}


	public String getActBill() {
		return actBill;
	}


	public void setActBill(String actBill) {
		this.actBill = actBill;
	}


	/**
	 * Stored apart from couponCode; nothing here derives one from the other, so callers must set
	 * each one separately.
	 */
	private String md5CouponCode;
	
	public String getMd5CouponCode() {
		return md5CouponCode;
	}


	public void setMd5CouponCode(String md5CouponCode) {
		this.md5CouponCode = md5CouponCode;
	}
	

}
