/*
 * Carries out commands sent from an H5 page in a YxtWebView by native means: image preview,
 * sharing, clipboard copy, a small key-value store, PDF and file download, location, request
 * signing, address and date pickers, phone calls, SMS and jumps to native screens. dispatch
 * switches on a numeric module id from JsCommandCodes and either acts inline or passes the raw
 * JSON argument to a private helper. Replies go back by loading a "javascript:" URL that calls the
 * function name the page supplied, posted through runOnUiThread. The location client and receiver
 * live in fields reused across requests, and several commands cast the activity to H5Activity and
 * register a result callback on it.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.dorvovel.libshare.Weixin;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.JsonObject;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.common.HomeDialogActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.common.share.WeWorkShareHelper;
import com.lanritia.android.hyt.common.toast.ToastUtil;
import com.lanritia.android.hyt.db.ProvinceDao;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.common.ShareBean;
import com.lanritia.android.hyt.domain.common.SharePlatForm;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.member.activities.NewMemberDetailActivity;
import com.lanritia.android.hyt.member.activities.UpdateMemberDetailActivity;
import com.lanritia.android.hyt.player.BasePlayerActivity;
import com.lanritia.android.hyt.point.PointCaptureState;
import com.lanritia.android.hyt.point.PointOrder;
import com.lanritia.android.hyt.point.activities.ChooseCouponCampaignGroupActivity;
import com.lanritia.android.hyt.point.activities.CouponDescribeActivity;
import com.lanritia.android.hyt.shoppingGuide.BrandMerchandiseHolder;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartState;
import com.lanritia.android.hyt.shoppingGuide.activities.GoodDetailActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.GuestorOrderInputPhoneActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.ShopGuidePromotionActivity;
import com.lanritia.android.hyt.shoppingGuide.beans.CartItemBean;
import com.lanritia.android.hyt.util.ClickTracker;
import com.lanritia.android.hyt.util.Md5Util;
import com.lanritia.android.hyt.util.FileDownloader;
import com.lanritia.android.hyt.util.FileUtil;
import com.lanritia.android.hyt.util.JsonUtil;
import com.lanritia.android.hyt.util.LocationReceiver;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.SignatureUtil;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.cache.BitmapFileLoader;
import com.lanritia.android.hyt.util.cache.ImageStorage;
import com.lanritia.android.hyt.util.dialog.RegionSelectDialog;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs;
import com.lanritia.android.hyt.widget.picture.ImagePagerActivity;
import com.lanritia.android.hyt.widget.webview.YxtWebView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the two location fields, the handler keeps no state between calls. The activity, web
 * view and callback names arrive with each dispatch call.
 */
public class JsBridgeHandler implements JsModuleHandler {
    /**
     * Same text that routeNative and showDatePicker pass as a literal log tag.
     */
    private final String tag = "HandlerPlatformModule";
    /**
     * Stays null until the first CURRENT_POSITION command. requestLocation replaces it with a new
     * client on every call, and the receiver's callback stops it after the first reply.
     */
    public LocationClient locationClient = null;
    /**
     * One receiver is shared by every client this handler creates. Each requestLocation call
     * installs a new callback on it, so fixes are reported through the callback set by the latest
     * request.
     */
    public LocationReceiver locationReceiver = new LocationReceiver();

    @Override
    public void dispatch(int moduleId, final Activity activity, final YxtWebView webView,
                         final String jsonString, final String jsonCallback, final String errorCallback) {
        // jsonString is the page's argument, often a JSON object, array or quoted string.
        // jsonCallback and errorCallback are JavaScript function names pasted straight into the
        // script text. CONTACT_LIST and unknown ids do nothing.
        switch (moduleId) {
            case JsCommandCodes.CONTACT_LIST:
                break;
            case JsCommandCodes.SPECIFIED_APP_PAGE:
                routeNative(activity, jsonString, webView, jsonCallback);
                break;
            case JsCommandCodes.OPEN_IMAGES_POSITION:// 图片预览
                ArrayList<String> urls = new ArrayList<String>();
                // Expects a JSON array of objects that each carry a "url" key, e.g.
                // [{"url":"a.png"},{"url":"b.png"}] gives the list [a.png, b.png] in the same
                // order. An element without "url" makes get return null, and toString then throws.
                List<HashMap> imgList = JSON.parseArray(jsonString, HashMap.class);
                for(int i=0; i<imgList.size(); i++){
                    HashMap map = imgList.get(i);
                    urls.add(map.get("url").toString());
                }
                Intent i = new Intent(activity, ImagePagerActivity.class);
                // The same list is passed as both the large and the small image list, so the
                // preview pager uses the same address for both sizes.
                i.putStringArrayListExtra("bigImageUrls", urls);
                i.putStringArrayListExtra("smallImageUrls", urls);
                activity.startActivity(i);
                break;
            case JsCommandCodes.SHARE_FOQ:// 微信分享
                // The click is tracked before any check, so it is counted even when the share
                // stops early.
                ClickTracker.track(activity);
                if (TextUtils.isEmpty(jsonString)) return;
                // Without the Weixin app installed, a toast is shown and no callback is called.
                if (!Weixin.checkWeixin(activity)) {
                    ToastUtil.showToast(activity,
                            activity.getResources().getString(R.string.dorvovel_no_weixin));
                    return;
                }
                String jsonArray = "";
                try {
                    JSONArray jsonArr = new JSONArray(jsonString);
                    // Only the first element of the JSON array is decoded into a ShareBean. For
                    // [{...A...},{...B...}] only A is shared.
                    jsonArray = jsonArr.get(0).toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //解析json串到自定义的类
                ShareBean shareBean = (ShareBean) JsonUtil.fromJson2(jsonArray, ShareBean.class);

                // A ShareBean that fails to decode ends the command with no callback.
                if (shareBean == null) return;
                List<SharePlatForm> platformList = shareBean.getPlatforms();
                // Each platform entry is handled on its own, so a list holding both "WEIXIN" and
                // "WeiXinFriendSpace" shares twice and calls the callback twice. Entries with a
                // null or empty type are skipped. Any other type string is ignored. The
                // comparisons are case-sensitive.
                for (int j = 0; j < platformList.size(); j++) {
                    SharePlatForm pl = platformList.get(j);
                    if (pl == null || TextUtils.isEmpty(pl.getType())) continue;

                    if (pl.getType().equals("WEIXIN")) {
                        // If the bean has an image, a picture share is made: saveQrCodeImage
                        // downloads it and writes it as a PNG, then sendPicture receives the
                        // returned path. The false flag there suppresses the "saved" toast. The
                        // final boolean of sendPicture is the only difference between this branch
                        // and the friend-space branch.
                        if (!TextUtils.isEmpty(shareBean.getImage())) {
                            Weixin weixin = new Weixin(activity, "");
                            weixin.sendPicture(saveQrCodeImage(activity, shareBean.getImage(), false), false);
                            // The callback runs right after the send call returns and is not tied
                            // to the share's outcome. Both target types report 'WEIXIN'.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //执行H5传过来的方法
                                    webView.loadUrl("javascript:" + jsonCallback + "('WEIXIN')");
                                }
                            });
                        } else {
                            // The content may be a non-string object, so it is turned into text
                            // with toString. A null content becomes an empty string.
                            String content = pl.getContent() == null ? "" : pl.getContent().toString();
                            shareWeixinUrl(activity, shareBean, pl.getTitle(), content, false);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //执行H5传过来的方法
                                    webView.loadUrl("javascript:" + jsonCallback + "('WEIXIN')");
                                }
                            });
                        }
                    } else if (pl.getType().equals("WeiXinFriendSpace")) {
                        if (!TextUtils.isEmpty(shareBean.getImage())) {
                            Weixin weixin = new Weixin(activity, "");
                            weixin.sendPicture(saveQrCodeImage(activity, shareBean.getImage(), false), true);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //执行H5传过来的方法
                                    webView.loadUrl("javascript:" + jsonCallback + "('WEIXIN')");
                                }
                            });
                        } else {
                            String content = pl.getContent() == null ? "" : pl.getContent().toString();
                            shareWeixinUrl(activity, shareBean, pl.getTitle(), content, true);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //执行H5传过来的方法
                                    webView.loadUrl("javascript:" + jsonCallback + "('WEIXIN')");
                                }
                            });
                        }
                    }
                }
                break;

            case JsCommandCodes.POPUP_POSITION:
                if (TextUtils.isEmpty(jsonString))
                    return;

                // Here the argument is the target path itself.
                String targetUrl = jsonString;

                // replaceAll strips every double quote, so a JSON string literal
                // "\"/page/a.html\"" becomes /page/a.html before H5UrlUtil adds the token and the
                // dialog activity opens it.
                HomeDialogActivity.startHomeDialog(activity, com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil.getH5UrlWithTokenWithoutHosts(targetUrl.replaceAll("\"", "")));
                break;
            case JsCommandCodes.NO_CALL_BACK:
                ((H5Activity) activity).setInterceptBack(true);
                break;
            case JsCommandCodes.CLOSE_WINDOW:
                //结束当前页面
                activity.finish();
                break;
            case JsCommandCodes.SAVE_IMG:
                // Expects {"image": "<url>"}. A missing or empty image does nothing.
                com.alibaba.fastjson.JSONObject jsonPicURL = JSON.parseObject(jsonString);
                String picURL = jsonPicURL.getString("image");
                if (!TextUtils.isEmpty(picURL)) {
                    // The true flag makes saveQrCodeImage show the "saved" toast. The download and
                    // file write happen on the thread that called dispatch.
                    saveQrCodeImage(activity, picURL, true);
                }
                break;
            case JsCommandCodes.MENU_CODE:
                // On other hosts the command is ignored and no callback is made. The menu code is
                // passed to the page wrapped in single quotes.
                if (activity instanceof H5Activity) {
                    final String menuCode = ((H5Activity) activity).getMenuCode();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:" + jsonCallback + "('" + menuCode + "')");
                        }
                    });
                }
                break;
            case JsCommandCodes.COPY_TEXT_ALT:
                com.alibaba.fastjson.JSONObject copyJson = JSON.parseObject(jsonString);
                if (copyJson != null) {
                    // Expects {"text": "..."}.
                    String text = copyJson.getString("text");

                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The callback runs with no arguments, and only after a non-empty text has
                    // been copied. A missing text leaves the clipboard untouched and gives no
                    // reply.
                    if (!TextUtils.isEmpty(text)) {
                        cm.setText(text);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + jsonCallback + "()");
                            }
                        });
                    }
                }
                break;
            case JsCommandCodes.LOCAL_STORAGE:
                // Expects {"name": key, "type": "1"} to read or {"name": key, "type": "0",
                // "value": v} to write, in the app-wide "H5_data" preferences, so every page
                // shares the keys. For example, writing {"name":"k","type":"0","value":"v"}
                // replies 'save success', and a later read of k replies 'v'. Other type values do
                // nothing.
                com.alibaba.fastjson.JSONObject dataJson = JSON.parseObject(jsonString);
                if (dataJson == null) {
                    return;
                }
                final String name = dataJson.getString("name");
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                final String type = dataJson.getString("type");
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                if ("1".equalsIgnoreCase(type)) {
                    SharedPreferences sp = HytApplication.getInstance()
                            .getSharedPreferences("H5_data", Context.MODE_PRIVATE);
                    if (sp != null) {
                        // A key that was never written reads back as an empty string.
                        final String value = sp.getString(name, "");
                        // Replies are sent only when the host is an H5Activity, but a write below
                        // is stored on any host.
                        if (activity instanceof H5Activity) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (webView != null) {
                                        //执行H5传过来的方法
                                        webView.loadUrl("javascript:" + jsonCallback + "('" + value + "')");
                                    }
                                }
                            });
                        }
                    }
                } else if ("0".equalsIgnoreCase(type)) {
                    String value = dataJson.getString("value");
                    SharedPreferences.Editor editor = HytApplication.getInstance()
                            .getSharedPreferences("H5_data", Context.MODE_PRIVATE).edit();
                    // A missing "value" arrives as null. SharedPreferences treats putString with
                    // null like remove, so a later read returns an empty string.
                    editor.putString(name, value);
                    // commit writes before the callback is posted, so a read made after 'save
                    // success' sees the new value.
                    editor.commit();
                    if (activity instanceof H5Activity) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webView != null) {
                                    //执行H5传过来的方法
                                    webView.loadUrl("javascript:" + jsonCallback + "('save success')");
                                }

                            }
                        });
                    }
                }
                break;
            case JsCommandCodes.PDF_OPEN:
                if (!TextUtils.isEmpty(jsonString)) {
                    // Double quotes are stripped so that a JSON string literal becomes a plain
                    // URL.
                    openPdf(activity, jsonString.replace("\"", ""));
                }
                break;
            case JsCommandCodes.CURRENT_POSITION:
                requestLocation(activity, webView, jsonCallback);
                break;
            case JsCommandCodes.WEB_VIEW_HEIGHT:
                try {
                    JSONObject object = new JSONObject(jsonString);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // optInt returns 0 when "height" is missing, so {} reports a height of
                            // 0.
                            webView.loadUrl("javascript:newhyt.fetchHeight(" + object.optInt("height") + ")");
                        }
                    });
                } catch (JSONException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the argument is not valid JSON, the page is asked to measure
                            // its own body and pass that height to fetchHeight.
                            webView.loadUrl("javascript:newhyt.fetchHeight(document.body.getBoundingClientRect().height)");
                        }
                    });
                    e.printStackTrace();
                }
                break;
            case JsCommandCodes.DOWNLOAD_INFO:
                try {
                    JSONObject object = new JSONObject(jsonString);
                    // Expects {"url": ..., "name": ...}. optString turns missing keys into empty
                    // strings. The error callback fires only for malformed JSON, never for a
                    // failed download.
                    downloadFile(activity, object.optString("url"), object.optString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:" + errorCallback + "()");
                        }
                    });
                }
                break;
            case JsCommandCodes.SHARE_FQX_URL:
                WeWorkShareHelper qwHelper = new WeWorkShareHelper(activity);
                // Shows a toast instead when the sharing app is not installed.
                if (qwHelper.isAppInstalled()) {
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        String icon = json.optString("");
                        String desc = json.optString("desc");
                        // Missing title, desc or contentUrl become empty strings through
                        // optString.
                        String title = json.optString("title");
                        String contentUrl = json.optString("contentUrl");
                        qwHelper.sendLink(title, desc, contentUrl, icon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + errorCallback + "()");
                            }
                        });
                    }
                } else {
                    ToastUtil.showToast(activity, "");
                }

                break;
            case JsCommandCodes.DATE_PICKER:    // 新日历控件
                // The page calls dispatch on the WebView's bridge thread; this picker, the call
                // confirmation and the region picker are built and shown on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDatePicker(activity, jsonString, webView);
                    }
                });
                break;
            case JsCommandCodes.PHONE_CALL:
                // Quotes are stripped here on the bridge thread. The result is captured by the
                // runnable below.
                String requestJson = jsonString.replace("\"", "");
                // On the main thread, as the date picker.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCallConfirm(activity, requestJson, webView);
                    }
                });
                break;
            case JsCommandCodes.ENCRYPTION_NEW:
                // Argument is a JSON object with keys, method, URL, timestamp, body and query
                // parameters. The reply is an HMAC-SHA1 signature.
                signOpenApiRequest(activity, webView, jsonString, jsonCallback);
                break;
            case JsCommandCodes.ENCRYPTION:
                // Argument is a parameter string, or JSON around one. The reply is an MD5 hex
                // signature.
                signH5Params(activity, webView, jsonString, jsonCallback);
                break;
            case JsCommandCodes.CHANGE_PROVINCE_CITY:
                // On the main thread, as the date picker.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pickAddress(activity, webView, jsonString, jsonCallback);
                    }
                });
                break;
            case JsCommandCodes.PROVINCE_DATA:
                // Unlike CHANGE_PROVINCE_CITY, this runs on the calling thread with no UI. Only
                // the callback is posted to the UI thread.
                fetchAddressNames(activity, webView, jsonString, jsonCallback);
                break;
            case JsCommandCodes.OPEN_PHOTO:
                // Configures the H5Activity's right item and keeps the callback for a later
                // result. Nothing is sent back at once.
                setRightItemStyle(activity, webView, jsonString, jsonCallback);
                break;
            case JsCommandCodes.OPEN_WECHAT:
                openWeixinWithText(activity, jsonString);
                break;
            case JsCommandCodes.OPEN_PHOTO_UPYUN:
                // Like OPEN_PHOTO, but sets a navigation module and marks the activity as using a
                // module.
                configureNavigationWithModule(activity, webView, jsonString, jsonCallback);
                break;
            case JsCommandCodes.SCAN_BUY_INFO:
                // Takes no argument. It replies with the shop guide label as a JSON object.
                sendShopGuideConfig(activity, webView, jsonCallback);
                break;
            case JsCommandCodes.PHONE_MESSAGE:
                // Quotes are stripped so a JSON string literal becomes a bare number for the SMS
                // address.
                sendSms(activity, jsonString.replace("\"", ""));
                break;
            default:
                break;
        }
    }

    /**
     * Downloads the PDF to Download on external storage unless a file of the same name is already
     * there, then asks the system to open it. On a malformed URL or a failed or interrupted
     * download, the stack trace is printed and nothing opens.
     */
    private void openPdf(final Activity activity, final String path) {

        try {
            URL url = new URL(path);
            // 下载至手机的SD卡上  然后 通过intent 打开该文件
            String filePath = Environment.getExternalStorageDirectory() + "/Download/";

            String[] strs = path.split("/");
            String str = strs[strs.length - 1].split(".pdf")[0] + ".pdf";
            File filea = new File(filePath + str);
            Uri uri = null;
            // The cache is keyed only by file name, so two URLs ending in the same name share one
            // local file. The first download wins.
            if (FileUtil.exists(filePath + str)) {
                uri = Uri.fromFile(filea);
            } else {
                ExecutorService e = Executors.newSingleThreadExecutor();
                FileDownloader fd = new FileDownloader();
                fd.setSourceAndTarget(url, filea);
                // f.get() blocks the calling thread until FileDownloader finishes. An exception
                // thrown inside the download surfaces as ExecutionException.
                Future<File> f = e.submit(fd);
                // 调用系统阅读器打开
                uri = Uri.fromFile(f.get());
            }
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addCategory(Intent.CATEGORY_DEFAULT);
            pdfIntent.setDataAndType(uri, "application/pdf");
            // CLEAR_TOP clears any activities above an existing instance of the viewer in the
            // task.
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                activity.startActivity(pdfIntent);
            } catch (ActivityNotFoundException t) {
                // Reached when no installed app handles application/pdf.
                ToastUtil.showToast(activity, "");
            }

        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }


    /**
     * 下载文件
     * @param fileName 文件名称
     */
    public void downloadFile(Context mContext, String url, String fileName) {
        DownloadManager.Request down=new DownloadManager.Request(Uri.parse(url));

        // Lets the media scanner index the finished file so gallery-type apps can list it.
        down.allowScanningByMediaScanner();
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置下载文件的目录与名字
        down.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES,fileName);

        //设置一些基本显示信息
        down.setTitle("");
        down.setDescription(fileName);
        DownloadManager downloadManager=(DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(down);
    }

    /**
     * Only for the manufacturer value in the check does it read build.prop from the system root
     * directory. It returns true if any of three properties is present. Any other manufacturer, or
     * an IOException while reading, returns false.
     */
    private static boolean isMiui() {
        if (Build.MANUFACTURER.equals("")) {
            try {
                final Properties prop = new Properties();
                prop.load(new FileInputStream(new File(Environment
                        .getRootDirectory(), "build.prop")));
                return prop.getProperty("", null) != null
                        || prop.getProperty("", null) != null
                        || prop.getProperty(
                        "ro.miui.internal.storage", null) != null;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Each of the vendor helpers below builds an explicit component intent to a vendor permission
     * screen and adds this app's package name as an extra. NEW_TASK launches the screen in its own
     * task. This helper and the next four have no fallback, so a missing component makes
     * startActivity throw ActivityNotFoundException.
     */
    private void openSonyPermissionSettings(Activity activity) {

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", "com.lanritia.android.hyt");
        intent.setComponent(new ComponentName(
                "com.sonymobile.cta",
                "com.sonymobile.cta.SomcCTAMainActivity"));
        activity.startActivity(intent);
    }

    private void openOppoPermissionSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", "com.lanritia.android.hyt");
        intent.setComponent(new ComponentName(
                "com.color.safecenter",
                "com.color.safecenter.permission.PermissionManagerActivity"));
        activity.startActivity(intent);
    }

    /**
     * Uses ACTION_MAIN with an explicit settings component rather than a vendor app.
     */
    private void openSystemSettings(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", "com.lanritia.android.hyt");
        intent.setComponent(new ComponentName(
                "com.android.settings",
                "com.android.settings.Settings$AccessLockSummaryActivity"));
        activity.startActivity(intent);
    }

    private void openLetvPermissionSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", "com.lanritia.android.hyt");
        intent.setComponent(new ComponentName(
                "com.letv.android.letvsafe",
                "com.letv.android.letvsafe.PermissionAndApps"));
        activity.startActivity(intent);

    }

    private void openQihooPermissionSettings(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", "com.lanritia.android.hyt");
        intent.setComponent(new ComponentName(
                "",
                "com.qihoo360.mobilesafe.ui.index.AppEnterActivity"));
        activity.startActivity(intent);

    }

    /**
     * Tries two permission editor class names in turn, then falls back to the standard app-details
     * screen. Only an exception from the previous attempt moves to the next one.
     */
    private void openMiuiPermissionSettings(Activity activity) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", activity.getPackageName());
                activity.startActivity(intent);
            } catch (Exception e1) {
                activity.startActivity(createAppDetailsIntent(activity));
            }
        }
    }

    /**
     * Uses an action plus the default category instead of an explicit component. If no activity
     * answers, the app-details screen opens.
     */
    private void openMeizuPermissionSettings(Activity activity) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", "com.lanritia.android.hyt");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            activity.startActivity(createAppDetailsIntent(activity));
        }
    }

    /**
     * Falls back to the app-details screen when the explicit component cannot be started.
     */
    private void openHuaweiPermissionSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("",
                    "com.huawei.permissionmanager.ui.MainActivity"));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            activity.startActivity(createAppDetailsIntent(activity));
        }
    }

    /**
     * Builds the fallback intent to this app's details page in system settings. From API 9 it uses
     * the APPLICATION_DETAILS_SETTINGS action with a "package:" URI. Older levels use the
     * InstalledAppDetails activity with the package name as an extra. The two conditions cover
     * every API level.
     */
    private Intent createAppDetailsIntent(Activity activity) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName",
                    activity.getPackageName());
        }
        return localIntent;
    }

    /**
     * Loads the bitmap from url on the calling thread and writes it as a PNG to the poster path
     * from ImageStorage, overwriting an older file. It then broadcasts a media scan so galleries
     * see the file. Returns the path, or an empty string when external storage is not mounted. A
     * failed load or write is only logged, and the path is still returned.
     */
    public String saveQrCodeImage(Activity activity, String url, boolean flag) {

        Bitmap bitmap = BitmapFileLoader.loadBitmap(url);

        String shareQrCodeImagePath = "";
        if (ImageStorage.isExternalStorageMounted()) {
            shareQrCodeImagePath = ImageStorage.getInstance().buildPosterFilePath();
            // create new folder if not exist
            ImageStorage.getInstance().createParentDirs(shareQrCodeImagePath);
            File f = new File(shareQrCodeImagePath);
            FileOutputStream out;
            try {
                if (!f.exists()) {
                    f.createNewFile();
                }
                out = new FileOutputStream(f);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(f));
                activity.sendBroadcast(intent);
                // Only the SAVE_IMG command passes true. Shares save silently.
                if (flag) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.posterQRCode), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.i("PosterQRCodeActivity", e.toString());
            }
        }

        return shareQrCodeImagePath;
    }

    /**
     * 加载icon
     */
    public Bitmap loadIcon(Context context, String iconUrl, String iconName, int drawabledId) {
        Bitmap bitmap = null;
        if (TextHelper.isNotEmpty(iconUrl)) {
            bitmap = ImageLoader.getInstance().loadImageSync(iconUrl);
        } else if (drawabledId > 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawabledId);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon2);
        }
        return bitmap;
    }

    /**
     * 分享微信URL
     */
    public void shareWeixinUrl(Context context, ShareBean shareBean, String title, String content, boolean isFriendSpace) {
        Weixin weixin = new Weixin(context, "");
        if (!Weixin.checkWeixin(context)) {
            String noweixin = context.getResources().getString(R.string.dorvovel_no_weixin);
            return;
        }
        Bitmap icon = loadIcon(context, shareBean.getImageUrl(), shareBean.getImage(), shareBean.getDefaultIconId());
        weixin.sendUrl(title, content, icon, shareBean.getUrl(), isFriendSpace);
    }

    /**
     * 发送店导配置信息给h5
     */
    private void sendShopGuideConfig(Activity activity, final YxtWebView webView, final String callback) {

        //发送店导配置的标签到H5
        String lable = BrandMerchandiseHolder.getInstance().getLabel();
        // Parsing the label and pasting the parsed object into the script means the page receives
        // a JSON object literal, not a quoted string.
        final com.alibaba.fastjson.JSONObject merchandiseConfig = com.alibaba.fastjson.JSONObject.parseObject(lable);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String callbackString = "javascript:" + callback + "(" + merchandiseConfig + ")";
                //执行H5传过来的方法
                webView.loadUrl(callbackString);
            }
        });
    }

    /**
     * The parsed result is discarded. The only effect is the exception fastjson throws on
     * malformed text.
     */
    private void consumeJson(Activity activity, YxtWebView webView, String jsonString, String callback) {
        JSON.parseObject(jsonString);
    }

    /**
     * 定位，并把经纬度和城市回传给H5
     */
    private void requestLocation(final Activity activity, final YxtWebView webView, final String callback) {
        final JsonObject result = new JsonObject();
        this.locationClient = new LocationClient(activity);
        // The client must be assigned before initLocationOption runs, because that method reads
        // the locationClient field.
        this.locationClient.registerLocationListener(this.locationReceiver);
        initLocationOption();
        this.locationReceiver.setCallback(new LocationReceiver.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation location) {
                if (location != null) {
                    result.addProperty("latitude", Double.valueOf(location.getLatitude()));
                    result.addProperty("longitude", Double.valueOf(location.getLongitude()));
                    result.addProperty("city", location.getCity());
                    // 拿不到城市时跳转到权限设置页
                    if ("null".equals(location.getCity()) || TextUtils.isEmpty(location.getCity())) {
                        openPermissionSettings(activity);
                    }
                } else {
                    // With no fix, all three fields are sent as empty strings, so the page always
                    // gets an object with the same keys.
                    result.addProperty("latitude", "");
                    result.addProperty("longitude", "");
                    result.addProperty("city", "");
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + callback + "(" + String.valueOf(result) + ")");
                    }
                });
                // Stopping after the first reply turns the repeating scan into a one-shot request.
                locationClient.stop();
            }
        });
        this.locationClient.start();
    }

    /**
     * 按厂商打开对应的权限设置页
     */
    private void openPermissionSettings(Activity activity) {
        String manufacturer = Build.MANUFACTURER;
        if ("".equals(manufacturer)) {
            openMiuiPermissionSettings(activity);
        } else if ("".equals(manufacturer)) {
            openMeizuPermissionSettings(activity);
        } else if ("".equals(manufacturer)) {
            openHuaweiPermissionSettings(activity);
        } else if ("OPPO".equals(manufacturer)) {
            openOppoPermissionSettings(activity);
        } else if ("Sony".equals(manufacturer)) {
            openSonyPermissionSettings(activity);
        } else if ("".equals(manufacturer)) {
            openSystemSettings(activity);
        } else if ("Letv".equals(manufacturer)) {
            openLetvPermissionSettings(activity);
        } else {
            activity.startActivity(createAppDetailsIntent(activity));
        }
    }

    /**
     * Requests high-accuracy fixes with GPS, address and place description. A scan span of 1000 ms
     * repeats the fix every second until the client is stopped. Address data is needed for getCity
     * to be filled in the callback.
     */
    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * Reverse-geocodes one result with the platform Geocoder. A null location is looked up at 0,0.
     * The localities are joined, then the last character is dropped. For example, a single
     * locality "ABC" gives "AB". An empty result or a geocoder IOException returns an empty
     * string.
     */
    private String getCityName(Context context, Location location) {
        String cityName = "";
        double latitude;
        double longitude;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else {
            latitude = 0.0;
            longitude = 0.0;
        }
        List addresses;
        try {
            addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            addresses = null;
        }
        if (addresses != null && addresses.size() > 0) {
            cityName = "";
            for (int i = 0; i < addresses.size(); i++) {
                cityName = cityName + ((Address) addresses.get(i)).getLocality();
            }
        }
        if (cityName.length() != 0) {
            return cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }

    /**
     * 根据省市区编码补全名称后回传给H5
     */
    private void fetchAddressNames(Activity activity, final YxtWebView webView, String jsonString, final String callback) {
        // Expects an Address JSON with province, city and area codes. Each name is looked up by
        // code in ProvinceDao on the calling thread, and the whole object, codes included, is sent
        // back. For example, {"province":"p","city":"c","area":"a"} returns those codes plus
        // provinceName, cityName and areaName.
        final com.lanritia.android.hyt.bean.Address address = (com.lanritia.android.hyt.bean.Address) JsonUtil.fromJson2(jsonString,
                com.lanritia.android.hyt.bean.Address.class);
        String province = address.getProvince();
        String city = address.getCity();
        String area = address.getArea();
        String provinceName = ProvinceDao.getInstance(activity).getNameByValue(province);
        String cityName = ProvinceDao.getInstance(activity).getNameByValue(city);
        address.setAreaName(ProvinceDao.getInstance(activity).getNameByValue(area));
        address.setCityName(cityName);
        address.setProvinceName(provinceName);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String addressJson = JSON.toJSONString(address);
                webView.loadUrl("javascript:" + callback + "(" + addressJson + ")");
            }
        });
    }

    /**
     * 弹出省市区选择框，把选中的结果回传给H5
     */
    private void pickAddress(final Activity activity, final YxtWebView webView, String jsonString, final String callback) {
        // Turns the incoming codes into ProvinceTable preselections for the region dialog. An
        // empty code gives a null table for that level.
        com.lanritia.android.hyt.bean.Address address = (com.lanritia.android.hyt.bean.Address) JsonUtil.fromJson2(jsonString,
                com.lanritia.android.hyt.bean.Address.class);
        String province = address.getProvince();
        String city = address.getCity();
        String area = address.getArea();
        String provinceName = ProvinceDao.getInstance(activity).getNameByValue(province);
        String cityName = ProvinceDao.getInstance(activity).getNameByValue(city);
        String areaName = ProvinceDao.getInstance(activity).getNameByValue(area);
        ProvinceTable provinceTable;
        if (TextUtils.isEmpty(province)) {
            provinceTable = null;
        } else {
            provinceTable = new ProvinceTable(provinceName, province);
        }
        ProvinceTable cityTable;
        if (TextUtils.isEmpty(city)) {
            cityTable = null;
        } else {
            cityTable = new ProvinceTable(cityName, city);
        }
        ProvinceTable areaTable;
        if (TextUtils.isEmpty(area)) {
            areaTable = null;
        } else {
            areaTable = new ProvinceTable(areaName, area);
        }
        RegionSelectDialog dialog;
        // With no province code, the dialog opens without a preselection. With a province and an
        // area, all three levels are preselected. With a province but no area, the constructor
        // with the extra false flag is used.
        if (provinceTable != null) {
            if (!TextUtils.isEmpty(area)) {
                dialog = new RegionSelectDialog(activity, provinceTable, cityTable, areaTable);
            } else {
                dialog = new RegionSelectDialog(activity, provinceTable, cityTable, areaTable, false);
            }
        } else {
            dialog = new RegionSelectDialog(activity);
        }
        dialog.setListener(new RegionSelectDialog.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(ProvinceTable selectedProvince, ProvinceTable selectedCity, ProvinceTable selectedArea) {
                // Each level the dialog reports as null is sent as an empty code and name, so the
                // page always gets all six fields.
                final com.lanritia.android.hyt.bean.Address result = new com.lanritia.android.hyt.bean.Address();
                String provinceCode = "";
                String selectedProvinceName = "";
                String cityCode = "";
                String selectedCityName = "";
                String areaCode = "";
                String selectedAreaName = "";
                if (selectedProvince != null) {
                    selectedProvinceName = selectedProvince.getName();
                    provinceCode = selectedProvince.getValue();
                }
                if (selectedCity != null) {
                    selectedCityName = selectedCity.getName();
                    cityCode = selectedCity.getValue();
                }
                if (selectedArea != null) {
                    selectedAreaName = selectedArea.getName();
                    areaCode = selectedArea.getValue();
                }
                result.setProvince(provinceCode);
                result.setProvinceName(selectedProvinceName);
                result.setCity(cityCode);
                result.setCityName(selectedCityName);
                result.setArea(areaCode);
                result.setAreaName(selectedAreaName);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String addressJson = JSON.toJSONString(result);
                        webView.loadUrl("javascript:" + callback + "(" + addressJson + ")");
                    }
                });
            }
        });
    }

    private void setRightItemStyle(final Activity activity, final YxtWebView webView, String jsonString, final String callback) {
        // Expects {"data": "<number>"}. Text that is not numeric makes Integer.valueOf throw
        // NumberFormatException, and a missing or empty data returns without change.
        String data = JSON.parseObject(jsonString).getString("data");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        H5Activity h5Activity = (H5Activity) activity;
        h5Activity.setRightItemStyle(Integer.valueOf(data).intValue());
        h5Activity.setWithModule(false);
        // The callback forwards a JsonObject result from the activity to the page. It uses the
        // same setResultCallback as configureNavigationWithModule and route code 80810.
        h5Activity.setResultCallback(new H5Activity.ResultCallback() {
            @Override
            public void onResult(final JsonObject result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + callback + "(" + String.valueOf(result) + ")");
                    }
                });
            }
        });
    }

    private void configureNavigationWithModule(final Activity activity, final YxtWebView webView, String jsonString, final String callback) {
        // Expects {"type": "<number>", "module": ...}. The type is required and must be numeric.
        // The module may be absent and is then passed as null.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonString);
        String type = jsonObject.getString("type");
        String module = jsonObject.getString("module");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        H5Activity h5Activity = (H5Activity) activity;
        h5Activity.setNavigationModule(Integer.valueOf(type).intValue(), module);
        h5Activity.setWithModule(true);
        h5Activity.setResultCallback(new H5Activity.ResultCallback() {
            @Override
            public void onResult(final JsonObject result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + callback + "(" + String.valueOf(result) + ")");
                    }
                });
            }
        });
    }

    /**
     * 拼接secretKey后生成签名，回传给H5
     */
    private void signH5Params(Activity activity, final YxtWebView webView, String jsonString, final String callback) {
        if (!TextUtils.isEmpty(jsonString)) {
            String signSource;
            if (JSON.parse(jsonString) instanceof String) {
                signSource = JSON.parse(jsonString) + "&secretKey=" + LoginInfoStore.getInstance(activity).getDesKey();
            } else {
                signSource = jsonString.substring(1, jsonString.length() - 1) + "&secretKey="
                        + LoginInfoStore.getInstance(activity).getDesKey();
            }
            // The sign is hex digits, so it can sit inside the single-quoted script argument.
            final String sign = Md5Util.computeMd5Hex(signSource.getBytes());
            LogUtil2.logDebug("H5Callback", sign);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil2.logDebug("H5Callback", sign);
                    webView.loadUrl("javascript:" + callback + "('" + sign + "')");
                }
            });
        }
    }

    /**
     * 按 HMAC-SHA1 生成开放接口签名，回传给H5
     */
    private void signOpenApiRequest(Activity activity, final YxtWebView webView, String jsonString, final String callback) {
        if (!TextUtils.isEmpty(jsonString)) {
            // Expects a JSON object with accessKey, secretKey, httpMethod, url, timestamp,
            // bodyString and queryParams. The params map starts with AccessKeyId and
            // SignatureMethod.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonString);
            Map<String, String> params = new HashMap<>();
            params.put("AccessKeyId", jsonObject.getString("accessKey"));
            params.put("SignatureMethod", "HMAC-SHA1");
            String secretKey = jsonObject.getString("secretKey");
            String httpMethod = jsonObject.getString("httpMethod");
            String url = jsonObject.getString("url");
            String timestamp = jsonObject.getString("timestamp");
            String bodyString = jsonObject.getString("bodyString");
            String queryParams = jsonObject.getString("queryParams");
            // The query parameters are merged one by one only when queryParams is JSON object
            // text. Keys and values become strings, and a key named AccessKeyId or SignatureMethod
            // would replace the entry above. OrderedField keeps parse order, but the HashMap does
            // not keep any order.
            if (!TextUtils.isEmpty(queryParams) && queryParams.startsWith("{")) {
                for (Map.Entry<String, Object> entry : com.alibaba.fastjson.JSONObject.parseObject(queryParams, Feature.OrderedField)
                        .entrySet()) {
                    params.put("" + entry.getKey(), "" + entry.getValue());
                    System.out.println(entry.getKey() + ":" + entry.getValue());
                }
            }
            // buildStringToSign receives both the raw queryParams text and the merged map. The
            // HMAC key is the secret plus "&", so a secret "s" is used as "s&".
            final String signature = SignatureUtil.hmacSha1(SignatureUtil.buildStringToSign(httpMethod, url, timestamp,
                    queryParams, params, bodyString), secretKey + "&");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil2.logDebug("H5Callback", signature);
                    webView.loadUrl("javascript:" + callback + "('" + signature + "')");
                }
            });
        }
    }

    /**
     * 路由跳转功能
     */
    private void routeNative(final Activity activity, final String jsonString, final YxtWebView webView, final String routeCallback) {
        //分发到native的功能
        LogUtil2.logInfo("HandlerPlatformModule", "H5-json:" + jsonString);
        if (jsonString == null)
            return;
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonString);
        int function = jsonObject.getIntValue("code");
        if (80804 == function) {
            String customerId = jsonObject.getString("customerId");

            Intent intent = new Intent(activity, ChooseCouponCampaignGroupActivity.class);
            // A fresh capture state is made current before the coupon screen starts, so that
            // screen sees the shop set from customerId, not a previous order.
            PointCaptureState pointCaptureState = (PointCaptureState) PointCaptureState.create();
            PointOrder.setCurrent(pointCaptureState);
            PointOrder.getCurrent().setShopInfo(customerId, "", "");

            intent.putExtra("customerId", customerId);
            intent.putExtra("from", "633");
            activity.startActivity(intent);
        } else if (80805 == function) { //领取优惠券
            String receiveAddressId = jsonObject.getString("receiveAddressId");

            Intent intent = new Intent(activity, CouponDescribeActivity.class);
            intent.putExtra("HOW_TO_COUPON_DESCRIBE", "FROM_CHOOSE_COUPON");
            // The received id is stored under a device key, not passed in the intent. The H5 page
            // is then finished.
            StorageUtils.putDeviceString(activity, "campaignGroupIdId", receiveAddressId);
            activity.startActivity(intent);
            activity.finish();
        } else if (80806 == function) {// 新建会员

            // Code 8080901 below opens the same screen with the same arguments.
            NewMemberDetailActivity.start(activity, "", jsonObject.getString("customerId"));
        } else if (80807 == function) {// 更新会员
            String customerId = jsonObject.getString("customerId");
            // Code 80809 below builds the identical intent.
            Intent intent = new Intent(activity, UpdateMemberDetailActivity.class);
            intent.putExtra("customerId", customerId);
            intent.putExtra("sa_updatemember", "");
            activity.startActivity(intent);
        } else if (80808 == function) { //进入商品

            Map<String, String> params = new HashMap<>();
            params.put("", jsonObject.getString(""));
            params.put("", jsonObject.getString(""));
            params.put("actCode", jsonObject.getString("actCode"));
            params.put("themeId", jsonObject.getString("themeId"));
            params.put("", jsonObject.getString(""));
            params.put("share", jsonObject.getString("share"));
            params.put("fromPage", jsonObject.getString("fromPage"));
            params.put("guiderSourceBusiness", jsonObject.getString("guiderSourceBusiness"));
            params.put("guiderSourceSystem", jsonObject.getString("guiderSourceSystem"));
            params.put("guiderBusinessId", jsonObject.getString("guiderBusinessId"));
            // Builds the product detail URL with the token and the collected parameters added by
            // H5UrlUtil. Keys missing in the JSON go in as null values.
            String url = H5UrlUtil.getH5UrlWithTokenAndParams("/merchant_h5/sales_data/valet_order/product_detailNew.html", params);
            // Only share equal to "1" takes the first branch. Any other value, or a missing one,
            // opens the page with the "tuihuodong" tag.
            if (!TextUtils.isEmpty(jsonObject.getString("share")) && jsonObject.getString("share").equals("1")) {
                GoodDetailActivity.start2(activity, url, "", -1);
            } else {
                GoodDetailActivity.start2(activity, url, "tuihuodong", -1);
            }
        } else if (80809 == function) {// 编辑会员
            String customerId = jsonObject.getString("customerId");
            Intent intent = new Intent(activity, UpdateMemberDetailActivity.class);
            intent.putExtra("customerId", customerId);
            intent.putExtra("sa_updatemember", "");
            activity.startActivity(intent);
        } else if (8080901 == function) {// 跳转会员详情页面
            NewMemberDetailActivity.start(activity, "", jsonObject.getString("customerId"));

        } else if (80810 == function) {// 跳转POS促销活动

            // The key is read as "changPro". When it is missing, getIntValue gives 0, and the
            // promotion screen opens without waiting for a result.
            int changePro = jsonObject.getIntValue("changPro");
            Intent intent = new Intent(activity, ShopGuidePromotionActivity.class);
            // For value 1, the result callback is registered before the screen starts for result,
            // so H5Activity can pass the chosen promotion back to routeCallback. The cast assumes
            // the host is an H5Activity.
            if (changePro == 1) {
                ShopGuidePromotionActivity.setShowing(true);
                // 选择促销方案activity页面的回调，需要添加在这里
                ((H5Activity) activity).setResultCallback(new H5Activity.ResultCallback() {
                    @Override
                    public void onResult(final JsonObject result) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + routeCallback + "(" + result + ")");
                            }
                        });
                    }
                });
                activity.startActivityForResult(intent, H5Activity.REQUEST_SELECT_PRODUCT); // 跳转到选择促销页面
            } else {
                activity.startActivity(intent);
            }
        } else if (80811 == function) { //领取沃尔玛优惠券
            String phone = jsonObject.getString("phone");
            String code = jsonObject.getString("ticketInformation");
            Intent intent = new Intent(activity, CouponDescribeActivity.class);
            intent.putExtra("HOW_TO_COUPON_DESCRIBE", "FROM_CHOOSE_COUPON");
            // Phone and ticket code are stored under device keys for the coupon screen. The H5
            // page is then finished.
            StorageUtils.putDeviceString(activity, "WalMart_USER", phone);
            StorageUtils.putDeviceString(activity, "WalMart_Code", code);
            activity.startActivity(intent);
            activity.finish();
        } else if (66666 == function) {// 跳转到输入手机号页面
            String cartItemBeansJson = jsonObject.getString("cartItemBeans");
            // With cartItemBeans, each item is stamped with the logged-in account id and shop
            // code, and auto-select is turned off. Otherwise only the itemKeys codes are stored,
            // with auto-select on. The cart state is a shared instance read by the next screen.
            if (!TextUtils.isEmpty(cartItemBeansJson)) {
                List<CartItemBean> cartItems = com.alibaba.fastjson.JSONArray.parseArray(cartItemBeansJson, CartItemBean.class);
                if (cartItems != null) {
                    for (CartItemBean item : cartItems) {
                        item.setAssistantAccount(LoginInfoStore.getInstance(activity).getAccountId());
                        item.setTerminalBelong(LoginInfoStore.getInstance(activity).getShopCode());
                    }
                }
                ShoppingCartState.getInstance().setCartItems(cartItems);
                ShoppingCartState.getInstance().setAutoSelect(false);
            } else {
                List<String> codes = com.alibaba.fastjson.JSONArray.parseArray(jsonObject.getString("itemKeys"), String.class);
                ShoppingCartState.getInstance().setCodes(codes);
                ShoppingCartState.getInstance().setAutoSelect(true);
            }

            Intent intent = new Intent(activity, GuestorOrderInputPhoneActivity.class);
            activity.startActivity(intent);
        }else if(80812 == function){
            // Reads liveId as a long and type as a boxed Integer from the JSON.
            BasePlayerActivity.start(activity,jsonObject.getLong("liveId"),jsonObject.getInteger("type"));
        }
    }

    /**
     * 递归查找
     *
     * @param pg ViewGroup
     * @return DatePicker
     */
    private DatePicker findDatePicker(ViewGroup pg) {
        if (null != pg) {
            int count = pg.getChildCount();
            View child = null;
            for (int i = 0; i < count; i++) {
                child = pg.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (null != result)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * activity 调用 H5 界面的 json 字符串， 新日历插件接口
     *
     * @param jsonString
     */
    private void showDatePicker(final Activity activity, String jsonString, final YxtWebView webView) {
        //分发到native的功能
        LogUtil2.logInfo("HandlerPlatformModule", "H5-json:" + jsonString);
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonString);
        // 默认时间
        final long date = jsonObject.getLongValue("date");
        // 回调方法名字
        final String setDateFn = jsonObject.getString("setDateFn");
        final String clearDateFn = jsonObject.getString("clearDateFn");
        // 最小时间
        long minDate = jsonObject.getLongValue("minDate");
        // 最大时间
        long maxDate = jsonObject.getLongValue("maxDate");
        // 隐藏天
        String hidDay = jsonObject.getString("hideDay");
        DatePicker.OnDateChangedListener onDateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        };
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The calendar starts at the current time and only the date fields change, so the
                // reply keeps the current time of day. monthOfYear is zero-based and is stored
                // unchanged, so the third month arrives as 2.
                final Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String callback1 = "javascript:" + setDateFn + "(" + calendar.getTimeInMillis() + ")";
                        webView.loadUrl(callback1);
                    }
                });
            }
        };
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, onDateSetListener, mYear, mMonth, mDay);
        //just for maxdate and mindate param
        DatePicker dp = datePickerDialog.getDatePicker();
        // Blocking descendant focus keeps the spinner text fields from taking focus and opening
        // the keyboard.
        dp.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        if (minDate != 0) dp.setMinDate(minDate);
        if (maxDate != 0) dp.setMaxDate(maxDate);
        // The search below runs after show(), once the dialog's content has been placed in its
        // window.
        datePickerDialog.show();
        if (!TextUtils.isEmpty(hidDay)) {
            // 获取根视图，即 DatePickerDialog 的布局
            ViewGroup rootView = (ViewGroup) datePickerDialog.getWindow().getDecorView();

            // 递归查找 DatePicker
            DatePicker datePicker = findDatePicker(rootView);
            // The child path assumes the DatePicker's first child holds a group whose third child
            // is the day column. Any non-empty hideDay triggers it. A layout of another shape
            // could throw or hide a different view.
            if (null != datePicker) {
                ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 呼叫电话
     */
    private void showCallConfirm(final Activity activity, final String phoneTo, final YxtWebView webView) {
        // Empty input shows nothing. The call starts only after the positive button is pressed.
        // ACTION_CALL dials directly, which needs the CALL_PHONE permission.
        if (TextUtils.isEmpty(phoneTo)) return;
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(activity);
        builder.setMessage("是否确定拨打电话");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent ai = new Intent(Intent.ACTION_CALL, Uri
                        .parse("" + phoneTo));
                activity.startActivity(ai);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 复制文本后跳转微信
     */
    private void openWeixinWithText(Activity activity, String text) {
        // Without the app installed, only a toast is shown. Otherwise the text is copied with
        // every double quote removed, so "\"hello\"" is copied as hello, and the app's launcher
        // activity is started.
        if (!Weixin.checkWeixin(activity)) {
            String noweixin = activity.getResources().getString(R.string.dorvovel_no_weixin);
            Toast.makeText(activity, noweixin, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
            cm.setText(text.replaceAll("\"", ""));
            // The toast depends on the original text, checked after the copy. An empty text still
            // launches the app.
            if (!TextUtils.isEmpty(text))
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            activity.startActivityForResult(intent, 0);
        }
    }

    /**
     * 原生短信
     */
    private void sendSms(Activity activity, String phoneTo) {
        // An smsto: URI opens an SMS composer addressed to phoneTo with no message body.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:" + phoneTo)));
    }

}
