/*
 * Shares content from the web page through the app's share popup or as a WeChat mini-program card.
 * dispatch routes SHARE_PLUGIN to shareWebPage, which turns the first element of a JSON array into
 * a ShareBean. It then shows a SharePopup whose listener reports back to the page.
 * SHARE_WX_MINI_PROGRAM goes to shareMiniProgram, which loads the cover image synchronously and
 * sends a WXMiniProgramObject message through the WeChat open SDK, with no reply to the page.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanritia.android.hyt.domain.common.ShareBean;
import com.lanritia.android.hyt.util.JsonUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.SharePopup;
import com.lanritia.android.hyt.util.cache.BitmapFileLoader;
import com.lanritia.android.hyt.widget.webview.YxtWebView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class HandlerShareModule implements JsModuleHandler {
    private static final String TAG = "HandlerAppModule";

    @Override
    public void dispatch(int requestCode, Activity activity, YxtWebView webView, String json, String callback, String fail_callback) {
        // Other request codes are ignored.
        switch (requestCode) {
            case JsCommandCodes.SHARE_PLUGIN: // 分享
                shareWebPage(activity, webView, json, callback, fail_callback);
                break;
            case JsCommandCodes.SHARE_WX_MINI_PROGRAM://分享小程序
                shareMiniProgram(activity, webView, json, callback, fail_callback);
                break;
        }
    }

    private void shareMiniProgram(final Activity activity, final YxtWebView webView, String json, String callback, String fail_callback){
        final JSONObject jsonObject = JSON.parseObject(json);
        String webpageUrl=jsonObject.getString("webpageUrl");
        String userName=jsonObject.getString("userName");
        String path=jsonObject.getString("path");
        String hdImageData=jsonObject.getString("hdImageData");
        String title=jsonObject.getString("title");
        String description=jsonObject.getString("description");

        jsonObject.getIntValue("withShareTicket");
        jsonObject.getIntValue("miniProgramType");
        // loadImageSync blocks the calling thread until the image at hdImageData is loaded. A null
        // bitmap skips the share entirely, and the page is not told.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(hdImageData);
        if(bitmap!=null){
            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
            miniProgramObject.webpageUrl=webpageUrl;
            miniProgramObject.userName=userName;     // 小程序原始id
            miniProgramObject.path=path;            // 小程序页面路径

            WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
            msg.title = title;                    // 小程序消息title
            msg.description = description;               // 小程序消息desc

            // The bitmap is converted to bytes to serve as the card's thumbnail.
            msg.thumbData = BitmapFileLoader.toByteArray(bitmap);  // 小程序消息封面图片
            final String APP_ID="YOUR_WECHAT_APP_ID";
            final IWXAPI api= WXAPIFactory.createWXAPI(activity,APP_ID);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.scene =0;
            req.message = msg;
            api.sendReq(req);
        }

    }
    public interface ShareCallback {
        void onComplete();

        void onCancel();
    }

    private void shareWebPage(final Activity activity, final YxtWebView webView, String json, final String success_callback, final String fail_callback) {
        LogUtil2.logInfo(TAG, "H5-json:" + json);
        // An empty payload returns before any popup is built.
        if(TextUtils.isEmpty(json)) return;
        JSONArray array ;
        String shareJson = "";
        try {
            // The payload must be a JSON array, and only element 0 is shared. If parsing fails,
            // the exception is only printed and the empty default is still converted to a
            // ShareBean.
            array = new JSONArray(json);
            shareJson = array.get(0).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ShareBean bean = (ShareBean) JsonUtil.fromJson2(shareJson, ShareBean.class);
        SharePopup popup = new SharePopup(activity, bean, webView, null);
        popup.setListener(new SharePopup.ShareListener() {
            @Override
            public void onShareStarted() {
                // Starting a share calls the page's fail_callback function with true, loaded
                // directly rather than posted to the UI thread.
                webView.loadUrl("javascript:" + fail_callback + "(true)");
            }

            @Override
            public void onShareTypeSelected(final String shareType) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The chosen share type is wrapped in single quotes, so success_callback
                        // receives it as a JS string.
                        webView.loadUrl("javascript:" + success_callback + "('" + shareType + "')");
                    }
                });
            }
        });
        // The listener is attached before show, so the popup's first events already reach the
        // page.
        popup.show();
    }


}
