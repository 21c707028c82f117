package com.igexin.getuiext.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.igexin.download.SdkDownLoader;
import com.igexin.getuiext.data.AppInfo;
import com.igexin.getuiext.data.Consts;
import com.igexin.getuiext.data.DataHelper;
import com.igexin.getuiext.data.InstalledApp;
import com.igexin.getuiext.util.Base64Util;
import com.igexin.getuiext.util.CipherUtil;
import com.igexin.getuiext.util.CryptoUtil;
import com.igexin.getuiext.util.DownloadHelper;
import com.igexin.getuiext.view.GetuiExtDialogView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetuiExtService extends Service {

    /**
     * 默认重试次数
     */
    public static int DEFAULT_RETRY_TIMES = 3;

    //下载信息类
    public static DownloadHelper updateUtil = new DownloadHelper();

    //安装包信息
    public static AppInfo appInfo = new AppInfo();

    public static HashMap notificationInfoMap = new HashMap();

    //需要更新的应用信息
    public static HashMap appInfoMap = new HashMap();

    public static Map logoMaps = new HashMap();

    public static DataHelper basicDataHelper = null;

    public static Context context;

    public static Handler msgLooperHandler;

    private static GetuiExtReceiver receiver;

    private PackageReceiver packageReceiver;

    public static void DownLoadFormOriginalUrl(AppInfo info) {
        new DownloadTask(info).execute();
    }

    /**
     * 解析json 生成recommendapplist信息
     *
     * @param recommendapplists json数据
     * @param pkgName           需要更新的pkg
     */
    private static List parseRecommendApps(String recommendapplists, String pkgName, String taskid, String sendId) {
        JSONArray array;
        try {
            array = new JSONArray(recommendapplists);
            List applist = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject baseObject = array.getJSONObject(i);
                String packagename = baseObject.getString("pkgname");
                PackageManager pManager = context.getPackageManager();
                List<PackageInfo> paklist = pManager.getInstalledPackages(0);
                boolean checkBool = false;
                for (int j = 0; j < paklist.size(); j++) {
                    PackageInfo pak = (PackageInfo) paklist.get(j);
                    if (packagename.equals(pak.packageName)) {//已安装
                        checkBool = true;
                        break;
                    }
                }
                if (!checkBool) {
                    AppInfo tmpInfo = new AppInfo();
                    tmpInfo.setPkgName(packagename);
                    tmpInfo.setName(baseObject.getString("name"));
                    tmpInfo.setLogoUrl(baseObject.getString("logo_url"));
                    tmpInfo.setDownloadUrl(baseObject.getString("url"));
                    tmpInfo.setFullSize(baseObject.getLong("size"));
                    tmpInfo.setTaskId(taskid);
                    tmpInfo.setSendId(sendId);
                    applist.add(tmpInfo);
                }

            }
            return applist;
        } catch (JSONException e1) {
            return null;
        }
    }

    protected static void handleUpdateResponse(String json, String pkgName, String taskid, String sendId, boolean isSdk) {
        try {
            JSONObject responseJson = new JSONObject(json);
            int result = responseJson.getInt("result");

            int msgAction;
            if (isSdk) {
                msgAction = 10003;
                if (Consts.APPID == null) {
                    Consts.APPID = DownloadHelper.getAppId(context);
                }
                if (Consts.APPID != null) {
                    Intent intent = new Intent("com.igexin.sdk.action." + Consts.APPID);
                    intent.putExtra("action", msgAction);
                    intent.putExtra("result", result);
                    context.sendBroadcast(intent);
                }
            }

            if (result == 0) {
                return;
            }

            Intent intent = new Intent(context, GetuiExtService.class);
            intent.putExtra("action", "send");
            intent.putExtra("name", responseJson.getString("name"));
            intent.putExtra("logo", responseJson.getString("logo"));
            intent.putExtra("versionCode", responseJson.getString("versionCode"));
            intent.putExtra("versionName", responseJson.getString("versionName"));
            intent.putExtra("fullSize", responseJson.getLong("fullsize"));
            intent.putExtra("diffSize", responseJson.getLong("diffsize"));
            intent.putExtra("updateType", responseJson.getString("updateType"));
            intent.putExtra("diffFileurl", responseJson.getString("diffFileurl"));
            intent.putExtra("fullFileurl", responseJson.getString("fullFileurl"));
            intent.putExtra("originalUrl", responseJson.getString("originalUrl"));
            intent.putExtra("diffChecksum", responseJson.getString("diffChecksum"));
            intent.putExtra("fullChecksum", responseJson.getString("fullChecksum"));
            intent.putExtra("description", responseJson.getString("description"));
            if (responseJson.has("recommendApps")) {
                intent.putExtra("recommendApps", responseJson.getString("recommendApps"));
            }
            intent.putExtra("pkgName", pkgName);
            intent.putExtra("taskid", taskid);
            intent.putExtra("sendId", sendId);

            Message m = new Message();
            m.what = 11001;
            m.obj = intent;
            sendMessage(m);
        } catch (JSONException localJSONException) {
        }
    }

    /**
     * 获取用户安装的非系统应用列表
     *
     * @param user 用户安装的应用列表
     */
    private static void collectUserApps(List user) {
        Comparator comp = new InstalledAppComparator();
        // 收集用户应用
        List apps = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0, I = apps.size(); i < I; i++) {
            try {
                PackageInfo packageInfo = (PackageInfo) apps.get(i);
                ApplicationInfo info = packageInfo.applicationInfo;

                // 判断是否系统应用
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    continue;
                }
                InstalledApp app = new InstalledApp();
                app.setPackageName(info.packageName);
                app.setVersionCode(String.valueOf(packageInfo.versionCode));
                app.setChecksum(DownloadHelper.getApkChecksum(context, info.packageName, info.sourceDir));
                user.add(app);
            } catch (Exception e) {
            }
        }
        // 排序
        Collections.sort(user, comp);
    }

    static void setLastUploadTime(long currentTime) {
        DataHelper.lastUploadTime = currentTime;
        basicDataHelper.saveLastUploadTime();
    }

    /**
     * 上报安装包信息
     */
    static void reportInstalledApps(long currentTime) {
        List appsList = new ArrayList();
        collectUserApps(appsList);

        int length = appsList.size();
        // 空列表不上报
        if (length <= 0) {
            return;
        }

        // 拼装Post数据
        JSONObject data = new JSONObject();
        try {
            data.put("action", "reportApps");
            data.put("cid", Consts.CID);
            data.put("app_id", Consts.APPID);
            data.put("selfpkg", context.getPackageName());

            // 拼装应用列表
            JSONArray apps = new JSONArray();
            for (int i = 0; i < length; i++) {
                JSONObject app = new JSONObject();
                app.put("pkgname", ((InstalledApp) appsList.get(i)).getPackageName());
                app.put("versionCode", ((InstalledApp) appsList.get(i)).getVersionCode());
                app.put("checksum", ((InstalledApp) appsList.get(i)).getChecksum());
                apps.put(app);
            }

            // 压缩数据，首尾拼接key片段
            String key = CryptoUtil.generateKey(String.valueOf(System.currentTimeMillis()));
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(bao);
            gz.write(apps.toString().getBytes());
            gz.close();
            int dataSize = bao.size();
            byte[] output = new byte[dataSize + 16];

            byte[] pre = key.substring(0, 8).getBytes();
            byte[] post = key.substring(24, 32).getBytes();
            System.arraycopy(pre, 0, output, 0, 8);
            System.arraycopy(bao.toByteArray(), 0, output, 8, dataSize);
            System.arraycopy(post, 0, output, dataSize + 8, 8);
            bao.close();

            // 写入apps
            data.put("apps", new String(output, "ISO-8859-1"));

            // 上报
            String retData = sendData("http://sdk.open.inc2.igexin.com/api.php", data.toString(), DEFAULT_RETRY_TIMES);
            if (retData == null) {
                return;
            }

            // 判断上报是否成功
            JSONObject ret = new JSONObject(retData);
            String res = ret.getString("result");
            if ("1".equals(res)) {
                DataHelper.lastReportTime = currentTime;
                basicDataHelper.saveLastReportTime();
            }
        } catch (Exception e) {
        }
    }

    public static String getBIData(AppInfo info, int biType, boolean isAdded) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String data = simpleDate.format(new Date());
        if (isAdded) {
            data += "|" + Consts.VERSION + "|" + Consts.CID + "|" + Consts.APPID + "|" + info.getTaskId() + "|"
                    + info.getSendId() + "|" + biType + "|" + info.getPkgName()
                    + "|" + info.getUpdateType() + "|" + info.getVersionName() + "|" + info.getCurrentVersionCode();
        } else {
            data += "|" + Consts.VERSION + "|" + Consts.CID + "|" + Consts.APPID + "|" + info.getTaskId() + "|"
                    + info.getSendId() + "|" + biType + "|" + info.getPkgName()
                    + "|" + info.getVersionCode();
        }
        return data;
    }

    public static GetuiExtService getInstance() {
        return instance;
    }

    static volatile byte status = 0;
    static GetuiExtService instance;

    public static void notifyDownloadSuccess(String pkgname) {
        AppInfo appinfo = (AppInfo) appInfoMap.get(pkgname);
        if (appinfo != null) {
            int biType;
            boolean isAdded;
            if (appinfo.getOriginalUrl() == null) {
                biType = 3;
                isAdded = false;
            } else {
                biType = 4;
                isAdded = true;
            }
            uploadBIData(appinfo, biType, isAdded);
        }
    }

    /*
     	每次最多拼接20条BIData，上传成功后删除已上传的记录
	*/
    public static void sendBIData(String data, String type) {
        // 获取数据库中原有数据
        String biData = "";
        String[] nArrId = null;
        int i = 0;
        Cursor cur = null;
        try {
            cur = basicDataHelper.query("biinfo", null, null, null, null, null, null);
            if (cur != null && cur.getCount() >= 20) {
                cur.moveToFirst();
                int id = cur.getInt(cur.getColumnIndex("id"));
                basicDataHelper.delete("biinfo", "id = ?", new String[]{String.valueOf(id)});
            }
            if (cur != null) {
                cur.close();
            }

            ContentValues dataRow = new ContentValues();
            dataRow.put("value", data);
            basicDataHelper.insert("biinfo", dataRow);

            cur = basicDataHelper.query("biinfo", null, null, null, null, null, null);
            if (cur != null) {
                int count = cur.getCount();
                nArrId = count > 20 ? new String[20] : new String[count];
                while (cur.moveToNext() && i < 20) {
                    int id = cur.getInt(cur.getColumnIndex("id"));
                    String value = cur.getString(cur.getColumnIndex("value"));
                    nArrId[i] = String.valueOf(id);
                    if (biData.equals("")) {
                        biData = value;
                    } else {
                        biData += ("\n" + value);
                    }
                    i++;
                }
            }

            // 上传BIData
            biData.getBytes();
            byte[] zippedData = Base64Util.compress(biData.getBytes());
            byte[] privateKey = CryptoUtil.generateKeyBytes(String.valueOf(System.currentTimeMillis()).getBytes());
            String keyBase64encoded = new String(Base64Util.encode(privateKey, 0), "UTF-8");
            privateKey = CryptoUtil.generateKeyBytes(privateKey);
            byte[] encryptedData = CipherUtil.encrypt(zippedData, privateKey);

            JSONObject postData = new JSONObject();
            postData.put("BIType", type);
            postData.put("Key", keyBase64encoded);
            postData.put("isCompressed", true);
            postData.put("isEncrypted", true);
            String postDataBase64Encoded = new String(Base64Util.encode(encryptedData, 0), "UTF-8");
            postData.put("BIData", postDataBase64Encoded);

            String params = "http://sdk.open.phone.igexin.com/api.php"
                    + "?action=upload_BI" + "&cid=" + Consts.CID + "&format=json" + "&appkey=110008";
            String result = sendData(params, postData.toString(), DEFAULT_RETRY_TIMES);
            if (result != null) {
                JSONObject retData = new JSONObject(result);
                String value = retData.getString("result");
                if (value.equals("ok")) {
                    for (int k = 0; k < nArrId.length; k++) {
                        basicDataHelper.delete("biinfo", "id = ?", new String[]{nArrId[k]});
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    public static void uploadBIData(AppInfo info, int biType, boolean isAdded) {
        String data = getBIData(info, biType, isAdded);
        sendBIMessage(data, isAdded ? "2" : "3");
    }

    public static void sendBIMessage(String data, String type) {
        if (data.equals("") || type.equals("")) {
            return;
        }
        Message msg = new Message();
        msg.what = 11002;
        Bundle bundle = new Bundle();
        bundle.putString("BIData", data);
        bundle.putString("type", type);
        msg.setData(bundle);
        sendMessage(msg);
    }

    public static void sendMessage(Message message) {
        if (msgLooperHandler != null) {
            msgLooperHandler.sendMessage(message);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        instance = this;
        receiver = new GetuiExtReceiver();
        packageReceiver = new PackageReceiver(this);
        status = 0;

        String appId = DownloadHelper.getAppId(context);
        if (appId != null) {
            Consts.APPID = appId;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.igexin.increment");
        filter.addAction("com.igexin.download.action.notify.click");
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(receiver, filter);
        IntentFilter filterPackage = new IntentFilter();
        filterPackage.addAction("android.intent.action.PACKAGE_ADDED");
        filterPackage.addDataScheme("package");
        registerReceiver(packageReceiver, filterPackage);
        basicDataHelper = new DataHelper(context);
        Consts.verifyCode = new SecureRandom().nextInt(1000);

        // downloader
        SdkDownLoader downloader = SdkDownLoader.getInstantiate(context);
        DownloadCallback cb = (DownloadCallback) downloader.getCallback("GETUI_INC");
        if (cb == null) {
            cb = new DownloadCallback(context, "GETUI_INC");
        }
        downloader.registerDownloadCallback(cb);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
        if (basicDataHelper != null) {
            basicDataHelper.saveState();
            basicDataHelper.close();
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        if (status == 1) {
            Message m = new Message();
            m.what = 11001;
            m.obj = intent;
            sendMessage(m);
        } else {
            new IntentThread(intent).start();
            try {
                Thread.sleep(200);

                Message m = new Message();
                m.what = 11001;
                m.obj = intent;
                sendMessage(m);
            } catch (InterruptedException localInterruptedException) {
            }
        }
    }

    public static String sendData(String url, String postData, int retryTime) {
        HttpClient httpClient = null;
        HttpPost httpPost = new HttpPost(url);
        HttpResponse httpResponse;
        httpClient = new DefaultHttpClient();
        try {
            byte[] data = postData.getBytes("UTF-8");
            InputStream is = new ByteArrayInputStream(data);
            httpPost.setEntity(new InputStreamEntity(is, data.length));

            httpResponse = httpClient.execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {

        }
        if (retryTime == 0)
            return null;
        return sendData(url, postData, --retryTime);
    }

    public static String sendData(String url, int retryTime) {
        HttpPost httpPost = new HttpPost(url);
        HttpResponse httpResponse;
        try {
            httpResponse = new DefaultHttpClient().execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            }
            return null;
        } catch (ClientProtocolException e) {
            if (retryTime == 0)
                return null;
            return sendData(url, --retryTime);
        } catch (IOException e) {
            if (retryTime == 0)
                return null;
            return sendData(url, --retryTime);
        }
    }

    public Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
        }
        return image;
    }

    public void showMessageWarn(Context context, Intent intent) {
        String menuFileUrl = "";
        boolean diffPatch;
        if ("full".equals(intent.getStringExtra("updateType"))) {
            diffPatch = false;
            appInfo.setDownloadUrl(intent.getStringExtra("fullFileurl"));
            menuFileUrl = intent.getStringExtra("fullFileurl");
        } else {
            diffPatch = true;
            appInfo.setDownloadUrl(intent.getStringExtra("diffFileurl"));
            menuFileUrl = intent.getStringExtra("diffFileurl");
        }

        String name = intent.getStringExtra("name");
        if ((name != null) && (name.equals("null"))) {
            name = "未知应用";
        }
        String logo = intent.getStringExtra("logo");
        if ((logo != null) && (logo.equals("null"))) {
            logo = null;
        }
        String pkgName = intent.getStringExtra("pkgName");
        String versionName = intent.getStringExtra("versionName");
        int versionCode = Integer.parseInt(intent.getStringExtra("versionCode"));
        long fullsize = intent.getLongExtra("fullSize", 0L);
        long diffSize = intent.getLongExtra("diffSize", 0L);
        String diffChecksum = intent.getStringExtra("diffChecksum");
        String fullChecksum = intent.getStringExtra("fullChecksum");
        String taskid = intent.getStringExtra("taskid");
        String originalUrl = intent.getStringExtra("originalUrl");
        int verCode = updateUtil.getInstalledVersionCode(context, pkgName);
        String sendId = intent.getStringExtra("sendId");

        List listPkg = GetuiExtDialogView.applists;//初始化检查
        listPkg.clear();
        if (intent.hasExtra("recommendApps")) {
            String recommendapplists = intent.getStringExtra("recommendApps");
            listPkg = parseRecommendApps(recommendapplists, pkgName, taskid, sendId);
            GetuiExtDialogView.applists = listPkg;
        }
        appInfo.setName(name);
        appInfo.setVersionName(versionName);
        appInfo.setDiffSize(diffSize);
        appInfo.setFullSize(fullsize);
        appInfo.setDiffChecksum(diffChecksum);
        appInfo.setFullChecksum(fullChecksum);
        appInfo.setLogoUrl(logo);
        appInfo.setUpdateType(intent.getStringExtra("updateType"));
        appInfo.setDescription(intent.getStringExtra("description"));
        appInfo.setPkgName(pkgName);
        appInfo.setTaskId(taskid);
        appInfo.setOriginalUrl(originalUrl);
        appInfo.setSendId(sendId);
        appInfo.setVersionCode(versionCode);
        appInfo.setCurrentVersionCode(verCode);
        appInfoMap.put(pkgName, appInfo);

        int notifyId = (int) System.currentTimeMillis();
        PendingIntent contentIntent = receiver.createNotifyIntent(context, appInfo, notifyId);
        //status bar
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int icon;

        icon = android.R.drawable.stat_sys_download;
        Notification notification = new Notification();
        notification.icon = icon;
        notification.tickerText = name + "有更新";
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
                break;
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                notification.sound = null;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                break;
        }

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int layoutResId = context.getResources().getIdentifier(
                "notification_inc", "layout", applicationInfo.packageName);
        if (layoutResId != 0) {
            notification.contentView = new RemoteViews(applicationInfo.packageName, layoutResId);
            int resId = context.getResources().getIdentifier("notification_icon", "id", applicationInfo.packageName);
            int updateIconId = context.getResources().getIdentifier("notification_update_icon", "id", applicationInfo.packageName);
            if (logo == null) {

                Bitmap bitmap = getImageFromAssetsFile("inc-default.png");

                if (bitmap == null) {
                    notification.contentView.setImageViewResource(resId, android.R.drawable.sym_def_app_icon);
                } else {
                    notification.contentView.setImageViewBitmap(resId, bitmap);
                }
            } else {
                Bitmap bitmap = com.igexin.getuiext.util.ImageLoader.loadBitmap(logo);
                if (bitmap != null) {
                    notification.contentView.setImageViewBitmap(resId, bitmap);
                } else {
                    bitmap = getImageFromAssetsFile("inc-default.png");

                    if (bitmap == null) {
                        notification.contentView.setImageViewResource(resId, android.R.drawable.sym_def_app_icon);
                    } else {
                        notification.contentView.setImageViewBitmap(resId, bitmap);
                    }
                }
            }
            notification.contentView.setOnClickPendingIntent(updateIconId, contentIntent);
            try {
                notification.contentView.setImageViewBitmap(updateIconId, BitmapFactory.decodeStream(context.getAssets().open("inc_update.png")));
            } catch (IOException e) {
            }
            notification.contentView.setTextViewText(context.getResources().getIdentifier("notification_name", "id", applicationInfo.packageName), name);

            notification.contentView.setTextViewText(context.getResources().getIdentifier("notification_version", "id", applicationInfo.packageName), "V" + versionName);
            notification.contentView.setTextViewText(context.getResources().getIdentifier("notification_fullsize", "id", applicationInfo.packageName), String.format("%.2f", fullsize / 1048576f) + "M");
            if (diffPatch) {
                notification.contentView.setTextViewText(context.getResources().getIdentifier("notification_diffsize", "id", applicationInfo.packageName), "只需:" + String.format("%.2f", diffSize / 1048576f) + "M");
            }
            notification.contentView.setTextViewText(context.getResources().getIdentifier("notification_update_text", "id", applicationInfo.packageName), "更新");

        }
        if (layoutResId == 0) {
            notification.setLatestEventInfo(context, "", "", contentIntent);
        } else {
            notification.contentIntent = contentIntent;
        }
        DownloadHelper downLoadUtil = new DownloadHelper();

        long lastTime = downLoadUtil.getLastTime();
        long dvalue = System.currentTimeMillis() - lastTime;
        if (dvalue < 24 * 3600 * 1000)
            return;
        nm.notify(notifyId, notification);
        downLoadUtil.saveLastTime();
        uploadBIData(appInfo, 1, true);
    }


}
