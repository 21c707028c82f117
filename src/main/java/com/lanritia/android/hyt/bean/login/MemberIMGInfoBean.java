/*
 * Carries the two values needed to show a member QR code: the logo image URL and the code's string
 * value. Both are read by Gson, and the class is Java-serializable.
 */
package com.lanritia.android.hyt.bean.login;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MemberIMGInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	private String merchantsLogoUrl;// 二维码logo地址
	@Expose
	private String twoDimensionalBarCode;// 二维码值

	public String getMerchantsLogoUrl() {
		return merchantsLogoUrl;
	}

	public void setMerchantsLogoUrl(String merchantsLogoUrl) {
		this.merchantsLogoUrl = merchantsLogoUrl;
	}

	public String getTwoDimensionalBarCode() {
		return twoDimensionalBarCode;
	}

	public void setTwoDimensionalBarCode(String twoDimensionalBarCode) {
		this.twoDimensionalBarCode = twoDimensionalBarCode;
	}

}
