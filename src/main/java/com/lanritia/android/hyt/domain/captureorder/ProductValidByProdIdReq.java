/*
 * Request that checks a scanned or typed security code against a product id. The constructor sets
 * both values, the setters can change them later on the same object, and toString prints both.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 物流验证请求参数对象 扫码/手工输入 增加按prodID验证
 *
 */
public class ProductValidByProdIdReq extends BaseReq {

	private String prodId;//产品ID
	private String securityNum;//用户通过扫码输入防伪码
	
	public ProductValidByProdIdReq(String prodId,String securityNum){
		this.prodId =prodId;
		this.securityNum = securityNum;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}
	@Override
	public String toString() {
		return "ProductValidByProdIdReq [prodId=" + prodId + ", securityNum="
				+ securityNum + "]";
	}
	

	
	
}
