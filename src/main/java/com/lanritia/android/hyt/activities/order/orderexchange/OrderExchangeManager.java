/*
 * Runs the exchange of an order's security codes. Each scanned or typed code goes to
 * scanOrInputExchangeProductCode, which checks it, adds it to the data listener's list and shows a
 * dialog, until the list reaches the unexchanged count and the user can send every code in one
 * HttpReqTask request. doRequest and handleResponse pick the provider call and the response
 * handler by function id. A "100" reply closes the activity with RESULT_OK; any other reply prunes
 * the list and resets the screen through the UI listener.
 */
package com.lanritia.android.hyt.activities.order.orderexchange;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.pointing.ExchangeResultBean;
import com.lanritia.android.hyt.businesslayer.provider.OrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.OrderExchangeReq;
import com.lanritia.android.hyt.domain.order.OrderExchangeRes;
import com.lanritia.android.hyt.util.dialogs.DialogUtils;

public class OrderExchangeManager {
 	/**
 	 * Function id that tags the exchange request; doRequest and handleResponse act only on this
 	 * id.
 	 */
 	private final int ORDER_EXCHANGE_REQUEST_CODE = 3;
	private Activity activity;
	private OrderExchangeUIListener uiListener;
	private HttpReqTaskLister httpReqlister;
	private OrderExchangeDataListener dataListener;
	public static final int SCAN_CODE = 1;
	public static final int INPUT_CODE  = 2;
	/**
	 * SCAN_CODE or INPUT_CODE; INPUT_CODE switches the prompt and button texts to
	 * the manual input wording.
	 */
	private int type = SCAN_CODE;

	/**
	 * @param activity
	 * @param dataListener
	 * @param uiListener
	 * @param type 用到的是这个类的静量
	 */
	public OrderExchangeManager(Activity activity,
			OrderExchangeDataListener dataListener,
			OrderExchangeUIListener uiListener,
			HttpReqTaskLister httpReqlister,int type) {
		this.dataListener = dataListener;
		this.uiListener = uiListener;
		this.httpReqlister = httpReqlister;
		this.activity = activity;
		this.type = type;
	}

	/**
	 * Any other function id falls through the switch and returns null.
	 */
	public BaseRes doRequest(BaseReq baseReq) {
		BaseRes baseRes = null;
		switch (baseReq.getFuntionId()) {
		case ORDER_EXCHANGE_REQUEST_CODE:
			baseRes = OrderProvider.getInstance(activity).orderExhange(baseReq);
			break;
		}
		return baseRes;
	}

	public void handleResponse(BaseRes baseRes) {

		if (baseRes != null) {
			switch (baseRes.getFuntionId()) {
			case ORDER_EXCHANGE_REQUEST_CODE:
				orderExchangeResponse(baseRes);
				break;
			}
		}
	}
	/**
	 * Only a 16-character code is checked against the list; a code of any other length goes
	 * straight to the else branch and is added.
	 */
	public void scanOrInputExchangeProductCode(final String code){
		if (code.length() == 16 && dataListener.getExChangeCodeList().contains(code)) {
			int tempResId = R.string.point_exchange_tips1;
			if(INPUT_CODE == type)
				tempResId = R.string.point_exchange_tips4;
			DialogUtils.showNormalDlg(activity, R.string.tips,
					tempResId, R.string.rogger,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							uiListener.reSetUI();
						}
					});
		} else {

			// The code is added before the count check, so the size includes it: with an
			// unexchanged count of 3, the third code gives size 3, which is not below 3, so the
			// final exchange dialog appears.
			dataListener.getExChangeCodeList().add(code);
			int tempResId  = R.string.point_exchange_tips2;
			int tempResId2  = R.string.re_scan;
			int tempResId3  = R.string.scan_next;
			if (dataListener.getExChangeCodeList().size() < dataListener
					.getUnExchangeCount()) {
				if(INPUT_CODE == type ){
					tempResId  = R.string.point_exchange_tips6;
					tempResId2 =  R.string.no_2;
					tempResId3  = R.string.input_next;
				}
				String dlgMsg = String.format(activity.getResources()
						.getString(tempResId), code);
				// The first listener removes the code just added before resetting; the second
				// keeps it and resets for the next code.
				DialogUtils
						.showNormalDlg(activity, -1, dlgMsg,tempResId2, tempResId3, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int which) {
										dataListener.getExChangeCodeList().remove(code);
										uiListener.reSetUI();
									}
								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int which) {
										uiListener.reSetUI();
									}
								});
			} else {
				tempResId  = R.string.point_exchange_tips3;
				tempResId2 =  R.string.re_scan;
				if(INPUT_CODE == type ){
					tempResId  = R.string.point_exchange_tips5;
					tempResId2 =  R.string.no_2;
				}
				// The first listener drops every collected code; the second sends them all for
				// exchange.
				DialogUtils.showNormalDlg(activity, -1, tempResId, tempResId2,
						R.string.lijiduihuan,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int which) {
								dataListener.getExChangeCodeList().clear();
								uiListener.reSetUI();
							}
						}, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int which) {
								sendOrderExchangeReq();
							}
						});
			}
		}
	}

	/**
	 * The result is set before finish so the calling activity receives RESULT_OK.
	 */
	private void finish(){
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
	private void orderExchangeResponse(BaseRes baseRes) {
		createTestData(baseRes);
		// The cast relies on a function-id-3 response being an OrderExchangeRes; any other type
		// throws ClassCastException.
		final OrderExchangeRes res = (OrderExchangeRes) baseRes;
		if ("100".equals(baseRes.getCode())) {
			DialogUtils.showNormalDlg(activity, R.string.tips, baseRes.getDesc(),
					R.string.confirm, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});


		} else {
			//扫码成功的个数
			final int validationCount = res.getValidationCount();
			int tempResId = R.string.re_scan;
			if(INPUT_CODE == type){
				tempResId = R.string.no_2;
			}
			DialogUtils.showNormalDlg(activity, R.string.tips, baseRes.getDesc(), tempResId
					, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
								// With zero validated codes the whole list is cleared. Otherwise
								// the list is walked backward so remove(i) never shifts an index
								// not yet visited, and a code is removed when some result entry
								// has code "0" and the same security number; for example [A, B, C]
								// with B marked "0" becomes [A, C].
								if(validationCount == 0){
									dataListener.getExChangeCodeList().clear();
								}else {
									int size = dataListener.getExChangeCodeList().size();
									for (int i = size - 1; i >= 0; i--) {
										String code = dataListener.getExChangeCodeList().get(i);
										for (ExchangeResultBean bean : res.getValidationResult()) {
											if ("0".equals(bean.getCode()) && code.equals(bean.getSecurityNum())) {
												dataListener.getExChangeCodeList().remove(i);
												break;
											}
										}
									}
								}
							// Only this callback null-checks uiListener.
							if (uiListener != null) {
								uiListener.reSetUI();
							}
						}
					});
		}
	}

	private void createTestData(BaseRes baseRes) {
	}

	private void sendOrderExchangeReq() {
		OrderExchangeReq orderExchangeReq = new OrderExchangeReq();
		orderExchangeReq.setOrderCode(dataListener.getOrderCode());
		orderExchangeReq.setMobileNo(dataListener.getMobile());
		orderExchangeReq.setFuntionId(ORDER_EXCHANGE_REQUEST_CODE);
		int size = dataListener.getExChangeCodeList().size();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size - 1; i++) {
			sb.append(dataListener.getExChangeCodeList().get(i));
			sb.append("@IS@");
		}
		sb.append(dataListener.getExChangeCodeList().get(size - 1));
		orderExchangeReq.setSecurityNumArrStr(sb.toString());

		HttpReqTask httpReqTask = new HttpReqTask(activity,
				httpReqlister);
		httpReqTask.displayProgressDialog(R.string.doing_req_message, false);
		httpReqTask.execute(orderExchangeReq);
	}
}
