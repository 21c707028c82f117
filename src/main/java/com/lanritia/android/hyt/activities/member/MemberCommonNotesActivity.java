/*
 * Shows a paged list of one member's point, exchange or activity records, chosen by the notes_type
 * extra. Pulling down calls onRefresh, which asks for page 1; scrolling to the bottom calls
 * onLoad, which asks for pageNum + 1. sendGetDataReq records the page and whether it is a refresh,
 * then runs an HttpReqTask. doRequest queries MemberDataProvider, and handleResponse passes the
 * result to displayNotesActionRes. That method replaces or appends rows, tells the list whether
 * more pages may follow, and moves pageNum back when a load-more fails.
 */
package com.lanritia.android.hyt.activities.member;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.adapter.MemberCommonNotesAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.businesslayer.provider.MemberDataProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.CommonListRes;
import com.lanritia.android.hyt.domain.member.RegPointAndExchangeReq;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.List;

@SuppressLint("InflateParams")
public class MemberCommonNotesActivity extends BaseActivity implements
		HttpReqTaskLister, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener {
	public static final String NOTES_TYPE_EXTRA = "notes_type";
	public static final String CUST_ID_EXTRA = "custId";
	/**
	 * These type values pick the top label and are also sent unchanged as the request type.
	 */
	public static final String QUERY_LOTUSTE_CORD = "1";
	public static final String EXCHANGE_RECORD = "2";
	public static final String ACTICORY = "3";

	private String mNotesType; // 1:查看积分记录；2：查看兑换纪录；3：活动记录；
	private String custId;

	/**
	 * The only function id, used so doRequest and handleResponse can route this query.
	 */
	private final int NOTES_ACTION_TASKCODE = 0; // 获取信息标识
	private final int DEFAULT_PAGE_SIZE = 10;

	private PullToRefreshListView mRefreshListView;
	private MemberCommonNotesAdapter adapter;
	private HttpReqTask task;
	// 当前页次
	private int pageNum = 1;
	/**
	 * Set for each request and read by the matching response: true means the rows replace the
	 * adapter contents, false means they are appended.
	 */
	private boolean isOnRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_common_notes_activity);
		setLeftButtonVisibility(View.VISIBLE);
		mNotesType = getIntent().getStringExtra(NOTES_TYPE_EXTRA);
		custId = getIntent().getStringExtra(CUST_ID_EXTRA);

		if (QUERY_LOTUSTE_CORD.equals(mNotesType)) {
			setTopLabel(R.string.member_integral_record); // 查看积分纪录
		} else if (EXCHANGE_RECORD.equals(mNotesType)) {
			setTopLabel(R.string.member_exchange_record); // 兑换纪录
		} else if (ACTICORY.equals(mNotesType)) {
			setTopLabel(R.string.member_activity_record); // 活动纪录
		}
		initView();
		mRefreshListView.startRefresh();
	}

	private void initView() {
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.menber_pullToRefreshListView);
		adapter = new MemberCommonNotesAdapter(this);
		mRefreshListView.setAdapter(adapter);

		EmptyView emptyView = new EmptyView(this, null);
		emptyView.hideImageAndSetWarnText(R.string.no_record);
		mRefreshListView.setEmptyView(emptyView);

		mRefreshListView.setPullDownRefreshListener(this);
		mRefreshListView.setScrollToBottomListener(this);

	}

	private void sendGetDataReq(int page) {
		if (!ConnectionUtil.haveConnection(this)) {
			makeText(getResources().getString(R.string.check_network));
			// Ends the refresh indicator with true, the same value used after a full page, so the
			// user can try loading again.
			mRefreshListView.onRefreshComplete(true);
		} else {
			// 刷新标志
			isOnRefresh = (1 == page ? true : false);
			pageNum = page;

			RegPointAndExchangeReq reqTmp = new RegPointAndExchangeReq();
			// The shop code from the current login is sent with every page request.
			String tcd = LoginInfoUtil.getIntance(this).getLoginShopCode();
			reqTmp.setTcd(tcd);
			reqTmp.setType(mNotesType);
			// 每页大小
			reqTmp.setPageSize(String.valueOf(DEFAULT_PAGE_SIZE));
			// 页号
			reqTmp.setPageNo(pageNum + "");
			// 客户号
			reqTmp.setCustId(custId);
			reqTmp.setFuntionId(NOTES_ACTION_TASKCODE);
			task = new HttpReqTask(this, this);
			task.execute(reqTmp);
		}
	}

	@Override
	public void onRefresh() {
		sendGetDataReq(1);
	}

	@Override
	public void onLoad() {
		sendGetDataReq(pageNum + 1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
			task = null;
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case NOTES_ACTION_TASKCODE:
			res = MemberDataProvider.getInstance(this).queryMemberDetail(
					(RegPointAndExchangeReq) request);
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (task != null) {
			task.closeProgressDialog(); // 关闭加载对话框
		}
		if (response != null) {
			switch (response.getFuntionId()) {
			case NOTES_ACTION_TASKCODE:
				displayNotesActionRes(response);
				break;
			}
		}

	}

	private void displayNotesActionRes(BaseRes response) {
		if ("100".equals(response.getCode())) {
			CommonListRes res = (CommonListRes) response;
			List<CommonTableItem> list = res.getDatas();
			// A null or empty page leaves the adapter unchanged, and pageNum keeps the page just
			// requested.
			if (null == list || list.isEmpty()) {
				 mRefreshListView.onRefreshComplete(false);		
			}else{
				if (isOnRefresh) {
					adapter.setDataList(list);
				} else {
					adapter.addDataList(list);
				}	
				adapter.notifyDataSetChanged();
				// A page shorter than DEFAULT_PAGE_SIZE is treated as the last one. For example, 7
				// rows passes false, while exactly 10 passes true so another onLoad can ask for
				// the next page.
				if (list.size() < DEFAULT_PAGE_SIZE) {
					mRefreshListView.onRefreshComplete(false);
				} else {
					mRefreshListView.onRefreshComplete(true);
				}
			}
		} else {
			// A failed load-more moves pageNum back, so the next onLoad asks for the same page
			// again. For example, if page 3 fails, pageNum returns to 2 and the retry requests 3;
			// a failed refresh leaves it at 1.
			if (!isOnRefresh && pageNum > 1) {
				pageNum--;
			}
			makeText(response.getDesc());
			mRefreshListView.onRefreshComplete(true);
		}
	}

}
