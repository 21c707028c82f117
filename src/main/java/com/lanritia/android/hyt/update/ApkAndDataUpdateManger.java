/*
 * Checks for a newer APK and syncs base data on background threads, reporting progress through an
 * UpdateMessageHandler. startCheckApkUpdate runs one thread that queries the server, compares the
 * server version with the stored local versionCode, and either hands off to ApkUpdatHelper to
 * download or posts a no-update message. The listener gets apkUpdateFinished(false) on every path
 * except the download path. UI messages are posted only when the constructor's show-tip flag is
 * true.
 */
package com.lanritia.android.hyt.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.sys.CheckAppVerReq;
import com.lanritia.android.hyt.domain.sys.CheckAppVerRes;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.SDCardUtil;
import com.lanritia.android.hyt.util.StorageUtils;

import java.io.File;

public class ApkAndDataUpdateManger {

	private ApkUpdatHelper mApkUpdatHelper = null;    // Apk更新帮助类
	private ApkUpdateThread mApkThread = null;		  // 检查是否需要升级
	private UpdateBaseDataThread mDataThread = null;  // 检查服务器是否更新了基础数据版本

	/**
	 * Gates both sendMessage overloads; when false, progress and error messages are dropped
	 * without notice.
	 */
	private boolean mIsNeedShowTip = false;
	private Handler mHandler = null;
	private Activity mActivity = null;
	
	public ApkAndDataUpdateManger(Activity activity,boolean isneedShowTip){
		// A null activity falls back to the application's top activity, which the handler and the
		// system provider then use.
		if(activity == null) {
			mActivity =  HytApplication.getTopActivity();
		}
		
		else {
			mActivity = activity;
		}
		this.mIsNeedShowTip = isneedShowTip;	
		mHandler = new UpdateMessageHandler(mActivity);	
		mApkUpdatHelper = new ApkUpdatHelper();
	}
	/**
	 * The force flag is set in downloadApp from forceUpdateSoft == 1, so it stays false until a
	 * download has started.
	 */
	public boolean ismIsforceUpdateSoft() {
		return mApkUpdatHelper == null ? false : mApkUpdatHelper
				.ismIsforceUpdateSoft();
	}

	private class ApkUpdateThread extends Thread {
		private int mType = 0;  
		private boolean isGrayUpgrade = false;
		public ApkUpdateThread(int type,boolean isGrayUpgrade) {
			mType = type;
			this.isGrayUpgrade = isGrayUpgrade;
		}
		
		public void run() {
			LogUtil2.logDebug(getClass(), "开始检查服务器版本");
			sendMessage(UpdateMessageHandler.MSG_SYNC_BEGIN);
			final SystemProvider sysManager = SystemProvider.getInstance(mActivity);
			BaseRes result = null;
			CheckAppVerReq req = new CheckAppVerReq();
			req.setType(mType);
			req.setGrayUpgrade(isGrayUpgrade);
			// The gray-upgrade flag selects the endpoint: checkAppVersion when true,
			// welcomeCheckAppVersion otherwise.
			if(isGrayUpgrade){
				result = sysManager.checkAppVersion(req);
			}else{
				result = sysManager.welcomeCheckAppVersion(req);
			}
			CheckAppVerRes mAppVerRes = null;
			// The instanceof check makes both a null result and a response of another type take
			// the error branch.
			if(result instanceof CheckAppVerRes){
				mAppVerRes = (CheckAppVerRes)result;
			}
			if (mAppVerRes == null) {
				sendMessage(UpdateMessageHandler.MSG_UPGRADE_ERROR, "获取服务器版本号出错，请检查网络情况。");
				apkUpdateFinished(false);
			} else {
				// Any code other than "100" is handled as no update: the description is still
				// posted and the listener is then notified.
				if (mAppVerRes.getCode().equals("100")) {
					// 服务器版本号为空
					if(TextUtils.isEmpty(mAppVerRes.getNver())){
						sendMessage(UpdateMessageHandler.MSG_UPGRADE_ERROR, "服务器版本号为空，请通知系统管理员。");
						apkUpdateFinished(false);
						return;
					}
					// For example, server "2.5" against local 2 gives 2 < 2.5, so an update is
					// needed; server "2" against local 2 does not. A non-numeric version string
					// makes parseFloat throw, which ends the thread with no finish callback.
					float serverVersion = Float.parseFloat(mAppVerRes.getNver());
					int  localVersion 	= StorageUtils.getInt("versionCode",mActivity);
					boolean isSoftwareNeedUpdate = localVersion < serverVersion;
					// Without an SD card, no download and no version message happen; only a toast
					// is posted.
					if (SDCardUtil.isSDCardExist()) {
						doCreateFolderInSdcard();
						if (isSoftwareNeedUpdate) {
							sendMessage(UpdateMessageHandler.MSG_DISMISS);
							Log.e("apkupdate", "update start...");
							downloadApp(mAppVerRes);
							Log.e("apkupdate", "update finished...");
							// Returns before apkUpdateFinished, so this thread sends the listener
							// no finish call on the download path.
							return;
						} else {
							noNeedToUpdateApp(mAppVerRes);
						}
					} else {
						sendMessage(UpdateMessageHandler.MSG_SHOW_TOAST, "SD卡不可读");
					}
				} else {
					noNeedToUpdateApp(mAppVerRes);
					LogUtil2.logDebug(getClass(), "检测本地数据版本");
				}
				apkUpdateFinished(false);
			}
		}
	}

	private void sendMessage(int what) {
		if (mHandler != null && mIsNeedShowTip) {
			mHandler.obtainMessage(what).sendToTarget();
		}
	}

	private void sendMessage(int what, Object obj) {
		if (mHandler != null && mIsNeedShowTip) {
			mHandler.obtainMessage(what, obj).sendToTarget();
		}
	}

	private void downloadApp(CheckAppVerRes data) {

		mApkUpdatHelper.delFile();
		String apkUrl = data.getAppurl();
		LogUtil2.logInfo(getClass(), "update apkUrl: " + apkUrl);

		// The force flag must be set before update() so the helper sees the value for this
		// download.
		mApkUpdatHelper.setIsforceUpdateSoft(data.getForceUpdateSoft() == 1);
		mApkUpdatHelper.update(mActivity, apkUrl, data.getCtnt());

	}

	private void noNeedToUpdateApp(CheckAppVerRes mAppVerRes) {
		sendMessage(UpdateMessageHandler.MSG_NEW_VERSION, mAppVerRes.getDesc());
	}

	// 创建需要的文件夹
	private void doCreateFolderInSdcard() {
		try {
			if (SDCardUtil.isSDCardExist()) {
				File newPath = new File(SDCardUtil.getApkPath());
				if (!newPath.exists()) {
					newPath.mkdirs();
				}
			}
		} catch (Exception e) {
			LogUtil2.logError(getClass(), LogUtil2.describeThrowable(e));
		}
	}

	public synchronized void startCheckApkUpdate(int type,boolean isGrayUpgrade) {
		// Together with synchronized, this starts at most one check thread until clearApkUpdate
		// resets the field; the arguments of later calls are ignored.
		if (mApkThread == null) {
			mApkThread = new ApkUpdateThread(type,isGrayUpgrade);
			mApkThread.start();
		}
	}

	private ApkUpdateListener mApkUpdateListener;

	/**
	 * 设置Apk更新监听
	 * @param apkUpdateListener
	 */
	public void setApkUpdateListener(ApkUpdateListener apkUpdateListener) {
		this.mApkUpdateListener = apkUpdateListener;
		// The listener is kept here for the finish callbacks and also passed to the helper.
		if (mApkUpdatHelper != null) {
			this.mApkUpdatHelper.setApkUpdateListener(mApkUpdateListener);
		}
	}

	/**
	 * @param isUpdate 是否需要更新
	 */
	private void apkUpdateFinished(boolean isUpdate) {
		if (mApkUpdateListener != null) {
			mApkUpdateListener.apkUpdateFinished(isUpdate);
		}
	}

	/**
	 *  清空Apk更新在内存中的任务
	 */
	public void clearApkUpdate(){
		if(mApkThread != null){
			// Dropping the reference does not stop a running thread; it only lets the next
			// startCheckApkUpdate start a new one.
			mApkThread = null;
			Log.e("apkupdate", "升级完成");
		}
	}
	/**
	 *  启动基础数据升级任务
	 */
	public synchronized void startUpdateBaseData(){
		// mDataThread is never reset, so base data is synced at most once per manager instance.
		if (mDataThread == null) {

			mDataThread = new UpdateBaseDataThread();
			mDataThread.start();

		}
	}

	private class UpdateBaseDataThread extends Thread{
		public void run(){
			Context context  = HytApplication.getInstance().getApplicationContext();
			BaseDataUpdateHelper mService  = new BaseDataUpdateHelper(context);
			// The manager's handler is passed directly to the helper rather than going through
			// sendMessage.
			mService.updateSysBaseData(mHandler);
		}
	}
}
