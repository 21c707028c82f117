/*
 * One row of an order list, holding order identifiers, price, num, rp, status fields, timestamps,
 * goods and source-system fields as exposed values. The first twelve fields can only be read
 * through getters. The last four also have setters, so they may be changed after parsing.
 */
package com.lanritia.android.hyt.domain.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MobOrderListResItem implements Serializable {
	private static final long serialVersionUID = 356177155743358279L;
	@Expose
	private String orderId;
	@Expose
	private String orderCode;
	/**
	 * Kept as a String like every other scalar here, so arithmetic or sorting needs the caller to
	 * parse it first; a malformed value only fails at that point.
	 */
	@Expose
	private String price;
	@Expose
	private String num;
	@Expose
	private String rp;
	@Expose
	private String statusCode;
	@Expose
	private String listType;
	@Expose
	private String statusName;
	@Expose
	private String payStyle;
	@Expose
	private String orderCreatedTime;
	@Expose
	private String pendingType;
	/**
	 * Java serialization of this Serializable item writes this list too, so its element type must
	 * also be serializable for that to succeed.
	 */
	@Expose
	private List<MobOrderListGoodsItem> goods;
	
	@Expose
	private String updatedTime;
	
	@Expose
	private String sourceSystemName;
	@Expose
	private String sourceSystemIcon;
	@Expose
	private String payedImageUrl;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}

	public String getRp() {
		return rp;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getListType() {
		return listType;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getPayStyle() {
		return payStyle;
	}

	public String getOrderCreatedTime() {
		return orderCreatedTime;
	}

	public String getPendingType() {
		return pendingType;
	}

	public List<MobOrderListGoodsItem> getGoods() {
		return goods;
	}

	public String getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}

	public String getSourceSystemName() {
		return sourceSystemName;
	}

	public void setSourceSystemName(String sourceSystemName) {
		this.sourceSystemName = sourceSystemName;
	}

	public String getSourceSystemIcon() {
		return sourceSystemIcon;
	}

	public void setSourceSystemIcon(String sourceSystemIcon) {
		this.sourceSystemIcon = sourceSystemIcon;
	}
	
	public String getPayedImageUrl() {
		return payedImageUrl;
	}

	public void setPayedImageUrl(String payedImageUrl) {
		this.payedImageUrl = payedImageUrl;
	}

	@Override
	public String toString() {
		// Output stops at goods: updatedTime, the two source-system fields and payedImageUrl are
		// not printed, so logs of this item don't show them.
		return "MobOrderListResItem [orderId=" + orderId + ", orderCode=" + orderCode + ", price=" + price + ", num=" + num + ", rp=" + rp + ", statusCode=" + statusCode
				+ ", listType=" + listType + ", statusName=" + statusName + ", payStyle=" + payStyle + ", orderCreatedTime=" + orderCreatedTime + ", pendingType=" + pendingType
				+ ", goods=" + goods + "]";
	}


}
