/*
 * Drives code collection and exchange for both the scan and the manual-entry screens, with mode
 * choosing only the wording. onCodeScanned normalizes a code, rejects duplicates and appends it to
 * the data source's list. It then offers either to continue collecting, while fewer codes than
 * unexchanged items exist, or to exchange now. submitExchange sends the joined codes through a
 * RequestAsyncTask. The task's handler methods come back to sendRequest and dispatchResponse,
 * keyed by function id 3. A result code of "100" finishes the activity with OK. Any other result
 * removes the codes reported as successful and lets the user carry on.
 */
package com.lanritia.android.hyt.activities.order.orderexchange;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.bean.pointing.ExchangeResultBean;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.OrderExchangeReq;
import com.lanritia.android.hyt.domain.order.OrderExchangeRes;
import com.lanritia.android.hyt.util.dialog.DialogUtils;

public class OrderExchangeController {
	public static final int MODE_SCAN = 1;
	public static final int MODE_INPUT = 2;
	/**
	 * Function id that marks exchange requests and responses. sendRequest returns null and
	 * dispatchResponse does nothing for any other id.
	 */
	private final int exchangeFunctionId = 3;
	private int mode = MODE_SCAN;
	private OrderExchangeDataSource dataSource;
	private OrderExchangeView view;
	private SimpleRequestHandler callback;
	private Activity activity;

	public OrderExchangeController(Activity activity,
			OrderExchangeDataSource dataSource, OrderExchangeView view,
			SimpleRequestHandler callback, int mode) {
		this.dataSource = dataSource;
		this.view = view;
		this.callback = callback;
		this.activity = activity;
		this.mode = mode;
	}

	public BaseRes sendRequest(BaseReq request) {
		BaseRes response = null;
		switch (request.getFuntionId()) {
		case exchangeFunctionId:
			response = OrderBusiness.getInstance(activity).queryOrderExchange(
					request);
			break;
		}
		return response;
	}

	public void dispatchResponse(BaseRes response) {
		// A null response is dropped with no dialog.
		if (response == null) {
			return;
		}
		switch (response.getFuntionId()) {
		case exchangeFunctionId:
			handleExchangeResult(response);
			break;
		}
	}

	public void onCodeScanned(String code) {
		// Example: "abc=" followed by 18 digits is 22 characters long and has "=" at index 3, so
		// only the 18 digits are kept. A leading "=" at index 0 is never stripped.
		if (code.length() > 18 && code.indexOf("=") > 0) {
			code = code.substring(code.indexOf("=") + 1);
		}

		// A duplicate leaves the list unchanged; dismissing the dialog only resets the input.
		if (dataSource.getScannedCodes().contains(code)) {
			int tips = MODE_INPUT == mode ? R.string.point_exchange_tips4
					: R.string.point_exchange_tips1;
			DialogUtils.showDialogRes(activity, R.string.tips, tips,
					R.string.rogger, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							view.clearInput();
						}
					});
			return;
		}

		// The code is added before the size check, so the check counts it. With 3 unexchanged
		// items, the first and second codes give the continue prompt and the third gives the
		// exchange-now prompt.
		dataSource.getScannedCodes().add(code);
		if (dataSource.getScannedCodes().size() < dataSource
				.getUnExchangeCount()) {// 扫描的防伪码小于未提交的兑换数量
			// 提示是否继续扫码
			int tips = R.string.point_exchange_tips2;

			int strNeut = R.string.re_scan;
			int strConfirm;
			if (MODE_INPUT == mode) {// 手动输码
				tips = R.string.point_exchange_tips6;
				strNeut = R.string.re_enter;
				strConfirm = R.string.input_next;
			} else {
				strConfirm = R.string.scan_next;
			}
			// The tips string is a format that receives the normalized code.
			String message = String.format(activity.getResources().getString(tips), code);
			final String addedCode = code;
			DialogUtils.showTwoButtonDialogMixed(activity, -1, message, strNeut,
					strConfirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Duplicates are rejected above, so removing by value drops exactly
							// this code; the other listener keeps it.
							dataSource.getScannedCodes().remove(addedCode);
							view.clearInput();
						}
					},
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							view.clearInput();
						}
					});
		} else {
			int strTips = R.string.point_exchange_tips3;
			int strNeut = R.string.re_scan;
			if (MODE_INPUT == mode) {// 手动输码
				strTips = R.string.point_exchange_tips5;
				strNeut = R.string.re_enter;
			}
			// The re-scan or re-enter choice discards every collected code; the exchange choice
			// submits them all.
			DialogUtils.showTwoButtonDialogRes(activity, -1, strTips, strNeut,
					R.string.lijiduihuan,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dataSource.getScannedCodes().clear();
							view.clearInput();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							submitExchange();
						}
					});
		}
	}

	/**
	 * RESULT_OK here is what the capture and product info screens wait for before finishing.
	 */
	private void finishActivity() {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	private void handleExchangeResult(BaseRes response) {
		recordResponse(response);
		// Responses with the exchange id are expected to be OrderExchangeRes.
		final OrderExchangeRes errorRes = (OrderExchangeRes) response;
		if ("100".equals(response.getCode())) {
			DialogUtils.showDialogCharSequence(activity, R.string.tips,
					response.getDesc(), R.string.confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finishActivity();
						}
					});
		} else {
			// A validation count of 0 clears the whole list. Otherwise the list is walked
			// backwards so that removing index i does not shift entries still to be visited.
			// Example: with [A,B,C] and a result of "0" for A, the list becomes [B,C] for the next
			// submit.
			final int count = errorRes.getValidationCount();

			int strN = MODE_INPUT == mode ? R.string.re_enter : R.string.re_scan;

			DialogUtils.showDialogCharSequence(activity, R.string.tips,
					response.getDesc(), strN,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (count == 0) {
								dataSource.getScannedCodes().clear();
							} else {
								for (int i = dataSource.getScannedCodes()
										.size() - 1; i >= 0; i--) {
									String code = dataSource.getScannedCodes()
											.get(i);
									for (ExchangeResultBean result : errorRes
											.getValidationResult()) {
										if ("0".equals(result.getCode())
												&& code.equals(result
														.getSecurityNum())) {
											dataSource.getScannedCodes().remove(
													i);// 成功的防伪码
											break;
										}
									}
								}
							}
							// Clearing input restarts scanning or empties the text field,
							// depending on the screen.
							if (view != null) {
								view.clearInput();
							}
						}
					});
		}
	}

	private void recordResponse(BaseRes response) {
	}

	/**
	 * 提交兑换
	 */
	private void submitExchange() {
		// Codes are joined with "@IS@": [A,B,C] gives "A@IS@B@IS@C" and [A] gives "A". The last
		// element is read unconditionally. This method is reached only from the exchange-now
		// dialog after a code was added.
		OrderExchangeReq request = new OrderExchangeReq();
		request.setOrderCode(dataSource.getOrderCode());
		request.setMobileNo(dataSource.getMobileNo());
		request.setFuntionId(exchangeFunctionId);
		StringBuilder securityNumArrStr = new StringBuilder();
		for (int i = 0, len = dataSource.getScannedCodes().size(); i < len - 1; i++) {
			securityNumArrStr.append(dataSource.getScannedCodes().get(i));
			securityNumArrStr.append("@IS@");
		}
		securityNumArrStr.append(dataSource.getScannedCodes().get(
				dataSource.getScannedCodes().size() - 1));
		request.setSecurityNumArrStr(securityNumArrStr.toString());

		// The callback is the activity, whose doRequest and handleResponse send control back into
		// sendRequest and dispatchResponse.
		RequestAsyncTask requestTask = new RequestAsyncTask(activity, callback);
		requestTask.showProgressDialog(R.string.doing_req_message, false);
		requestTask.execute(request);
	}
}
