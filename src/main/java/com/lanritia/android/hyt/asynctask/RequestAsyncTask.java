/*
 * Runs one request per execution in the background through a weakly held SimpleRequestHandler,
 * then routes the response on the UI thread. doInBackground hands the first BaseReq to the
 * handler's doRequest, and onPostExecute passes the result to handleResult. handleResult closes
 * the progress dialog, then either handles certain response codes itself (update check, sending
 * the user to login, expiry dialogs) or forwards the result to the handler's handleResponse. After
 * forwarding, a 650 privilege change refreshes the stored competence list, and a
 * MobSelectTerminalRes sends a shop-change notification. The progress dialog field is shared by
 * showProgressDialog, cancellation and handleResult.
 */
package com.lanritia.android.hyt.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.error.PrivilegeChangeRes;
import com.lanritia.android.hyt.domain.login.DeviceBean;
import com.lanritia.android.hyt.domain.login.LoginBySelfReq;
import com.lanritia.android.hyt.domain.login.MobLoginV2Res;
import com.lanritia.android.hyt.domain.login.MobSelectTerminalRes;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.CompetenceBean;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.update.UpdateChecker;
import com.lanritia.android.hyt.update.UpdateListener;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.info.AppInfo;
import com.lanritia.android.hyt.util.info.DeviceInfo;
import com.lanritia.android.hyt.util.dialog.BgDialogFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 异步任务，添加业务处理句柄
 * <p>
 * 
 */
public class RequestAsyncTask extends AsyncTask<BaseReq, Object, BaseRes> {

	protected Context context;

	/**
	 * Set in sendRequest to the request this task executes.
	 */
	protected BaseReq request;

	/**
	 * Held weakly so the task does not keep the handler alive; when it is null or cleared,
	 * sendRequest returns null and handleResult forwards nothing.
	 */
	private WeakReference<SimpleRequestHandler> handlerRef = null;

	/**
	 * The progress dialog currently tracked; showProgressDialog replaces it and dismissDialog
	 * clears it.
	 */
	protected Dialog dialog;

	/**
	 * Null for a non-Activity context, which makes the dialog methods and the 920 branch return
	 * without doing anything.
	 */
	private final BgDialogFactory dialogHelper;

	public Context getContext() {
		return context;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            当前的Activity中的上下文
	 * @param handler
	 *            简单处理业务的句柄
	 */
	public RequestAsyncTask(Context context, SimpleRequestHandler handler) {
		this.handlerRef = new WeakReference<SimpleRequestHandler>(handler);
		this.context = context;
		if (this.context instanceof Activity) {
			this.dialogHelper = new BgDialogFactory((Activity) context);
		} else
			this.dialogHelper = null;
	}

	/**
	 * Passing null drops the handler, so sendRequest returns null and no response is forwarded.
	 */
	public void setHandler(SimpleRequestHandler handler) {
		if (handler == null)
			this.handlerRef = null;
		else
			this.handlerRef = new WeakReference<SimpleRequestHandler>(handler);
	}

	@Override
	protected BaseRes doInBackground(BaseReq... params) {
		return sendRequest(params);
	}

	@Override
	public void onPostExecute(BaseRes result) {
		handleResult(result);
	}

	protected BaseRes sendRequest(BaseReq... params) {
		// At least one request must be passed; only the first is used.
		request = params[0];
		if (handlerRef != null && handlerRef.get() != null)
			return handlerRef.get().doRequest(params[0]);
		else
			return null;
	}

	private boolean isActivityFinishing() {
		if (context instanceof Activity) {
			return ((Activity) context).isFinishing();
		}
		return false;
	}

	/**
	 * 请求操作有反馈结果后的处理
	 * 
	 * @param result
	 *            服务端返回的结果
	 */
	@SuppressWarnings("deprecation")
	public void handleResult(BaseRes result) {
		// Results that arrive after the Activity began finishing are dropped before any UI work,
		// including closing the dialog.
		if (isActivityFinishing()) {
			return;
		}
		dismissDialog();
		// A null result, from a missing handler or from doRequest, ends here once the dialog is
		// closed.
		if (result == null)
			return;
		if ("9999".equals(result.getCode())) {
			// The update check needs an Activity; with any other context code 9999 is ignored.
			if (!(context instanceof Activity))
				return;
			UpdateChecker updateChecker = new UpdateChecker((Activity) context,
					true);
			updateChecker.startCheck(1, true);

			updateChecker.setListener(new UpdateListener() {

				@Override
				public void onStatusChanged(boolean isDownloading) {
					updateChecker.onUpgradeFinished();

				}
			});
			return;
		}
		// 清除所有的Activity
		if ("918".equals(result.getCode())) {
			// Broadcasts the finish action with no exclusion, opens LoginActivity and wipes
			// storage; the new-task flag lets this start from a non-Activity context.
			context.sendBroadcast(new Intent(
					"com.lanritia.android.hyt.action.finish"));
			context.startActivity(new Intent(context, LoginActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			StorageUtils.clearAll(context);
			return;
		}
		// 退出除登录页之外的所有Activity
		else if ("919".equals(result.getCode())) {
			// Unlike 918, this shows the server's desc in a toast, and the finish broadcast
			// carries an except_activity extra naming the activity to keep.
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			Toast.makeText(context, result.getDesc(), Toast.LENGTH_LONG).show();
			StorageUtils.clearAll(context);
			Intent it = new Intent(
					"com.lanritia.android.hyt.action.finish");
			it.putExtra(
					"except_activity",
					"HytLoginActivity");
			context.sendBroadcast(it);
			return;
		} else if ("920".equals(result
				.getCode())) {
			// Without an Activity no dialog can be built, so this returns before storage is
			// cleared.
			if (dialogHelper == null)
				return;
			StorageUtils.clearAll(context);
			Dialog alert = dialogHelper.createLoginExpiredDialog();
			alert.show();
			return;
		} else if ("205".equals(result
				.getCode())) {
			// The dialog is shown only for an Activity context; storage is cleared and
			// LoginActivity opened only when its button is pressed.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			String title = context.getResources().getString(R.string.tips);
			builder.setTitle(title);
			builder.setMessage(result.getDesc());
			// For a MobLoginV2Res the button skips the finish broadcast and only clears storage
			// and opens login.
			final boolean isV2 = result instanceof MobLoginV2Res;
			builder.setNegativeButton("知道", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (!isV2) {
						Intent it = new Intent(
								"com.lanritia.android.hyt.action.finish");
						it.putExtra(
								"except_activity",
								this.getClass().getSimpleName());
						context.sendBroadcast(it);
					}
					StorageUtils.clearAll(context);
					Intent intent = new Intent(context, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
			});
			if (context instanceof Activity) {
				builder.show();
			}
			return;
		}
		else {
			// Every code not taken above, 650 included, reaches the handler before the checks
			// below run.
			if (handlerRef != null && handlerRef.get() != null) {
				handlerRef.get().handleResponse(result);
			}
		}

		// For example, a PrivilegeChangeRes with code 650 and three modules becomes three
		// CompetenceBeans saved in LoginInfoStore, and listeners are notified. The dialog below is
		// shown even when the module list is empty or null.
		if("650".equals(result.getCode()) && result instanceof PrivilegeChangeRes){
			PrivilegeChangeRes changeRes = (PrivilegeChangeRes) result;
			if(changeRes != null && changeRes.getModules() != null && !changeRes.getModules().isEmpty()){

				List<LoginResModule> moduleList =  changeRes.getModules();
				List<CompetenceBean> competences  = new ArrayList<CompetenceBean>();
				CompetenceBean bean;
				for (LoginResModule module : moduleList) {
					bean = new CompetenceBean(module);
					competences.add(bean);
				}
				LoginInfoStore.getInstance(context).setShopCompetenceList(competences);
				ModuleChangeNotifier.getInstance(context).notifyModuleChanged();

			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.tips);
			builder.setMessage(changeRes.getDesc());
			builder.setNegativeButton("知道", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The button returns to TabsOfBottomActivity and clears the activities above
					// it.
					Intent intent = new Intent(context,TabsOfBottomActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			});
			AlertDialog dlg  = builder.create();
			dlg.show();
		}else if(result instanceof MobSelectTerminalRes){
			ModuleChangeNotifier.getInstance(context).notifyShopChanged();
			return;
		}



	}

	/**
	 * Builds a token-by-TGT request carrying the terminal code, the TGT and device and app
	 * details. It runs on a separate RequestTask with handlerBySelf, apart from this task's
	 * handler and dialog. The context must be an Activity because it is cast for DeviceInfo and
	 * AppInfo.
	 */
	public void loginBySelf(String terminalCode, String tgt,
			RequestHandler handlerBySelf) {

		BaseRequest r = new BaseRequest();
		r.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.genTokenByTgtUrl));
		DeviceBean deviceBean = new DeviceBean();
		DeviceInfo devinfo = DeviceInfo.getInstance((Activity) context);
		// Device fields stay unset when DeviceInfo returns null; valid() runs on the bean either
		// way.
		if (devinfo != null) {
			deviceBean.setOs(devinfo.getOs());
			deviceBean.setOsVer(devinfo.getOsVersion());
			deviceBean.setModel(devinfo.getModel());
			deviceBean.setHeight(devinfo.getHeight());
			deviceBean.setBrand(devinfo.getBrand());
			deviceBean.setWidth(devinfo.getWidth());
			deviceBean.setDeviceId(devinfo.getDeviceId());
		}

		AppInfo appInfo = AppInfo.getInstance((Activity) context);
		if (appInfo != null) {
			deviceBean.setAppVer(appInfo.getAppVersion());
			deviceBean.setAppVerName(appInfo.getAppVersionName());
		}

		deviceBean.valid();

		LoginBySelfReq reqbean = new LoginBySelfReq();
		reqbean.setTerminalCode(terminalCode);
		reqbean.setTgt(tgt);
		reqbean.setDevice(deviceBean);

		r.setRequest(reqbean);
		RequestTask requestTask = new RequestTask(context, handlerBySelf);
		requestTask.execute(new BaseRequest[] { r });
	}

	/**
	 * 显示进度条提示
	 * 
	 * @param message
	 * @param cancelable
	 */
	public void showProgressDialog(int message, boolean cancelable) {
		if (dialogHelper == null) {
			return;
		}
		// Any earlier dialog is closed first so only one progress dialog is tracked.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = dialogHelper.createProgressDialog(message);
		// Cancelling the dialog cancels the task; onCancelled then closes it and onPostExecute is
		// skipped, so handleResult never runs.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (!isCancelled()) {
					cancel(true);
				}
			}
		});
		dialog.setCancelable(true);
		// The dialog is created but not shown if the Activity is finishing.
		if (!isActivityFinishing()) {
			dialog.show();
		}

	}

	/**
	 * 设置对话框背景色
	 */
	public void setDialogBgColor(DialogBgColor bgColor) {
		if (dialogHelper != null)
			dialogHelper.setBgColor(bgColor);
	}

	public void setProgressMessage(int message, boolean cancelable) {
		showProgressDialog(message, cancelable);
	}

	public void setProgressBgColor(DialogBgColor bgColor) {
		setDialogBgColor(bgColor);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		dismissDialog();
	}

	/**
	 * 关闭对话框
	 */
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Once the field is null, repeated calls do nothing.
		dialog = null;
	}

	/**
	 * 停止任务
	 */
	public void cancelTask(boolean mayInterruptIfRunning) {
		// The isCancelled check keeps a second call from calling cancel again.
		if (!this.isCancelled())
			this.cancel(mayInterruptIfRunning);
	}

	
}
