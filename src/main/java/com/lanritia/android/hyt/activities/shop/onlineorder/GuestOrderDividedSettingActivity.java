package com.lanritia.android.hyt.activities.shop.onlineorder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.adapter.GuestOrderDividedSelectAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.SystemProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.more.MerchantsAttr;
import com.lanritia.android.hyt.domain.more.MerchantsAttrRes;
import com.lanritia.android.hyt.domain.terminal.GetTerminalAttributesReq;
import com.lanritia.android.hyt.domain.terminal.SetTerminalAttributesReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * How a guest order's commission is divided between the shop and the shopping guide (terminal
 * attribute type "05"; value = the guide's share in percent: 0, 10 .. 50). Picking a row saves
 * it at once; a refusal puts the old row back.
 */
public class GuestOrderDividedSettingActivity extends BaseActivity implements HttpReqTaskLister,
		AdapterView.OnItemClickListener {

	static final String TYPE_CODE = "05";
	private static final int[] GUIDE_SHARES = { 0, 10, 20, 30, 40, 50 };
	private static final int QUERY = 0;
	private static final int SAVE = 1;

	private GuestOrderDividedSelectAdapter adapter;
	private int currentIndex;
	private int pendingIndex;
	private HttpReqTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_choose_list_activity);
		setTopLabel(R.string.guest_order_divided_setting);
		setLeftButtonVisibility(View.VISIBLE);
		ListView list = (ListView) findViewById(R.id.choose_list);
		adapter = new GuestOrderDividedSelectAdapter(this);
		List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (int share : GUIDE_SHARES) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("shopDivided", getString(R.string.guest_order_divided_item, 100 - share, share));
			rows.add(row);
		}
		adapter.addData(rows);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

		GetTerminalAttributesReq req = new GetTerminalAttributesReq();
		req.setTypeCodeArr(TYPE_CODE);
		req.setFuntionId(QUERY);
		send(req);
	}

	private void send(BaseReq req) {
		task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_req_message, false);
		task.execute(req);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == currentIndex) {
			return;
		}
		pendingIndex = position;
		adapter.setCurrentIndex(position);
		SetTerminalAttributesReq req = new SetTerminalAttributesReq();
		req.setTypeCodeArr(TYPE_CODE);
		req.setValueArr(String.valueOf(GUIDE_SHARES[position]));
		req.setFuntionId(SAVE);
		send(req);
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		if (req.getFuntionId() == SAVE) {
			return SystemProvider.getInstance(getApplicationContext()).setTerminalAttribute(req);
		}
		return SystemProvider.getInstance(getApplicationContext()).getTerminalAttribute(req);
	}

	@Override
	public void handleResponse(BaseRes res) {
		task.closeProgressDialog();
		if (res == null) {
			return;
		}
		boolean ok = "100".equals(res.getCode());
		if (res.getFuntionId() == SAVE) {
			if (ok) {
				currentIndex = pendingIndex;
				makeText(R.string.save_success_myshop);
			} else {
				adapter.setCurrentIndex(currentIndex);
				makeText(res.getDesc());
			}
			return;
		}
		if (!ok) {
			makeText(res.getDesc());
			return;
		}
		List<MerchantsAttr> attrs = ((MerchantsAttrRes) res).getMerchantsAttrList();
		if (attrs != null) {
			for (MerchantsAttr attr : attrs) {
				if (TYPE_CODE.equals(attr.getTypeCode())) {
					for (int i = 0; i < GUIDE_SHARES.length; i++) {
						if (String.valueOf(GUIDE_SHARES[i]).equals(attr.getValue())) {
							currentIndex = i;
						}
					}
				}
			}
		}
		adapter.setCurrentIndex(currentIndex);
	}

	@Override
	public void doClickLeftBtn() {
		finish();
	}
}
