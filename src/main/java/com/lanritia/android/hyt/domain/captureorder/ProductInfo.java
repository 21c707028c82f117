/*
 * Holds one product entry for Gson to fill through its @Expose fields, and has no setters, so
 * callers can only read it.
 */
package com.lanritia.android.hyt.domain.captureorder;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ProductInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@Expose
	private long productId; // 产品id
	
	/**
	 * Returned as a raw int with no boolean helper, so callers compare against 1 or 0 themselves.
	 */
	@Expose
	private int isMandatory; // 是否是必须购买，1表示必须购买，0表示非必须
	
	@Expose
	private long merchandiserId; // 陈列关系Id
	
	public long getProductId() {
		return productId;
	}

	
	public int getIsMandatory() {
		return isMandatory;
	}

	public long getMerchandiserId() {
		return merchandiserId;
	}

}
