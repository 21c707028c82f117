/*
 * Runs an in-app APK upgrade. update() records the activity and URL and posts a start message to a
 * main-thread handler, which shows a confirmation dialog. If the user accepts, a worker thread
 * streams the file to external storage and posts progress in 10% steps to a second handler, which
 * drives a progress dialog and a custom notification. When the thread ends it posts an
 * UpdateApkResult: code "100" leads to an install prompt, any other code to a toast. The listener
 * gets the outcome, and in forced mode declining or cancelling broadcasts the finish action.
 */
package com.lanritia.android.hyt.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.bean.UpdateApkResult;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class ApkUpdatHelper {

	/**
	 * Message code for a start request; UpdateHandler treats any other what value as a finished
	 * download carrying a result bundle.
	 */
	private final int START_UPATE = 1;

	/**
	 * Both handlers use the no-argument Handler constructor, so they bind to the looper of the
	 * thread that builds this helper, which must be a UI thread for the dialogs to work.
	 */
	private ProgressHandler progressHandler;
	private UpdateHandler updateHandler;

	private Activity mActivity;

	// 请求更新的APK的地址
	private String apkUrl = "";

	private File updateDir = null;

	/**
	 * Fixed target path, overwritten by every download and opened by both the notification intent
	 * and the install dialog.
	 */
	private File updateFile = null;

	// 是否正在下载新版本
	private boolean isDownloading = false;

	private NotificationManager mNotificationManager;

	private Notification mNotification;

	/**
	 * One notification id, so each progress update replaces the previous notification instead of
	 * adding a new one.
	 */
	private static final int NOTIFICATION_FIRST = 1001;
	private static final int NOTIFICATION_EXPANED_VIEW_TITLE = R.id.notification_title;
	private static final int NOTIFICATION_EXPANED_VIEW_LABEL = R.id.notification_label;
	private static final int NOTIFICATION_EXPANED_VIEW_VALUE = R.id.notification_value;

	/**
	 * These texts are filled by buildDownLoadTips() from the constructor.
	 */
	private String APP_NAME = "";

	private String DOWNLOAD_APP_START = "";

	private String DOWNLOAD_SUCCESS = "";

	private String DOWNLOAD_SUCCESS_TIP = "";

	private String DOWNLOAD_WAIT_TIPS = "";
	
	private String APP_INSTALL_TIP = "";

	public String tickerText = "";

	/**
	 * Timeouts in milliseconds: 60 s for reads, 20 s for connecting.
	 */
	private int READ_TIME = 60 * 1000;
	private int CONNECT_TIME = 20 * 1000;
	/**
	 * Created when the user accepts the upgrade; set back to null when the 100% message closes it.
	 */
	private ProgressDialog dialog;

	/**
	 * Set true only when the 100% message closes the dialog, so the dialog's cancel listener can
	 * tell a finished download from a user cancel; update() resets it.
	 */
	private boolean mIsFilished = false;
	private ApkUpdateListener mApkUpdateListener;

	// 标识升级的必要性. true表示必须升级!
	private boolean mIsforceUpdateSoft;


	public boolean ismIsforceUpdateSoft() {
		return mIsforceUpdateSoft;
	}

	/**
	 * Receives the download percentage in msg.what. The weak reference lets the helper be
	 * collected while messages are pending, and messages are dropped once the activity is
	 * finishing.
	 */
	private static class ProgressHandler extends Handler {
		WeakReference<ApkUpdatHelper> mApkUpdatHelper;

		public ProgressHandler(ApkUpdatHelper apkUpdatHelper) {
			mApkUpdatHelper = new WeakReference<ApkUpdatHelper>(apkUpdatHelper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			ApkUpdatHelper apkUpdatHelper = mApkUpdatHelper.get();
			if (apkUpdatHelper == null || apkUpdatHelper.mActivity.isFinishing()) {
				return;
			}

			// The notification is updated first; at 100 it cancels and nulls the dialog, so the
			// dialog check below is then skipped.
			apkUpdatHelper.updateOnProgressUpdate(msg.what);
			if (apkUpdatHelper.dialog != null) {
				apkUpdatHelper.dialog.setProgress(msg.what);
			}
		}
	}

	/**
	 * Handles two kinds of message on the main thread: a start request carrying the description in
	 * obj, and a download result carried in a bundle under "result".
	 */
	private static class UpdateHandler extends Handler {
		WeakReference<ApkUpdatHelper> mApkUpdatHelper;

		public UpdateHandler(ApkUpdatHelper apkUpdatHelper) {
			mApkUpdatHelper = new WeakReference<ApkUpdatHelper>(apkUpdatHelper);
		}

		@Override
		public void handleMessage(Message msg) {
			ApkUpdatHelper apkUpdatHelper = mApkUpdatHelper.get();
			if (apkUpdatHelper == null || apkUpdatHelper.mActivity.isFinishing()) {
				return;
			}

			int flagMsg = msg.what;
			if (flagMsg == apkUpdatHelper.START_UPATE) {
				apkUpdatHelper.startUpdate((String) msg.obj);
			} else {
				Bundle bundle = msg.getData();
				UpdateApkResult result = (UpdateApkResult) bundle.getSerializable("result");
				// "100" is the only success code set by doDownloadTheFile.
				if (result.getCode().equals("100")) {
					apkUpdatHelper.showInstallDialog(apkUpdatHelper.APP_INSTALL_TIP);
				} else {
					Toast.makeText(apkUpdatHelper.mActivity, result.getDesc(), Toast.LENGTH_LONG).show();
					apkUpdatHelper.apkUpdateFinished(false);
				}
			}
		}
	}

	// 创建一个ApkUpdatHelper对象
	public ApkUpdatHelper() {
		buildDownLoadTips();
		Context ctx = HytApplication.getInstance().getApplicationContext();
		String apkName = ctx.getResources().getString(R.string.apk_name);
		String mama100Dir = ctx.getResources().getString(R.string.mama100_dir);
		// The file name is a resource string plus ".apk", so getMIMEType always resolves it to the
		// package-archive type.
		updateDir = new File(Environment.getExternalStorageDirectory(), mama100Dir);
		updateFile = new File(updateDir.getPath(), apkName + ".apk");
		progressHandler = new ProgressHandler(this);
		updateHandler = new UpdateHandler(this);
	}

	private void buildDownLoadTips() {
		APP_NAME = "商家中心";
		DOWNLOAD_APP_START = "正在下载" + APP_NAME + "系统最新版本";
		DOWNLOAD_SUCCESS = "下载成功,点击安装" + APP_NAME + "系统软件!";
		DOWNLOAD_WAIT_TIPS = "后台已经在下载新版本,请稍等...";
		APP_INSTALL_TIP = "确定要安装" + APP_NAME + "系统最新版本软件吗？";
		DOWNLOAD_SUCCESS_TIP = APP_NAME + "系统下载成功";

	}

	/**
	 * Forwards to the listener and does nothing without one. It can be called from the worker
	 * thread on the 404 path as well as from the main thread.
	 */
	public void apkUpdateFinished(boolean isUpdate) {
		if (mApkUpdateListener != null) {
			mApkUpdateListener.apkUpdateFinished(isUpdate);
		}

	}

	/**
	 * Runs on UpdateHandler's thread. It refuses to start while a download is flagged or when
	 * there is no connection, and tells the listener false in both cases.
	 */
	private void startUpdate(String desc) {
		if (isDownloading) {
			Toast.makeText(mActivity, DOWNLOAD_WAIT_TIPS, Toast.LENGTH_LONG).show();
			apkUpdateFinished(false);
		} else if (!ConnectionUtil.haveConnection(mActivity)) {
			Toast.makeText(mActivity, "您的网络似乎不正常,请检查您的手机网络", Toast.LENGTH_LONG).show();
			apkUpdateFinished(false);
		} else {
			showUpdateDialog(desc);

		}
	}

	// 从服务器上下载更新软件
	public void update(Activity activity, String apkUrl, String desc) {
		if (activity == null) {
			// A null activity falls back to the application's top activity.
			mActivity = HytApplication.getTopActivity();
		} else {
			mActivity = activity;
		}
		mIsFilished = false;
		this.apkUrl = apkUrl;
		Message msg = new Message();
		msg.what = START_UPATE;
		msg.obj = desc;
		// Posting instead of calling directly makes the dialog open on the handler's looper
		// thread.
		updateHandler.sendMessage(msg);
	}

	private void showUpdateDialog(String desc) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
		alertDialog.setTitle("软件升级通知");
		alertDialog.setMessage(desc);
		alertDialog.setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// The thread starts before the progress dialog and notification exist. Its
				// progress messages are queued on the main looper and cannot run until this click
				// handler returns, so by then both objects are set.
				downloadTheFile(apkUrl);
				showWaitDialog();
			}
		});
		// Fires on the back key. It also fires after the negative button calls dialog.cancel()
		// below.
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (mIsforceUpdateSoft) {
					mActivity.sendBroadcast(new Intent("com.lanritia.android.hyt.action.finish"));
				}
			}
		});
		alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Stores a persistent flag recording that the user declined this upgrade.
				StorageUtils.setProperty("update_cancel", true, mActivity);
				apkUpdateFinished(false);
				if (mIsforceUpdateSoft) {
					mActivity.sendBroadcast(new Intent("com.lanritia.android.hyt.action.finish"));
				}
				dialog.cancel();
			}
		});
		AlertDialog alert = alertDialog.create();
		alert.show();
		// A touch outside the dialog does not dismiss it.
		alert.setCanceledOnTouchOutside(false);
	}

	private void showWaitDialog() {

		/* 创建ProgressDialog对象 */
		dialog = new ProgressDialog(mActivity);

		// 设置进度条风格
		/* ProgressDialog.STYLE_HORIZONTAL */
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		/* 设置ProgressDialog 提示信息 */
		dialog.setMessage("正在更新软件,请稍等...");

		/* 设置ProgressDialog 的进度条是否不明确 */
		dialog.setIndeterminate(false);

		/* 设置ProgressDialog 是否可以按退回按键取消 */
		dialog.setCancelable(true);
		// The back key can close this dialog, but the download thread keeps running.
		dialog.setCanceledOnTouchOutside(false);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				// No broadcast is sent when the dialog closes because the download finished; only
				// a user cancel during a forced update closes the app.
				if (!mIsFilished && mIsforceUpdateSoft) {
					mActivity.sendBroadcast(new Intent("com.lanritia.android.hyt.action.finish"));
				}
			}
		});

		/* 让ProgressDialog显示 */
		dialog.show();
		updateOnPreExecute();
	}

	private void updateOnPreExecute() {

		// Creates the notification objects used by every later progress update, once per accepted
		// download.
		mNotificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();

		mNotification = new Notification(R.anim.download_animation, DOWNLOAD_APP_START, when);
		mNotification.contentView = new RemoteViews(mActivity.getPackageName(), R.layout.updater_notification);

	}

	/**
	 * integer is a percentage in steps of 10. At 100 it switches to the success text, hides the
	 * percentage, closes the dialog and attaches an install intent.
	 */
	private void updateOnProgressUpdate(int integer) {
		setExpandedView(NOTIFICATION_EXPANED_VIEW_TITLE, DOWNLOAD_APP_START);

		if (integer == 100) {
			mNotification.tickerText = DOWNLOAD_SUCCESS_TIP;
			setExpandedView(NOTIFICATION_EXPANED_VIEW_LABEL, DOWNLOAD_SUCCESS);
			setViewVisibility(NOTIFICATION_EXPANED_VIEW_VALUE, View.INVISIBLE);

			if (dialog != null && dialog.isShowing()) {
				mIsFilished = true;
				dialog.cancel();
				dialog = null;
			}

		} else {
			setExpandedView(NOTIFICATION_EXPANED_VIEW_LABEL, "下载进度...");
			setViewVisibility(NOTIFICATION_EXPANED_VIEW_VALUE, View.VISIBLE);
			// For example, 40 shows as "40%".
			mNotification.contentView.setTextViewText(R.id.notification_value, integer + "%");

		}

		mNotification.contentView.setProgressBar(R.id.ProgressBar01, 100, integer, false);

		if (integer == 100) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			String type = getMIMEType(updateFile);

			intent.setDataAndType(Uri.fromFile(updateFile), type);
			// The request code is the resource id R.string.apk_name; FLAG_UPDATE_CURRENT reuses
			// any matching pending intent with the new data.
			mNotification.contentIntent = PendingIntent.getActivity(mActivity, R.string.apk_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			String tickerText = DOWNLOAD_SUCCESS;

			String appName = mActivity.getResources().getString(R.string.app_name);

			// The styled span runs from where app_name first appears in the success text up to the
			// "软件" marker.
			int start = tickerText.indexOf(appName);
			int end = tickerText.indexOf("软件");
			SpannableStringBuilder style = new SpannableStringBuilder(tickerText);

			style.setSpan(new TextAppearanceSpan(mActivity, R.style.mama100textstyle), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			mNotification.icon = R.drawable.app_icon;
			mNotification.setLatestEventInfo(mActivity, style, "", mNotification.contentIntent);
		} else {
			// An empty intent, so tapping the in-progress notification opens nothing specific.
			mNotification.contentIntent = PendingIntent.getActivity(mActivity, 0, new Intent(), 0);
		}

		// Auto-cancel removes the notification once it is tapped.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(NOTIFICATION_FIRST, mNotification);
	}

	// 判断并下载更新APK文件,然后返回相应的错误信息. 5901-其他错误
	private void downloadTheFile(final String apkUrl) {
		try {
			// No new thread starts while a download is already flagged.
			if (!isDownloading) {
				Runnable connRun = new Runnable() {
					// A new result object for each thread, filled by doDownloadTheFile; any
					// exception that escapes it becomes code 5901.
					private UpdateApkResult result = new UpdateApkResult();

					public void run() {
						try {
							isDownloading = true;
							doDownloadTheFile(result, apkUrl);
						} catch (Exception e) {
							result.setCode("5901");
							result.setDesc("软件更新失败,请稍后重试");
						} finally {
							// Cleared before the result is posted, so a new update can begin as
							// soon as the result is handled.
							isDownloading = false;
						}

						// what defaults to 0, which is not START_UPATE, so UpdateHandler reads
						// this message as a result.
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("result", result);
						msg.setData(bundle);
						updateHandler.sendMessage(msg);
					}
				};
				Thread connThread = new Thread(connRun);
				connThread.start();
			}
		} catch (Exception e) {
		}
	}

	// 执行下载更新APK文件,然后返回相应的错误信息. 100-下载成功 5101-URL不正确
	private boolean doDownloadTheFile(UpdateApkResult result, String apkUrl) throws Exception {

		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// A non-HTTP(S) URL returns 5101 before any file is created or connection opened.
			if (!URLUtil.isNetworkUrl(apkUrl)) {
				result.setCode("5101");
				result.setDesc("下载更新失败,URL不正确");
				return false;
			} else {
				try {
					if (!updateDir.exists()) {
						updateDir.mkdirs();
					}
					// An existing file is kept here, but the FileOutputStream below truncates it.
					if (!updateFile.exists()) {
						updateFile.createNewFile();
					}
					URL myURL = new URL(apkUrl);
					conn = (HttpURLConnection) myURL.openConnection();
					conn.setConnectTimeout(CONNECT_TIME);
					conn.setReadTimeout(READ_TIME);
					int apkTotalSize = conn.getContentLength();
					// Only 404 is handled here. Other error statuses make getInputStream throw,
					// which the caller turns into 5901.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
						result.setCode("5905");
						result.setDesc("服务器地址不存在,请稍后重试 - " + result.getCode());
						apkUpdateFinished(false);
						return false;
					}
					is = conn.getInputStream();
					if (is == null) {
						throw new RuntimeException("stream is null");
					}
					fos = new FileOutputStream(updateFile);

					int downloadedSize = 0;
					// The last percentage reported, in steps of 10.
					int downloadedCount = 0;
					byte[] buf = new byte[4096];
					while (true) {

						int numread = is.read(buf);

						// read returns -1 at end of stream; that is the only way to reach code
						// 100.
						if (numread <= 0) {
							result.setApkTotalSize(apkTotalSize);
							result.setCode("100");
							break;
						} else {
							fos.write(buf, 0, numread);
							downloadedSize += numread;
							// The long cast keeps size*100 from overflowing int on large files.
							// With a total of 1,000,000 bytes, 100,000 read gives 10-10 >= 0, so
							// 10 is reported; 200,000 gives 20-10 >= 10, so 20. Each read advances
							// at most one step.
							if ((long) downloadedSize * 100 / apkTotalSize - 10 >= downloadedCount) {
								downloadedCount += 10;
								// Caps the reports at 100.
								if (downloadedCount <= 100) {
									progressHandler.obtainMessage(downloadedCount).sendToTarget();
								}
							}
						}
					}

				} catch (SocketTimeoutException e1) {
					// Socket timeouts and errors map to 5903 and 5904 but still return true. Other
					// exceptions propagate and become 5901.
					result.setCode("5903");
					result.setDesc("软件更新失败,请确定网络正常后重试");
				} catch (SocketException e2) {
					result.setCode("5904");
					result.setDesc("软件更新失败,请检查您的手机网络");
				}

				return true;
			}
		} finally {
			// Runs on every exit path, including 5101 and 404.
			if (dialog != null)
				dialog.cancel();
			if (conn != null)
				conn.disconnect();
			if (is != null)
				is.close();
			if (fos != null)
				fos.close();
		}
	}

	public String getAppInstallTip()
	{
		return APP_INSTALL_TIP;
	}

	// 提示并安装新的版本
	private void showInstallDialog(String desc) {
		// Confirming reports true and then launches the installer. Cancelling reports false and,
		// in forced mode, closes the app through the finish broadcast.
		AlertDialog alert = new AlertDialog.Builder(mActivity).setTitle("商家中心").setMessage(desc).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				apkUpdateFinished(true);
				install(updateFile);
				// Stores a boolean preference after the installer is launched.
				StorageUtils.setBooleanShareValue(mActivity, "open_guide_page_sharedPreference_v4.3.0", true);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				apkUpdateFinished(false);
				if (mIsforceUpdateSoft) {
					mActivity.sendBroadcast(new Intent("com.lanritia.android.hyt.action.finish"));
				}
			}
		}).create();
		alert.show();
	}

	/**
	 * 安装应用程序
	 * 
	 */
	private void install(File f) {
		// Opens the package with ACTION_VIEW and the type from getMIMEType. NEW_TASK is added
		// before starting the activity.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		mActivity.startActivity(intent);
	}

	// 删除下载文件
	public void delFile() {
		// Does nothing when the file is absent.
		if (updateFile != null && updateFile.exists()) {
			updateFile.delete();
		}
	}

	private void setViewVisibility(int viewId, int visibility) {
		mNotification.contentView.setViewVisibility(viewId, visibility);
	}

	private void setExpandedView(int widgetId, String string) {
		mNotification.contentView.setTextViewText(widgetId, string);
	}

	private String getMIMEType(File f) {
		String type = "";
		String fName = f.getName();
		/* 取得扩展名 */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		/* 依扩展名的类型决定MimeType */
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}

		if (!end.equals("apk")) {
			type += "/*";
		}
		return type;
	}

	/**
	 * Holds a single listener; a later call replaces the earlier one.
	 */
	public void setApkUpdateListener(ApkUpdateListener apkUpdateListener) {
		this.mApkUpdateListener = apkUpdateListener;
	}

	/**
	 * Read by every cancel path to decide whether to broadcast the finish action.
	 */
	public void setIsforceUpdateSoft(boolean isforceUpdateSoft) {
		mIsforceUpdateSoft = isforceUpdateSoft;
	}

}
