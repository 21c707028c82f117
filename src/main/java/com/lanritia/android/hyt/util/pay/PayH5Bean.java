package com.lanritia.android.hyt.util.pay;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * H5发起支付（JS 支付命令）的参数：支付方式和支付所需数据
 */
public class PayH5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String payType;
	@Expose
	private String keyData;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getKeyData() {
		return keyData;
	}

	public void setKeyData(String keyData) {
		this.keyData = keyData;
	}

}
