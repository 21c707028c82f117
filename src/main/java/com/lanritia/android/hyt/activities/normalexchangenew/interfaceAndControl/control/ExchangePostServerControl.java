package com.lanritia.android.hyt.activities.normalexchangenew.interfaceAndControl.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.normalexchangenew.CaptureGoodsActivity;
import com.lanritia.android.hyt.activities.normalexchangenew.ExchangeSuccessActivity;
import com.lanritia.android.hyt.activities.normalexchangenew.ExchangefalureActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.ExchangeProductProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeErroBean;
import com.lanritia.android.hyt.domain.normalexchangenew.ExgProductRes;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeRes;
import com.lanritia.android.hyt.exchange.beans.ExchangeItemBean;

import java.util.List;

/**
 * Sends the legacy exchange requests (function id 0 = query a scanned code, 2 = submit the
 * exchange) and turns the replies into list changes and result screens.
 */
public class ExchangePostServerControl extends ObservedControl implements HttpReqTaskLister {

	public static final int QUERY_PRODUCT = 0;
	public static final int SUBMIT_EXCHANGE = 2;

	private static ExchangePostServerControl instance;

	private Activity activity;

	public static synchronized ExchangePostServerControl getInstance() {
		if (instance == null) {
			instance = new ExchangePostServerControl();
		}
		return instance;
	}

	public void clearInstance() {
		instance = null;
	}

	/**
	 * The activity shows the progress dialog and starts the next screen, so it must stay alive until
	 * the reply arrives. The function id may be set on the request after this call: the task
	 * reads it on its worker thread.
	 */
	public void postToServer(Activity activity, BaseReq request) {
		if (activity == null || request == null) {
			return;
		}
		this.activity = activity;
		HttpReqTask task = new HttpReqTask(activity, this);
		task.displayProgressDialog(R.string.doing_getdata_message, false);
		task.execute(request);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		switch (request.getFuntionId()) {
		case QUERY_PRODUCT:
			return ExchangeProductProvider.getInstance(activity).getExgProduct(request);
		case SUBMIT_EXCHANGE:
			return ExchangeProductProvider.getInstance(activity).sendMemExchange(request);
		default:
			return null;
		}
	}

	@Override
	public void handleResponse(BaseRes response) {
		ExchangeCaptureControl captureControl = ExchangeCaptureControl.getInstance();
		switch (response.getFuntionId()) {
		case QUERY_PRODUCT:
			if (!"100".equals(response.getCode())) {
				showMessageDialog(response.getDesc());
				return;
			}
			captureControl.putItem(new ExchangeItemBean((ExgProductRes) response));
			notifyObserved();
			activity.startActivity(new Intent(activity, CaptureGoodsActivity.class));
			break;
		case SUBMIT_EXCHANGE:
			if ("100".equals(response.getCode())) {
				captureControl.setExchangeNow(false);
				Intent intent = new Intent(activity, ExchangeSuccessActivity.class);
				intent.putExtra(ExchangeSuccessActivity.USE_POINR_NUM, ((SubmitExchangeRes) response).getPoint());
				activity.startActivity(intent);
			} else if ("605".equals(response.getCode())) {
				List<ExchangeErroBean> errors = ((SubmitExchangeRes) response).getValidationResult();
				if (errors != null) {
					for (ExchangeErroBean error : errors) {
						captureControl.markFailed(error.getSecurityNum(), error.getDesc());
					}
				}
				captureControl.notifyObserved();
				Intent intent = new Intent(activity, ExchangefalureActivity.class);
				intent.putExtra(ExchangefalureActivity.MSG, "请重新扫描失败的产品");
				activity.startActivity(intent);
			} else {
				showMessageDialog(response.getDesc());
			}
			break;
		default:
			break;
		}
	}

	/** Closing the dialog lets the observers (the scanner) resume. */
	private void showMessageDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(msg);
		builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				notifyObserved();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}
}
