/*
 * Request that places an order: buyer, shipping address, SKUs and quantities, payment and invoice
 * choices, coupon details and cross-border buyer identity. Every value, codes and quantities
 * included, is a String, so the caller formats them before setting.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class GenerationOrderReq extends BaseReq {
	/**
	 * 顾客id
	 */
	private String customerId;
	
	/**
	 * 收货地址id
	 */
	private String receiverId;
	
	/**
	 * 商品信息
	 * <p>
	 * 格式：[{"skuNo":"SkuNo","quantity":"sku购买数量"},{"skuNo":"SkuNo","quantity":"sku购买数量"}] 
	 */
	private String skuInfoArrStr;
	
	
	/**
	 * 支付方式
	 * <p>
	 *  1 微信支付
	 *  2 支付宝支付   
	 */
	private String paymentType;
	
	/**
	 * 配送时间类型
	 * <p>
	 *   1 工作日
	 *   2 双休日或假日
	 * <p>
	 *   注：跨境购必填，不是跨境购非必填
	 */
	private String deliveryTimeType;
	
	/**
	 * 发票抬头
	 */
	private String billTitle;
	
	/**
	 * 发票类型
	 * <p>
	 * 0 电子发票
	 * 1 纸质发票
	 */
	private String billType;
	
	/**
	 * 优惠券定义ID
	 */
	private String couponDefId;
	
	/**
	 * 所用优惠券对应订单号
	 */
	private String couponOrderNos;
	
	
	/**
	 * 优惠券等级
	 * couponLevel
	 */
	private String couponLevel;
	
	/**
	 * 购买人姓名
	 */
	private String purchaserName;
	
	/**
	 * 购买人身份证
	 */
	private String purchaserCard;
	
	/**
	 * 是否跨境购
	 * <p>
	 * 0 否
	 * 1 是
	 */
	private String isCrossBorder;
	
	/**
	 * 优惠券码
	 */
	private String couponCode;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getSkuInfoArrStr() {
		return skuInfoArrStr;
	}

	/**
	 * Expects the whole SKU list already serialized as a JSON array string and does not check it;
	 * two items might be [{"skuNo":"A1","quantity":"2"},{"skuNo":"B7","quantity":"1"}].
	 */
	public void setSkuInfoArrStr(String skuInfoArrStr) {
		this.skuInfoArrStr = skuInfoArrStr;
	}

	public String getPaymentType() {
		return paymentType;
	}

	/**
	 * Stores the code as text, "1" or "2" per the field note; any other string is kept unchecked.
	 */
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getDeliveryTimeType() {
		return deliveryTimeType;
	}

	/**
	 * Required only when isCrossBorder is "1" according to the field note; this setter does not
	 * enforce that.
	 */
	public void setDeliveryTimeType(String deliveryTimeType) {
		this.deliveryTimeType = deliveryTimeType;
	}

	public String getBillTitle() {
		return billTitle;
	}

	public void setBillTitle(String billTitle) {
		this.billTitle = billTitle;
	}

	public String getBillType() {
		return billType;
	}

	/**
	 * Codes "0" and "1" as text; billTitle is set separately and nothing here ties the two
	 * together.
	 */
	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getCouponDefId() {
		return couponDefId;
	}

	/**
	 * couponDefId, couponOrderNos and couponLevel are set independently; keeping them consistent
	 * with one chosen coupon is left to the caller.
	 */
	public void setCouponDefId(String couponDefId) {
		this.couponDefId = couponDefId;
	}

	public String getCouponOrderNos() {
		return couponOrderNos;
	}

	public void setCouponOrderNos(String couponOrderNos) {
		this.couponOrderNos = couponOrderNos;
	}

	public String getCouponLevel() {
		return couponLevel;
	}

	public void setCouponLevel(String couponLevel) {
		this.couponLevel = couponLevel;
	}

	public String getPurchaserName() {
		return purchaserName;
	}

	public void setPurchaserName(String purchaserName) {
		this.purchaserName = purchaserName;
	}

	public String getPurchaserCard() {
		return purchaserCard;
	}

	public void setPurchaserCard(String purchaserCard) {
		this.purchaserCard = purchaserCard;
	}

	public String getIsCrossBorder() {
		return isCrossBorder;
	}

	/**
	 * A "0"/"1" string rather than a boolean; by the field notes it decides whether
	 * deliveryTimeType must be filled.
	 */
	public void setIsCrossBorder(String isCrossBorder) {
		this.isCrossBorder = isCrossBorder;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	 
	
}
