/*
 * Request that carries only a security code to check. The constructor is the one way to set it,
 * since the class has no setter.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 物流验证请求参数对象 扫码/手工输入
 *
 */
public class ProductValidReq extends BaseReq {

	private String securityNum;//用户通过扫码输入防伪码
	
	public ProductValidReq(String securityNum){
		this.securityNum = securityNum;
	}
	

	


	@Override
	public String toString() {
		return "ProductValidReq [securityNum=" + securityNum + "]";
	}
	
}
