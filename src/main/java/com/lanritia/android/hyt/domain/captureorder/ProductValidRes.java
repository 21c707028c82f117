package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseRes;

/**
 * 防伪码校验结果：扫到的产品（productvalidBySecurityNum.action）
 */
public class ProductValidRes extends BaseRes {

	private static final long serialVersionUID = 1L;

	/** 防伪码 */
	@Expose
	private String securityNum;
	/** 产品名称 */
	@Expose
	private String productName;
	/** 产品编号 */
	@Expose
	private String prodId;
	/** 积分 */
	@Expose
	private String point;
	/** 价格 */
	@Expose
	private String price;
	/** 序列号（dodie 产品） */
	@Expose
	private String serialNumber;
	/** 是否 dodie 产品（需要输入 5 位防伪码） */
	@Expose
	private boolean dodie;
	/** 产品所在的其他门店说明 */
	@Expose
	private String otherShopDesc;

	public String getSecurityNum() {
		return securityNum;
	}

	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public boolean isDodie() {
		return dodie;
	}

	public void setDodie(boolean dodie) {
		this.dodie = dodie;
	}

	public String getOtherShopDesc() {
		return otherShopDesc;
	}

	public void setOtherShopDesc(String otherShopDesc) {
		this.otherShopDesc = otherShopDesc;
	}
}
