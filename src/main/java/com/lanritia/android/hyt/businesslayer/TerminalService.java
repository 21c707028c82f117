/*
 * Posts terminal-related requests for merchant geo info, return-visit records and the terminal
 * exam check. Each request goes to the server base from getHttpIpAddress joined with a path read
 * from ServerUrls, so changing those constants redirects these calls. A lazily created shared
 * instance serves all callers.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.bean.member.BoughtHistory;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.login.MobTerminalRes;

public class TerminalService extends ClientDataSupport {
    private static TerminalService instance;

    protected TerminalService(Context context) {
        super(context);
    }

    /**
     * Only the first call's context reaches the constructor; the arguments of later calls are
     * ignored.
     */
    public static synchronized TerminalService getInstance(Context context) {
        if (instance == null) {
            instance = new TerminalService(context);
        }
        return instance;
    }

    public BaseRes queryMerchantsGeoInfo(BaseReq req) {
        return postData(req, MobTerminalRes.class, getHttpIpAddress() + ServerUrls.merchantsGeoInfoUrl);
    }

    /**
     * Uses postLegacyForm rather than postData and passes BoughtHistory as the type of the records
     * inside the BaseResponse.
     */
    public BaseResponse queryCrmbReturnVisitRecords(BaseReq req) {
        return postLegacyForm(req, BaseResponse.class, BoughtHistory.class, getHttpIpAddress() + ServerUrls.crmbReturnVisitRecordsListUrl);
    }

    public BaseRes validTerminalExam(BaseReq req) {
        // validTerminalExamUrl is non-final in ServerUrls, and the reply is read into BaseRes
        // itself rather than a subclass.
        return postData(req, BaseRes.class, getHttpIpAddress() + ServerUrls.validTerminalExamUrl);
    }

}
