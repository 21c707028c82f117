/*
 * Runs the member gift-exchange calls against the server: the product query, exchange submission,
 * a WeChat QR code, sending an identity check and querying its result. Each method joins the base
 * address with a NormalExchangeActionUrl path, posts through the inherited postData and returns
 * the BaseRes. The response class differs per step, and sendVaildIdentity names plain BaseRes.
 * Nothing here enforces an order between the steps; only the static instance is shared.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.NormalExchangeActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeGetQrcodeRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeResultRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExgProductRes;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeRes;

public class ExchangeProductProvider extends ClientDataSupport {
	private static ExchangeProductProvider instance;

	protected ExchangeProductProvider(Context context) {
		super(context);
	}

	/**
	 * Synchronized lazy creation; the Context is only used by the first call.
	 */
	public static synchronized ExchangeProductProvider getInstance(Context context) {
		if (instance == null) {
			instance = new ExchangeProductProvider(context);
		}
		return instance;
	}

	/**
	 * 会员商品查询
	 * 
	 * @param baseReq
	 * @return
	 */
	public BaseRes getExgProduct(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<ExgProductRes> cls = ExgProductRes.class;

		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + NormalExchangeActionUrl.MEMEXCHANGE_QIERY_EXGPRODUCT_ACTION;

		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		// Queries exchangeable products, with ExgProductRes as the response class.
		return baseRes;
	}

	/**
	 * 跟店员提交申请兑奖
	 * @param baseReq
	 * @return
	 */
	public BaseRes sendMemExchange(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<SubmitExchangeRes> cls = SubmitExchangeRes.class;
		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + NormalExchangeActionUrl.MEM_EXCHANGE_SUBMIT_EXCHANGE_ACTION;
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		// Submits the exchange request, with SubmitExchangeRes as the response class.
		return baseRes;
	}
	
	/**
	 * 获取微信礼品兑换二维码
	 * @param baseReq
	 * @return
	 */
	public BaseRes getExchageWechatQrcode(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<ExchangeGetQrcodeRes> cls = ExchangeGetQrcodeRes.class;
		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + NormalExchangeActionUrl.EXCHANGE_WECHAT_QRCODE_ACTION;
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		// Requests the QR code for a WeChat gift exchange, with ExchangeGetQrcodeRes as the
		// response class.
		return baseRes;
	}
	
	/**
	 * 兑换查询接口
	 * @param baseReq
	 * @return
	 */
	public BaseRes identityExchangeResult(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<ExchangeResultRes> cls = ExchangeResultRes.class;
		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + NormalExchangeActionUrl.EXCHANGE_POLL_VAILD_IDENTITY_RESULT_ACTION;
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		// Each call sends exactly one request to the identity-result path, so any repeated polling
		// is up to the caller.
		return baseRes;
	}
	
	/**
	 * 发送兑换身份验证
	 * @param baseReq
	 * @return
	 */
	public BaseRes sendVaildIdentity(BaseReq baseReq) {
		// 1.定义相应的数据所需的Class
		Class<BaseRes> cls = BaseRes.class;
		// 2. 定义URL
		String httpAddr = getHttpIpAddress() + NormalExchangeActionUrl.EXCHANGE_SEND_VAILD_IDENTITY_ACTION;
		// 3. 根据请求处理地址，获得对应的数据
		BaseRes baseRes = postData(baseReq, cls, httpAddr);
		// Sends the identity verification and expects only a plain BaseRes.
		return baseRes;
	}
}
