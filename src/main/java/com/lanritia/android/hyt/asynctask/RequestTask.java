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
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.android.hyt.update.UpdateChecker;
import com.lanritia.android.hyt.update.UpdateListener;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.dialog.BgDialogFactory;

/**
 * <p>
 * 异步任务：后台执行 handler 的 doRequest，结果在主线程先按全局错误码（9999 强制更新，918、919、920、205 登录失效）
 * 处理，其余交给 handler 的 handleResponse。
 * <p>
 * 执行 BaseRequest 时使用 RequestHandler（BaseResponse）；执行旧的 BaseReq 时使用 SimpleRequestHandler，并按
 * RequestAsyncTask 的方式处理 BaseRes。
 */
public class RequestTask<Req, Res> extends AsyncTask<Req, Void, Res> {

	protected Context context;

	/**
	 * 强引用：调用方常传入匿名 handler
	 */
	private RequestHandler handler;

	/**
	 * 处理旧请求（BaseReq/BaseRes）的任务，只在有 SimpleRequestHandler 时创建
	 */
	private RequestAsyncTask legacyTask;

	protected Dialog dialog;

	private boolean progressDisabled = false;

	/**
	 * context 不是 Activity 时为 null，此时不显示任何对话框
	 */
	private final BgDialogFactory dialogHelper;

	/**
	 * @param handler RequestHandler（执行 BaseRequest）或 SimpleRequestHandler（执行 BaseReq），或同时实现两者
	 *            （如 RequestCallback），按执行的请求类型调用对应的一组方法
	 */
	public RequestTask(Context context, Object handler) {
		this.context = context;
		if (handler instanceof RequestHandler) {
			this.handler = (RequestHandler) handler;
		}
		if (handler instanceof SimpleRequestHandler) {
			this.legacyTask = new RequestAsyncTask(context, (SimpleRequestHandler) handler);
		}
		if (context instanceof Activity) {
			this.dialogHelper = new BgDialogFactory((Activity) context);
		} else {
			this.dialogHelper = null;
		}
	}

	public Context getContext() {
		return context;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Res doInBackground(Req... params) {
		Object request = params[0];
		if (request instanceof BaseReq) {
			return legacyTask == null ? null : (Res) legacyTask.sendRequest((BaseReq) request);
		}
		return handler == null ? null : (Res) handler.doRequest((BaseRequest) request);
	}

	@Override
	protected void onPostExecute(Res result) {
		if (result instanceof BaseRes && legacyTask != null) {
			if (!isActivityFinishing()) {
				dismissDialog();
			}
			legacyTask.handleResult((BaseRes) result);
			return;
		}
		handleResult((BaseResponse) result);
	}

	private boolean isActivityFinishing() {
		if (context instanceof Activity) {
			return ((Activity) context).isFinishing();
		}
		return false;
	}

	/**
	 * 请求操作有反馈结果后的处理（与 RequestAsyncTask.handleResult 的全局错误码处理相同）
	 */
	public void handleResult(BaseResponse result) {
		if (isActivityFinishing()) {
			return;
		}
		dismissDialog();
		if (result == null)
			return;
		String code = result.getCode();
		if ("9999".equals(code)) {
			if (!(context instanceof Activity))
				return;
			final UpdateChecker updateChecker = new UpdateChecker((Activity) context, true);
			updateChecker.startCheck(1, true);
			updateChecker.setListener(new UpdateListener() {

				@Override
				public void onStatusChanged(boolean isDownloading) {
					updateChecker.onUpgradeFinished();
				}
			});
			return;
		}
		if ("918".equals(code)) {
			// 清除所有的Activity
			context.sendBroadcast(new Intent("com.lanritia.android.hyt.action.finish"));
			context.startActivity(new Intent(context, LoginActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			StorageUtils.clearAll(context);
		} else if ("919".equals(code)) {
			// 退出除登录页之外的所有Activity
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			Toast.makeText(context, result.getDesc(), Toast.LENGTH_LONG).show();
			StorageUtils.clearAll(context);
			Intent it = new Intent("com.lanritia.android.hyt.action.finish");
			it.putExtra("except_activity", "HytLoginActivity");
			context.sendBroadcast(it);
		} else if ("920".equals(code)) {
			if (dialogHelper == null)
				return;
			StorageUtils.clearAll(context);
			dialogHelper.createLoginExpiredDialog().show();
		} else if ("205".equals(code)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getResources().getString(R.string.tips));
			builder.setMessage(result.getDesc());
			builder.setNegativeButton("知道", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent it = new Intent("com.lanritia.android.hyt.action.finish");
					it.putExtra("except_activity", this.getClass().getSimpleName());
					context.sendBroadcast(it);
					StorageUtils.clearAll(context);
					Intent intent = new Intent(context, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
			});
			if (context instanceof Activity) {
				builder.show();
			}
		} else if (handler != null) {
			handler.handleResponse(result);
		}
	}

	/**
	 * 显示进度条提示；cancelable 不使用，取消对话框即取消任务
	 */
	public void showProgressDialog(int message, boolean cancelable) {
		if (dialogHelper == null || progressDisabled) {
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = dialogHelper.createProgressDialog(message);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (!isCancelled()) {
					cancel(true);
				}
			}
		});
		dialog.setCancelable(true);
		if (!isActivityFinishing()) {
			dialog.show();
		}
	}

	public void setProgressDialog(int message, boolean cancelable) {
		showProgressDialog(message, cancelable);
	}

	public void setProgressMessage(int message, boolean cancelable) {
		showProgressDialog(message, cancelable);
	}

	public void setLoadingMessage(int message, boolean cancelable) {
		showProgressDialog(message, cancelable);
	}

	public void showProgress(int message, boolean cancelable) {
		showProgressDialog(message, cancelable);
	}

	public void showLoadingDialog(int message, boolean cancelable) {
		showProgressDialog(message, cancelable);
	}

	/**
	 * 以默认提示显示进度条
	 */
	public void showProgressDialog() {
		showProgressDialog(R.string.doing_req_message, false);
	}

	public void showProgress() {
		showProgressDialog();
	}

	public void showLoading() {
		showProgressDialog();
	}

	public void showLoadingDialog() {
		showProgressDialog();
	}

	public void setDefaultProgress() {
		showProgressDialog();
	}

	public void prepare() {
		showProgressDialog();
	}

	/**
	 * 本任务不再显示进度条
	 */
	public void disableProgressDialog() {
		progressDisabled = true;
		dismissDialog();
	}

	/**
	 * 设置对话框背景色
	 */
	public void setProgressBgColor(DialogBgColor bgColor) {
		if (dialogHelper != null)
			dialogHelper.setBgColor(bgColor);
	}

	public void setDialogBgColor(DialogBgColor bgColor) {
		setProgressBgColor(bgColor);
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
		dialog = null;
	}

	public void dismissProgressDialog() {
		dismissDialog();
	}

	public void dismissProgress() {
		dismissDialog();
	}

	/**
	 * 停止任务
	 */
	public void cancelTask(boolean mayInterruptIfRunning) {
		if (!this.isCancelled())
			this.cancel(mayInterruptIfRunning);
	}
}
