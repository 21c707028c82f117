/*
 * Queries branch data by joining action paths from SystemActionUrl to the base address from
 * getHttpIpAddress. Each method passes its response class to the inherited postData and returns
 * that result as is. Instances are shared through getInstance.
 */
package com.lanritia.android.hyt.businesslayer.provider;

import android.content.Context;

import com.lanritia.android.hyt.businesslayer.ClientDataSupport;
import com.lanritia.android.hyt.businesslayer.url.SystemActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.branch.BranchAccountReq;
import com.lanritia.android.hyt.domain.common.CommonListRes;
import com.lanritia.android.hyt.domain.terminal.BranchDistributionRes;

import java.util.logging.Logger;

public class BranchDataProvider extends ClientDataSupport {

	private Logger logger = Logger.getLogger(BranchDataProvider.class
			.getName());
	private Context mContext;
	private static BranchDataProvider instance;
	private static final String TAG = "BranchDataProvider";

	public BranchDataProvider(Context ct) {
		super(ct);
	}

	/**
	 * The first caller's Context builds the shared instance; later Contexts are not used.
	 */
	public static synchronized BranchDataProvider getInstance(Context ct) {
		if (instance == null) {
			instance = new BranchDataProvider(ct);
		}
		return instance;
	}

	public BaseRes queryBranchDistribution(BaseReq req) {
		Class<BranchDistributionRes> responseClass = BranchDistributionRes.class;
		String httpAddr = getHttpIpAddress() + SystemActionUrl.BRANCH_DISTRIBUTION_ACTION;
		BaseRes response = postData(req, responseClass, httpAddr);
		return response;
	}
	
	/**
	 * Branch accounts use the generic list response, unlike the distribution query's dedicated
	 * type.
	 */
	public BaseRes queryBranchAccount(BranchAccountReq req) {
		Class<CommonListRes> responseClass = CommonListRes.class;
		String httpAddr = getHttpIpAddress() + SystemActionUrl.BRANCH_ACCOUNT_ACTION;
		BaseRes response = postData(req, responseClass, httpAddr);
		return response;
	}
	

}
