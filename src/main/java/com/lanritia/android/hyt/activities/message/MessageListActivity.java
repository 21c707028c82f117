/*
 * Shows one category of messages as a paged list; the category is chosen by the MessageHomeBean
 * passed as the activity parameter. onCreate fills the list from the local cache for this type and
 * account, then sends a refresh request with no time point. Reaching the top calls onLoad, which
 * asks for a further page keyed on lastItemTime. handleResponse clears and re-caches rows on a
 * refresh and inserts every page ahead of the current rows. A click opens MessageDetailActivity.
 */
package com.lanritia.android.hyt.activities.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorvovel.libutils.UIHelper;
import com.dorvovel.libwidgets.PullToRefreshListView;
import com.baidu.mobstat.StatService;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.message.adapter.MessageListAdapter;
import com.lanritia.android.hyt.activities.message.msgbean.MsgHomeListType;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.event.MessageBean;
import com.lanritia.android.hyt.bean.event.MessageHomeBean;
import com.lanritia.android.hyt.businesslayer.provider.EventProvider;
import com.lanritia.android.hyt.data.LocalDataUtils;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.event.MessageListReq;
import com.lanritia.android.hyt.domain.event.MessageListRes;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListActivity extends BaseActivity implements PullToRefreshListView.OnLoadListener,HttpReqTaskLister,AdapterView.OnItemClickListener {
	
	/**
	 * Sent with every request, and compared with the page size to pick the flag passed to
	 * onRefreshComplete.
	 */
	private static final int PAGE_SIZE = 10;
	private MessageListAdapter adapter;
	/**
	 * Sent as funtionId: 0 for a refresh with no time point, 1 for load-more. handleResponse reads
	 * it back from the response.
	 */
	private static final int REFRESH_REQUEST_CODE = 0;
	private static final int LOAD_MORE_REQUEST_CODE = 1;
	private HttpReqTask task;
	private LoginInfoUtil loginInfo;
	private String accountId;
	
	//数据
	private List<MessageBean> datas;
	/**
	 * createdTime of the current first row, used as the time point of the next load-more.
	 */
	private String lastItemTime;
	/**
	 * Null when the screen was opened without a MessageHomeBean. Then no type is sent, nothing is
	 * cached or loaded, and the title is not set.
	 */
	private MessageHomeBean param;
	private PullToRefreshListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list_activity);
		setLeftButtonVisibility(View.VISIBLE);
		loginInfo = LoginInfoUtil.getIntance(this);
		Object activeParam = UIHelper.getActivityParam(this);
		if(activeParam!=null&&activeParam instanceof MessageHomeBean)
		{
			param = (MessageHomeBean) activeParam;
			setTopLabel(param.getName());	
		}
		accountId =loginInfo.getLoginShopUserAccountId();
		initView();
		loadLocalData();
		// Opens the header and sends a refresh while the cached rows are already displayed.
		listView.startRefresh();
		sendGetPublishEventReq(null);
	}

	private void initView() {
		datas = new ArrayList<MessageBean>();
		adapter = new MessageListAdapter(this, datas);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// This activity is the scroll-to-top listener, so reaching the top calls onLoad.
		listView.setScrollToTopListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		EmptyView emptyView = new EmptyView(MessageListActivity.this,null);
		emptyView.showImageAndSetWarnText("贵门店还没有发布消息哦！");
		listView.setEmptyView(emptyView);
	}

	@Override
	public void onLoad() {
		sendGetPublishEventReq(lastItemTime);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		return EventProvider.getInstance(this).getMessageList(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// A null response only closes the header.
		if(response==null)
		{
			listView.onRefreshComplete(true);
			return;
		}
		if (!"100".equals(response.getCode())) {
			listView.onRefreshComplete(true);
			makeText(response.getDesc());
		}else {
			MessageListRes res = (MessageListRes) response;
			
			// funtionId 0 marks a refresh: the old rows are dropped and the fresh page is saved
			// for loadLocalData.
			if (res.getFuntionId() == 0) {
				datas.clear();// 当前请求为刷新请求，清除原有数据
				if (param != null) {
					// 保存
					LocalDataUtils.saveMessageList(res, param.getType(), accountId);
				}
			}
			if (res.getMyPulishEventLists() == null || res.getMyPulishEventLists().size() == 0) {
				listView.onRefreshComplete(false);
			}else {
				// The page is reversed in place and inserted ahead of the existing rows; e.g. page
				// [A,B,C] over rows [X] gives [C,B,A,X].
				Collections.reverse(res.getMyPulishEventLists());
				datas.addAll(0,res.getMyPulishEventLists());
				// A full page of 10 passes true to onRefreshComplete; a shorter or empty page
				// passes false.
				if (res.getMyPulishEventLists().size() < PAGE_SIZE) {
					listView.onRefreshComplete(false);
				} else {
					listView.onRefreshComplete(true);
				}
				// 记录此次请求中最后一条活动的时间
				lastItemTime = datas.get(0).getCreatedTime();
			} 
			
			
			
		} 
	}

	private void loadLocalData() {
		if (param != null) {
			MessageListRes res = LocalDataUtils.loadMessageList(param.getType(), accountId);
			if (res != null && res.getMyPulishEventLists() != null) {
				// Cached rows get the same reversal as network pages and are appended; the list
				// then scrolls past the last row.
				Collections.reverse(res.getMyPulishEventLists());
				datas.addAll(res.getMyPulishEventLists());
			}
			listView.setSelection(datas.size());
			adapter.notifyDataSetChanged();
		}
	}
	
	private void sendGetPublishEventReq(String lastItemTime) {
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			makeText(getResources().getString(R.string.check_network));
			listView.onRefreshComplete(true);
		} else {
			MessageListReq req = new MessageListReq();
			if (param != null) {
				req.setType(param.getType());
			}
			if(TextUtils.isEmpty(lastItemTime))
			{
				req.setFuntionId(REFRESH_REQUEST_CODE);
			}else {
				//加载更多标识
				req.setFuntionId(LOAD_MORE_REQUEST_CODE);
			}
			req.setPageSize(PAGE_SIZE);
			// The time point is null on a refresh.
			req.setTimePoint(lastItemTime);// 创建时间，如果创建时间为空，则为刷新请求
			task = new HttpReqTask(this, this);
			task.execute(req);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is one past the data index, so position-1 picks the row.
		MessageBean msg = datas.get(position-1);
		int witch = 0;
		// witch is 2 only for the sent-by-myself type and 0 otherwise. The type is passed on, or
		// null when there is no param.
		if (param != null && MsgHomeListType.Send_by_myself_ACT.getValue().equals(param.getType())) {
			witch = 2;
			StatService.onEvent(this, "message", "已发布活动的点击次数");
		}
		MessageDetailActivity.activeView(this, msg.getDetailUrl(), msg.getActitysTitle(), msg.getActitysContent(), msg.getActitysImageUrl(), msg.getActityId(),param != null ? param.getType() : null,witch);
	}

	
}
