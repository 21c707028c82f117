package com.lanritia.android.hyt.activities.o2oorder.bean;

import com.google.gson.annotations.Expose;
import java.io.Serializable;
import java.util.List;

/**
 * 一张售后退货单.
 */
public class AfterSaleReturnOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String refundId;
	@Expose
	private String status;
	@Expose
	private String placeOrderTime;
	@Expose
	private String refundTime;
	@Expose
	private String refundAmount;
	@Expose
	private String poundage;
	@Expose
	private String originalOrderId;
	@Expose
	private List<AfterSaleReturnProductItem> refundProductList;

	public String getRefundId() {
		return refundId;
	}

	public void setRefundId(String refundId) {
		this.refundId = refundId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPlaceOrderTime() {
		return placeOrderTime;
	}

	public void setPlaceOrderTime(String placeOrderTime) {
		this.placeOrderTime = placeOrderTime;
	}

	public String getRefundTime() {
		return refundTime;
	}

	public void setRefundTime(String refundTime) {
		this.refundTime = refundTime;
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getPoundage() {
		return poundage;
	}

	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}

	public String getOriginalOrderId() {
		return originalOrderId;
	}

	public void setOriginalOrderId(String originalOrderId) {
		this.originalOrderId = originalOrderId;
	}

	public List<AfterSaleReturnProductItem> getRefundProductList() {
		return refundProductList;
	}

	public void setRefundProductList(List<AfterSaleReturnProductItem> refundProductList) {
		this.refundProductList = refundProductList;
	}
}
