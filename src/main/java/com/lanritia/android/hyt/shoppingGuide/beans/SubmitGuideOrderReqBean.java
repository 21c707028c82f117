/*
 * Collects what an order submission sends: a coupon code, the customer id, invoice type, title and
 * content, a preferred delivery time code, the payment type, a cross-border flag, a valet pay
 * flag, the delivery address, the identity card, the cart lines as CartItemBean objects and a list
 * of order-number strings. It is Serializable with a fixed serialVersionUID. There is no
 * validation, so a request can be built with any mix of null fields.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

import java.io.Serializable;
import java.util.List;

/**
 * <p>创建订单的请求参数。</p>
 */
public class SubmitGuideOrderReqBean implements Serializable {
	
	private static final long serialVersionUID = 10998795608867l;

	/**
	 *@description 优惠券码
	 */
	private String couponCode;
	
	
	/**
	 * 顾客id
	 */
	private Long customerId;
	
	/**
	 *@description 发票类型（1或为空是增票，2是普票）
	 */
	private Integer invoiceType;
	/**
	 *@description 发票抬头（即公司名）
	 */
	private String invoiceTitle;
	/**
	 *@description 发票内容
	 */
	private String invoiceContent;
	
	/**
	 *@description 用户期望配送时间，1为节假日休息，工作日配送，2工作日休息，节假日配送，3为工作日节假日配送
	 */
	private String userPreferDeliveryTime;
	
	/**
	 * 支付方式
	 */
	private String paymentType;
	
	
	
	
	/**
	 * 是否跨境购
	 */
	private Boolean isCrossBorder;
	
	/**
	 * valetPayFlag is a primitive int, so it reads 0 when never set. This class defines no other
	 * values for it.
	 */
	private int valetPayFlag;

	/**
	 * 配送地址信息。
	 */
    private DeliveryAddressInfo deliveryAddressInfo;
    
    /**
     * 购买信息
     */
    private IdentityCardInfo identityCardInfo;
    
    /**
     * Each CartItemBean carries its own SKU id and quantity, so this list holds the order's items.
     * setSku stores the list reference as given, so later changes to that list show up here.
     */
    private List<CartItemBean> sku;
    
    private List<String> couponAdaptiveOrderNos;

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public Integer getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(Integer invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getInvoiceContent() {
		return invoiceContent;
	}

	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}

	public String getUserPreferDeliveryTime() {
		return userPreferDeliveryTime;
	}

	public void setUserPreferDeliveryTime(String userPreferDeliveryTime) {
		this.userPreferDeliveryTime = userPreferDeliveryTime;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public Boolean getIsCrossBorder() {
		return isCrossBorder;
	}

	public void setIsCrossBorder(Boolean isCrossBorder) {
		this.isCrossBorder = isCrossBorder;
	}

	public int getValetPayFlag() {
		return valetPayFlag;
	}

	public void setValetPayFlag(int valetPayFlag) {
		this.valetPayFlag = valetPayFlag;
	}

	public DeliveryAddressInfo getDeliveryAddressInfo() {
		return deliveryAddressInfo;
	}

	public void setDeliveryAddressInfo(DeliveryAddressInfo deliveryAddressInfo) {
		this.deliveryAddressInfo = deliveryAddressInfo;
	}

	public IdentityCardInfo getIdentityCardInfo() {
		return identityCardInfo;
	}

	public void setIdentityCardInfo(IdentityCardInfo identityCardInfo) {
		this.identityCardInfo = identityCardInfo;
	}

	public List<CartItemBean> getSku() {
		return sku;
	}

	public void setSku(List<CartItemBean> sku) {
		this.sku = sku;
	}

	/**
	 * This is a second accessor pair for isCrossBorder, alongside getIsCrossBorder and
	 * setIsCrossBorder. Both pairs read and write the same field, so each sees the other's
	 * changes.
	 */
	public Boolean getCrossBorder() {
		return isCrossBorder;
	}

	public void setCrossBorder(Boolean crossBorder) {
		isCrossBorder = crossBorder;
	}

	public List<String> getCouponAdaptiveOrderNos() {
		return couponAdaptiveOrderNos;
	}

	public void setCouponAdaptiveOrderNos(List<String> couponAdaptiveOrderNos) {
		this.couponAdaptiveOrderNos = couponAdaptiveOrderNos;
	}
    
    
}
