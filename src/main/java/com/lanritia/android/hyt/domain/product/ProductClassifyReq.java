/*
 * Request for product categories carrying isPrivateCategory and isMock as strings and qryType as
 * an int.
 */
package com.lanritia.android.hyt.domain.product;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 获得所有产品分类信息
 * 
 */
public class ProductClassifyReq extends BaseReq {
	
	private String isPrivateCategory;
	/**
	 * Holds 0 when setQryType is never called.
	 */
	private int qryType;
	private String isMock;
	
	
	
	
	/**
	 * Overrides the BaseReq accessors so that isMock is kept in this class's own field.
	 */
	@Override
	public String getIsMock() {
		return isMock;
	}
	@Override
	public void setIsMock(String isMock) {
		this.isMock = isMock;
	}
	public String getIsPrivateCategory() {
		return isPrivateCategory;
	}
	public void setIsPrivateCategory(String isPrivateCategory) {
		this.isPrivateCategory = isPrivateCategory;
	}
	public int getQryType() {
		return qryType;
	}
	public void setQryType(int qryType) {
		this.qryType = qryType;
	}

	
	
}
