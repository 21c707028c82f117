package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * Ship-order request. Everything is set through setters and there are no getters.
 */
public class OrderDeliverReq extends BaseReq{
	private String id;//订单主键
	/**
	 * Uses the numeric codes 0, 1 and 2, which line up by position with the names in
	 * SHIPMENT_TYPE.
	 */
	private String shipments;//发货方式 0 自提 1 送货上门  2 快递
	private String deliveryMobile;//收货人手机
	private String estimatedArrival;//预计到货日期
	private String sendMsg;//0:不发送短信通知 1：发送短信通知
	
	/*
	 * 快递发货的话需要有以下两个字段
	 */
	private String deliverExpressNumber;//快递单号
	private String expressCompanyCode;//快递公司代码
	
	/**
	 * Each constant carries a text name, and its position 0, 1 or 2 matches the shipments code.
	 */
	public enum SHIPMENT_TYPE{
		SHIPMENTS_TYPE_0("ziti"),
		SHIPMENTS_TYPE_1("terminal"),
		SHIPMENTS_TYPE_2("express");
		private String name;
		private SHIPMENT_TYPE(String name){
			this.name = name;
		}
		public String getName(){
			return name;
		}
	}
	
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param shipments the shipments to set
	 */
	public void setShipments(String shipments) {
		this.shipments = shipments;
		
	}
	/**
	 * @param deliveryMobile the deliveryMobile to set
	 */
	public void setDeliveryMobile(String deliveryMobile) {
		this.deliveryMobile = deliveryMobile;
	}
	/**
	 * @param estimatedArrival the estimatedArrival to set
	 */
	public void setEstimatedArrival(String estimatedArrival) {
		this.estimatedArrival = estimatedArrival;
	}
	/**
	 * @param sendMsg the sendMsg to set
	 */
	public void setSendMsg(String sendMsg) {
		this.sendMsg = sendMsg;
	}
	/**
	 * @param deliverExpressNumber the deliverExpressNumber to set
	 */
	public void setDeliverExpressNumber(String deliverExpressNumber) {
		this.deliverExpressNumber = deliverExpressNumber;
	}
	/**
	 * @param expressCompanyCode the expressCompanyCode to set
	 */
	public void setExpressCompanyCode(String expressCompanyCode) {
		this.expressCompanyCode = expressCompanyCode;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints every field, including the receiver's mobile number.
		return "OrderDeliverReq [id=" + id + ", shipments=" + shipments
				+ ", deliveryMobile=" + deliveryMobile + ", estimatedArrival="
				+ estimatedArrival + ", sendMsg=" + sendMsg
				+ ", deliverExpressNumber=" + deliverExpressNumber
				+ ", expressCompanyCode=" + expressCompanyCode + "]";
	}
	
	
	
	
}
