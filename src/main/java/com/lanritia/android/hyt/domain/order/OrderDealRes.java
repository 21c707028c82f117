/*
 * Order-handling response extending BaseRes: receiver contact, address, tips, express and shipment
 * details, delivery id, source, estimated arrival, customer id, order type and a dialog flag. Most
 * fields have only getters, so deserialization is their only source; estimatedArrival, source,
 * showDialog and customerId also have setters.
 */
package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class OrderDealRes extends BaseRes {
      
	private static final long serialVersionUID = 1L;
	
	@Expose
	private String mobile;
	
	@Expose
	private String receiver;
	
	@Expose
	private String address;
	
	@Expose
	private String tips;
	
	@Expose
	private String express;
	
	@Expose
	private String headData;
	
	@Expose
	private String deliveryId;
	
	@Expose
	private String shipments;
	
	@Expose
	private String source;// 订单来源 0线下新订单 1线上新订单
	
	@Expose
	private String estimatedArrival; // 预计到货日期
	
	@Expose
	private String customerId;
	
	/** 0:区久订单  1：ISC新订单  2：新KP订单 */
	@Expose
	private String orderType;
	/**
	 * Getter only, so orderType comes solely from the response as a text code.
	 */
	public String getOrderType() {
		return orderType;
	}
	

	public String getEstimatedArrival() {
		return estimatedArrival;
	}

	public void setEstimatedArrival(String estimatedArrival) {
		this.estimatedArrival = estimatedArrival;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
	
	/**
	 * Starts as "0"; when the JSON has no showDialog key, Gson builds the object with the no-arg
	 * constructor and this default remains.
	 */
	@Expose
	private String showDialog = "0";// 是否弹出弹出框。默认是不弹出的 0：不弹 1：弹

	public String getMobile() {
		return mobile;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getAddress() {
		return address;
	}

	public String getTips() {
		return tips;
	}

	public String getExpress() {
		return express;
	}

	public String getHeadData() {
		return headData;
	}

	public String getDeliveryId() {
		return deliveryId;
	}

	public String getShipments() {
		return shipments;
	}

	public String getShowDialog() {
		return showDialog;
	}

	public void setShowDialog(String showDialog) {
		this.showDialog = showDialog;
	}
	
	

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists only the first eight fields, leaving out source, estimatedArrival, customerId,
		// orderType and showDialog.
		return "OrderDealRes [mobile=" + mobile + ", receiver=" + receiver
				+ ", address=" + address + ", tips=" + tips + ", express="
				+ express + ", headData=" + headData + ", deliveryId="
				+ deliveryId + ", shipments=" + shipments + "]";
	}
	
	
	
}
