/*
 * Wraps the WeWork (WeCom) SDK so the app can share text, images and links into the WeWork client.
 * The constructor creates the API handle, registers the app and reads the package name and label
 * once. Each send method then builds one SDK message object, stamps it with those values and the
 * fixed app and agent ids, and passes it to the same handle.
 */
package com.lanritia.android.hyt.common.share;

import android.content.Context;

import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaText;

public class WeWorkShareHelper {
    /**
     * These three constants are attached to every message or used at registration, so every share
     * from this helper carries the same identity.
     */
    private static final String wxAppId = "YOUR_WX_APP_ID";
    private static final String agentId = "YOUR_AGENT_ID";
    private static final String authRegisterKey = "YOUR_WWAUTH_SCHEMA";
    private String appPkg;
    private String appName;
    private IWWAPI api;
    private Context context;
    private int appLabelRes;

    /**
     * Registration happens here, before any send method can run, so every message goes through an
     * already registered handle.
     */
    public WeWorkShareHelper(Context context) {
        this.context = context;
        api = WWAPIFactory.createWWAPI(context);
        api.registerApp(authRegisterKey);

        appPkg = context.getPackageName();
        appLabelRes = context.getApplicationInfo().labelRes;
        // The application label must be a string resource; if labelRes is 0, getString throws
        // Resources.NotFoundException and the helper is never built.
        appName = context.getString(appLabelRes);
    }

    public boolean isAppInstalled() {
        return api.isWWAppInstalled();
    }

    public void sendText(String txt) {
        WWMediaText mediaText = new WWMediaText(txt);
        mediaText.appPkg = appPkg;
        mediaText.appName = appName;
        mediaText.appId = wxAppId;
        mediaText.agentId = agentId;

        api.sendMessage(mediaText);
    }

    /**
     * The image is passed as a local path plus a display name.
     */
    public void sendImage(String filepath, String fileName) {
        WWMediaImage mediaImage = new WWMediaImage();
        mediaImage.fileName = fileName;
        mediaImage.filePath = filepath;
        mediaImage.appPkg = appPkg;
        mediaImage.appName = appName;
        mediaImage.appId = wxAppId;
        mediaImage.agentId = agentId;
        api.sendMessage(mediaImage);
    }


    /**
     * The shared page is mUrl, the thumbnail is imgUrl, and the url argument becomes the
     * description text.
     */
    public void sendLink(String title, String url, String mUrl, String imgUrl) {
        WWMediaLink link = new WWMediaLink();
        link.thumbUrl = imgUrl;
        link.webpageUrl = mUrl;
        link.title = title;
        link.description = url;
        link.appPkg = appPkg;
        link.appName = appName;
        link.appId = wxAppId;
        link.agentId = agentId;
        api.sendMessage(link);
    }
}
