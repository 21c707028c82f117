/*
 * Request naming one terminal product, the type to place it under and its initial stock, all held
 * as strings beside the fields BaseReq provides.
 */
package com.lanritia.android.hyt.domain.sku;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class SkuOnSellOrRemoveReq extends BaseReq{
	/** 商品类型：1：待出售 3:巢妈推荐  **/
	private String type;
	/** 终端商品id **/
	private String tmlSpuId;
	/** 初始库存数量 **/
	private String skuStock;
	
	public String getType() {
		return this.type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public String getTmlSpuId() {
		return this.tmlSpuId;
	}
	public void setTmlSpuId(String tmlSpuId) {
		this.tmlSpuId = tmlSpuId;
	}
	/**
	 * Stock is held as text, so a caller passes a count such as 10 as "10".
	 */
	public String getSkuStock() {
		return this.skuStock;
	}
	public void setSkuStock(String skuStock) {
		this.skuStock = skuStock;
	}
}
