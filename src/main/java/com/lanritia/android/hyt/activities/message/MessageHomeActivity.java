/*
 * Builds the message tab's single list from three sources: chat conversations from the EaseMob
 * SDK, announcement and activity rows fetched over HTTP and cached per shop account, and the
 * newest system notice. Each source fills its own list. refreshMsgListView always rebuilds
 * allMsgList from those lists in a fixed order, hands it to the adapter and pushes the summed
 * unread count to the tab activity. isLoading keeps network requests to one at a time through
 * HttpReqTask. Connection and network callbacks drive a timer that animates the title while the
 * chat link is down.
 */
package com.lanritia.android.hyt.activities.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.dorvovel.libutils.UIHelper;
import com.dorvovel.libwidgets.PullToRefreshListView;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.message.adapter.MessageHomeListAdapter;
import com.lanritia.android.hyt.activities.message.chat.db.dao.ContactsDao;
import com.lanritia.android.hyt.activities.message.msgbean.MessageHomeListItemBean;
import com.lanritia.android.hyt.activities.message.weixin_red_packet.WeixinRedPacketActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.event.MessageHomeBean;
import com.lanritia.android.hyt.broadcastReceiver.NetworkReceiver;
import com.lanritia.android.hyt.broadcastReceiver.interfaces.NetWorkChangeListener;
import com.lanritia.android.hyt.businesslayer.provider.EventProvider;
import com.lanritia.android.hyt.businesslayer.url.EventActionUrl;
import com.lanritia.android.hyt.data.LocalDataUtils;
import com.lanritia.android.hyt.db.ParamsDataManager;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.event.MessageHomeRes;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.greendb.session.DaoMaster;
import com.lanritia.android.hyt.http.HttpReqInterceptor;
import com.lanritia.android.hyt.pushmsg.bean.SystemMsgContent;
import com.lanritia.android.hyt.pushmsg.systemmsg.SystemMsgManager;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.widget.EmptyView;
import com.lanritia.chatlib.sdklib.messagelisteners.HXCMDMessageLisenner;
import com.lanritia.chatlib.sdklib.messagelisteners.HxMemberMessageListener;
import com.lanritia.chatlib.sdklib.utils.HxCMDMessgeUtil;
import com.lanritia.chatlib.sdklib.utils.HxMessagesUtil;
import com.lanritia.stat.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageHomeActivity extends BaseActivity implements NetWorkChangeListener, EMConnectionListener,
		HxMemberMessageListener, HXCMDMessageLisenner,HttpReqTaskLister,AdapterView.OnItemClickListener{

	//更新间隔
	private  long mIntervalTime = 30*1000;//默认30秒
	
	private NetworkReceiver netWorkReceiver;
	/**
	 * Drives the title animation; it exists only while the chat connection is down and is
	 * cancelled on reconnect or in onDestroy.
	 */
	private Timer timer;
	/**
	 * Opened lazily by refreshEMCatMessage and reused by every later refresh; closed and cleared
	 * in onDestroy.
	 */
	private DaoMaster.DevOpenHelper chatDbHelper;

	// 公告和活动列表合并
	private List<MessageHomeListItemBean> allMsgList = null;
	// 聊天消息
	private List<MessageHomeListItemBean> hxMsgList = null;

	// 公告活动消息
	private List<MessageHomeListItemBean> aamsgList = null;
	private LoginInfoUtil mLoginInfoUtil = null;
	private HttpReqTask task = null;
	private PullToRefreshListView mListView = null;
	private MessageHomeListAdapter mMessageHomeListAdapter = null;
	/**
	 * Set when a request is sent and cleared in handleResponse, so a second request cannot start
	 * while one is in flight.
	 */
	private boolean isLoading = false;
	/**
	 * Records whether this request opened the pull-to-refresh header, so a failed response knows
	 * it has to close it.
	 */
	private boolean isShowLoading;
	private View topDivider;

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume fetches announcement rows and redraws at once, so cached rows show while
		// the request runs.
		sendGetAAMessageReq();
		refreshMsgListView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an intent whose flags equal exactly this value triggers a redraw; any other flags
		// leave the list untouched.
		if (intent.getFlags() == 343932928) {
			refreshMsgListView();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.message_home_activity);
		super.setTopLabel(R.string.tab_msg);
		super.setRightButtonString(R.string.tab_site, R.drawable.setting_icon);
		super.setRightButtonVisibility(View.GONE);
		ActivityListenerManager.getInstance(this).registerListener(this);
		// The lists must exist before initView and initData, because initData already fills and
		// draws them.
		allMsgList = new ArrayList<MessageHomeListItemBean>();
		aamsgList = new ArrayList<MessageHomeListItemBean>();
		hxMsgList = new ArrayList<MessageHomeListItemBean>();
		mLoginInfoUtil = LoginInfoUtil.getIntance(MessageHomeActivity.this);
		initView();
		initData();
		// Runs after initData, so only requests sent later (the first one in onResume) use this
		// interval. A positive value in seconds replaces the 30 s default, e.g. "60" gives 60000
		// ms.
		String sIntervalTime =  ParamsDataManager.getInstance(this).findParamsNameByCode("HOMEPAGE_INTERVAL_TIME");
		int nTime = StringUtils.str2Int(sIntervalTime);
		if(nTime>0)
		{
			mIntervalTime = nTime*1000;
		}
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so Back shows the base class's dialog -1 instead of closing the
		// screen.
		showDialog(-1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling a pending request keeps its response from touching views after the screen is
		// destroyed.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
		// Drops the interceptor's entry for the message home action, as changeShop also does.
		HttpReqInterceptor.getInstance().remove(EventActionUrl.MESSAGE_HOME_ACTION, null);
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
		HxCMDMessgeUtil.getInstance(this).removeHxMemberMessageListener(this);
		HxMessagesUtil.getInstance(this).removeHxMemberMessageListener(this);
		EMChatManager.getInstance().removeConnectionListener(this);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Removes queued title-animation messages so none run after the timer stops.
		handler.removeCallbacksAndMessages(null);
		if (chatDbHelper != null) {
			chatDbHelper.close();
			chatDbHelper = null;
		}
	}

	@Override
	public void doClickRightTextView() {
		super.doClickRightTextView();
		//chatlib 接收设置功能
		Intent intent = new Intent();
		intent.setClass(this, SettingMessageReceiverActivity.class);
		startActivity(intent);
	}

	@Override
	protected String getStatPageCode() {
		return "0900";
	}
	
	private void initView() {
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mMessageHomeListAdapter = new MessageHomeListAdapter(this);
		EmptyView emptyView = new EmptyView(this,null);
		emptyView.showImageAndSetWarnText(R.string.FOOTER_NO_MESSAGE);
		mListView.setListEmptyView(emptyView);
		mListView.setAdapter(mMessageHomeListAdapter);
		mListView.setOnItemClickListener(this);
		topDivider = findViewById(R.id.topDivider);
	}
	
	private int i=0;
	/**
	 * Each tick sets the title to the connecting text followed by i+1 dots, then advances i and
	 * wraps it after 5. Successive ticks show 1, 2, … 6 dots and then 1 again.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			StringBuffer text = new StringBuffer();
			for (int j = 0; j < i+1; j++) {
				text.append(".");
			}
			setTopLabel("正在连接"+text.toString());
			i++;
			if(i>5){
				i = 0;
			}
		};
	};

	private void initData() {
		String acconId = mLoginInfoUtil.getLoginShopUserAccountId();
		// The cached response for this account fills the announcement rows, so the list is not
		// empty before the network answers.
		MessageHomeRes oldAnnouncementAndActivityData = LocalDataUtils.loadMessageHomeData(acconId);
		if (oldAnnouncementAndActivityData != null) {
			addAAMsg(oldAnnouncementAndActivityData.getMessageDetailsLists());
		}
		refreshMsgListView();
	}

	private void sendGetAAMessageReq() {
		// isLoading is cleared in handleResponse.
		if (isLoading) {
			return;
		}
		// When offline only a toast is shown; isLoading stays false, so the next resume tries
		// again.
		if (!ConnectionUtil.haveConnection(this)) {
			makeText(getString(R.string.check_network));
		} else {
			// The loading header appears only when there are no announcement rows yet; with cached
			// rows the refresh runs without it.
			if(aamsgList==null||aamsgList.isEmpty()){
				mListView.setHeadViewLoading();
				isShowLoading = true;
			}else{
				isShowLoading = false;
			}
			BaseReq req =  new BaseReq();
			// The request is marked for interception and carries mIntervalTime as its interval.
			req.setNeedIntercept(true);
			req.setIntervalTime(mIntervalTime);
			isLoading = true;
			task = new HttpReqTask(this, this);
			task.execute(req);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StatUtils.onEvent(this, "message", "open");
		MessageHomeListItemBean bean = (MessageHomeListItemBean) parent.getItemAtPosition(position);
		// getItemAtPosition takes the raw list position, while setMsgRead below gets position-1,
		// the adapter index. The first switch only records statistics per brand type.
		if (bean != null) {
			// 为各品牌单独做统计
			switch (bean.getMsgType()) {
			case Sujia_Announcement:
				StatisticsUtil.addPV(this, "090004");
				StatUtils.onEvent(this, "home_notification", "素加品牌公告点击次数 ");
				break;
			case Biostime_Announcement:
				StatisticsUtil.addPV(this, "090003");
				StatUtils.onEvent(this, "home_notification", "妈妈100公告点击次数");
				break;
			case System_Message:
				StatisticsUtil.addPV(this, "090001");
				StatUtils.onEvent(this, "home_notification", "系统通知点击次数");
				break;
			case Mama100_Annoucement:
				StatisticsUtil.addPV(this, "090000");
				StatUtils.onEvent(this, "home_notification", "妈妈100公告点击次数");
				break;
			case Baoai_Announcement:
				StatisticsUtil.addPV(this, "090002");
				StatUtils.onEvent(this, "home_notification", "葆艾品牌公告点击次数 ");
				break;
			default:
				break;
			}
			// This switch decides where the click leads.
			switch (bean.getMsgType()) {
			case System_Message:
				// Opening system notices resets their unread count before the screen is left.
				SystemMsgManager.getInstance().setUnReadNum(0);
				UIHelper.activeView(MessageHomeActivity.this, SystemMessageListActivity.class, null, -1);
				mMessageHomeListAdapter.setMsgRead(position-1);
				break;
			// Member_Self_Message rows do nothing on click and are not marked read.
			case Member_Self_Message:
				break;
			case Redpage_Message:{
				//微信红包
				Intent intent = new Intent(this,WeixinRedPacketActivity.class);
				startActivity(intent);
				mMessageHomeListAdapter.setMsgRead(position-1);
				break;
			}
			default:
				// Any other type opens MessageListActivity with the row's original bean as the
				// activity parameter, which that screen reads as its MessageHomeBean.
				UIHelper.activeView(MessageHomeActivity.this, MessageListActivity.class, bean.getOldMsgbean(), -1);
				mMessageHomeListAdapter.setMsgRead(position-1);
				break;
			}
		}

	}
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		// HttpReqTask calls this with the request built in sendGetAAMessageReq.
		return EventProvider.getInstance(this).getMessageHomeInfo(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		isLoading = false;
		// Any code other than "100" is a failure. The header is closed if this request opened it,
		// and the description is shown as a toast except for code "5909".
		if (!"100".equals(response.getCode())) {
			if(isShowLoading)
			{
				mListView.onRefreshComplete(false);
			}
			if(!"5909".equals(response.getCode())){
				makeText(response.getDesc());
			}
			
		} else {
			MessageHomeRes FinalResponse = (MessageHomeRes) response;
			// On success the announcement rows are replaced, not appended to. The whole response
			// is then cached under the current account for initData.
			aamsgList.clear();
			addAAMsg(FinalResponse.getMessageDetailsLists());
			refreshMsgListView();
			// 保存
			LocalDataUtils.saveMessageHomeData(FinalResponse, mLoginInfoUtil.getLoginShopUserAccountId());
		}
	}
	
	
	/** 聊天消息刷新*/
	private void refreshEMCatMessage() {

		// Does nothing until the SDK reports a login; hxMsgList then keeps its previous rows.
		if (EMChat.getInstance().isLoggedIn()) {
			// 获得所有的会话
			List<EMConversation> allMsgList = getAllMSGConversation();
			hxMsgList.clear();
			if (chatDbHelper == null) {
				// Created once and kept; each refresh gets a readable database and a new DAO
				// session from it.
				chatDbHelper = new DaoMaster.DevOpenHelper(MessageHomeActivity.this, "mama100_chat", null);
			}
			DaoMaster.DevOpenHelper helper = chatDbHelper;
			SQLiteDatabase db = helper.getReadableDatabase();
			DaoMaster daoMaster = new DaoMaster(db);
			ContactsDao mCcontactsDao = daoMaster.newSession().getContactsDao();
			for (EMConversation msgBean : allMsgList) {
				// The rows keep the newest-first order produced by getAllMSGConversation.
				hxMsgList.add(new MessageHomeListItemBean(msgBean,mCcontactsDao));
			}
			refreshMsgListView();
		}
	}

	/**
	 * 获取所有聊天记录，按最后一条消息时间倒序
	 * 
	 * @return
	 */
	private List<EMConversation> getAllMSGConversation() {

		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		final List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Hashtable methods lock on the table itself, so holding that lock stops the table
		// changing while its values are read.
		synchronized (conversations) {
			for (EMConversation msgconversation : conversations.values()) {
				// Skips null and empty conversations, since an empty one has no last message to
				// take a time from.
				if (msgconversation != null && msgconversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(msgconversation.getLastMessage().getMsgTime(),
							msgconversation));
				}
			}
			try {
				Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
					@Override
					public int compare(Pair<Long, EMConversation> lhs, Pair<Long, EMConversation> rhs) {
						// Sorts by last message time, newest first. For times 9 and 5,
						// compare(9,5) returns -1, so 9 comes first. Equal times keep their order
						// because Collections.sort is stable.
						if (lhs.first.equals(rhs.first)) {
							return 0;
						} else if (rhs.first > lhs.first) {
							return 1;
						} else {
							return -1;
						}
					}

				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		List<EMConversation> allMsgList = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			allMsgList.add(sortItem.second);
		}
		return allMsgList;
	}

	/** 增加活动和公告数据*/
	private void addAAMsg(List<MessageHomeBean> aaDataList) {
		// Only appends; a caller that wants replacement clears aamsgList first, as handleResponse
		// does. Null entries are skipped.
		if (aaDataList != null && !aaDataList.isEmpty()) {
			for (MessageHomeBean oldAABean : aaDataList) {
				if (oldAABean != null) {
					MessageHomeListItemBean bean = new MessageHomeListItemBean(oldAABean);
					aamsgList.add(bean);
				}
			}
		}
	}

	/** 增加系统消息 */
	private void loadOldSystemMsg(SystemMsgContent systemMSg) {
		// Null means there is no system notice, and then no system row is shown.
		if (systemMSg != null) {
			MessageHomeBean systemBean = new MessageHomeBean();
			// The row is assembled as a MessageHomeBean so it goes through the same row
			// constructor as announcements. Its badge is the manager's current unread count.
			systemBean.setType("1002");
			systemBean.setUnreadNum(String.format("%d", SystemMsgManager.getInstance().getUnReadNum()));
			systemBean.setCreatedTime(systemMSg.getShow_time3());
			systemBean.setName("系统通知");
			systemBean.setActitysContent(systemMSg.getAlert());
			// Added straight to allMsgList, which refreshMsgListView clears first, so the system
			// row is never duplicated and always sits last.
			allMsgList.add(new MessageHomeListItemBean(systemBean));
		}
	}

	@Override
	public void onConnected() {
		// 进行聊天连接成功，
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread because it changes the title. It reloads conversations,
				// restores the normal title and stops the connecting animation.
				EMChatManager.getInstance().loadAllConversations();
				setTopLabel(R.string.tab_msg);
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
			}
		});
	}

	/**
	 * Disconnects are ignored here; the connecting animation starts only from onNetWoekChange.
	 */
	@Override
	public void onDisconnected(int error) {
	}

	private void refreshMsgListView() {
		// Rebuilt from scratch on every call: chat rows first, then announcement rows, then the
		// system row.
		allMsgList.clear();
		allMsgList.addAll(hxMsgList);
		if (aamsgList != null && !aamsgList.isEmpty()) {
			allMsgList.addAll(aamsgList);
		}
		loadOldSystemMsg(SystemMsgManager.getInstance().getNewestSystemMsg());
		// A non-empty list gets the divider and a white background; an empty list hides the
		// divider and uses a transparent background.
		if(allMsgList!=null && allMsgList.size()>0){
			topDivider.setVisibility(View.VISIBLE);
			mListView.setBackgroundColor(getResources().getColor(R.color.white));
		}else{
			topDivider.setVisibility(View.GONE);
			mListView.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		mMessageHomeListAdapter.setMsgList(allMsgList);
		// Closes any open refresh header on every redraw.
		mListView.onRefreshComplete(false);
		int nReadNum = 0;
		if(allMsgList!=null&&!allMsgList.isEmpty())
		{
			for (MessageHomeListItemBean bean : allMsgList) {
				// The unread badge is the sum of each row's unread text parsed by str2Int; e.g.
				// rows with "3" and "2" give 5.
				nReadNum+=StringUtils.str2Int(bean.getUnLookNum());
			}
		}
		HytApplication.getInstance().getTabActivity().addMessageNum(nReadNum);
	}

	/**网络变化刷新*/
	@Override
	public void onNetWoekChange(boolean isHasNetwork, NetworkInfo netInfo) {
		// The connection counts as healthy only when the SDK is connected and the network is up.
		// Short-circuit evaluation means netInfo is read only when isHasNetwork is true.
		if (EMChatManager.getInstance().isConnected() && isHasNetwork && netInfo.isAvailable()) {
			EMChatManager.getInstance().loadAllConversations();
			setTopLabel(R.string.tab_msg);
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} else {
			// Any earlier timer is cancelled first so only one animation runs. The new one first
			// fires after 500 ms, then every 500 ms.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs off the UI thread, so it only posts to handler, which changes
					// the title on the main thread.
					handler.sendEmptyMessage(1);
				}
			}, 500, 500);
		}
	}

	@Override
	public void displayMemberMessage(EMMessage message) {
		// The list and the tab badge are changed, so the work is posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshEMCatMessage();
				int unreadMessageCount = EMChatManager.getInstance().getUnreadMsgsCount();
				// After the rows are rebuilt, the badge is set from the SDK's total unread chat
				// count.
				HytApplication.getInstance().getTabActivity().setMessageNum(unreadMessageCount);
			}
		});
	}
	
	@Override
	public void changeShop() {
		super.changeShop();
		// After a shop switch the interceptor entry for the message home action is dropped as
		// well.
		HttpReqInterceptor.getInstance().remove(EventActionUrl.MESSAGE_HOME_ACTION, null);
	}

	@Override
	public void displayCMDMessage(EMMessage message) {
		// Command messages only trigger a refresh of the chat rows on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				refreshEMCatMessage();
			}
		});
	}

}
