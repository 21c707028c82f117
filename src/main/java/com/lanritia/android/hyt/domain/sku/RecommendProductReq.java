/*
 * Carries a request to recommend or withdraw the recommendation of one terminal product, with both
 * values held as strings beside whatever BaseReq provides.
 */
package com.lanritia.android.hyt.domain.sku;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class RecommendProductReq extends BaseReq{
	/** 终端商品id **/
	private String tmlSpuId; 
	/** 是否推荐 1:推荐 2:取消推荐 **/
	private String isRecommend;
	
	
	public String getTmlSpuId() {
		return this.tmlSpuId;
	}
	public void setTmlSpuId(String tmlSpuId) {
		this.tmlSpuId = tmlSpuId;
	}
	public String getIsRecommend() {
		return this.isRecommend;
	}
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	
}
