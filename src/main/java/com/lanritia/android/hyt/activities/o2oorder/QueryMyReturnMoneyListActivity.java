/*
 * Lists revenue-share detail rows, 10 per page, for the period received in the "startTime" and
 * "endTime" extras. onCreate registers onRefresh for pull-down and onLoad for scrolling to the
 * bottom, then calls startRefresh on the list. Both handlers build a
 * QueryMyReturnMoneyDetailListReq and run an HttpReqTask; doRequest sends it through
 * OrderProvider, and handleResponse changes valueList, which the adapter was given through
 * setValueList. Tapping a row opens CommonHtmlActivity with the detail page for that row's order
 * id.
 */
package com.lanritia.android.hyt.activities.o2oorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.o2oorder.adapter.QueryMyReturnMoneyAdapter;
import com.lanritia.android.hyt.activities.o2oorder.bean.MyReturnMoneyDetailListBean;
import com.lanritia.android.hyt.activities.o2oorder.bean.QueryMyReturnMoneyDetailListReq;
import com.lanritia.android.hyt.activities.o2oorder.bean.QueryMyReturnMoneyDetailListRes;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.OrderProvider;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.util.ConnectionUtil;

import java.util.ArrayList;

/**
 * 详细分成列表
 */
public class QueryMyReturnMoneyListActivity extends BaseActivity implements HttpReqTaskLister,PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener,AdapterView.OnItemClickListener  {

	
	private PullToRefreshListView returnMoneyLv;
	
	private HttpReqTask task;
	
	/**
	 * Kept as a string because the request setter takes one; handleResponse parses it back with
	 * Integer.parseInt to detect the last page.
	 */
	private static final String pageSize = "10";
	
	/**
	 * The field is final and is only changed in place with clear and addAll, so it stays the same
	 * instance handed to the adapter in onCreate.
	 */
	private final ArrayList<MyReturnMoneyDetailListBean> valueList =new ArrayList<MyReturnMoneyDetailListBean>();
	/**
	 * onRefresh resets this to 1, onLoad raises it before sending, and a failed load-more lowers
	 * it again.
	 */
	private int pageNo = 1;
	private boolean isOnRefresh = false;
	
	private String startTime;
	private String endTime;
	private QueryMyReturnMoneyAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopLabel("分成收入");
		setLeftButtonVisibility(View.VISIBLE);
		setContentView(R.layout.query_my_return_money_activity);
		
		Intent intent = getIntent();
		// Either value is null if the activity is started without the extra, and it is sent to the
		// request as it is.
		startTime = intent.getStringExtra("startTime");
		endTime = intent.getStringExtra("endTime");
		
		mAdapter = new QueryMyReturnMoneyAdapter(this);
		mAdapter.setValueList(valueList);
		returnMoneyLv = (PullToRefreshListView) findViewById(R.id.returnMoneyLv);
		returnMoneyLv.setPullDownRefreshListener(this);
		returnMoneyLv.setScrollToBottomListener(this);
		returnMoneyLv.setAdapter(mAdapter);
		returnMoneyLv.setOnItemClickListener(this);
		
		View emptyView = LayoutInflater.from(this).inflate(R.layout.product_list_empty_layout, null);
		TextView emptyTv = (TextView) emptyView.findViewById(R.id.empyt_tv);
		emptyTv.setText(R.string.no_return_money);
		ImageView ivEmpyt = (ImageView) emptyView.findViewById(R.id.ivEmpyt);
		ivEmpyt.setImageDrawable(getResources().getDrawable(R.drawable.pinpai_none));
		returnMoneyLv.setListEmptyView(emptyView);
		returnMoneyLv.startRefresh();
	}
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		return OrderProvider.getInstance(this).queryMyReturnMoneyDetailList((QueryMyReturnMoneyDetailListReq)request);
	}
	private void createTestData(BaseRes response) {
	}
	@Override
	public void handleResponse(BaseRes response) {
		// A null response still ends the loading state, leaving load-more enabled so the user can
		// try again.
		if (response == null) {
			returnMoneyLv.onRefreshComplete(true);
			return;
		} 
		if (!"100".equals(response.getCode())) {
			// 请求不成功，判断是否从第一页请求
			if (!isOnRefresh) {
				// Rolls back the increment made in onLoad: if page 3 fails, pageNo returns to 2,
				// so the next scroll asks for page 3 again.
				if (pageNo > 1) {
					pageNo--;
				}
			}
			makeText(response.getDesc());
			returnMoneyLv.onRefreshComplete(true);
			return;
		} else {
			QueryMyReturnMoneyDetailListRes res = (QueryMyReturnMoneyDetailListRes) response;
		// An empty page clears the list only for a refresh; after a load-more the rows already
		// loaded stay. Either way, paging stops.
		if (res.getDatas() == null || res.getDatas().isEmpty()) {
			if(isOnRefresh){
				valueList.clear();
			}
			returnMoneyLv.onRefreshComplete(false);
			return;
		}

		// A refresh replaces the whole list with page 1; a load-more appends the new page after
		// the rows already shown.
		if (isOnRefresh) {
			valueList.clear();
			valueList.addAll(res.getDatas());
		} else {
			valueList.addAll(res.getDatas());
		}
			// With a page size of 10, fewer than 10 rows ends paging, while exactly 10 keeps
			// load-more enabled.
			if (res.getDatas().size() < Integer.parseInt(pageSize)) {
				// 没有更多了
				returnMoneyLv.onRefreshComplete(false);
			} else {
				returnMoneyLv.onRefreshComplete(true);// 设置默认显示样式:点击加载更多
			}
		}
	}

	@Override
	public void onLoad() {
		// With no network, pageNo is left unchanged and the list is reset to allow another load
		// attempt.
		if (!ConnectionUtil.haveConnection(this)) {
			Toast.makeText(this, getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();
			returnMoneyLv.onRefreshComplete(true);
		} else {
			task = new HttpReqTask(this, this);
			QueryMyReturnMoneyDetailListReq req = new QueryMyReturnMoneyDetailListReq();
			isOnRefresh = false;
			// Incremented before the request is sent, so a failed response has to undo it in
			// handleResponse.
			pageNo +=1;
			req.setPageNo(String.valueOf(pageNo));
			req.setPageSize(pageSize);
			req.setStartTime(startTime);
			req.setEndTime(endTime);
			task.execute(req);
		}
	}

	@Override
	public void onRefresh() {
		if (!ConnectionUtil.haveConnection(this)) {
			Toast.makeText(this, getResources().getString(R.string.check_network), Toast.LENGTH_LONG).show();
			returnMoneyLv.onRefreshComplete(true);
		} else {
			task = new HttpReqTask(this, this);
			QueryMyReturnMoneyDetailListReq req = new QueryMyReturnMoneyDetailListReq();
			isOnRefresh = true;
			// A refresh always restarts at page 1, and its result replaces valueList.
			pageNo =1;
			req.setPageNo(String.valueOf(pageNo));
			req.setPageSize(pageSize);
			req.setStartTime(startTime);
			req.setEndTime(endTime);
			task.execute(req);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is reduced by one before indexing valueList, so position 1 opens the
		// order of valueList's first row.
		CommonHtmlActivity.activeView2(QueryMyReturnMoneyListActivity.this,CommonHtmlUrl.getMyReturnMoneyHtmlUrl(QueryMyReturnMoneyListActivity.this, CommonHtmlUrl.RETURN_MONEY_PAGE_ACTION,String.valueOf(valueList.get(position-1).getOrderId())), -1,false, false);
	}
	

}
