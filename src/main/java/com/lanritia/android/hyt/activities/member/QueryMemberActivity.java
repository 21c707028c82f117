package com.lanritia.android.hyt.activities.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.adapter.QueryMemberAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MemberDataProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.QueryMemberListItem;
import com.lanritia.android.hyt.domain.member.QueryMyMemberReq;
import com.lanritia.android.hyt.domain.member.QueryMemberListRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;

/**
 * 查询会员: the shop's member list (from the legacy member chart). A tap opens the member's
 * details with the name, mobile and points the list gave. The list view is built in code.
 */
public class QueryMemberActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, HttpReqTaskLister {

	private QueryMemberAdapter mAdapter;
	private HttpReqTask mTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		setContentView(listView);
		setTopLabel(R.string.query_vip_info);
		setLeftButtonVisibility(View.VISIBLE);
		mAdapter = new QueryMemberAdapter(this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);

		mTask = new HttpReqTask(this, this);
		mTask.displayProgressDialog(R.string.doing_query, true);
		mTask.execute(new BaseReq[] { new QueryMyMemberReq() });
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		return MemberDataProvider.getInstance(this).queryMyMemberList((QueryMyMemberReq) req);
	}

	@Override
	public void handleResponse(BaseRes res) {
		if (mTask != null) {
			mTask.closeProgressDialog();
		}
		if (isFinishing() || res == null) {
			return;
		}
		if ("100".equals(res.getCode())) {
			mAdapter.addData(((QueryMemberListRes) res).getDatas());
			mAdapter.notifyDataSetChanged();
		} else {
			makeText(res.getDesc());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QueryMemberListItem item = (QueryMemberListItem) parent.getItemAtPosition(position);
		if (item == null) {
			return;
		}
		MemberDataRes data = new MemberDataRes();
		data.setName(item.getC1());
		data.setMobile(item.getC2());
		data.setRemainedPoints(item.getC3());
		Intent intent = new Intent(this, MemberDetailActivity.class);
		intent.putExtra(MemberDetailActivity.EXTRA_MEMBER_DATA, data);
		startActivity(intent);
	}
}
