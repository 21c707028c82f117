/*
 * Loads and pages the messages of one type, whose MessageHomeBean arrives through IntentParams.
 * initData shows the cached list and then requests page 1; reaching the list edge asks for the
 * next page. pageNum is shared between requestMessages and handleResponse. The request sets it,
 * and the response uses it to decide whether to clear the list and save the cache, or to undo the
 * page step on failure. Tapping a row opens MessageDetailActivity with a tokenized content URL and
 * a share URL that carries user and shop parameters.
 */
package com.lanritia.android.hyt.message.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvovel.libutils.IntentParams;
import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.cache.HomeBeanCache;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.message.adapters.MessageListAdapter;
import com.lanritia.android.hyt.message.beans.MerchantMessageClassifyQueryBean;
import com.lanritia.android.hyt.message.beans.MessageBean;
import com.lanritia.android.hyt.message.beans.MessageHomeBean;
import com.lanritia.android.hyt.message.beans.MessageListReq;
import com.lanritia.android.hyt.message.beans.MessageListRes;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged message list for one message type. Cached items are shown first and the first server page
 * replaces them; each later page is inserted at the top of the list.
 */
public class MessageListActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullToRefreshListView.ScrollToEdgeListener, RequestHandler {

	/**
	 * The cache is saved only when a response carries this function id.
	 */
	private static final int FUNCTION_ID_LIST = 0;


	/**
	 * A page with fewer items than this tells the list there is nothing more to load; e.g. 7 items
	 * calls completeLoading(false), while 10 calls completeLoading(true).
	 */
	private static final int PAGE_SIZE = 10;

	@BindView(R.id.listview)
	PullToRefreshListView messageLv;

	private MessageHomeBean messageHome;
	private MessageListAdapter adapter;

	private LoginInfoStore loginInfo;
	private String accountKey;
	private List<MessageBean> messages;

	/**
	 * Page last requested; it is moved back after a failed load-more, so the next edge scroll asks
	 * for the same page again.
	 */
	private int pageNum = 1;

	private RequestTask requestTask;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because it binds messageLv, which initData uses.
		initView();
		initData();
	}

	private void initData(){
		loginInfo = LoginInfoStore.getInstance(this);
		Object obj = IntentParams.getParams(this);
		// Without a MessageHomeBean the title stays unset, no cache is read or written, and
		// requests carry no type entity.
		if(obj != null && obj instanceof MessageHomeBean){
			messageHome = (MessageHomeBean) obj;
			setTopLabel(messageHome.getMessageTypeName());
		}
		accountKey = loginInfo.getAccountId();
		messages = new ArrayList<MessageBean>();
		adapter = new MessageListAdapter(this,messages);
		messageLv.setAdapter(adapter);

		// Cached items fill the list before the server answers; a successful page 1 then clears
		// them.
		loadCachedMessages();
		messageLv.triggerRefresh();

		requestMessages(pageNum); // 发送请求到服务器，刷新列表的缓存
	}

	private void initView(){
		setContentView(R.layout.message_list_activity);
		ButterKnife.bind(this);

		setLeftButtonVisibility(View.VISIBLE);

		messageLv.setScrollToTopListener(this);
		messageLv.setOnItemClickListener(this);

		EmptyView emptyView = new EmptyView(this, null);
		emptyView.setText("贵门店还没有发布消息哦！");
		messageLv.setEmptyView(emptyView);
	}


	@Override
	public void onScrollToEdge() {
		requestMessages(pageNum + 1);
	}

	private void loadCachedMessages() {
		if(messageHome == null){
			return;
		}
		// 与保存时使用相同的缓存键（消息类型）
		MessageListRes res = HomeBeanCache.loadMessages(""+messageHome.getMessageType(), accountKey);
		if (res != null && res.getList()!= null) {
			// The cached list is reversed in place before it is added, then the view jumps to the
			// last row; e.g. cached A, B, C shows as C, B, A, scrolled to A.
			Collections.reverse(res.getList());
			this.messages.addAll(res.getList());
		}
		messageLv.setSelection(this.messages.size());
	adapter.notifyDataSetChanged();
	}


	/**
	 * Records the page number before the connection check; a failed offline load-more moves it
	 * back, as a failed answer does.
	 */
	private void requestMessages(int pageNum) {
		this.pageNum = pageNum;
		boolean isConnect = ConnectionUtil.isConnected(getApplicationContext());
		if (!isConnect) {
			makeText(getResources().getString(R.string.checkNetwork));
			messageLv.completeLoading(true);
			// Example: with pageNum 3, an offline edge scroll sets 4 and then steps back to 3.
			if (this.pageNum > 1) {
				this.pageNum--;
			}
			return;
		}
		BaseRequest request = new BaseRequest();
		// Every page uses the same endpoint; only pageNum changes between requests.
		String uri = ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/message/queryMessageClassifyList");
		request.setUrl(uri);


		MessageListReq req = new MessageListReq();
		if(messageHome != null) {
			req.setEntity(new MerchantMessageClassifyQueryBean(messageHome.getMessageType()));
		}
		req.setPageSize(PAGE_SIZE);
		req.setPageNum(this.pageNum);

		request.setRequest(req);

		requestTask = new RequestTask(this, this);
		requestTask.execute(request);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the last started request when the screen is destroyed.
		if (this.requestTask != null && !this.requestTask.isCancelled()) {
			this.requestTask.cancel(true);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter positions run one ahead of messages, so position 1 maps to messages.get(0).
		MessageBean message = messages.get(position -1);
		if(message == null){
			return ;
		}

		// These parameters go only into the share URL; the detail URL gets the token form.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uId", LoginInfoStore.getInstance(this).getUserId());
		params.put("code", LoginInfoStore.getInstance(this).getShopCode());
		params.put("type", "weixin");
		HashMap<String, String> eventValue = new HashMap<String, String>();
		// Records the tapped title under the event key, with an empty string for a missing title.
		eventValue.put("xxnr", TextUtils.isEmpty(message.getTitle()) ? "" : message.getTitle());
		AnalyticsUtil.recordEvent("xxnr", eventValue);
		MessageDetailActivity.startWithShare(
				this,
				H5UrlUtil.getH5UrlWithTokenWithoutHosts(message.getContentUrl()),
				message.getTitle(),
				message.getContent(),
				message.getMessageImgUrl(),
				message.getId(),
				messageHome != null ? "" + messageHome.getMessageType() : null,
				message.getIsShare(),
				H5UrlUtil.getH5UrlWithoutHostAddParams(message.getContentUrl(), params),
				message.getShareImgUrl(),
				messageHome != null ? messageHome.getMessageTypeName() : null);
	}

	@Override
	public BaseResponse doRequest(BaseRequest request) {
		return RequestService.getInstance(this).postRequest(request,
				MessageListRes.class);
	}

	@Override
	public void handleResponse(BaseResponse response) {
		// A null answer stops the loading indicator but keeps pageNum.
		if (null == response) {
			messageLv.completeLoading(true);
			return;
		}
		// The code is concatenated with "" so it is compared as text; a failure steps a load-more
		// page back and shows the server text.
		if (!"100".equals(response.getCode() + "")) {
			messageLv.completeLoading(true);
			if (pageNum > 1) {
				pageNum--;
			}
			makeText(response.getDesc());
			return;
		}
		MessageListRes messageListRes = (MessageListRes) response.getResponse();

		if (FUNCTION_ID_LIST == response
				.getFunctionId() && messageHome != null && pageNum == 1) {
			// Only a successful first page overwrites the cache, so the cache holds the latest
			// messages.
			HomeBeanCache.saveMessages(messageListRes, ""+ messageHome.getMessageType(), accountKey);
		}

		// Page 1 clears the cached items before the empty check, so an empty first page leaves the
		// list empty.
		if (pageNum == 1) {
			this.messages.clear();
		}
		if(messageListRes.getList() == null || messageListRes.getList().size() == 0){
			messageLv.completeLoading(false);
			return;
		}

		// Each page is reversed and inserted at the top, so later pages sit above earlier ones;
		// e.g. a page 2 holding D, E goes in as E, D ahead of page 1's rows.
		Collections.reverse(messageListRes.getList());
		this.messages.addAll(0,messageListRes.getList());

		if (messageListRes.getList().size() < MessageListActivity.PAGE_SIZE) {
			messageLv.completeLoading(false);
		} else {
			messageLv.completeLoading(true);
		}
	}
}
