/*
 * Lets the user report an order as refused at signing. Reasons come from the local
 * "reject_sign_info" label group, one of them can be checked, and the last entry reveals a
 * free-text box. Submitting checks the choice, the text and the network, then asks for
 * confirmation in dialog 1. Confirming sends an OrderSignReq of type "2" through RequestAsyncTask
 * to OrderBusiness.signOrder. A "100" response opens dialog 2, whose button finishes with
 * RESULT_OK; any other code shows the server description through makeText and keeps the screen
 * open.
 */
package com.lanritia.android.hyt.activities.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.order.orderAdapter.HytOrderRefuseAdapter;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.db.LabelValueManager;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.OrderSignReq;
import com.lanritia.android.hyt.util.ConnectionUtil;

import java.util.List;

/**
 * 拒绝签收
 */
public class OrderSignRefuseActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, SimpleRequestHandler {
	/**
	 * The checked reason. It stays null until the first tap, and while it is null validateInput
	 * blocks submission.
	 */
	public CommonLabelValueItem selectedReason = null;

	public HytOrderRefuseAdapter adapter = null;
	/**
	 * True only while the last list item is selected. It decides whether the text box is validated
	 * and whether its text is sent as the memo.
	 */
	private boolean otherReasonSelected = false;

	private EditText otherReasonEdit;
	/**
	 * A compile-time constant, so it can be the case label in doRequest.
	 */
	private final int functionId = 0;
	private RequestAsyncTask requestTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.order_sign_refuse_activity);

		setTopLabel(getResources().getString(R.string.huoweisongda));
		setLeftButtonVisibility(View.VISIBLE);
		findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validateInput()) {
					// This is a managed dialog: onCreateDialog builds dialog 1 on first use, and
					// later calls reuse it.
					showDialog(1);
				}
			}
		});
		ListView listview = (ListView) findViewById(R.id.listview);

		adapter = new HytOrderRefuseAdapter(this);
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);
		otherReasonEdit = (EditText) findViewById(R.id.other_reason_refuse);
		LabelValueManager manager = new LabelValueManager(this);
		// Reasons load synchronously in the order the store returns them. Whatever ends up last is
		// treated as the "other" reason.
		List<CommonLabelValueItem> items = manager
				.queryByGroup("reject_sign_info");
		adapter.setData(items);
		adapter.notifyDataSetChanged();
	}

	public boolean validateInput() {
		if (selectedReason == null) {
			this.makeText(getResources().getString(R.string.giveup_reason));
			return false;
		}

		if (otherReasonSelected) {
			String reasonInput = otherReasonEdit.getText().toString();
			if (TextUtils.isEmpty(reasonInput)) {
				this.makeText(getResources().getString(R.string.qingtianxieyuanyin));
				return false;
			}
			// Text longer than 50 characters is rejected; exactly 50 passes.
			if (reasonInput.length() > 50) {
				this.makeText(getResources().getString(R.string.nishurudetaichangle));
				return false;
			}
		}
		/**
		 * 检查网络连接
		 */
		if (!ConnectionUtil.isNetworkConnected(this.getApplicationContext())) {
			// No message is shown here when the network is down; the confirm button checks again
			// and shows checkNetwork there.
			return false;
		}
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 1:
			builder.setTitle(getResources().getString(R.string.tips));

			builder.setMessage(getResources().getString(R.string.shifouquerentiaojiaohuoweisongdaxinxi));
			// Cancel is the neutral button with no listener, so it just closes the dialog; confirm
			// sits on the negative button.
			builder.setNeutralButton(getResources().getString(R.string.cancel), null);
			builder.setNegativeButton(getResources().getString(R.string.btn_confirm),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The network is checked again because the dialog may be confirmed
							// some time after validateInput ran.
							if (!ConnectionUtil.isNetworkConnected(OrderSignRefuseActivity.this
									.getApplicationContext())) {
								makeText(getResources().getString(R.string.checkNetwork));
								return;
							}

							OrderSignReq req = new OrderSignReq();
							req.setId(getIntent().getStringExtra("id"));
							// 操作类型：拒签
							req.setType("2");
							// selectedReason is non-null here, because dialog 1 is only shown
							// after validateInput has passed.
							req.setReason(selectedReason.getValue());// 拒签原因
							// The memo is set only for the other reason. For a listed reason, any
							// text left in the box is not sent.
							if (otherReasonSelected) {
								req.setMemo(otherReasonEdit.getText()
										.toString());// 选择其他原因时附带备注
							}
							requestTask = new RequestAsyncTask(
									OrderSignRefuseActivity.this,
									OrderSignRefuseActivity.this);
							req.setFuntionId(functionId);
							requestTask.showProgressDialog(
									R.string.doing_req_message, false);
							requestTask.execute(req);

						}
					});

			return builder.create();
		case 2:
			// Dialog 2 is shown only after a "100" response, and its single button closes the
			// screen with RESULT_OK.
			builder.setMessage(getResources().getString(R.string.caozuochenggongkefuchuli));
			builder.setNegativeButton(getResources().getString(R.string.yue_2),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							OrderSignRefuseActivity.this.setResult(RESULT_OK);
							OrderSignRefuseActivity.this.finish();
						}
					});

			return builder.create();
		default:
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			if (requestCode == ResultCodes.REQUEST_CODE_100) {
				// A RESULT_OK from a child started with request code 100 also closes this screen
				// with RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (selectedReason != null)
			selectedReason.setChecked(false);
		CommonLabelValueItem clickedItem = (CommonLabelValueItem) parent
				.getItemAtPosition(position);
		clickedItem.setChecked(true);
		selectedReason = clickedItem;
		// Redraws the list so the new checked states appear.
		adapter.notifyDataSetChanged();
		// 最后一项为其他原因，需要填写备注
		if (position == adapter.getCount() - 1) {
			// For example, with 5 reasons, position 4 is the other reason and reveals the text
			// box, while positions 0 to 3 hide it.
			otherReasonSelected = true;
			otherReasonEdit.setVisibility(View.VISIBLE);
		} else {
			otherReasonSelected = false;
			otherReasonEdit.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestTask != null && !requestTask.isCancelled()) {
			// A request task that is still running is cancelled when the screen is destroyed.
			requestTask.cancel(true);
		}
		if (adapter != null) {
			adapter.release();
			// The adapter is nulled after release so it cannot be released a second time.
			adapter = null;
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Only function id 0 maps to signOrder; any other id returns null, and handleResponse
		// ignores a null response.
		switch (request.getFuntionId()) {
		case functionId:
			return OrderBusiness.getInstance(
					this.getApplicationContext()).signOrder(
					(OrderSignReq) request);
		}
		return null;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The progress dialog is dismissed before the null check, so it closes in every case.
		requestTask.dismissDialog();
		if (response == null) {
			return;
		}
		String code = response.getCode();
		// 请求失败
		if (!"100".equals(code)) {
			if (response.getFuntionId() == functionId) {
				// On failure the screen stays open so the user can try again.
				this.makeText(response.getDesc());
				return;
			}
		} else {
			if (response.getFuntionId() == functionId) {
				showDialog(2);
			}
		}
	}

}
