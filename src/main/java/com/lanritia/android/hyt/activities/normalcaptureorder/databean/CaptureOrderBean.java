/*
 * Holds one scanned or looked-up product row of a capture order. It copies the name, security
 * number, product id, point and price from either server response type. Each row starts with its
 * button set to DELETE and no description, and callers may change any field later through the
 * setters.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.databean;

import com.lanritia.android.hyt.activities.normalcaptureorder.enums.BtnType;
import com.lanritia.android.hyt.domain.captureorder.ProductValidByProdIdRes;
import com.lanritia.android.hyt.domain.captureorder.ProductValidRes;

public class CaptureOrderBean{
	
	private String name;
	
	private String code;
	
	private String prodId;
	
	private String desc;
	
	private String point;
	
	private String price;
	
	private BtnType btnType;


	/**
	 * Both constructors read the same getters from their response types and set the same defaults,
	 * so a new field has to be added to both.
	 */
	public CaptureOrderBean(ProductValidRes bean){
		name = bean.getProductName();
		code = bean.getSecurityNum();
		prodId = bean.getProdId();
		point = bean.getPoint();
		price = bean.getPrice();
		// A new row always offers DELETE until setBtnType changes it.
		btnType = BtnType.DELETE;
		desc = null;
	}
	
	public CaptureOrderBean(ProductValidByProdIdRes bean){
		name = bean.getProductName();
		code = bean.getSecurityNum();
		prodId = bean.getProdId();
		point = bean.getPoint();
		price = bean.getPrice();
		btnType = BtnType.DELETE;
		desc = null;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}


	public String getProdId() {
		return prodId;
	}

	public String getDesc() {
		return desc;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}



	public void setProdId(String prodId) {
		this.prodId = prodId;
	}


	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	
	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}



	public BtnType getBtnType() {
		return btnType;
	}

	public void setBtnType(BtnType btnType) {
		this.btnType = btnType;
	}


	@Override
	public String toString() {
		return "CaptureOrderBean [name=" + name + ", code=" + code
				+ ", prodId=" + prodId + ", point=" + point + ", price="
				+ price + ", desc=" + desc + ", btnType=" + btnType + "]";
	}
	
	
	
}
