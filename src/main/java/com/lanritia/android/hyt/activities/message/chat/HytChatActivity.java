/*
 * A chat screen for one conversation, with the partner's user ID passed in the MSG_FROM extra.
 * onCreate registers network, connection and incoming-message listeners and reads the partner's
 * nickname from a local database for the title. If the session is not logged in it shows a
 * re-login dialog; otherwise it builds the list and loads the first page of messages. Typed text,
 * album picks and camera photos become messages added to the conversation, after which the list
 * seeks to its last row. Scrolling to the top loads older pages. While disconnected, a timer
 * animates a connecting title through the handler until a connection or network change restores
 * the name. onDestroy unregisters the receiver and listeners and cancels the timer.
 */
package com.lanritia.android.hyt.activities.message.chat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dorvovel.libutils.ChoosePictureUtil;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.ChooseSystemPhotosActivity;
import com.lanritia.android.hyt.activities.message.chat.choosephotos.datares.PhotoHelper;
import com.lanritia.android.hyt.activities.message.chat.db.bean.Contacts;
import com.lanritia.android.hyt.activities.message.chat.db.dao.ContactsDao;
import com.lanritia.android.hyt.activities.message.chat.listeners.DisplayMessageAtContextMenu;
import com.lanritia.android.hyt.activities.message.chat.listeners.SendMsgListener;
import com.lanritia.android.hyt.activities.message.chat.utils.ExperssionSmileUtil;
import com.lanritia.android.hyt.activities.message.chat.view.MessageInputLayout;
import com.lanritia.android.hyt.activities.message.chat.view.ResizeLayout;
import com.lanritia.android.hyt.activities.message.chat.viewadapter.ChatMsgListAdapter;
import com.lanritia.android.hyt.broadcastReceiver.NetworkReceiver;
import com.lanritia.android.hyt.broadcastReceiver.interfaces.NetWorkChangeListener;
import com.lanritia.android.hyt.greendb.session.DaoMaster;
import com.lanritia.android.hyt.util.SDCardUtil;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.chatlib.sdklib.messagelisteners.HXCMDMessageLisenner;
import com.lanritia.chatlib.sdklib.messagelisteners.HxMemberMessageListener;
import com.lanritia.chatlib.sdklib.utils.HXControllerHelper;
import com.lanritia.chatlib.sdklib.utils.HxCMDMessgeUtil;
import com.lanritia.chatlib.sdklib.utils.HxMessagesUtil;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 聊天活动
 * 
 */
public class HytChatActivity extends BaseActivity implements NetWorkChangeListener, EMConnectionListener,HXCMDMessageLisenner, HxMemberMessageListener,SendMsgListener, DisplayMessageAtContextMenu {

	/**
	 * Intent extra key for the partner's user ID. The ID also serves as the title whenever no
	 * nickname is stored.
	 */
	public static final String MSG_FROM = "msg_from";

	private String toChatUsername;

	private ListView msgDataListView;

	private ChatMsgListAdapter mChatMsgListAdapter;

	private EMConversation conversation;

	private InputMethodManager manager;

	private ClipboardManager clipboard;

	private MessageInputLayout mMessageInputLayout;

	private NetworkReceiver netWorkReceiver;

	private Timer timer;

	private ProgressBar mProgressBar;

	private String nickName;

	/**
	 * Set while an older page is loading, so that repeated idle events at the top start no second
	 * load.
	 */
	private boolean isloading;

	/**
	 * Page size used by both the initial load and each scroll-triggered load.
	 */
	private final int pagesize = 20;

	/**
	 * Cleared once a load returns fewer than pagesize messages; after that, scrolling to the top
	 * loads nothing more.
	 */
	private boolean haveMoreData = true;

	/**
	 * Output path for the camera photo, chosen before the camera opens and read back in
	 * onActivityResult.
	 */
	private String camverImageFileUrl;

	/**
	 * Request code for the camera. The album picker uses the literal 2.
	 */
	private final int CAMVER_IMAGE = 1;

	private ContactsDao mCcontactsDao;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the pending photo path if the activity is recreated while the camera is open;
		// onCreate restores it.
		outState.putString("camverImageFileUrl", camverImageFileUrl);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Conversations are reloaded on every resume, not only on first creation.
		EMChatManager.getInstance().loadAllConversations();
		EMChat.getInstance().setAppInited();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setRightTextViewString("聊天记录");
		super.setContentView(R.layout.hyt_chat_activity_layout);
		if (savedInstanceState != null) {
			camverImageFileUrl = savedInstanceState.getString("camverImageFileUrl");
		}
		toChatUsername = getIntent().getStringExtra(MSG_FROM);
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		HxCMDMessgeUtil.getInstance(this).addHxMemberMessageListener(this);
		HxMessagesUtil.getInstance(this).addHxMemberMessageListener(this);
		netWorkReceiver = new NetworkReceiver();
		netWorkReceiver.setListener(this::onNetWoekChange);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netWorkReceiver, intentFilter);

		EMChatManager.getInstance().addConnectionListener(this);
		// 自定义数据库 db文件，用与保存用户的基本信息
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "mama100_chat",null);
		SQLiteDatabase db = helper.getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		mCcontactsDao = daoMaster.newSession().getContactsDao();
		// Looks up the partner by the MSG_FROM ID. A missing contact leaves nickName empty, so the
		// title falls back to the raw ID.
		Contacts contacts = mCcontactsDao.getUserContactsByUserFrom(getIntent().getStringExtra(MSG_FROM));
		if (null != contacts) {
			nickName = contacts.get_nickName();
		}else {
			nickName ="";
		}
		setTopLabel((TextUtils.isEmpty(nickName) ? getIntent().getStringExtra(MSG_FROM) : nickName));
		// When not logged in, only the dialog is shown: initView and initData are skipped, so the
		// list, adapter and conversation stay unset.
		if (!EMChat.getInstance().isLoggedIn()) {
			 goToLoginActivity(this);
		} else {
			if (!EMChatManager.getInstance().isConnected()) {
				// Fires every 1000 ms after a 1000 ms delay on the timer's own thread. It only
				// posts message 1, so the title change runs in the handler on the main thread.
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(1);
					}
				}, 1000, 1000);
			}
			initView();
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(netWorkReceiver);
		// Besides the listeners added in onCreate, this also unregisters from
		// ActivityListenerManager.
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
		HxCMDMessgeUtil.getInstance(this).removeHxMemberMessageListener(this);
		HxMessagesUtil.getInstance(this).removeHxMemberMessageListener(this);
		EMChatManager.getInstance().removeConnectionListener(this);
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	private void initView() {
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
		msgDataListView = (ListView) findViewById(R.id.message_ListView);
		mMessageInputLayout = (MessageInputLayout) findViewById(R.id.input_Layout);
		mProgressBar.setVisibility(View.GONE);
		mMessageInputLayout.setSendMsgListener(this);
		mMessageInputLayout.setActivity(this);
		ResizeLayout resizaLayot = (ResizeLayout) findViewById(R.id.datalayout);
		// A layout resize, such as the soft keyboard opening, seeks the list back to its last row.
		resizaLayot.setOnResizeListener(new ResizeLayout.OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				refreshUIWithNewMessage();
			}
		});
	}

	private void initData() {
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		conversation.resetUnreadMsgCount();
		List<EMMessage> msgs = conversation.getAllMessages();
		int msgCount = msgs != null ? msgs.size() : 0;
		// Tops up memory when it holds fewer than a page and the store has more. Example: 5 in
		// memory and 100 stored gives 5 < 100 and 5 < 20, so up to 20 older messages are loaded
		// before the first one's id.
		if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
			String msgId = null;
			if (msgs != null && msgs.size() > 0) {
				msgId = msgs.get(0).getMsgId();
			}
			conversation.loadMoreMsgFromDB(msgId, pagesize);
		}
		mChatMsgListAdapter = new ChatMsgListAdapter(this, toChatUsername, msgDataListView,mCcontactsDao);
		msgDataListView.setAdapter(mChatMsgListAdapter);
		msgDataListView.setOnScrollListener(new ListScrollListener());
		mChatMsgListAdapter.refreshSelectLast();
		msgDataListView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				mMessageInputLayout.dismissExpressionView();
				// Returning false leaves the touch to the list, so scrolling still works after the
				// keyboard and expression panel close.
				return false;
			}
		});
	}

	/**
	 * 点到有新消息时，拉动到列表底端
	 */
	public void refreshUIWithNewMessage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Seeks to index count - 1, the newest row.
				mChatMsgListAdapter.refreshSeekTo(mChatMsgListAdapter.getCount() - 1);
			}
		});
	}

	/**
	 * 隐藏软件盘
	 */
	public void hideKeyboard() {
		// Hides the keyboard only when the window's soft input mode is not already state-hidden
		// and some view holds focus to supply a window token.
		if (getWindow().getAttributes().softInputMode != LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 
	 * @Description: 发送文本消息
	 * @param msgValue
	 */
	@Override
	public void sendTxtMsg(String msgValue) {
		EMMessage message = EMMessage.createSendMessage(Type.TXT);
		TextMessageBody txtBody = new TextMessageBody(msgValue);
		message.addBody(txtBody);
		// setReceipt addresses the message to the current partner before it is added to the
		// conversation.
		message.setReceipt(toChatUsername);
		conversation.addMessage(message);
		refreshUIWithNewMessage();
	}

	/**
	 * 
	 * @Description: 打开相册
	 */
	@Override
	public void sendImageMsg() {
		Intent intent = new Intent(this, ChooseSystemPhotosActivity.class);
		// The picker gets a photo_size of 6 and request code 2. The chosen paths come back through
		// PhotoHelper, not through the result intent.
		intent.putExtra("photo_size", 6);
		startActivityForResult(intent, 2);
	}

	/**
	 * 
	 * @Description:打开照相机
	 */
	@Override
	public void tackImageMsg() {
	
		// The path is the camera directory, then "/", then the user ID followed by the current
		// milliseconds and ".jpg", so each shot gets a new name.
		camverImageFileUrl= SDCardUtil.getCharCmaverImageDir()+"/"+HXControllerHelper.getInstance().getHX_UserID()+System.currentTimeMillis()+".jpg";
		ChoosePictureUtil.openSysCamera(this, CAMVER_IMAGE, camverImageFileUrl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so no message is created.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMVER_IMAGE:
				mMessageInputLayout.dismissExpressionView();
				File image = new File(camverImageFileUrl);
				// A message is added only if the camera actually wrote the file at the saved path.
				if(image !=null && image.exists()){
					EMMessage message = EMMessage.createSendMessage(Type.IMAGE);
					message.setReceipt(toChatUsername);
					ImageMessageBody body = new ImageMessageBody(image);
					message.addBody(body);
					conversation.addMessage(message);
					refreshUIWithNewMessage();
				}
				break;
			case 2:
				mMessageInputLayout.dismissExpressionView();
				PhotoHelper helper =  PhotoHelper.getInstance(this);
				if(!helper.getImageResList().isEmpty()){
					// Each selected path that exists becomes one image message, with a 100 ms
					// pause before the next. Missing files are skipped.
					for(String url : helper.getImageResList()){
						File images = new File(url);
						if(images !=null && images.exists()){
							EMMessage message = EMMessage.createSendMessage(Type.IMAGE);
							message.setReceipt(toChatUsername);
							ImageMessageBody body = new ImageMessageBody(images);
							message.addBody(body);
							conversation.addMessage(message);
							refreshUIWithNewMessage();
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// The helper is cleared after every album result, even an empty one, so the next
				// pick starts fresh.
				helper.clearAndRefreshResData();
				break;
			}
		}
	}

	/**
	 * 复制消息  
	 * 
	 */
	@Override
	public void copyMessage(EMMessage message, int postision) {
		// Only TXT messages are copied, with their text passed through ExperssionSmileUtil first.
		// Other types do nothing.
		switch (message.getType()) {
		case TXT:
			TextMessageBody body = (TextMessageBody) message.getBody();
			clipboard.setText(ExperssionSmileUtil.getSmiledText(this, body.getMessage()));
			break;
		}
	}

	@Override
	public void deleteMessage(EMMessage message, int postision) {
		conversation.removeMessage(message.getMsgId());
		// Removal is by message id, then the list seeks to the deleted row's former position.
		mChatMsgListAdapter.refreshSeekTo(postision);
	}

	@Override
	public void displayMemberMessage(EMMessage message) {
		// The list refresh is wrapped in runOnUiThread because it touches views.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mChatMsgListAdapter.refreshSelectLast();
			}
		});
	}

	/**
	 * 展示CMD 通知
	 */
	@Override
	public void displayCMDMessage(EMMessage message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Re-reads the contact, so the title shows the nickname stored at that moment, or
				// the raw ID if there is none.
				Contacts contacts = mCcontactsDao.getUserContactsByUserFrom(getIntent().getStringExtra(MSG_FROM));
				String s = "";
				if (null != contacts) {
					s = contacts.get_nickName();
				}
				setTopLabel((TextUtils.isEmpty(s) ? getIntent().getStringExtra(MSG_FROM) : s));
				mChatMsgListAdapter.notifyDataSetChanged();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			StringBuffer cbStr = new StringBuffer();
			// Draws i + 1 dots. i runs from 0 to 5, so the title cycles from 1 to 6 dots; after
			// showing 6 dots, i becomes 6 and resets to 0.
			for (int a = 0; a < i + 1; a++) {
				cbStr.append(".");
			}
			setTopLabel("正在连接" + cbStr.toString());
			i = i + 1;
			if (i > 5) {
				i = 0;
			}
		}
	};

	/**
	 * Dot counter for the connecting animation, shared by both timers through the handler.
	 */
	private int i = 0;

	@Override
	public void onConnected() {
		// A restored connection puts the name back in the title and stops the animation timer.
		setTopLabel((TextUtils.isEmpty(nickName) ? getIntent().getStringExtra(MSG_FROM) : nickName));
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onDisconnected(int errorCode) {
	}

	/**
	 * 网络改变监听
	 */
	@Override
	public void onNetWoekChange(boolean isHasNetwork, NetworkInfo netInfo) {

		// With a connection and an available network, conversations are reloaded, the title is
		// restored and the animation stops.
		if (EMChatManager.getInstance().isConnected() && isHasNetwork && netInfo.isAvailable()) {
			EMChatManager.getInstance().loadAllConversations();
			setTopLabel((TextUtils.isEmpty(nickName) ? getIntent().getStringExtra(MSG_FROM) : nickName));
			if (null != timer) {
				timer.cancel();
				timer = null;
			}
		} else {
			// Any running timer is cancelled before a new 500 ms one is created, so only one
			// animation timer is active.
			if (null != timer) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(1);
				}
			}, 500, 500);
		}
	}

	/**
	 * 
	 * @Description: 监听滚动事件
	 *
	 */
	private class ListScrollListener implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// Loads only when the list rests with row 0 visible, no load is running, more data
				// may exist, and the conversation is not empty.
				if (view.getFirstVisiblePosition() == 0 && !isloading && haveMoreData && !conversation.getAllMessages().isEmpty()) {
					isloading = true;
					mProgressBar.setVisibility(View.VISIBLE);
					// The oldest loaded message is the first in the list, and its id anchors the
					// next older page.
					EMMessage firstMsg = conversation.getAllMessages().get(0);
					List<EMMessage> messages;
					try {
						messages = conversation.loadMoreMsgFromDB(firstMsg.getMsgId(), pagesize);
					} catch (Exception e1) {
						mProgressBar.setVisibility(View.GONE);
						return;
					}
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}

					// Example: 20 returned seeks to row 19 and keeps haveMoreData. 7 returned
					// seeks to row 6 and clears it. 0 returned clears it without seeking.
					if (messages.size() != 0) {
						if (messages.size() > 0) {
							// Row size - 1 is the last newly loaded message, which sits just above
							// the previous top row.
							mChatMsgListAdapter.refreshSeekTo(messages.size() - 1);
						}
						if (messages.size() != pagesize)
							haveMoreData = false;
					} else
						haveMoreData = false;
					mProgressBar.setVisibility(View.GONE);
					isloading = false;
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	}

	/**
	 * 
	 * @Description: 跳转登录页
	 */
	private void goToLoginActivity(final Context mContext) {
		// The dialog cannot be dismissed by an outside touch; its only button leads to the login
		// screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getResources().getString(R.string.login_920_title));
		builder.setMessage(mContext.getResources().getString(R.string.login_920));
		builder.setNegativeButton("返回登录页", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 清除用户信息
				StorageUtils.clearAll(mContext);
				// Broadcasts a finish action, with the excepted activity name as an extra, after
				// clearing stored user data.
				Intent intent1 = new Intent("com.lanritia.android.hyt.action.finish");
				intent1.putExtra("except_activity", getClass().getSimpleName());
				sendBroadcast(intent1);
				StorageUtils.clearAll(mContext);
				Intent intent = new Intent(mContext, LoginActivity.class);
				// FLAG_ACTIVITY_NEW_TASK starts LoginActivity in a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				EMChatManager.getInstance().removeConnectionListener(HytChatActivity.this);
			}
		});
		Dialog customDialog = builder.create();
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.show();
	}
}
