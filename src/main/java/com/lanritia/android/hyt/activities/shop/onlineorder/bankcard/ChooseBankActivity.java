package com.lanritia.android.hyt.activities.shop.onlineorder.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.bankcard.adapter.BankTypeAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.provider.MyBankCardProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.mybancard.BankCard;
import com.lanritia.android.hyt.domain.mybancard.ChooseBankCardReq;
import com.lanritia.android.hyt.domain.mybancard.ChooseBankcardListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank picker of AddMyBankCardActivity: the banks the server accepts, with their logos. Returns
 * bank_id (bank code), bank_name and bank_logo_url; the bank passed in as bank_id starts checked.
 */
public class ChooseBankActivity extends BaseActivity implements HttpReqTaskLister, AdapterView.OnItemClickListener {

	private BankTypeAdapter adapter;
	private final List<CommonLabelValueItem> banks = new ArrayList<CommonLabelValueItem>();
	private HttpReqTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_choose_list_activity);
		setTopLabel(R.string.choose_bank);
		setLeftButtonVisibility(View.VISIBLE);
		ListView list = (ListView) findViewById(R.id.choose_list);
		adapter = new BankTypeAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

		ChooseBankCardReq req = new ChooseBankCardReq();
		task = new HttpReqTask(this, this);
		task.displayProgressDialog(R.string.doing_req_message, false);
		task.execute(req);
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		return MyBankCardProvider.getInstance(getApplicationContext()).getBankList(req);
	}

	@Override
	public void handleResponse(BaseRes res) {
		task.closeProgressDialog();
		if (res == null) {
			return;
		}
		if (!"100".equals(res.getCode())) {
			makeText(res.getDesc());
			return;
		}
		List<BankCard> cards = ((ChooseBankcardListRes) res).getBankCardList();
		String current = getIntent().getStringExtra("bank_id");
		banks.clear();
		if (cards != null) {
			for (BankCard card : cards) {
				// value = bank code, label = logo url (what BankTypeAdapter draws), action = name
				banks.add(new CommonLabelValueItem(card.getBankCode(), card.getBankUrl(), card.getBankName(), null));
				if (card.getBankCode() != null && card.getBankCode().equals(current)) {
					adapter.setOnCheckID(banks.size() - 1);
				}
			}
		}
		adapter.setBankList(banks);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommonLabelValueItem bank = banks.get(position);
		adapter.setOnCheckID(position);
		Intent data = new Intent();
		data.putExtra("bank_id", bank.getValue());
		data.putExtra("bank_name", bank.getAction());
		data.putExtra("bank_logo_url", bank.getLabel());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void doClickLeftBtn() {
		finish();
	}
}
