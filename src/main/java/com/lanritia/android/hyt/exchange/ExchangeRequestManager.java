/*
 * Runs the exchange network calls for a screen and applies their results to the shared
 * ExchangeCart. executeRequest remembers the activity, shows a progress dialog and hands the
 * request to a RequestAsyncTask with this manager as handler; doRequest picks the client call by
 * function id, and handleResponse acts on the result. A query result becomes a cart item that is
 * added or swapped in according to the cart's code type, and a second lookup then stores the
 * product location as that item's note. A submit result opens a success or failure screen or marks
 * the failed items. The manager keeps its own listener list, separate from the cart's.
 */
package com.lanritia.android.hyt.exchange;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.ExchangeClient;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.normalexchangenew.ExchangeErroBean;
import com.lanritia.android.hyt.domain.normalexchangenew.ExgProductRes;
import com.lanritia.android.hyt.domain.normalexchangenew.SubmitExchangeRes;
import com.lanritia.android.hyt.exchange.activities.CaptureGoodsActivity;
import com.lanritia.android.hyt.exchange.activities.ExchangeSuccessActivity;
import com.lanritia.android.hyt.exchange.activities.ExchangefalureActivity;
import com.lanritia.android.hyt.exchange.beans.CodeType;
import com.lanritia.android.hyt.exchange.beans.ExchangeItemBean;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRequestManager implements SimpleRequestHandler {

	private static ExchangeRequestManager instance;

	public static String lastMessage = "";

	private List<ExchangeListener> listeners;

	public static final int FUNCTION_QUERY = 0;
	public static final int FUNCTION_SUBMIT = 2;

	/**
	 * The activity from the last executeRequest call. Dialogs, intents and the client all use it,
	 * so executeRequest must run before any response is handled.
	 */
	private BaseActivity activity;

	private RequestAsyncTask progressTask;

	public synchronized static ExchangeRequestManager getInstance() {
		if (instance == null) {
			instance = new ExchangeRequestManager();
		}
		return instance;
	}

	public void release() {
		if (instance != null) {
			instance = null;
		}
	}

	public void executeRequest(BaseActivity activity, BaseReq request) {
		// A null activity or request is dropped without any feedback.
		if (activity == null || request == null)
			return;
		this.activity = activity;
		progressTask = new RequestAsyncTask(this.activity, this);
		progressTask.showProgressDialog(R.string.doing_getdata_message, false);
		progressTask.execute(request);
	}

	private void showMessageDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(msg);
		builder.setNegativeButton("好的",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dismissing the dialog alerts this manager's listeners, not the cart's.
						if (listeners != null && !listeners.isEmpty()) {
							for (ExchangeListener listener : listeners) {
								listener.onDataChanged();
							}
						}
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes response = null;
		// Only function ids 0 and 2 are handled; any other id yields null.
		switch (request.getFuntionId()) {
		case FUNCTION_QUERY:
			response = ExchangeClient.getInstance(activity).getExgProduct(request);
			break;
		case FUNCTION_SUBMIT:
			response = ExchangeClient.getInstance(activity).submitExchange(request);
			break;
		}
		return response;
	}

	@Override
	public void handleResponse(BaseRes response) {
		switch (response.getFuntionId()) {
		case FUNCTION_QUERY:
			handleQueryResponse(response);
			break;
		case FUNCTION_SUBMIT:
			// Code 100 opens the success screen with the used points and the cart's serial number
			// as the customer id. Code 605 carries per-item validation results, and any other code
			// only shows the server description.
			ExchangeCart cart = ExchangeCart.getInstance();
			if ("100".equals(response.getCode())) {
				SubmitExchangeRes submitExchangeRes = (SubmitExchangeRes)response;
				Intent intent = new Intent(activity,ExchangeSuccessActivity.class);
				intent.putExtra(ExchangeSuccessActivity.USE_POINT_EXTRA,submitExchangeRes.getPoint());
				intent.putExtra(ExchangeSuccessActivity.CUSTOMER_ID_EXTRA,cart.getSerialNumber());
				activity.startActivity(intent);
			} else {
				SubmitExchangeRes submitExchangeRes = (SubmitExchangeRes)response;
				if("605".equals(response.getCode())) {
					if(submitExchangeRes.getValidationResult() != null && !submitExchangeRes.getValidationResult().isEmpty()) {
						for(ExchangeErroBean exchangeErroBean : submitExchangeRes.getValidationResult()) {
							// Each failed security number is matched against item good codes,
							// flagged with the error text and given the delete-and-change button.
							// One notification follows the loop, because updateItem sends none.
							cart.updateItem(exchangeErroBean.getSecurityNum(), exchangeErroBean.getDesc());
						}
						cart.notifyListeners();
					}
					Intent intent = new Intent(activity,ExchangefalureActivity.class);
					intent.putExtra("MSG","请重新扫描失败的产品");
					activity.startActivity(intent);
				} else {
					showMessageDialog(response.getDesc());
				}
			}
			break;
		}
	}
	
	private void handleQueryResponse(BaseRes response) {
		onResponseReceived(response);
		// On any code other than 100 the cart is left unchanged and no location lookup is made.
		if (!"100".equals(response.getCode())) {
			showMessageDialog(response.getDesc());
			return;
		}
		ExgProductRes exgProductRes = (ExgProductRes) response;
		final ExchangeItemBean item = new ExchangeItemBean(exgProductRes);
		final ExchangeCart cart = ExchangeCart.getInstance();
		// A null or any other code type leaves the cart as it is, but the capture screen still
		// opens.
		if (CodeType.ADD == cart.getCodeType()) {
			cart.addItem(item);
		} else if (CodeType.CHANGE == cart.getCodeType()) {
			cart.replaceItem(item);
		}
		// addItem does not notify anyone, so this loop alerts the manager's listeners; cart
		// listeners only hear from replaceItem on this path.
		if (listeners != null && !listeners.isEmpty()) {
			for (ExchangeListener listener : listeners) {
				listener.onDataChanged();
			}
		}
		Intent intent = new Intent(activity, CaptureGoodsActivity.class);
		activity.startActivity(intent);
		// Look up the product location and store it as the item's note
		BaseRequest<String> baseRequest  = new BaseRequest<String>();
		baseRequest.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/product/info/queryProductLocation"));
		// The request body is the security number from the query result.
		baseRequest.setRequest(exgProductRes.getSecurityNum());
		RequestTask requestTask = new RequestTask(activity, new RequestHandler() {
					@Override
					public BaseResponse doRequest(BaseRequest request) {
						return RequestService.getInstance(ExchangeRequestManager.this.activity).postRequest(request, null);
					}
					@Override
					public void handleResponse(BaseResponse response) {
						if("100".equals(response.getCode()) && response.getResponse() != null) {
							// The match is by good code. It also works for CHANGE, because
							// replaceItem copied the new code into the selected item. Only the
							// first match gets the note, and failed or empty replies are ignored.
							for(ExchangeItemBean e : cart.items) {
								if(item.getGoodCode().equals(e.getGoodCode())) {
									e.setNote((String)response.getResponse());
									cart.notifyListeners();
									break;
								}
							}
						}
					}
				});
		requestTask.execute(baseRequest);
	}
	private void onResponseReceived(BaseRes response) {

	}

	public void addListener(ExchangeListener listener) {
		if (listener == null)
			return;
		// The list is created on first add; clearListeners sets it to null, and the next add
		// builds it again.
		if (listeners == null) {
			listeners = new ArrayList<ExchangeListener>();
		}
		listeners.add(listener);
	}

	public void removeListener(ExchangeListener listener) {
		if (listener == null || listeners == null || listeners.isEmpty())
			return;
		listeners.remove(listener);
	}

	public void clearListeners() {
		if (listeners == null || listeners.isEmpty())
			return;
		listeners.clear();
		listeners = null;
	}
}
