/*
 * Callback through which WeiXinPlatform.setResult hands over each authorization result.
 */
package com.lanritia.android.hyt.wxapi;

public interface WeixinAuthLister {

    public void onResult(WeixinAuthResult result);

}
