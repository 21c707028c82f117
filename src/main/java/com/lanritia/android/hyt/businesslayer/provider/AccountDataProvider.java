/*
 * Sends account queries to the server. Each method appends its action path from SystemActionUrl to
 * the address from getHttpIpAddress, hands that address, the request and a response class to the
 * inherited postData, and returns its result unchanged. The three calls are independent and need
 * no order. The shared instance comes from getInstance.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.SystemActionUrl;
import com.lanritia.android.hyt.domain.account.AccountBalancesReq;
import com.lanritia.android.hyt.domain.account.AccountBalancesRes;
import com.lanritia.android.hyt.domain.account.AccountInfoRes;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.CommonListRes;

import java.util.logging.Logger;

public class AccountDataProvider extends ClientDataSupport {

	private Logger logger = Logger.getLogger(AccountDataProvider.class
			.getName());
	private Context mContext;
	private static AccountDataProvider instance;
	private static final String TAG = "AccountDataProvider";

	public AccountDataProvider(Context ct) {
		super(ct);
	}

	/**
	 * Lazily creates one shared instance under the class lock, and the Context passed on later
	 * calls is ignored. The public constructor can still create separate instances.
	 */
	public static synchronized AccountDataProvider getInstance(Context ct) {
		if (instance == null) {
			instance = new AccountDataProvider(ct);
		}
		return instance;
	}

	public BaseRes queryAccountBasicInfo(BaseReq req) {
		Class<AccountInfoRes> responseClass = AccountInfoRes.class;
		String httpAddr = getHttpIpAddress() + SystemActionUrl.MY_ACCOUNT_INFO_ACTION;
		BaseRes response = postData(req, responseClass, httpAddr);
		return response;
	}
	
	/**
	 * Balances come back as the generic list response, while the detail query below uses its own
	 * response type with the same request type.
	 */
	public BaseRes queryAccountBalances(AccountBalancesReq req) {
		Class<CommonListRes> responseClass = CommonListRes.class;
		String httpAddr = getHttpIpAddress() + SystemActionUrl.ACCOUNT_BALANCES_ACTION;
		BaseRes response = postData(req, responseClass, httpAddr);
		return response;
	}
	
	public BaseRes queryAccountBalancesDetail(AccountBalancesReq req) {
		Class<AccountBalancesRes> responseClass = AccountBalancesRes.class;
		String httpAddr = getHttpIpAddress() + SystemActionUrl.ACCOUNT_BALANCES_DETAIL_ACTION;
		BaseRes response = postData(req, responseClass, httpAddr);
		return response;
	}
	

}
