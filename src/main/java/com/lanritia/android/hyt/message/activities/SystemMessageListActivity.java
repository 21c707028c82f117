/*
 * Lists messages in a pull-to-refresh view, drawing on one of two sources chosen at launch. With a
 * MessageHomeBean in the intent params, the title comes from that bean. A RequestAsyncTask with
 * this activity as handler then fetches feedback replies for the logged-in phone number, and
 * handleResponse appends them to the list. Without one, locally stored system messages from
 * SystemMsgManager are shown in reverse of their stored order. Tapping an item with sm "GA" first
 * asks the server whether the guide agreement is signed; other items with a URL open in
 * H5Activity.
 */
package com.lanritia.android.hyt.message.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvovel.libutils.IntentParams;
import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.message.SystemMsgManager;
import com.lanritia.android.hyt.message.adapters.SystemMessageListAdapter;
import com.lanritia.android.hyt.message.beans.FeedbackBean;
import com.lanritia.android.hyt.message.beans.FeedbackBeanRes;
import com.lanritia.android.hyt.message.beans.MessageBean;
import com.lanritia.android.hyt.message.beans.MessageHomeBean;
import com.lanritia.android.hyt.message.beans.SystemMsgContent;
import com.lanritia.android.hyt.shoppingGuide.activities.SignGuideAgreementActivity;
import com.lanritia.android.hyt.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemMessageListActivity extends BaseActivity implements SimpleRequestHandler {
	@BindView(R.id.listview)
	PullToRefreshListView listView;
	/**
	 * Backing list shared with the adapter; both loaders append to it and then call
	 * notifyDataSetChanged.
	 */
	private List<MessageBean> messages;
	private SystemMessageListAdapter adapter;
	private MessageHomeBean messageHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews runs first, so the title from MessageHomeBean replaces the default set there.
		initViews();
		Object params = IntentParams.getParams(this);
		if(params != null && params instanceof MessageHomeBean){
			messageHome = (MessageHomeBean) params;
			setTopLabel(messageHome.getMessageTypeName());
			// The request object is empty; doRequest adds the phone number itself.
			new RequestAsyncTask(this, this).execute(new BaseReq());
		}else {
			refreshSystemMessages();
		}
	}


	@BindString(R.string.systemNotify)
	String mSystemNotify;

	private void initViews(){
		setContentView(R.layout.message_list_activity);
		// Binding must come before setTopLabel, since mSystemNotify is only filled by the binding.
		ButterKnife.bind(this);
		setTopLabel(mSystemNotify);
		setLeftButtonVisibility(View.VISIBLE);

		messages = new ArrayList<MessageBean>();
		adapter = new SystemMessageListAdapter(this, messages);
		listView = (PullToRefreshListView)findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MessageBean message = (MessageBean)parent.getItemAtPosition(position);
				// "GA" items go through the agreement check even with an empty URL. Other items
				// need a non-empty URL; otherwise the tap is ignored.
				if(!TextUtils.isEmpty(message.getSm()) && message.getSm().equals("GA")) {
					checkAgreementAndOpen(message.getContentUrl());
				}else if(!TextUtils.isEmpty(message.getContentUrl())){
					Intent i = new Intent(SystemMessageListActivity.this, H5Activity.class);
					i.putExtra("html_url",
							H5UrlUtil.getH5UrlWithTokenWithoutHosts(message.getContentUrl()));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			}
		});
	}

	/**
	 * Posts to the validate endpoint and expects a Boolean. Code "100" with true opens the URL in
	 * H5Activity with a token added, and false opens SignGuideAgreementActivity with the raw URL.
	 * Other codes show the server's description, and a null response is ignored.
	 */
	public void checkAgreementAndOpen(final String url){
		final BaseRequest request = new BaseRequest();
		request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/guide/agreement/validate"));
		RequestTask requestTask = new RequestTask(this, new RequestHandler() {
			@Override
			public BaseResponse doRequest(BaseRequest request) {
				return RequestService.getInstance(SystemMessageListActivity.this).postRequest(request, Boolean.class);
			}

			@Override
			public void handleResponse(BaseResponse response) {
				if (response == null) {
					return;
				}
				if ("100".equals(response.getCode())) {
					Boolean agreementSigned = (Boolean) response.getResponse();
					if( agreementSigned ) {
						String url1 = H5UrlUtil.getH5UrlWithTokenWithoutHosts(url);
						H5Activity.start(SystemMessageListActivity.this, url1, "salesNewData", -1);
					}else {
						SignGuideAgreementActivity.start(SystemMessageListActivity.this,url);
					}
				} else {
					makeText(response.getDesc());
				}
			}
		});

		// The progress dialog is shown before the task starts.
		requestTask.showProgressDialog();
		requestTask.execute(request);
	}

	/**
	 * 加载系统消息
	 */
	private void loadSystemMessages(){
		// A null result adds nothing; each stored message becomes a MessageBean with the fixed
		// title "系统通知".
		List<SystemMsgContent> systemMsgContents = SystemMsgManager.getInstance().getAllMessages();
		if(systemMsgContents == null) return;
		MessageBean message;
		for (SystemMsgContent scontent : systemMsgContents) {
			message = new MessageBean();
			message.setCreatedTime(scontent.getShow_time2());
			message.setContent(scontent.getAlert());
			message.setTitle("系统通知");
			message.setSm(scontent.getSm());
			message.setContentUrl(scontent.getUrl());
			messages.add(message);
		}
		// Reverses the whole shared list, not only the entries just added. On the path from
		// onCreate the list starts empty, so the result is the stored order reversed.
		reverseMessages(messages);
	}

	/**
	 * 将列表反序
	 * @param messages2
	 */
	private  void reverseMessages(List<MessageBean> messages2) {
		Collections.reverse(messages2);
	}

	/**
	 * 刷新系统消息
	 */
	private void refreshSystemMessages(){

		loadSystemMessages();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		// Feedback is queried by the phone number held in LoginInfoStore.
		LoginInfoStore store = LoginInfoStore.getInstance(this);
		String phone = store.getPhoneNum();
		return OrderBusiness.getInstance(this).queryFeedbackList(req,phone);
	}

	@Override
	public void handleResponse(BaseRes res) {
		if (res == null) {
			return;
		}
		// "100" means success; other codes show the server's description.
		if (("100").equals(res.getCode())) {
			FeedbackBeanRes feedbackBeanRes = (FeedbackBeanRes)res;
			List<FeedbackBean> feedbacks = feedbackBeanRes.getFeedbackList();
			MessageBean message ;
			for (FeedbackBean feedback : feedbacks) {
				message = new MessageBean();
				message.setCreatedTime(DateUtils.parseDateOrNull(feedback.getUpdateTime()));
				message.setContent(feedback.getReplyContent());
				//暂时 replyer 当 title用
				message.setTitle(feedback.getReplyer());
				messages.add(message);
			}
			// Feedback rows are appended after the existing rows, and the list is scrolled to the
			// end.
			listView.setSelection(messages.size());
			adapter.notifyDataSetChanged();
		} else {
			makeText(res.getDesc());
		}
	}

}
