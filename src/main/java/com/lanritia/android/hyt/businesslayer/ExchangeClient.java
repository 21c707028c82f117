/*
 * Drives a product exchange through five calls. It lists exchangeable products for a security
 * code, submits the exchange and fetches a WeChat QR code. It then checks the verification result
 * and sends the verification notice. Each method posts a BaseReq through postData to
 * getHttpIpAddress plus a ServerUrls path and returns the reply parsed into the named BaseRes
 * subclass.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeGetQrcodeRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeResultRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExgProductRes;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeRes;

public class ExchangeClient extends ClientDataSupport {
  private static ExchangeClient instance;

  protected ExchangeClient(Context context) {
    super(context);
  }

  /**
   * Synchronized lazy singleton; the first caller's Context is the one kept by the base class.
   */
  public synchronized static ExchangeClient getInstance(Context context) {
    if (instance == null) {
      instance = new ExchangeClient(context);
    }
    return instance;
  }


  /**
   * 根据产品安全码获取兑换商品列表
   * 
   * @param obj
   * @return
   */
  public BaseRes getExgProduct(BaseReq obj) {
    return postData(obj, ExgProductRes.class,
        getHttpIpAddress() + ServerUrls.queryExgProductUrl);
  }

  /**
   * 提交兑换请求信息
   * 
   * @param obj
   * @return
   */
  public BaseRes submitExchange(BaseReq obj) {
    return postData(obj, SubmitExchangeRes.class,
        getHttpIpAddress() + ServerUrls.submitExchangeUrl);
  }

  /**
   * 兑换获取微信二维码
   * 
   * @param obj
   * @return
   */
  public BaseRes getExchangeQrcode(BaseReq obj) {
    return postData(obj, ExchangeGetQrcodeRes.class, getHttpIpAddress()
        + ServerUrls.productExchangeWechatQrcodeUrl);
  }

  /**
   * 二维码验证结果轮循
   * 
   * @param obj
   * @return
   */
  public BaseRes getExchangeResult(BaseReq obj) {
    // Each call posts once; repeating it to poll is left to the caller.
    return postData(obj, ExchangeResultRes.class,
        getHttpIpAddress() + ServerUrls.pollVaildIdentityResultUrl);
  }

  /**
   * 通知APP用户微信验证码结果
   * 
   * @param obj
   * @return
   */
  public BaseRes queryExchangeStatus(BaseReq obj) {
    // The reply is parsed as a plain BaseRes, so only the base fields are available to the caller.
    return postData(obj, BaseRes.class,
        getHttpIpAddress() + ServerUrls.sendVaildIdentityUrl);
  }
}
