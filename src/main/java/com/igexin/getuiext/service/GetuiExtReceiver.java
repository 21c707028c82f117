/*
 * Handles broadcasts from the notification area and the download system. A "notify.click"
 * broadcast with a task id starts or pauses that download through SdkDownLoader and tells the
 * dialog view. An "increment" broadcast either cancels its notification and opens GetuiExtActivity
 * with the received extras, or installs a finished download using the AppInfo that
 * GetuiExtService.notificationInfoMap holds for the download id, then messages the service.
 * createNotifyIntent builds the "download" intents, and onReceive acts on them only when their
 * verifyCode matches Consts.verifyCode.
 */
package com.igexin.getuiext.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.igexin.download.SdkDownLoader;
import com.igexin.getuiext.activity.GetuiExtActivity;
import com.igexin.getuiext.data.AppInfo;
import com.igexin.getuiext.data.Consts;
import com.igexin.getuiext.util.ApkInstaller;
import com.igexin.getuiext.util.DownloadHelper;
import com.igexin.getuiext.util.ImageLoader;
import com.igexin.getuiext.view.GetuiExtDialogView;

import java.util.Random;

/**
 * 内部进程之间的监听，用于 通知栏的下载管理 (下载开启和 暂停) 、 点击通知 打开界面 。 响应安装功能。
 */
public class GetuiExtReceiver extends BroadcastReceiver {

	/**
	 * Set on every onReceive, so it holds the context of the most recent broadcast.
	 */
	public Context context;
	public DownloadHelper helper = new DownloadHelper();
	public AppInfo downloadInfo = new AppInfo();

	/**
	 * Builds a broadcast PendingIntent for "com.igexin.increment" with action "download", copying
	 * the AppInfo fields and notifyID into extras that onReceive later forwards to
	 * GetuiExtActivity.
	 */
	PendingIntent createNotifyIntent(Context context, AppInfo info,
			int notifyID) {
		Intent iDownload = new Intent("com.igexin.increment");
		iDownload.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		iDownload.putExtra("action", "download");
		iDownload.putExtra("name", info.getName());
		iDownload.putExtra("diffSize", info.getDiffSize());
		iDownload.putExtra("fullSize", info.getFullSize());
		iDownload.putExtra("versionName", info.getVersionName());
		iDownload.putExtra("description", info.getDescription());
		iDownload.putExtra("url", info.getUrl());
		iDownload.putExtra("appIcon", info.getAppIcon());
		iDownload.putExtra("notifID", notifyID);
		iDownload.putExtra("updateType", info.getUpdateType());
		iDownload.putExtra("pkgname", info.getPkgName());
		iDownload.putExtra("versionCode", info.getVersionCode());
		// onReceive ignores the broadcast unless this value equals Consts.verifyCode.
		iDownload.putExtra("verifyCode", Consts.verifyCode);
		iDownload.putExtra("originalUrl", info.getOriginalUrl());
		// The request code is random in 0..999, so separate notifications usually get distinct
		// PendingIntents; two that share a code would have the earlier one's extras overwritten by
		// FLAG_UPDATE_CURRENT.
		PendingIntent downloadIntent = PendingIntent.getBroadcast(context,
				new Random().nextInt(1000), iDownload,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return downloadIntent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if ("android.intent.action.USER_PRESENT".equals(action)) {
			return;
		}

		if ("com.igexin.download.action.notify.click".equals(action)) {
			// 通知栏的下载管理 (下载开启 和 暂停)
			String notifyAction = intent.getStringExtra("action");
			// -1 marks a missing id, and such broadcasts are ignored.
			int id = intent.getIntExtra("id", -1);
			if (id != -1) {
				try {
					// Any action other than "run", including null, pauses the task.
					if ("run".equals(notifyAction)) {
						SdkDownLoader.getInstantiate(context).updateTask(id,
								"control", String.valueOf(0));
					} else {
						SdkDownLoader.getInstantiate(context).pauseTask(id);
					}
					// 代表用户点击了下载提示框中的暂停或者开始按钮
					GetuiExtDialogView.refreshDownloadSatus(id, notifyAction);
				} catch (Exception e) {
				}
			}
			return;
		}
		if ("com.igexin.increment".equals(action)) {
			// 下载完成后响应安装, 以及点击通知开启界面。
			String notifyAction = intent.getStringExtra("action");
			if ("download".equals(notifyAction)) {
				// Broadcasts whose verifyCode extra differs from Consts.verifyCode are dropped
				// before any notification or activity work.
				if (Consts.verifyCode != intent.getIntExtra("verifyCode", -1)) {
					return;
				}

				// 0 means no notification id was sent, so nothing is cancelled.
				int notifyID = intent.getIntExtra("notifID", 0);
				if (notifyID != 0) {
					NotificationManager nm = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					nm.cancel(notifyID);
				}

				boolean isWifi = ImageLoader.isWifi(this.context);
				Intent intentObj = new Intent(context,
						GetuiExtActivity.class);
				intentObj.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// All incoming extras, including action and verifyCode, are passed on, plus the
				// current Wi-Fi state.
				intentObj.putExtras(intent);
				intentObj.putExtra("isWifi", isWifi);
				context.startActivity(intentObj);
			} else if ("install".equals(notifyAction)){
			    if (Consts.verifyCode != intent.getIntExtra("verifyCode", -1)) {
                    return;
                }
				int downloadId = intent.getIntExtra("downloadId", 0);
				String filepath = intent.getStringExtra("filepath");
				AppInfo appInfo = (AppInfo) GetuiExtService.notificationInfoMap.get(downloadId);
				String updateType = appInfo.getUpdateType();
				String appName = appInfo.getName();
				String versionName = appInfo.getVersionName();
				// For example, name "Foo" with version "1.2" gives "Foo1.2.apk" under
				// ApkInstaller.apkDir, and a null name becomes "new".
				String filename = (appName == null ? "new" : appName);
				if (versionName != null) {
				    filename += versionName;
				}
				filename += ".apk";
				String savePath = ApkInstaller.apkDir + filename;
				// A diff patch is merged into savePath before installing, and a full package
				// installs straight from filepath. Any other type installs nothing, but the
				// service is still messaged.
				if ("diff".equals(updateType)) {
				    ApkInstaller.mergeAndInstall(context, filepath, savePath, appInfo.getPkgName());
				} else if ("full".equals(updateType)) {
				    ApkInstaller.install(context, filepath);
				}
				// The service is sent the package name whatever the update type was.
				Message msg = new Message();
				msg.what = 11003;
				Bundle bundle = new Bundle();
				bundle.putString("pkgName", appInfo.getPkgName());
				msg.setData(bundle);
				GetuiExtService.sendMessage(msg);
			}
		}
	}
}
