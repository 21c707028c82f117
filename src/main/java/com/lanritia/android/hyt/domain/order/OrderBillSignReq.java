package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 单据签收请求 (billsubmitOrderBill); billFile is sent as the multipart part "billFile".
 */
public class OrderBillSignReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String deliveryId;
	private String billFileName;
	private java.io.File billFile;

	public String getDeliveryId() {
		return deliveryId;
	}

	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}

	public String getBillFileName() {
		return billFileName;
	}

	public void setBillFileName(String billFileName) {
		this.billFileName = billFileName;
	}

	public java.io.File getBillFile() {
		return billFile;
	}

	public void setBillFile(java.io.File billFile) {
		this.billFile = billFile;
	}
}
