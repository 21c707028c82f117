/*
 * Serves the bank card screens: listing banks and branches, showing the shop's card, submitting a
 * card with optional image files and reporting wrong card data. Each method posts through postData
 * with the response class to build. Some addresses start from getHttpsIpAddress and others from
 * getHttpIpAddress.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.mybancard.BankCardMainRes;
import com.lanritia.android.hyt.domain.mybancard.BankUploadFileRes;
import com.lanritia.android.hyt.domain.mybancard.ChooseBankcardListRes;
import com.lanritia.android.hyt.domain.mybancard.ErrorItemRes;
import com.lanritia.android.hyt.domain.mybancard.TerminalBankCardQueryRes;

import java.io.File;

/**
 * 
 * 我的银行卡数据提供者
 */
public class MyBankCardProvider extends ClientDataSupport {

	protected MyBankCardProvider(Context context) {
		super(context);
	}
	private static MyBankCardProvider instance;

	/**
	 * Creates the shared instance lazily; the Context from the first call is kept.
	 */
	public synchronized static MyBankCardProvider getInstance(Context context) {
		if (instance == null) {
			instance = new MyBankCardProvider(context);
		}
		return instance;
	}
	
	/**
	 * 
	 * 功能描述：获取银行列表
	 *
	 * @param req
	 * @return
	 */
	public BaseRes getBankList(BaseReq req){
		return postData(req, ChooseBankcardListRes.class,getHttpIpAddress()+"/mobile/merchantbankcard/merchantbankcardqueryCardTypeList.action");
	
	}
	
	/**
	 * 
	 * 功能描述：更新银行卡
	 *
	 * @param request
	 * @param key
	 * @param value
	 * @return
	 */
	public BaseRes uploadBankFile(BaseReq request,String[] key ,File[] value){
		BaseRes response;
		String addr = getHttpsIpAddress() + "/mobile/business/merchantbankcardaddTerminalBank.action";
		// If either array is null the request is sent without files; empty arrays still take the
		// multipart branch.
		if(key == null || value == null){
			response = postData(request, BankUploadFileRes.class,addr);
		}else{
			// Key and value are passed straight to the multipart postData, so the part names and
			// files come from the caller.
			response = postData(key, request, BankUploadFileRes.class,addr,value);
		}
		return response;
	}
	
	/**
	 * 
	 * 功能描述：主页面银行卡显示
	 *
	 * @param req
	 * @return
	 */
	public BaseRes getMyBankCardData(BaseReq req){
		return postData(req, BankCardMainRes.class,getHttpsIpAddress()+"/mobile/business/merchantbankcardqueryTerminalBank.action");
	}
	
	
	/**
	 * 根据铺货id查询分行下拉列表
	 * @param baseReq
	 * @return
	 */
	
	public BaseRes queryTerminalBankCardList(BaseReq baseReq){
		
		// Builds its address from getHttpIpAddress, unlike the card query and submit calls, which
		// use getHttpsIpAddress.
		return postData(baseReq, TerminalBankCardQueryRes.class,getHttpIpAddress()+"/mobile/business/merchantbankcardqueryBranchBank.action");
	}
	
	/**
	 * 银行卡信息有误提交
	 * @param req
	 * @return
	 */
	public BaseRes FandErrorItem(BaseReq req){
		return postData(req, ErrorItemRes.class,getHttpsIpAddress()+"/mobile/business/merchantbankcardqueryUpdateTerminalBank.action");
	}
}
