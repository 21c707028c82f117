/*
 * Reads and sets a terminal's clerk chat accounts: the main chain-store chat account, the list of
 * all bound accounts, and a call that sets the main account. Each method appends a ShopUrl path to
 * getHttpIpAddress and returns the inherited postData result for its request and response class.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.ShopUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.shop.GetTerminalAccountListRes;
import com.lanritia.android.hyt.domain.shop.GetTerminalChattingMainAccountRes;
import com.lanritia.android.hyt.domain.shop.SetTerminalChattingMainAccountReq;

/**
 * 店员帐号
 * 
 */
public class ClerkAccountProvider extends ClientDataSupport {

	private static ClerkAccountProvider mInstance = null;

	protected ClerkAccountProvider(Context ct) {
		super(ct);
	}

	/**
	 * Creates the shared instance on the first call under the class lock; Contexts passed on later
	 * calls are ignored.
	 */
	synchronized public static ClerkAccountProvider getInstance(Context ct) {
		if (mInstance == null) {
			mInstance = new ClerkAccountProvider(ct);
		}
		return mInstance;
	}

	/**
	 * 获取终端绑定的连锁店主聊天账号
	 * 
	 * @param req
	 * @return
	 */
	public BaseRes getTerminalChattingMainAccount(BaseReq req) {
		Class<GetTerminalChattingMainAccountRes> responseClass = GetTerminalChattingMainAccountRes.class;
		String httpAddr = getHttpIpAddress()
				+ ShopUrl.SHOP_TERMINAL_CHATTRING_MAIN_ACCOUNT;
		BaseRes response = postData(req, responseClass, httpAddr);
		return response;
	}
	
	/**
	 * 获取终端绑定的所有帐号
	 * 
	 * @param req
	 * @return
	 */
	public BaseRes getAllTerminalAccount(BaseReq req) {
		Class<GetTerminalAccountListRes> responseClass = GetTerminalAccountListRes.class;
		String httpAddr = getHttpIpAddress()
				+ ShopUrl.SHOP_TERMINAL_ALL_ACCOUNT;
		BaseRes response = postData(req, responseClass, httpAddr);
		return response;
	}
	
	/**
	 * 设置终端绑定的连锁店主聊天账号
	 * 
	 * @param req
	 * @return
	 */
	public BaseRes setTerminalChattingMainAccount(SetTerminalChattingMainAccountReq req) {
		// The reply lists the resulting main account, as SwitchAccountActivity reads it.
		Class<GetTerminalAccountListRes> responseClass =GetTerminalAccountListRes.class;
		// The set call shares the list response type used by getAllTerminalAccount, while the
		// getter for the main account has its own type.
		String httpAddr = getHttpIpAddress()
				+ ShopUrl.SHOP_SET_CHATTRING_MAIN_ACCOUNT;
		BaseRes response = postData(req, responseClass, httpAddr);
		return response;
	}

}
