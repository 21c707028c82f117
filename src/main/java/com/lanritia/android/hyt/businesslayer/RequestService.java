/*
 * Generic posting service in which the caller's request object supplies its own URL through
 * getUrl, and no base address is prepended here. The given class is passed to ClientDataSupport
 * next to BaseResponse to type the payload. A lazily built shared instance serves all callers.
 */
package com.lanritia.android.hyt.businesslayer;

import android.content.Context;

import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;

import java.io.File;

public class RequestService extends ClientDataSupport {

    public static synchronized RequestService getInstance(Context context) {
        if (instance == null) {
            instance = new RequestService(context);
        }
        return instance;
    }

    private static RequestService instance;

    protected RequestService(Context context) {
        super(context);
    }

    public BaseResponse postRequest(BaseRequest req,Class yourClass) {
        return postData(req, BaseResponse.class, yourClass, req.getUrl());
    }

    public BaseResponse postRequestWithClass(BaseRequest req,Class c) {
        // Makes the same call as postRequest; the two differ only in name.
        return postData(req, BaseResponse.class, c, req.getUrl());
    }

    public BaseResponse postFileRequest(BaseRequest req,String[] key,File[] value,Class yourClass) {
        return postFile(key,req, BaseResponse.class, yourClass, req.getUrl(),value);
    }

}
