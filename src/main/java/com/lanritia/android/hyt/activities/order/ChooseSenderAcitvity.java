/*
 * Lets the user pick a sender, shown as name and phone rows, and returns the choice to the caller.
 * The rows first come from the users held by LoginInfoStore. triggerRefresh then leads to
 * onRefresh, which starts a RequestAsyncTask with this activity as its handler. doRequest runs the
 * label/value query for function id 0, and handleResponse replaces the rows with the reply. Rows
 * become tappable only after a successful reply, and a tap returns the list position as
 * "currentIndex" and the text "name\t\tphone" as "info".
 */
package com.lanritia.android.hyt.activities.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.order.orderAdapter.SenderInfoAdapter;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.common.CommonLabelValueListRes;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.User;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.widget.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择寄件人
 * 
 *
 */
public class ChooseSenderAcitvity extends BaseActivity implements AdapterView.OnItemClickListener,  PullToRefreshListView.RefreshListener, SimpleRequestHandler {
	@BindView(R.id.senderLv)
	PullToRefreshListView mListView;
	private SenderInfoAdapter senderAdapter;
	private RequestAsyncTask requestTask;
	/**
	 * Each row is a map with "name" and "phone" keys, the shape SenderInfoAdapter receives in both
	 * initViews and handleResponse.
	 */
	private List<HashMap<String, String>> senderList = new ArrayList<HashMap<String,String>>();
	private LoginInfoStore loginManager;
	private final int initialIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginManager = LoginInfoStore.getInstance(this);
		
		setContentView(R.layout.choose_sender_activity);
		ButterKnife.bind(this);
		
		setTopLabel(getResources().getString(R.string.choose_sender_info_dialog_title));
        setLeftButtonVisibility(View.VISIBLE);
		
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(senderList!=null){
			senderList.clear();
			senderList = null;
		}
		// Cancels a query still running when the screen is destroyed, after the rows have been
		// cleared.
		if (requestTask != null && !requestTask.isCancelled()) {
			requestTask.cancel(true);
		}
	}
	
	private void initViews(){
		List<User> userList = loginManager.getUserList();
		List<CommonLabelValueItem> list = new ArrayList<CommonLabelValueItem>();
		if(userList!=null){
			for (User user : userList) {
				HashMap<String, String> info = new HashMap<String, String>();
				info.put("name", user.getName());
				info.put("phone", user.getPhoneNum());
				senderList.add(info);
			}
		}
		mListView.setPullDownRefreshListener(this);
		if(senderAdapter == null) {
			senderAdapter = new SenderInfoAdapter(this);
		}
		
		// The stored currentIndex is a list-view position, which is one more than the adapter row,
		// so 1 is subtracted. For example, 3 selects row 2, and the default -1 gives -2.
		senderAdapter.setSelectedPosition(getIntent().getIntExtra("currentIndex", -1) - 1);
		
		senderAdapter.setItems(senderList);
		if(mListView.getAdapter() == null) {
			mListView.setAdapter(senderAdapter);
		}
		
		EmptyView emptyView = new EmptyView(this, null);
		emptyView.setEmptyText(R.string.FOOTER_NO_PERSON);
		mListView.setListEmptyView(emptyView);
		// Triggers the refresh whose listener is this activity, so onRefresh requests the senders
		// without the user pulling.
		mListView.triggerRefresh();
	}
	
	private void requestSenders() {
		// Without a network only a message is shown, and completeLoading ends the refresh state so
		// the list does not stay in loading.
		if (ConnectionUtil.isNetworkAvailable(getApplicationContext()) ) {
			BaseReq req = new BaseReq();
			req.setFuntionId(0);
			requestTask = new RequestAsyncTask(this, this);
			requestTask.execute(req);
		} else {
			makeText(getResources().getString(R.string.checkNetwork));
			mListView.completeLoading(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position < 1){//由于组件本身的一层view进行的封装带来的另一个位置的选择
			senderAdapter.setSelectedPosition(position);
		}else {
			senderAdapter.setSelectedPosition(position - 1);
		}
		// The list view counts one position more than the adapter, so position 3 reads adapter row
		// 2. The raw position is what is returned as currentIndex.
		HashMap<String, String> info = (HashMap<String, String>) senderAdapter.getItem(position-1);
		Intent data = new Intent();
		data.putExtra("currentIndex",position);
		data.putExtra("info",info.get("name") + "\t\t"+info.get("phone"));
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public BaseRes doRequest(BaseReq inputValue) {
		// Only function id 0 is handled. Any other id gives null, which handleResponse ignores.
		if (inputValue.getFuntionId() != 0)
			return null;
		return OrderBusiness.getInstance(getApplicationContext()).queryCommonLabelValues(inputValue);
	}

	@Override
	public void handleResponse(BaseRes result) {
		if (requestTask != null)
			requestTask.dismissDialog();

		BaseRes aRes = result;
		if (aRes == null) {
			return;
		}
		if (aRes.getFuntionId() == 0) {
			// "100" is the success code. On any other code the server's description is shown and
			// the rows stay as they were.
			if ("100".equals(aRes.getCode())) {
				if(mListView!=null)
				mListView.setOnItemClickListener(this);
				CommonLabelValueListRes senderRes = (CommonLabelValueListRes) aRes;
				List<CommonLabelValueItem> sendList = senderRes.getDetails();
				if (sendList != null) {
					// The server's label and value pairs replace the local rows instead of being
					// merged with them.
					senderList.clear();
					for(CommonLabelValueItem entry : sendList){
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("name", entry.getLabel());
						item.put("phone", entry.getValue());
						senderList.add(item);
					}
					senderAdapter.setItems(senderList);
				}
			} else {
				makeText(aRes.getDesc());
			}
			// Called after both success and error codes, so the refresh indicator always stops
			// after a reply for id 0.
			mListView.completeLoading(true);
		}
	}

	@Override
	public void onRefresh() {
		requestSenders();
	}

}
