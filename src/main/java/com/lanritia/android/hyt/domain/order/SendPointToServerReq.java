/*
 * Collects the data for sending gifted points to the server: the customer's mobile and fixed
 * phones, region and card code, the receiving mobile number, and the date, delivery order code and
 * amount of the gift. Fields can only be set, not read back, and every value is held as a string,
 * including the date and the point amount.
 */
package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class SendPointToServerReq extends BaseReq {
	private String mobileNo; //客户移动电话
	private String phoneNo; //客户固定电话
	private String region; //地区
	private String customerCardCode; //积分平台上客户的卡号
	private String sendMobileNo; //被点赠的手机号
	private String pointsDate; //赠送的积分日期
	private String orderCode; //赠送积分的发货单号
	private String presentPoints; //赠送的积分值
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setCustomerCardCode(String customerCardCode) {
		this.customerCardCode = customerCardCode;
	}
	public void setSendMobileNo(String sendMobileNo) {
		this.sendMobileNo = sendMobileNo;
	}
	public void setPointsDate(String pointsDate) {
		this.pointsDate = pointsDate;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setPresentPoints(String presentPoints) {
		this.presentPoints = presentPoints;
	}
	/**
	 * toString lists every field, including the phone numbers, so logging it writes them out in
	 * full.
	 */
	@Override
	public String toString() {
		return "SendPointToServerReq [mobileNo=" + mobileNo + ", phoneNo="
				+ phoneNo + ", region=" + region + ", customerCardCode="
				+ customerCardCode + ", sendMobileNo=" + sendMobileNo
				+ ", pointsDate=" + pointsDate + ", orderCode=" + orderCode
				+ ", presentPoints=" + presentPoints + "]";
	}
	
}
