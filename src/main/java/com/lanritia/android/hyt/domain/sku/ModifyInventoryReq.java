package com.lanritia.android.hyt.domain.sku;

import com.lanritia.android.hyt.domain.base.BaseReq;

/**
 * 修改库存请求
 */
public class ModifyInventoryReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String tmlSpuId;
	private String skuStock;

	public String getTmlSpuId() {
		return tmlSpuId;
	}

	public void setTmlSpuId(String tmlSpuId) {
		this.tmlSpuId = tmlSpuId;
	}

	public String getSkuStock() {
		return skuStock;
	}

	public void setSkuStock(String skuStock) {
		this.skuStock = skuStock;
	}

}
