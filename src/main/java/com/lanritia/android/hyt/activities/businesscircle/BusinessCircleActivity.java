/*
 * Shows a paged list of business-circle messages for the logged-in shop account, first from a
 * local cache and then from the server. Every request goes through HttpReqTask, which calls
 * doRequest in the background and then handleResponse. A request with no time point counts as a
 * refresh: it clears the list and caches the result. A request with a time point loads an earlier
 * page. The activity registers with ActivityListenerManager so it can re-request when the shop
 * changes, and it unregisters and removes its interceptor entry when destroyed.
 */
package com.lanritia.android.hyt.activities.businesscircle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.businesscircle.adapter.BusinessCircleAdapter;
import com.lanritia.android.hyt.activities.message.MessageDetailActivity;
import com.lanritia.android.hyt.activities.message.msgbean.MsgHomeListType;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.event.MessageBean;
import com.lanritia.android.hyt.bean.event.MessageHomeBean;
import com.lanritia.android.hyt.businesslayer.provider.EventProvider;
import com.lanritia.android.hyt.businesslayer.url.EventActionUrl;
import com.lanritia.android.hyt.data.LocalDataUtils;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.event.MessageListReq;
import com.lanritia.android.hyt.domain.event.MessageListRes;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.http.HttpReqInterceptor;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusinessCircleActivity extends BaseActivity implements PullToRefreshListView.OnLoadListener, PullToRefreshListView.OnRefreshListener, HttpReqTaskLister, AdapterView.OnItemClickListener {
	private final static int REFRESH_REQUEST_CODE = 0;
	private final static int LOAD_MORE_REQUEST_CODE = 1;
	/**
	 * Page size sent with each request. A page with fewer items than this tells the list view
	 * there is nothing more to load.
	 */
	private final static int PAGE_SIZE = 10;
	/**
	 * Key used both in each request and when removing the HttpReqInterceptor entry for the
	 * business-circle action.
	 */
	private final static String INTERCEPTPARAM = "100";
	private List<MessageBean> datas;
	private MessageHomeBean param;
	private BusinessCircleAdapter adapter;
	private LoginInfoUtil loginInfo;
	private String accountId;
	/**
	 * The created time of element 0 of datas after the last non-empty page. onLoad sends it as the
	 * time point for the next page.
	 */
	private String lastItemTime;
	private PullToRefreshListView listView;
	// 短时间间隔时间（5分钟）
	private long mIntervalTime = 300000L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_circle_activity);
		setTopLabel("商家圈");
		loginInfo = LoginInfoUtil.getIntance(this);
		param = new MessageHomeBean();
		param.setType(MsgHomeListType.Mama100_Annoucement.getValue());
		accountId = loginInfo.getLoginShopUserAccountId();
		initView();
		loadLocalData();
		listView.setFootViewLoading();
		EmptyView emptyView = new EmptyView(this, null);
		emptyView.showImageAndSetWarnText("商家圈暂无内容");
		listView.setEmptyView(emptyView);

		ActivityListenerManager.getInstance(this).registerListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so cached data shows first
		// and the server result then replaces it.
		sendGetPublishEventReq(null, true);
	}

	private void initView() {
		datas = new ArrayList<MessageBean>();
		adapter = new BusinessCircleAdapter(this, datas);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setScrollToTopListener(this);
		listView.setPushUpRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onLoad() {
		sendGetPublishEventReq(lastItemTime, false);

	}

	@Override
	public void onRefresh() {
		sendGetPublishEventReq(null, false);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {

		return EventProvider.getInstance(this).getBusinessCircleData(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		if (response == null) {
			listView.onRefreshComplete(true);
		} else if (!"100".equals(response.getCode())) {
			listView.onRefreshComplete(true);

			if (!"5909".equals(response.getCode())) {
				makeText(response.getDesc());

			}
		} else {
			MessageListRes res = (MessageListRes) response;
			// 判断请求方式是 初始化或刷新 或 加载更多
			if (res.getFuntionId() == REFRESH_REQUEST_CODE) {
				datas.clear();
				if (param != null) {
					LocalDataUtils.saveMessageList(res, param.getType(), accountId);
				}

			}
			if (res.getMyPulishEventLists() == null || res.getMyPulishEventLists().size() == 0) {
				listView.onRefreshComplete(false);
			} else {
				// Each page is reversed and put at the front, so the last item the server sent
				// becomes element 0, and its time becomes the next lastItemTime.
				Collections.reverse(res.getMyPulishEventLists());
				datas.addAll(0, res.getMyPulishEventLists());
				if (res.getMyPulishEventLists().size() < PAGE_SIZE) {
					listView.onRefreshComplete(false);
				} else {
					listView.onRefreshComplete(true);
				}
				lastItemTime = datas.get(0).getCreatedTime();
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载本地数据
	 */
	private void loadLocalData() {

		if (param != null) {
			MessageListRes res = LocalDataUtils.loadMessageList(param.getType(), accountId);
			if (res != null && res.getMyPulishEventLists() != null) {
				// Cached items are reversed to match the order used for server pages. The
				// selection then moves to the end of the list.
				Collections.reverse(res.getMyPulishEventLists());
				datas.addAll(res.getMyPulishEventLists());
			}
			listView.setSelection(datas.size());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 发送请求数据
	 * 
	 * @param lastItemTime
	 * @param isNeedIntercept
	 */
	private void sendGetPublishEventReq(String lastItemTime, boolean isNeedIntercept) {
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			makeText(getResources().getString(R.string.check_network));
			listView.onRefreshComplete(true);
		} else {
			MessageListReq req = new MessageListReq();
			// Only callers that pass true set the interception flag and interval. Every request
			// carries INTERCEPTPARAM.
			if (isNeedIntercept) {

				req.setNeedIntercept(true);
				req.setIntervalTime(mIntervalTime);
			}
			req.setInterceptParam(INTERCEPTPARAM);

			if (param != null) {
				req.setType(param.getType());
			}

			// An empty or null time point marks a refresh (code 0). Otherwise it marks a load-more
			// (code 1), and handleResponse reads this code back from the response.
			if (TextUtils.isEmpty(lastItemTime)) {
				req.setFuntionId(REFRESH_REQUEST_CODE);
			} else {

				req.setFuntionId(LOAD_MORE_REQUEST_CODE);
			}
			req.setPageSize(PAGE_SIZE);
			req.setTimePoint(lastItemTime);
			HttpReqTask task = new HttpReqTask(this, this);
			addHttpReqTask(task);
			task.execute(req);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityListenerManager.getInstance(this).unRegisterListener(this);

		// 释放拦截器请求
		HttpReqInterceptor.getInstance().remove(EventActionUrl.BUSINESS_CIRCLE_ACTION, INTERCEPTPARAM);;

	}

	/**
	 * Callback method to be invoked when an item in this AdapterView has been
	 * clicked.
	 * <p>
	 * Implementers can call getItemAtPosition(position) if they need to access
	 * the data associated with the selected item.
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is one more than the index in datas, so position 1 opens
		// datas.get(0).
		MessageBean msg = datas.get(position - 1);
		MessageDetailActivity.activeView(this, msg.getDetailUrl(), msg.getActitysTitle(), msg.getActitysContent(),
				msg.getActitysImageUrl(), msg.getActityId(), param.getType(), 1);
	}

	@Override
	public void onBackPressed() {
		// Overrides the default back action and calls showDialog with id -1 instead of finishing.
		showDialog(-1);
	}

	@Override
	public void changeShop() {
		super.changeShop();
		// Runs on the UI thread. It removes this screen's interceptor entry before asking again,
		// and passes no time point, so the response replaces the list for the new shop.
		runOnUiThread(new Runnable() {
			public void run() {
				// 释放拦截器请求
				HttpReqInterceptor.getInstance().remove(EventActionUrl.BUSINESS_CIRCLE_ACTION, INTERCEPTPARAM);;
				sendGetPublishEventReq(null, true);
			}
		});
	}

}
