/*
 * Lets the user pick one of three fixed member-owner filters and returns the choice to the caller;
 * it also loads an explanation text from the server. onCreate fills the adapter from initData,
 * marks the index passed in "memberOwnerIndex" and starts the query. onItemClick returns the
 * chosen label and index with RESULT_OK. When the query succeeds, handleResponse renders the
 * instruction of the divide-bill amount as HTML in returnMoneyExplainTv.
 */
package com.lanritia.android.hyt.activities.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovel.libutils.ListViewUtils;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.adapter.QueryMemberCreateTimeListAdapter;
import com.lanritia.android.hyt.activities.o2oorder.bean.MyReturnMoneyBean;
import com.lanritia.android.hyt.activities.o2oorder.bean.QueryMyReturnMoneyRes;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.OrderProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.util.ConnectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseMemberOwnerActivity extends BaseActivity implements AdapterView.OnItemClickListener, HttpReqTaskLister{

	private ListView memberOwnerLv;
	/**
	 * Selected row; -1 means none until the caller passes an index or the user taps a row.
	 */
	private int memberOwnerIndex = -1;
	private QueryMemberCreateTimeListAdapter mAdapter;
	
	private TextView returnMoneyExplainTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTopLabel(getResources().getString(
				R.string.member_owner_title));
		this.setLeftButtonVisibility(View.VISIBLE);
		setContentView(R.layout.choose_member_owner_activity);
		
		returnMoneyExplainTv = (TextView)findViewById(R.id.returnMoneyExplainTv);
		
		memberOwnerLv = (ListView) findViewById(R.id.memberOwnerLv);
		memberOwnerLv.setOnItemClickListener(this);
		
		mAdapter = new QueryMemberCreateTimeListAdapter(this);
		List<HashMap<String, String>> mCreateTimes = initData();
		mAdapter.addData(mCreateTimes);
		memberOwnerIndex = getIntent().getIntExtra("memberOwnerIndex", -1);
		mAdapter.setCurrentIndex(memberOwnerIndex);
		memberOwnerLv.setAdapter(mAdapter);
		ListViewUtils.setListViewHeightBasedOnChildren(memberOwnerLv);
		
		// The query is sent after the list is ready, so choosing a row does not depend on the
		// response.
		sendQueryReq();
	}
	
	private void sendQueryReq(){
		// With no connection, the screen shows the check_network message and closes at once,
		// returning no result.
		if(!ConnectionUtil.haveConnection(getApplicationContext())){
			makeText(getResources().getString(R.string.check_network));
			finish();
			return;
		}
		HttpReqTask task = new HttpReqTask(this, this);
		// A plain BaseReq with no fields set; doRequest sends it to queryMyReturnMoney.
		BaseReq req = new BaseReq();
		task.execute(req);
    	task.displayProgressDialog(R.string.doing_query, false);
	
	}

	/**
	 * Row positions are the indexes returned to the caller. Example: tapping the second row
	 * returns "只看分成归属会员" under "memberOwner" and 1 under "memberOwnerIndex".
	 */
	private List<HashMap<String, String>> initData() {
        List<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
        
        HashMap<String, String> result1 = new HashMap<String, String>();
        result1.put("memberOwner", "查看全部会员");
        results.add(result1);
        
        HashMap<String, String> result2 = new HashMap<String, String>();
        result2.put("memberOwner", "只看分成归属会员");
        results.add(result2);
        
        HashMap<String, String> result3 = new HashMap<String, String>();
        result3.put("memberOwner", "非分成归属会员");
        results.add(result3);
        
        return results;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		this.memberOwnerIndex = index;
		// The adapter is updated before the result is built; the label is read from the item's
		// "memberOwner" key.
		mAdapter.setCurrentIndex(index);
		HashMap<String, String> chooseItem = (HashMap<String, String>) mAdapter.getItem(index);
		Intent data = new Intent();
		String memberOwnerText = chooseItem.get("memberOwner");
		data.putExtra("memberOwner", memberOwnerText);
		data.putExtra("memberOwnerIndex", this.memberOwnerIndex);
		this.setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		OrderProvider impl = OrderProvider.getInstance(this);
        return impl.queryMyReturnMoney(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		
		// A null response is ignored; a non-"100" code shows the description instead of the
		// explanation text.
		if (response != null) {
            if (!"100".equals(response
                    .getCode())) {
                makeText(response.getDesc().toString());
            } else {
            	QueryMyReturnMoneyRes mRes = (QueryMyReturnMoneyRes) response;

				MyReturnMoneyBean mBean = new MyReturnMoneyBean();
				mBean = mRes.getDivideBillAmount();
				returnMoneyExplainTv.setText(Html.fromHtml(mBean.getInstruction()));
            }
		}
	}

}
