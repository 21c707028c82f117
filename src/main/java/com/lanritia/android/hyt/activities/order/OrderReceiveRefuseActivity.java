package com.lanritia.android.hyt.activities.order;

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
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.order.OrderDealReq;
import com.lanritia.android.hyt.domain.order.OrderGiveupReq;
import com.lanritia.android.hyt.domain.order.OrderGiveupRes;
import com.lanritia.android.hyt.util.ConnectionUtil;

/**
 * 拒绝接单 (type "2", a new order) / 放弃订单 (type "3", an accepted order), opened by HytOrderNewDetail
 * with the order "id". Loads the reasons (giveupReasonList), then sends the chosen one with the order
 * (receiveOrder); the last reason is "other" and needs a note. RESULT_OK when done.
 */
public class OrderReceiveRefuseActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, SimpleRequestHandler {

	private static final int REASONS_FUNCTION_ID = 0;
	private static final int SUBMIT_FUNCTION_ID = 1;

	private HytOrderRefuseAdapter adapter;
	private CommonLabelValueItem selectedReason;
	private boolean otherReasonSelected;
	private EditText otherReasonEdit;
	private RequestAsyncTask requestTask;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_sign_refuse_activity);
		type = getIntent().getStringExtra("type");
		setTopLabel("3".equals(type) ? "放弃订单" : "拒绝接单");
		setLeftButtonVisibility(View.VISIBLE);
		findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateInput()) {
					submit();
				}
			}
		});
		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new HytOrderRefuseAdapter(this);
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);
		otherReasonEdit = (EditText) findViewById(R.id.other_reason_refuse);
		otherReasonEdit.setVisibility(View.GONE);
		loadReasons();
	}

	private void loadReasons() {
		if (!ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
			makeText(getResources().getString(R.string.checkNetwork));
			return;
		}
		OrderGiveupReq req = new OrderGiveupReq();
		req.setId(getIntent().getStringExtra("id"));
		req.setType(type);
		req.setFuntionId(REASONS_FUNCTION_ID);
		requestTask = new RequestAsyncTask(this, this);
		requestTask.showProgressDialog(R.string.doing_req_message, false);
		requestTask.execute(req);
	}

	private boolean validateInput() {
		if (selectedReason == null) {
			makeText(getResources().getString(R.string.giveup_reason));
			return false;
		}
		if (otherReasonSelected) {
			String reasonInput = otherReasonEdit.getText().toString();
			if (TextUtils.isEmpty(reasonInput)) {
				makeText(getResources().getString(R.string.qingtianxieyuanyin));
				return false;
			}
			if (reasonInput.length() > 50) {
				makeText(getResources().getString(R.string.nishurudetaichangle));
				return false;
			}
		}
		if (!ConnectionUtil.isNetworkAvailable(getApplicationContext())) {
			makeText(getResources().getString(R.string.checkNetwork));
			return false;
		}
		return true;
	}

	private void submit() {
		OrderDealReq req = new OrderDealReq();
		req.setId(getIntent().getStringExtra("id"));
		req.setType(type);
		req.setReason(selectedReason.getValue());
		if (otherReasonSelected) {
			req.setMemo(otherReasonEdit.getText().toString());
		}
		req.setFuntionId(SUBMIT_FUNCTION_ID);
		requestTask = new RequestAsyncTask(this, this);
		requestTask.showProgressDialog(R.string.doing_req_message, false);
		requestTask.execute(req);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (selectedReason != null) {
			selectedReason.setChecked(false);
		}
		selectedReason = (CommonLabelValueItem) parent.getItemAtPosition(position);
		selectedReason.setChecked(true);
		adapter.notifyDataSetChanged();
		otherReasonSelected = position == adapter.getCount() - 1;
		otherReasonEdit.setVisibility(otherReasonSelected ? View.VISIBLE : View.GONE);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		switch (request.getFuntionId()) {
		case REASONS_FUNCTION_ID:
			return OrderBusiness.getInstance(getApplicationContext()).giveUpOrder((OrderGiveupReq) request);
		case SUBMIT_FUNCTION_ID:
			return OrderBusiness.getInstance(getApplicationContext()).dealOrder((OrderDealReq) request);
		}
		return null;
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (requestTask != null) {
			requestTask.dismissDialog();
		}
		if (response == null) {
			return;
		}
		if (!"100".equals(response.getCode())) {
			makeText(response.getDesc());
			return;
		}
		if (response.getFuntionId() == REASONS_FUNCTION_ID) {
			adapter.setData(((OrderGiveupRes) response).getDetails());
			adapter.notifyDataSetChanged();
		} else {
			makeText(response.getDesc());
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestTask != null && !requestTask.isCancelled()) {
			requestTask.cancel(true);
		}
	}
}
