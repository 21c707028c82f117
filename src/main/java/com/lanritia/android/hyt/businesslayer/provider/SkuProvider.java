/*
 * Wraps the server calls for single items: listing them, putting them on or off sale or deleting
 * them, reading item details and changing stock. Each method appends one SkuUrl path to the base
 * address from the inherited getHttpIpAddress. It then hands the request, a response class and
 * that address to the inherited postData and returns the result unchanged. Callers share one
 * instance obtained through getInstance.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.SkuUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.product.QueryGoodInfoRes;
import com.lanritia.android.hyt.domain.sku.ModifyInventoryReq;
import com.lanritia.android.hyt.domain.sku.SkuListReq;
import com.lanritia.android.hyt.domain.sku.SkuListRes;
import com.lanritia.android.hyt.domain.sku.SkuOnSellOrRemoveReq;

public class SkuProvider extends ClientDataSupport{
	
	/**
	 * Shared instance: null until the first getInstance call and never cleared in this class.
	 */
	private static SkuProvider instance;
	
	protected SkuProvider(Context context) {
		super(context);
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot build two instances. Only the first
	 * caller's context reaches the constructor; later contexts are ignored.
	 */
	public static synchronized SkuProvider getInstance(Context context){
		if(instance == null){
			instance = new SkuProvider(context);
		}
		return instance;
	}
	
	
	/**
	 * 获取单品列表
	 * 
	 * @param req
	 * @return
	 */
	public BaseRes getProductList(SkuListReq req) {
		// The declared return type stays BaseRes, so a caller needs a cast to SkuListRes to reach
		// list fields.
		Class<SkuListRes> clz = SkuListRes.class;
		String httpAddr = this.getHttpIpAddress() + SkuUrl.SKU_LIST_URL;
		BaseRes res = this.postData(req, clz, httpAddr);
		return res;
	}
	
	/**
	 * 上下架/删除单品
	 * 
	 * @param req
	 * @return
	 */
	public BaseRes onSellORemoveProduct(SkuOnSellOrRemoveReq req) {
		// Sale-status changes and deletions share one endpoint and expect only a plain BaseRes
		// back.
		Class<BaseRes> clz = BaseRes.class;
		String httpAddr = this.getHttpIpAddress() + SkuUrl.ON_SELL_OR_REMOVE_PRODUCT_STATUS_URL;
		BaseRes res = this.postData(req, clz, httpAddr);
		return res;
	}
	
	/**
	 * 查询商品（单品）详情
	 * @param req
	 * @return
	 */

	public BaseRes queryTotalProductDetail(BaseReq req) {
		// Takes a plain BaseReq yet expects the product-domain QueryGoodInfoRes type.
		Class<QueryGoodInfoRes> clz = QueryGoodInfoRes.class;
		
		String httpAddr = this.getHttpIpAddress() + SkuUrl.QUERY_PRODUCT_DETAIL_URL;
		
		return this.postData(req, clz, httpAddr);
	}
	
	/**
	 * 修改库存
	 * @param req
	 * @return
	 */

	public BaseRes modefyInventory(ModifyInventoryReq req) {
		Class<BaseRes> clz = BaseRes.class;
		String httpAddr = this.getHttpIpAddress() + SkuUrl.MODEFY_INVENTORY_URL;
		BaseRes res = this.postData(req, clz, httpAddr);
		return res;
	}
	
	
}
