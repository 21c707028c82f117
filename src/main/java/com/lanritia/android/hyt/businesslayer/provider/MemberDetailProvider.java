/*
 * Sends member-detail requests: WeChat binding (getting the binding URL, submitting and reading
 * the binding state), reading member details, behaviour and addresses, creating and updating
 * members, and uploading a birth certificate image. Every path is a literal string appended to
 * getHttpIpAddress, and each method passes the request to postData with the response class it
 * expects. Only upLoadBabyBrithDataAction checks its input, and only it uses the multipart
 * overload of postData.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.AddMemberRes;
import com.lanritia.android.hyt.domain.member.MemberActionRes;
import com.lanritia.android.hyt.domain.member.MemberAddressRes;
import com.lanritia.android.hyt.domain.card.GetWeiXinQrcodeRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberBoundWeiXinLoadingRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.PerfactMemberDataRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.UploadBabyBrithDataReq;

import java.io.File;

/**
 * 会员数据提供者
 */
public class MemberDetailProvider extends ClientDataSupport {

	protected MemberDetailProvider(Context context) {
		super(context);
	}

	private static MemberDetailProvider instance;
	
	/**
	 * Creates the shared instance lazily; the Context from the first call is the one kept.
	 */
	public synchronized static MemberDetailProvider getInstance(Context context) {
		if(instance == null){
			instance = new MemberDetailProvider(context);
		}
		return instance;
	}
	
	/**
	 * 
	 * 功能描述：会员绑定微信
	 *
	 * @param loadingReq
	 * @return
	 */
	public BaseRes memberBoundWeiCat(BaseReq loadingReq){
		// Reads back only the base response fields; the binding state is read through
		// memberBoundLoadingWeicat.
		return postData(loadingReq, BaseRes.class, getHttpIpAddress() + "/mobile/business/mobileMemberDatamemberBindingWechatSubmit.action");
	}
	
	
	/**
	 * 
	 * 功能描述：加载会员绑定微信状态
	 *
	 * @param baseReq
	 * @return
	 */
	public BaseRes memberBoundLoadingWeicat(BaseReq baseReq){
		// Parses the binding state as MemberBoundWeiXinLoadingRes and sends one request per call,
		// so a caller that checks repeatedly must call it again each time.
		return postData(baseReq, MemberBoundWeiXinLoadingRes.class,getHttpIpAddress() + "/mobile/business/mobileMemberDatapollBindingWechatResult.action");
	}
	
	/**
	 * 
	 * 功能描述：获取会员绑定微信时的URL
	 *
	 * @param boudWeiCatReq
	 * @return
	 */
	public BaseRes getMemberBoundWeiCatURL(BaseReq boudWeiCatReq){
		// Returns GetWeiXinQrcodeRes with the URL used to start binding.
		return postData(boudWeiCatReq, GetWeiXinQrcodeRes.class,getHttpIpAddress() + "/mobile/business/mobileMemberDatamemberBindingWechat.action");
	}
	
	/**
	 * 
	 * 功能描述：返回会员详情数据
	 * 
	 * @param memberDetailReq
	 * @return
	 */
	public BaseRes getMemberDetailData(BaseReq memberDetailReq) {
		return postData(memberDetailReq, MemberDataRes.class,
				getHttpIpAddress() + "/mobile/business/mobileMemberDatasearchMemberDataV2.action");
	}
	
	/**
	 * 完善会员资料
	 * @param baseReq
	 * @return
	 */
	public BaseRes perfectingMemberData(BaseReq baseReq){
		// Uses the V2 update path and parses PerfactMemberDataRes, while modifyMemberData posts to
		// the path without V2 and reads only a BaseRes.
		return postData(baseReq, PerfactMemberDataRes.class,getHttpIpAddress() + "/mobile/business/mobileMemberInfoupdateMemberInfoV2.action");
	}
	
	/**
	 * 
	 * 功能描述：返回新增会员状态
	 * 
	 * @param addMember
	 * @return
	 */
	public BaseRes postMemberData(BaseReq addMember) {
		return postData(addMember, AddMemberRes.class,
				getHttpIpAddress()
						+ "/mobile/business/mobileMemberInfocreateNewMember.action");
	}

	/**
	 * 
	 * 功能描述：返回修改会员信息状态
	 * 
	 * @param modifyMember
	 * @return
	 */
	public BaseRes modifyMemberData(BaseReq modifyMember) {
		return postData(modifyMember, BaseRes.class,
				getHttpIpAddress()
						+ "/mobile/business/mobileMemberInfoupdateMemberInfo.action");
	}

	/**
	 * 
	 * 功能描述：返回会员行为数据
	 * 
	 * @param memberActionReq
	 * @return
	 */
	public BaseRes getMemberAction(BaseReq memberActionReq) {
		return postData(memberActionReq, MemberActionRes.class,
				getHttpIpAddress()
						+ "/mobile/business/mobileMemberDatasearchMemberBehavior.action");
	}
	
	
	/**
	 * 
	 * 功能描述：会员地址查询
	 *
	 * @param memberActionReq
	 * @return
	 */
	public BaseRes getMemberAddress(BaseReq memberActionReq) {
		return postData(memberActionReq, MemberAddressRes.class,
				getHttpIpAddress()
						+ "/mobile/business/mobileMemberDatasearchMemberAddress.action");
	}
	/** 上载宝宝出生资料 */
	public BaseRes upLoadBabyBrithDataAction(BaseReq baseReq) {
		// Stays null unless a request is actually sent, so callers must handle a null result.
		BaseRes baseRes = null;
		// Only an UploadBabyBrithDataReq carries the certificate file; any other request type, or
		// null, skips the upload and returns null.
		if (baseReq != null && baseReq instanceof UploadBabyBrithDataReq) {
			UploadBabyBrithDataReq req = (UploadBabyBrithDataReq) baseReq;

			String[] key = new String[] { "certificateImgFile" };
			// The certificate file goes out as the single part certificateImgFile; the request
			// posted is baseReq, the same object as req.
			File[] value = new File[] { req.getCertificateImgFile() };
			baseRes = postData(key, baseReq, BaseRes.class, getHttpIpAddress() + "/mobile/business/mobileMemberInfouploadBirthCertificate.action", value);
		}
		return baseRes;
	}
}
