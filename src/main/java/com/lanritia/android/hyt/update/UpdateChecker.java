/*
 * Checks the server for a newer app version on a worker thread and, if the server version is
 * higher than the locally stored version code, passes the download to ApkUpdater; otherwise it
 * reports the version description. Progress reaches the UI as UpdateMessageHandler messages, and
 * only when notifyEnabled is set. Most finishing paths call onStatusChanged(false) on the
 * listener; the path that starts a download does not. startCheck ignores further calls until
 * onUpgradeFinished clears checkThread. startLoading runs a separate thread that hands the same
 * handler to DataVersionUpdater.
 */
package com.lanritia.android.hyt.update;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lanritia.android.hyt.businesslayer.SystemBusiness;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.sys.CheckAppVerReq;
import com.lanritia.android.hyt.domain.sys.CheckAppVerRes;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtil;

import java.io.File;

public class UpdateChecker {

	private Activity activity;
	private ApkUpdater downloader = null;
	private Handler handler;
	private boolean notifyEnabled = false;
	private UpdateListener listener;
	private VersionChecker checkThread;
	private BackgroundLoader loadThread;
	
	/**
	 * 
	 * <p>Description:构造函数</p> 
	 * @param activity
	 * @param notifyEnabled 是否通过 Handler 发送状态消息
	 */
	public UpdateChecker(Activity activity,boolean notifyEnabled) {
		super();
		// With a null activity the current top activity is used, so the handler and the download
		// both bind to whatever screen is in front.
		if (activity == null) {
			this.activity = HytApplication.getTopActivity();
		} else {
			this.activity = activity;
		}
		this.notifyEnabled = notifyEnabled;
		handler = new UpdateMessageHandler(this.activity);
		downloader = new ApkUpdater();
	}

	/**
	 * Reports the downloader's finish-on-exit flag, which startUpdate sets only for a forced
	 * update.
	 */
	public boolean isDownloading() {
		if (downloader != null && downloader.isFinishOnExit()) {
			return true;
		}
		return false;
	}

	private void sendStatus(int status) {
		if (handler != null && notifyEnabled) {
			handler.obtainMessage(status).sendToTarget();
		}
	}

	private void sendStatus(int status, Object data) {
		if (handler != null && notifyEnabled) {
			handler.obtainMessage(status, data).sendToTarget();
		}
	}

	/**
	 * Deletes any earlier APK file first; a forced update (getForceUpdateSoft() == 1) marks the
	 * downloader to finish on exit.
	 */
	private void startUpdate(CheckAppVerRes versionBean) {
		downloader.deleteApkFile();
		String apkUrl = versionBean.getAppurl();
		LogUtil2.logInfo(this.getClass(), "update apkUrl: " + apkUrl);
		downloader.setFinishOnExit(versionBean.getForceUpdateSoft() == 1);
		downloader.startUpdate(activity, apkUrl,versionBean.getCtnt());
	}

	private void showDescription(CheckAppVerRes versionBean) {
		sendStatus(UpdateMessageHandler.MSG_NEW_VERSION, versionBean.getDesc());
	}

	/**
	 * Creates the APK directory only when external storage is available; any exception is logged
	 * and not rethrown.
	 */
	private void ensureApkDir() {
		try {
			if (StorageUtil.isExternalStorageAvailable()) {
				File dir = new File(StorageUtil.getApkDirPath());
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
		} catch (Exception e) {
			LogUtil2.logError(this.getClass(), LogUtil2.describeThrowable(e));
		}
	}

	/**
	 * Synchronized so that two callers cannot both see a null checkThread and start two checks.
	 */
	public synchronized void startCheck(int versionType,boolean grayUpgrade) {
		if (null != checkThread) {
			return;
		}
		checkThread = new VersionChecker(versionType,grayUpgrade);
		checkThread.start();
	}

	/**
	 * Must be called before the download starts if the downloader is to report to the same
	 * listener.
	 */
	public void setListener(UpdateListener listener) {
		this.listener = listener;
		if (downloader != null) {
			this.downloader.setListener(this.listener);
		}
	}

	private void notifyListener(boolean isUpdated) {
		if (listener != null) {
			listener.onStatusChanged(isUpdated);
		}
	}

	/**
	 * <p>
	 * Description: 升级完成后调用此方法
	 * </p>
	 */
	public void onUpgradeFinished() {
		// Clearing checkThread is what lets a later startCheck run again.
		if (checkThread != null) {

			checkThread = null;
			Log.e("hytdev", "升级完成");
		}
	}

	/**
	 * In the shown code loadThread is never cleared, so each instance starts at most one loader.
	 */
	public synchronized void startLoading() {
		if (null != loadThread) {
			return;
		}
		loadThread = new BackgroundLoader();
		loadThread.start();
	}

	private class VersionChecker extends Thread {
		private int versionType = 0;
		private boolean grayUpgrade = false;
		
		public VersionChecker(int versionType,boolean grayUpgrade) {
			super();
			this.versionType = versionType;
			this.grayUpgrade = grayUpgrade;
		}
		@Override
		public void run() {
			
			LogUtil2.logDebug(this.getClass(), "开始检查服务器版本");
			
			// 发送开始检查消息
			sendStatus(UpdateMessageHandler.MSG_SYNC_BEGIN);

			SystemBusiness business = SystemBusiness.getInstance(activity);
			CheckAppVerReq req = new CheckAppVerReq();
			req.setType(versionType);
			req.setGrayUpgrade(grayUpgrade);
			BaseRes baseRes = null;
			// 灰度升级与普通升级调用不同接口
			if(grayUpgrade) {
				// The gray-upgrade flag selects checkAppVersion, and the normal case selects
				// checkAppVersionExt.
				baseRes = business.checkAppVersion(req);
			}else{
				baseRes = business.checkAppVersionExt(req);
			}
			CheckAppVerRes versionBean = null;
			// A response of any other BaseRes type is treated the same as no response, which
			// reports a network error.
			if(baseRes instanceof CheckAppVerRes){
				versionBean = (CheckAppVerRes)baseRes;
			}

			if (versionBean == null) {
				sendStatus(UpdateMessageHandler.MSG_UPGRADE_ERROR, "获取服务器版本号出错，请检查网络情况。");
				// 发送结束消息
				notifyListener(false);
				return;
			}
			// Versions are compared only when the code is "100". Any other code just shows the
			// description.
			if (versionBean.getCode().equals("100")) {
				if (TextUtils.isEmpty(versionBean.getNver())) {
					sendStatus(UpdateMessageHandler.MSG_UPGRADE_ERROR, "服务器版本号为空，请通知系统管理员。");
					// 发送结束消息
					notifyListener(false);
					return;
				}

				// The version text is parsed as a float, so "1.10" becomes 1.1 and counts as lower
				// than "1.9". A server value of 2.1 against a local 2.0 triggers the update.
				float serverVersionCode = Float.parseFloat(versionBean.getNver());
				
				float localVersionCode = StorageUtils.getNumberValue("versionCode", activity);
				boolean needUpdateApp = false;

				// 一旦有软件升级，就进行软件的升级操作
				if (needUpdateApp = (localVersionCode < serverVersionCode)) {
					needUpdateApp = true;
				}

				if (StorageUtil.isExternalStorageAvailable()) {
					ensureApkDir();
					if (needUpdateApp) {
						// 发送开始升级消息
						sendStatus(UpdateMessageHandler.MSG_DISMISS);
						// 开始升级
						Log.e("hytdev", "update start...");
						startUpdate(versionBean);
						Log.e("hytdev", "update finished...");
						// Returns without calling notifyListener, because the download now owns
						// the rest of the flow.
						return;
					} else {
						showDescription(versionBean);
					}
				} else {
					sendStatus(UpdateMessageHandler.MSG_SHOW_TOAST, "SD卡不可读");
				}
			} else {
				showDescription(versionBean);
				
				LogUtil2.logDebug(this.getClass(), "检测本地数据版本");
				
			}

			// 发送结束消息
			notifyListener(false);
		}

	}

	private class BackgroundLoader extends Thread {
		@Override
		public void run() {
			DataVersionUpdater checker = new DataVersionUpdater(HytApplication.getInstance().getApplicationContext());
			// The loader reports through the same handler, but it does not check notifyEnabled.
			checker.updateLocalData(handler);
		}
	}
}
