/*
 * Handles member card requests: issuing a card, fetching QR codes, querying the result of member
 * sign-up, and uploading a birth certificate file. Each method joins a CardActionUrl path to
 * getHttpIpAddress and returns what the inherited postData gives back. The upload uses the
 * postData overload that also takes form keys and files.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.CardActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.card.CheckWeiXinScanResultRes;
import com.lanritia.android.hyt.domain.card.GetWeiXinQrcodeRes;
import com.lanritia.android.hyt.domain.home.DispatchCardReq;
import com.lanritia.android.hyt.domain.member.WeChatMemberCardRes;

import java.io.File;

/**
 * 会员卡办卡相关接口
 */
public class CardProvider extends ClientDataSupport {

	private static CardProvider instance;

	protected CardProvider(Context context) {
		super(context);
	}

	/**
	 * Lazily builds the shared instance. With the constructor protected, code outside the package
	 * that is not a subclass must obtain it here.
	 */
	synchronized public static CardProvider getInstance(Context ct) {
		if (instance == null) {
			instance = new CardProvider(ct);
		}
		return instance;
	}

	/**
	 * 办会员卡
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes dispatchCard(DispatchCardReq request) {
		// The reply is read only as the base BaseRes type, with no subclass for card issuing.
		Class<BaseRes> responseClass = BaseRes.class;
		String httpAddr = getHttpIpAddress()
				+ CardActionUrl.DISPATCH_CARD_ACTION;
		BaseRes response = postData(request, responseClass, httpAddr);
		return response;
	}
	/**
	 * 获取二维码
	 * @param request
	 * @return
	 */
	public BaseRes getTwoDimensionalCode(BaseReq request) {
		// This call and getWeiXinMemberInfo both read WeChatMemberCardRes.
		// getMemberTwoDimensionalCode and getWeiXinMemberInfoNew use GetWeiXinQrcodeRes and
		// CheckWeiXinScanResultRes instead.
		Class<WeChatMemberCardRes> responseClass = WeChatMemberCardRes.class;
		String httpAddr = getHttpIpAddress()
				+ CardActionUrl.GET_TWO_DIMENSIONAL_CODEF;
		BaseRes response = postData(request, responseClass, httpAddr);
		return response;
	}

	/**
	 * 获取二维码(新)
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes getMemberTwoDimensionalCode(BaseReq request) {
		Class<GetWeiXinQrcodeRes> responseClass = GetWeiXinQrcodeRes.class;
		String httpAddr = getHttpIpAddress()
				+ CardActionUrl.GET_TWO_DIMENSIONAL_CODE_NEW;
		BaseRes response = postData(request, responseClass, httpAddr);
		return response;
	}

	/**
	 * 会员信息录入结果查询
	 * 
	 * @param request
	 * @return
	 */
	public BaseRes getWeiXinMemberInfoNew(BaseReq request) {
		Class<CheckWeiXinScanResultRes> responseClass = CheckWeiXinScanResultRes.class;
		String httpAddr = getHttpIpAddress()
				+ CardActionUrl.GET_WEIXIN_MEMBER_INFO_NEW;
		BaseRes response = postData(request, responseClass, httpAddr);
		return response;
	}

	public BaseRes getWeiXinMemberInfo(BaseReq request) {
		Class<WeChatMemberCardRes> responseClass = WeChatMemberCardRes.class;
		String httpAddr = getHttpIpAddress()
				+ CardActionUrl.GET_WEIXIN_MEMBER_INFO;
		BaseRes response = postData(request, responseClass, httpAddr);
		return response;
	}

	/**
	 * 上传宝宝出生证明
	 * 
	 * @param request
	 * @param file
	 * @return
	 */
	public BaseRes uploadBabyBirthCert(BaseReq request, File file) {
		String httpAddr = getHttpIpAddress()
				+ CardActionUrl.UPLOAD_BABY_BIRTH_CERT_ACTION;
		// keys and files are built as one-element arrays at matching index, pairing the field name
		// "myFile" with the given file. A null file is wrapped and passed on as is.
		String[] keys = new String[] { "myFile" };
		Class<BaseRes> responseClass = BaseRes.class;

		File[] files = new File[] { file };

		return postData(keys, request, responseClass, httpAddr, files);
	}

}
