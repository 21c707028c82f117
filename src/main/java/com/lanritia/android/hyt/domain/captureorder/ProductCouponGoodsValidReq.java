/*
 * Carries a security code with a product, coupon code, scan type and gift group for a coupon-goods
 * check, built on BaseReq. Callers fill it through setters. Only md5CouponCode has a getter, so
 * nothing else in this class reads the other fields back except toString.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class ProductCouponGoodsValidReq extends BaseReq {
	private String securityNum;
	private String prodId;
	private String couponCode;
	private String md5CouponCode;
	private String scanType;
	private String giftGroupId;

	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}


	public void setGiftGroupId(String giftGroupId) {
		this.giftGroupId = giftGroupId;
	}

    public String getMd5CouponCode() {
        return md5CouponCode;
    }

    public void setMd5CouponCode(String md5CouponCode) {
        this.md5CouponCode = md5CouponCode;
    }

    /**
     * toString prints securityNum, prodId, couponCode, scanType and giftGroupId. md5CouponCode is
     * not included, so a logged request shows only the plain coupon code.
     */
    @Override
	public String toString() {
		return "ProductCouponGoodsValidReq [securityNum=" + securityNum
				+ ", prodId=" + prodId + ", couponCode=" + couponCode
				+ ", scanType=" + scanType + ", giftGroupId=" + giftGroupId
				+ "]";
	}
}
