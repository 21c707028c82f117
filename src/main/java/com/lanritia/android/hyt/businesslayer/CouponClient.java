/*
 * Groups calls for coupon validation, product checks by security number or product id, and batch
 * submission. It also covers WeChat and Taobao purchase with result queries, payment choice and
 * coupon lists. Each method posts a BaseReq via the inherited postData to getHttpIpAddress plus a
 * path. The class argument picks the BaseRes subclass the reply is parsed into, so callers cast
 * the return value to that type. Paths are either literal action strings or ServerUrls constants.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.captureorder.CouponvalidateCouponRes;
import com.lanritia.android.hyt.domain.captureorder.GetBuyStyleRes;
import com.lanritia.android.hyt.domain.captureorder.MemberBatchPointRes;
import com.lanritia.android.hyt.domain.captureorder.ProductValidByProdIdRes;
import com.lanritia.android.hyt.domain.captureorder.ProductValidRes;
import com.lanritia.android.hyt.domain.captureorder.QueryTaobaoBuyResultRes;
import com.lanritia.android.hyt.domain.captureorder.QueryWeixinBuyResultRes;
import com.lanritia.android.hyt.domain.captureorder.TaobaoBuyRes;
import com.lanritia.android.hyt.domain.captureorder.WeixinBuyRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.CouponConditionRes;
import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.MemberCouponResV3_1_0;
import com.lanritia.android.hyt.domain.coupon.CouponCampaignGroupRes;
import com.lanritia.android.hyt.domain.coupon.CouponIsBindingWechatRes;

public class CouponClient extends ClientDataSupport {
  private static CouponClient instance;

  /**
   * Synchronized lazy singleton; only the first caller's Context reaches the base constructor.
   */
  public synchronized static CouponClient getInstance(Context context) {
    if (instance == null) {
      instance = new CouponClient(context);
    }
    return instance;
  }

  protected CouponClient(Context context) {
    super(context);
  }

  public BaseRes validateCoupon(BaseReq obj) {
    return postData(obj, CouponvalidateCouponRes.class,
        getHttpIpAddress() + "/mobile/business/couponvalidateCoupon.action");
  }

  /**
   * Parses into the same ProductValidByProdIdRes as validateProductBySecNumProdId but posts to a
   * different action.
   */
  public BaseRes validateProductByProdId(BaseReq obj) {
    return postData(obj, ProductValidByProdIdRes.class,
        getHttpIpAddress() + "/mobile/business/productvalidCouponSecNumProdId.action");
  }

  public BaseRes validateProductBySecurityNum(BaseReq obj) {
    return postData(obj, ProductValidRes.class, getHttpIpAddress()
        + "/mobile/business/productvalidBySecurityNum.action");
  }

  public BaseRes validateProductBySecNumProdId(BaseReq obj) {
    return postData(obj, ProductValidByProdIdRes.class,
        getHttpIpAddress() + "/mobile/business/productvalidSecNumProdId.action");
  }

  public BaseRes submitSkuBatch(BaseReq obj) {
    return postData(obj, MemberBatchPointRes.class,
        getHttpIpAddress() + "/mobile/business/membersubmitSkuBatchUnified.action");
  }

  /**
   * weixinBuy and weixinBuyAlt both parse WeixinBuyRes but post to different ServerUrls paths,
   * wechatPackageAndQrCodeImgUrl here and wechatPurchasePackageAndQrCodeImgUrl below.
   */
  public BaseRes weixinBuy(BaseReq obj) {
    return postData(obj, WeixinBuyRes.class, getHttpIpAddress()
        + ServerUrls.wechatPackageAndQrCodeImgUrl);
  }

  public BaseRes weixinBuyAlt(BaseReq obj) {
    return postData(obj, WeixinBuyRes.class, getHttpIpAddress()
        + ServerUrls.wechatPurchasePackageAndQrCodeImgUrl);
  }

  public BaseRes taobaoBuy(BaseReq obj) {
    return postData(obj, TaobaoBuyRes.class, getHttpIpAddress()
        + ServerUrls.taobaoPackageAndQrCodeImgUrl);
  }

  /**
   * Posts to wechatPurchasePaymentAndPointResultUrl, while the Alt variant uses
   * wechatPaymentAndPointResultUrl; both parse QueryWeixinBuyResultRes.
   */
  public BaseRes queryWeixinBuyResult(BaseReq obj) {
    return postData(obj, QueryWeixinBuyResultRes.class, getHttpIpAddress()
        + ServerUrls.wechatPurchasePaymentAndPointResultUrl);
  }

  public BaseRes queryWeixinBuyResultAlt(BaseReq obj) {
    return postData(obj, QueryWeixinBuyResultRes.class,
        getHttpIpAddress() + ServerUrls.wechatPaymentAndPointResultUrl);
  }

  public BaseRes queryTaobaoBuyResult(BaseReq obj) {
    return postData(obj, QueryTaobaoBuyResultRes.class,
        getHttpIpAddress() + ServerUrls.taobaoPaymentAndPointResultUrl);
  }

  /**
   * The reply is parsed into GetBuyStyleRes, which callers cast to in order to read the payment
   * choices.
   */
  public BaseRes getBuyStyle(BaseReq obj) {
    return postData(obj, GetBuyStyleRes.class,
        getHttpIpAddress() + ServerUrls.selectPaymentUrl);
  }

  /**
   * 查询会员红包列表(根据活动组id) 3.1.0版本
   * 
   * @param obj
   * @return
   */
  public BaseRes getMemberCouponV310(BaseReq obj) {
    return postData(obj, MemberCouponResV3_1_0.class,
        getHttpIpAddress() + ServerUrls.couponListByCampaignGroupIdUrl);
  }

  /**
   * Parses into the same CouponConditionRes type that CouponActionClient.issueCoupon returns.
   */
  public BaseRes queryCouponCondition(BaseReq obj) {
    return postData(obj, CouponConditionRes.class, getHttpIpAddress()
        + "/mobile/business/couponqueryCouponCondition.action");
  }

  /**
   * 查询红包活动组列表
   * 
   * @param obj
   * @return
   */
  public BaseRes queryCouponCampaignGroupList(BaseReq obj) {
    return postData(obj, CouponCampaignGroupRes.class, getHttpIpAddress()
        + "/mobile/business/couponqueryCouponCampaignGroupList.action");
  }

  /**
   * <p>
   * 描述:查询是否绑定微信
   * </p>
   * 
   * @param obj
   * @return
   */
  public BaseRes isBindingWechat(BaseReq obj) {
    // The reply is parsed into CouponIsBindingWechatRes; cast the returned BaseRes to read the
    // binding result.
    return postData(obj, CouponIsBindingWechatRes.class,
      getHttpIpAddress() + "/mobile/business/couponisBindingWechat.action");
  }

}
