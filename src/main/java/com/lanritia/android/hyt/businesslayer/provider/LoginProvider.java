/*
 * Groups the account and shop profile requests: uploading an avatar or shop photo, sending card
 * and position data, reading them back, querying the cover, sending a read notice and changing the
 * shop phone. Plain requests go through the three-argument postData. The two file uploads use the
 * multipart overload, which takes part names, the request, the response class, the URL and the
 * files. Every URL is getHttpIpAddress plus a LoginActionUrl constant, and one instance is shared
 * through getInstance.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.LoginActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.CoverRes;
import com.lanritia.android.hyt.domain.login.MerchantsIMGRes;
import com.lanritia.android.hyt.domain.login.MobTerminalRes;
import com.lanritia.android.hyt.domain.login.QueryMemberInfoImgRes;
import com.lanritia.android.hyt.domain.login.UploadAdminAvatarReq;
import com.lanritia.android.hyt.domain.login.UploadCardReq;
import com.lanritia.android.hyt.domain.login.UploadPositionReq;
import com.lanritia.android.hyt.domain.shop.UploadShopPhotosReq;

import java.io.File;

/**
 * 登录的请求内容的操作
 */
public class LoginProvider extends ClientDataSupport {
	
	protected LoginProvider(Context context) {
		super(context);
	}
	private static LoginProvider instance;
	/**
	 * Same lazy singleton as the other providers: the first call's Context is kept and later ones
	 * are ignored.
	 */
	public synchronized static LoginProvider getInstance(Context context) {
		if(instance==null){
			instance = new LoginProvider(context);
		}
		return instance;
	}
	public BaseRes uploadAvatar(UploadAdminAvatarReq avatarReq,File memberImgFile){
		// Sends the image as a single part named memberImgFile and parses the reply as
		// QueryMemberInfoImgRes.
		return postData(new String[] { "memberImgFile" },avatarReq,QueryMemberInfoImgRes.class, getHttpIpAddress()+LoginActionUrl.UPLOAD_AVATAR_ACTION, new File[] { memberImgFile });
	}
	
	public BaseRes uploadCard(UploadCardReq cardReq){
		return postData(cardReq, BaseRes.class,getHttpIpAddress()+LoginActionUrl.UPLOAD_CARD_ACTION);
	}
	
	public BaseRes queryPositon(BaseReq baseReq){
		return postData(baseReq, MobTerminalRes.class,getHttpIpAddress()+LoginActionUrl.QUERY_POSITON_ACTION);
	}
	
	public BaseRes fixedPositon(UploadPositionReq positionReq){
		// Takes the same request type as uploadPositon but expects a MobTerminalRes back, while
		// uploadPositon reads only a BaseRes.
		return postData(positionReq, MobTerminalRes.class ,getHttpIpAddress()+LoginActionUrl.FIXED_POSITON_ACTION);
	}
	
	public BaseRes uploadPositon(UploadPositionReq positionReq){
		return postData(positionReq, BaseRes.class ,getHttpIpAddress()+LoginActionUrl.UPLOAD_POSITION_ACTION);
	}
	
	public BaseRes getAvatar(BaseReq baseReq){
		return postData(baseReq, MobTerminalRes.class , getHttpIpAddress()+LoginActionUrl.GET_AVATAR_ACTION);
	}
	
	public BaseRes getCard(BaseReq baseReq){
		return postData(baseReq, MobTerminalRes.class , getHttpIpAddress()+LoginActionUrl.GET_CARD_ACTION);
	}
	
	public BaseRes getQueryCover(BaseReq baseReq){
		return postData(baseReq, CoverRes.class , getHttpIpAddress()+LoginActionUrl.QUERY_COVER);
	}
	
	public BaseRes sendReadToServer(BaseReq baseReq){
		return postData(baseReq, BaseRes.class , getHttpIpAddress()+LoginActionUrl.WEB_READED);
	}
	
	public BaseRes modifyShopPhone(BaseReq modifyShopPhoneReq){
		return postData(modifyShopPhoneReq, BaseRes.class,getHttpIpAddress()+LoginActionUrl.MODIFY_SHOP_PHONE_ACTION);
	}
	
	public BaseRes UploadShopPhotos(UploadShopPhotosReq photosReq,File photos){
		// Sends the file as a single part named myFileImage and parses the reply as
		// MerchantsIMGRes.
		return postData(new String[] { "myFileImage" },photosReq,MerchantsIMGRes.class, getHttpIpAddress()+LoginActionUrl.UPLOAD_SHOP_PHOTOS, new File[] { photos });
	}
	
}
