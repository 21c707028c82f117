/*
 * Wraps the server's goods-publishing, brand, category and own-goods endpoints in one shared
 * client. Each method posts its request object through the inherited postData. The target is the
 * address from getHttpIpAddress plus a fixed path, and each call names a response class. The
 * result goes straight back to the caller. Callers get the shared object from getInstance. The
 * class holds no state besides that instance, so its methods can be called in any order.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.PublishGoodsUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.MerchandiseBrandRes;
import com.lanritia.android.hyt.domain.publishgoods.ChooseBrandCategoryRes;
import com.lanritia.android.hyt.domain.publishgoods.GoodsDetailRes;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseBrandListRes;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseInfoV41Req;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseInfoV41Res;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseInfoV42Res;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseScanInfoReq;
import com.lanritia.android.hyt.domain.publishgoods.MerchandiseScanInfoRes;
import com.lanritia.android.hyt.domain.publishgoods.SubmitProductBrandReq;
import com.lanritia.android.hyt.domain.sku.RecommendProductReq;

public class PublishGoodsProvider extends ClientDataSupport{

	/**
	 * Created lazily and never reset in this class, so it keeps the Context given on the first
	 * getInstance call.
	 */
	private static PublishGoodsProvider instance;
	
	public PublishGoodsProvider(Context context){
		super(context);
	}
	
	/**
	 * Synchronized so two threads calling at once cannot each build an instance. Only the first
	 * call uses its context argument; later calls get the existing object.
	 */
	public static synchronized PublishGoodsProvider getInstance(Context context){  
        if (null == instance) {             
        	instance = new PublishGoodsProvider(context);  
        }  
        return instance;  
	}
	
	public BaseRes getCouponChooseGoodsAction(MerchandiseInfoV41Req request){
		BaseRes response = null;
		// Takes the same request type as getMerchandiseInfoAction but gives postData the V42
		// response class. A caller that casts the result must expect MerchandiseInfoV42Res, not
		// the V41 type.
		response = postData(request, MerchandiseInfoV42Res.class,getHttpIpAddress()+PublishGoodsUrl.GET_COUPON_CHOOSE_GOODS_URL);
		return response;
	}
	
	public BaseRes getMerchandiseInfoAction(MerchandiseInfoV41Req request){
		BaseRes response = null;
		response = postData(request, MerchandiseInfoV41Res.class,getHttpIpAddress()+PublishGoodsUrl.GET_MERCHANDISE_INFO_URL);
		return response;
	}
	
	public BaseRes getGuestorMerchandiseInfoAction(MerchandiseInfoV41Req request){
		BaseRes response = null;
		// Also reuses MerchandiseInfoV41Req, but names MerchandiseBrandRes from the order domain
		// as the response class.
		response = postData(request, MerchandiseBrandRes.class,getHttpIpAddress()+PublishGoodsUrl.GET_GUESTOR_MERCHANDISE_INFO_URL);
		return response;
	}
	
	public BaseRes getGoodsInfoAction(MerchandiseScanInfoReq request){
		BaseRes response = null;
		response = postData(request, MerchandiseScanInfoRes.class,getHttpIpAddress()+PublishGoodsUrl.MERCHANDISE_BY_BARCODE_URL);
		return response;
	}
	
	/**获取商品
	 * @param request
	 * @return
	 */
	public BaseRes getGoodsDetailReq(BaseReq request) {
		BaseRes response = null;
		// This path is written inline rather than taken from PublishGoodsUrl. getGoodsDetailReq2
		// posts to a different inline path with the same response class.
		response = postData(request, GoodsDetailRes.class, getHttpIpAddress() + "/mobile/business/mobSkuClassificationqueryMerchandiseDetail.action");
		return response;
	}
	
	//获取全部品牌
	public BaseRes getAllBrandReq(BaseReq request){
		BaseRes response = null;
		// getAllBrandReq, getAllBrandReq2 and getAllBrandReq3 differ only in the path they post
		// to; all three name MerchandiseBrandListRes as the response class.
		response = postData(request, MerchandiseBrandListRes.class, getHttpIpAddress() + PublishGoodsUrl.GOODS_BRAND_URL);
		return response;
	}
		
	//获取全部品牌
	public BaseRes getAllBrandReq2(BaseReq request){
		BaseRes response = null;
		response = postData(request, MerchandiseBrandListRes.class, getHttpIpAddress() + PublishGoodsUrl.GOODS_BRAND_URL2);
		return response;
	}
	
	/**
	 * 获取所有的品牌
	 * @param request
	 * @return
	 */
	public BaseRes getAllBrandReq3(BaseReq request){
		BaseRes response = null;
		response = postData(request, MerchandiseBrandListRes.class, getHttpIpAddress() + PublishGoodsUrl.COUPON_GOODS_BRAND_URL);
		return response;
	}
	
	/**
	 * 获取商品信息
	 * @param request
	 * @return
	 */
	public BaseRes getGoodsDetailReq2(BaseReq request) {
		BaseRes response = null;
		response = postData(request, GoodsDetailRes.class, getHttpIpAddress() + "/mobile/business/mobSkuClassificationqueryModifyMerchandiseDetail.action");
		return response;
	}

	/**
	 * 更新商品的品牌
	 * @param req
	 * @return
	 */
	public BaseRes submitProductBrand(SubmitProductBrandReq req) {
		// Only BaseRes is named as the response class, so this call asks for no typed payload
		// beyond the base response.
		BaseRes res = postData(req, BaseRes.class, getHttpIpAddress() + PublishGoodsUrl.SUBMIT_PRODUCT_BRAND_URL);
		return res;
	}
	
	/**
	 * 选择品牌分类
	 * @param req
	 * @return
	 */
	public BaseRes chooseBrandCategory(BaseReq req) {
		BaseRes res = postData(req, ChooseBrandCategoryRes.class, getHttpIpAddress() + PublishGoodsUrl.CHOOSE_BRAND_CATEGORY_URL);
		return res;
	}
	
	/**
	 * 获取商品分类;
	 * @param req
	 * @return
	 */
	public BaseRes chooseBrandCategory2(BaseReq req) {
		// Same response class as chooseBrandCategory, but posted to the coupon category path.
		BaseRes res = postData(req, ChooseBrandCategoryRes.class, getHttpIpAddress() + PublishGoodsUrl.GET_COUPON_CATEGORY_URL);
		return res;
	}
	
	/**
	 * 推荐品牌分类
	 * @param req
	 * @return
	 */
	public BaseRes recommendProduct(RecommendProductReq req ) {
		BaseRes res = postData(req, BaseRes.class, getHttpIpAddress() + PublishGoodsUrl.RECOMMEND_PRODUCT_URL);
		return res;
	}
	
	/**
	 * 添加自有商品
	 * @param request
	 * @return
	 */
	public BaseRes addGoodsReq(BaseReq request) {
		BaseRes response = null;
		// addGoodsReq and modifyGoodsReq post to separate inline paths and both name only BaseRes.
		// Unlike the SelfGoodProvider methods, they send no files.
		response = postData(request, BaseRes.class, getHttpIpAddress() + "/mobile/business/mobSkuClassificationaddMerchandise.action");
		return response;
	}
	
	/**
	 * 更新自有商品
	 * @param request
	 * @return
	 */
	public BaseRes modifyGoodsReq(BaseReq request) {
		BaseRes response = null;
		response = postData(request, BaseRes.class, getHttpIpAddress() + "/mobile/business/mobSkuClassificationmodifyMerchandise.action");
		return response;
	}

}
