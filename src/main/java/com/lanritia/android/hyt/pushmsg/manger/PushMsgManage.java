/*
 * Keeps this device's push client ID bound to the logged-in account on the server, and turns
 * incoming push payloads into status-bar notifications and alert sounds. bindClientId compares the
 * stored "clientId,phone" pair with the current values and sends a bind request only when
 * something differs or nothing is stored. Each request goes to an HttpReqTask with this object as
 * its listener. doRequest routes a request by its function ID to PushMsgProvider, and
 * handleResponse saves the new pair after a successful bind. The instance is a lazily created
 * singleton whose context is a static field shared by every caller, and clear() drops that
 * instance so the next getInstance builds a new one.
 */
package com.lanritia.android.hyt.pushmsg.manger;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvovel.libutils.AudioPlayerManager;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ServerLogActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.PushMsgProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.pushmsg.BindClientIdReq;
import com.lanritia.android.hyt.pushmsg.PushGenerationOrderJumpActivity;
import com.lanritia.android.hyt.pushmsg.PushMsgJumpActivity;
import com.lanritia.android.hyt.pushmsg.PushOrderJumpActivity;
import com.lanritia.android.hyt.pushmsg.PushSystemMsgJumpActivity;
import com.lanritia.android.hyt.pushmsg.UnBindClientIdReq;
import com.lanritia.android.hyt.pushmsg.bean.PushGenerationOrderContent;
import com.lanritia.android.hyt.pushmsg.bean.PushMessageContent;
import com.lanritia.android.hyt.pushmsg.bean.PushOrderContent;
import com.lanritia.android.hyt.pushmsg.bean.PushRedPaperContent;
import com.lanritia.android.hyt.pushmsg.bean.SystemMsgContent;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;

public class PushMsgManage implements HttpReqTaskLister{
	
	// 本地保存CLIENTID和USERPHONENUM对
	public static final String CLIENTID_AND_MOBILE = "clientid_and_mobile"; 
	
	/**
	 * These function IDs are set on each request and read back from the response, so doRequest and
	 * handleResponse can tell a bind from an unbind; the two values must stay distinct.
	 */
	private final int SEND_BIND_REQ = 0;// 绑定clientID
	private final int SEND_UNBIND_REQ = 1;// 解除绑定clientID

	// 推送消息消息ID定义
	private static final int NOTIFICATION_ORDER_ID = 101; 
	/**
	 * Each kind of notification posts under its own notify ID, so a new push of one kind replaces
	 * the notification of that kind already showing. Both showSystemMsgNotification overloads use
	 * 104, so they replace each other.
	 */
	private static final int NOTIFICATION_MESSAGE_ID = 102;
	private static final int NOTIFICATION_REDPACKET_ID = 103;
	private static final int NOTIFICATION_SYSTEM_MESSAGE_ID = 104;
	/**
	 * This field is static, so all instances and callers share one context. The constructor stores
	 * whatever it is given, and getInstance overwrites that with the application context on every
	 * call.
	 */
	private static Context mContext;
	private static PushMsgManage mInstance = null;

	private HttpReqTask bindTask;
	private HttpReqTask unBindTask;

	/**
	 * sendBindClientIdReq sets this because handleResponse receives only the response and needs
	 * the ID to build the stored pair.
	 */
	private String clientIdString;
	
	/**
	 * The constructor is public, so code can create extra instances outside the singleton; each
	 * one still overwrites the shared static context.
	 */
	public PushMsgManage(Context context) {
		mContext = context;
	}

	/**
	 * Creates the instance on the first call only. The context argument reaches just the
	 * constructor, and the next statement replaces it with the application context, which outlives
	 * any activity passed in.
	 */
	public static PushMsgManage getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PushMsgManage(context);
		}
		mContext = HytApplication.getInstance().getApplicationContext();
		return mInstance;
	}

	/**
	 * 绑定clientID 1、 clientId和账号都不变，不做任何处理。 2、 clientId和账号有一个不同，则绑定并且更新本地存储；
	 * 3、 第一次登陆，服务器绑定并且在本地进行持久化存储；
	 */
	public void bindClientId(String clientId) {
		// Without a login token there is no account to bind to, so nothing is sent and nothing is
		// stored.
		if (TextUtils.isEmpty(LoginInfoUtil.getIntance(mContext).getLoginUserToken())) {
			return;
		}

		// The stored value has the form "clientId,phone" and is written by handleResponse after a
		// successful bind.
		String clientIdAndMobileString = StorageUtils.getShareValue(mContext,
				CLIENTID_AND_MOBILE);
		
		if (LogUtil2.debug) ServerLogActivity.writeLogToFile("ClienID And UserPhoneNum: " + clientIdAndMobileString);

		// An empty stored value, as on the first login, sends the bind request with no comparison.
		if (!clientIdAndMobileString.equals("")) {
			String[] clientIdAndMobileArray = clientIdAndMobileString
					.split(",");

			// A stored value is compared only when it splits into exactly two parts. For any other
			// count nothing is sent; for example, "A," gives one element because split drops
			// trailing empty strings.
			if (clientIdAndMobileArray.length == 2) {
				String HistoryclientIdString = clientIdAndMobileArray[0];
				String HistoryMobileString = clientIdAndMobileArray[1];
				// 1、 本地存储的clientId和当前的clientId不一致。
				// 2、 本地存储的手机号和当前登录账号不一致。
				if (!HistoryclientIdString.equals(clientId)
						|| !HistoryMobileString.equals(LoginInfoUtil.getIntance(mContext)
								.getLoginUserPhoneNum())) {
					// A change in either value rebinds. Stored "A,111" with clientId "A" and phone
					// "222" sends a bind for "A"; with "A" and "111", nothing is sent.
					sendBindClientIdReq(clientId);
				}
			}
		} else {
			sendBindClientIdReq(clientId);
		}

	}
	
	private void sendBindClientIdReq(String clientId) {
		// A null or empty ID is dropped without a request, so no response comes back and the
		// stored pair stays as it was.
		if (!TextUtils.isEmpty(clientId)) {
			// The ID is saved before the task starts so handleResponse can pair it with the phone
			// number.
			clientIdString = clientId;
			BindClientIdReq request = new BindClientIdReq(clientIdString);
			request.setFuntionId(SEND_BIND_REQ);
			bindTask = new HttpReqTask(mContext, this);
			bindTask.execute(request);
		}
	}

	// 解除绑定clientID
	public void unBindClientId(String clientId) {
		// An unbind sends the request, but handleResponse stores nothing for it, so the saved pair
		// stays until a later bind overwrites it.
		if (!TextUtils.isEmpty(clientId)) {
			UnBindClientIdReq request = new UnBindClientIdReq(clientId);
			request.setFuntionId(SEND_UNBIND_REQ);
			unBindTask = new HttpReqTask(mContext, this);
			unBindTask.execute(request);
		}
	}

	/**
	 * Posts an order notification titled with loginTn. Tapping it opens PushOrderJumpActivity with
	 * the order fields and productOrder as extras.
	 */
	public void showOrderNotification(PushOrderContent pushOrderContent) {
		String loginTcd = pushOrderContent.getLoginTcd();
		String loginTn = pushOrderContent.getLoginTn();
		String orderNum = pushOrderContent.getOrderNum();
		String orderPrice = pushOrderContent.getOrderPrice();
		// 定义Notification的各种属性
		Notification notification = new Notification(R.drawable.app_icon, null,
				System.currentTimeMillis());
		// FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉
		// FLAG_NO_CLEAR 该通知不能被状态栏的清除按钮给清除掉
		// FLAG_ONGOING_EVENT 通知放置在正在运行
		// FLAG_INSISTENT 是否一直进行，比如音乐一直播放，知道用户响应
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Lights use the system default, while vibration uses the explicit pattern set next: wait
		// 0 ms, vibrate 100, pause 200, vibrate 300.
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// DEFAULT_ALL 使用所有默认值，比如声音，振动，闪屏等等等等
		// DEFAULT_LIGHTS 使用默认闪光提示
		// DEFAULT_SOUNDS 使用默认提示声音
		// DEFAULT_VIBRATE 使用默认手机震动，震动也需要加上VIBRATE权限才能正常使用
		notification.vibrate = new long[] { 0, 100, 200, 300 };
		Intent intent = new Intent(mContext, PushOrderJumpActivity.class);
		intent.putExtra("loginTcd", loginTcd);
		intent.putExtra("loginTn", loginTn);
		intent.putExtra("orderNum", orderNum);
		intent.putExtra("orderPrice", orderPrice);

		intent.putExtra("productOrder", pushOrderContent.getProductOrder());

		// Request code 0 with FLAG_UPDATE_CURRENT is shared by the notifications in this class,
		// the message one aside. A later one with the same target activity replaces the extras of
		// an earlier pending intent.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		String strTitle = "";
		// Only the exact string "1" picks the money wording; anything else, null included, gets
		// the points wording. For example, orderNum "2" and orderPrice "58" give
		// "您有2条新订单，订单总价58元，请及时处理。" or "您有2条新订单，兑换值合计58积分，请及时处理。".
		if ("1".equals(pushOrderContent.getProductOrder())) {
			// 普通订单文案 {金额}
			strTitle = "您有" + orderNum + "条新订单，订单总价" + orderPrice;
			strTitle += "元";
		} else {
			// 积分订单文案 {积分}
			strTitle = "您有" + orderNum + "条新订单，兑换值合计" + orderPrice;
			strTitle += "积分";
		}
		strTitle += "，请及时处理。";
		// 设置Notication的信息
		notification.setLatestEventInfo(mContext, loginTn, strTitle,
				contentIntent);
		// 设置NotificationManager
		NotificationManager nm = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Because the ID is fixed, a second order push replaces the first notification rather than
		// adding another.
		nm.notify(NOTIFICATION_ORDER_ID, notification);
	}

	/**
	 * Posts a chat-message notification under the app name, with the push title as its text.
	 * Tapping it opens PushMsgJumpActivity carrying groupName and accountId.
	 */
	public void showMsgNotification(PushMessageContent pushMessageContent) {
		String title = pushMessageContent.getTitle();
		String groupName = pushMessageContent.getGroupName();
		String accountId = pushMessageContent.getAccountId();
		// 定义Notification的各种属性
		Notification notification = new Notification(R.drawable.app_icon, null,
				System.currentTimeMillis());
		// FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉
		// FLAG_NO_CLEAR 该通知不能被状态栏的清除按钮给清除掉
		// FLAG_ONGOING_EVENT 通知放置在正在运行
		// FLAG_INSISTENT 是否一直进行，比如音乐一直播放，知道用户响应
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// DEFAULT_ALL 使用所有默认值，比如声音，振动，闪屏等等等等
		// DEFAULT_LIGHTS 使用默认闪光提示
		// DEFAULT_SOUNDS 使用默认提示声音
		// DEFAULT_VIBRATE 使用默认手机震动，震动也需要加上VIBRATE权限才能正常使用
		notification.vibrate = new long[] { 0, 100, 200, 300 };
		Intent intent = new Intent(mContext, PushMsgJumpActivity.class);
		intent.putExtra("groupName", groupName);
		intent.putExtra("accountId", accountId);
		// Using the notify ID as request code keeps this pending intent separate from the
		// red-packet one, which targets the same activity with code 0. So FLAG_UPDATE_CURRENT here
		// never rewrites the extras of that one.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, NOTIFICATION_MESSAGE_ID,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// 设置Notication的信息
		notification.setLatestEventInfo(mContext,
				mContext.getString(R.string.app_name), title, contentIntent);
		// 设置NotificationManager
		NotificationManager nm = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION_MESSAGE_ID, notification);
	}

	/**
	 * Same layout as the message notification, but titled with the terminal name and posted under
	 * its own ID, so a message and a red packet can show side by side.
	 */
	public void showRedPaperNotification(
			PushRedPaperContent pushRedPaperContent) {
		String title = pushRedPaperContent.getTitle();
		String terminalName = pushRedPaperContent.getTerminalName();
		String groupName = pushRedPaperContent.getGroupName();
		String accountId = pushRedPaperContent.getAccountId();
		// 定义Notification的各种属性
		Notification notification = new Notification(R.drawable.app_icon, null,
				System.currentTimeMillis());
		// FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉
		// FLAG_NO_CLEAR 该通知不能被状态栏的清除按钮给清除掉
		// FLAG_ONGOING_EVENT 通知放置在正在运行
		// FLAG_INSISTENT 是否一直进行，比如音乐一直播放，知道用户响应
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// DEFAULT_ALL 使用所有默认值，比如声音，振动，闪屏等等等等
		// DEFAULT_LIGHTS 使用默认闪光提示
		// DEFAULT_SOUNDS 使用默认提示声音
		// DEFAULT_VIBRATE 使用默认手机震动，震动也需要加上VIBRATE权限才能正常使用
		notification.vibrate = new long[] { 0, 100, 200, 300 };
		Intent intent = new Intent(mContext, PushMsgJumpActivity.class);
		intent.putExtra("groupName", groupName);
		intent.putExtra("accountId", accountId);
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 设置Notication的信息
		notification.setLatestEventInfo(mContext, terminalName, title,
				contentIntent);
		// 设置NotificationManager
		NotificationManager nm = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION_REDPACKET_ID, notification);
	}

	/**
	 * Shows a system message titled 商家中心 with the alert as its text. Tapping it opens
	 * PushSystemMsgJumpActivity carrying only terminalCode.
	 */
	public void showSystemMsgNotification(SystemMsgContent systemMsgContent) {
		String content = systemMsgContent.getShow_time3();

		content = systemMsgContent.getAlert();
		String terminalCode = systemMsgContent.getTerminalCode();
		// 定义Notification的各种属性
		Notification notification = new Notification(R.drawable.app_icon, null,
				System.currentTimeMillis());
		// FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉
		// FLAG_NO_CLEAR 该通知不能被状态栏的清除按钮给清除掉
		// FLAG_ONGOING_EVENT 通知放置在正在运行
		// FLAG_INSISTENT 是否一直进行，比如音乐一直播放，知道用户响应
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// DEFAULT_ALL 使用所有默认值，比如声音，振动，闪屏等等等等
		// DEFAULT_LIGHTS 使用默认闪光提示
		// DEFAULT_SOUNDS 使用默认提示声音
		// DEFAULT_VIBRATE 使用默认手机震动，震动也需要加上VIBRATE权限才能正常使用
		notification.vibrate = new long[] { 0, 100, 200, 300 };
		Intent intent = new Intent(mContext, PushSystemMsgJumpActivity.class);
		intent.putExtra("terminalCode", terminalCode);
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 设置Notication的信息
		notification.setLatestEventInfo(mContext, "商家中心", content,
				contentIntent);
		// 设置NotificationManager
		NotificationManager nm = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Because this shares ID 104 with the generation-order overload, whichever of the two was
		// posted last is the one showing.
		nm.notify(NOTIFICATION_SYSTEM_MESSAGE_ID, notification);
	}

	/**
	 * Java picks this overload by argument type. The alert serves both as the notification text
	 * and as the content extra for PushGenerationOrderJumpActivity.
	 */
	public void showSystemMsgNotification(
			PushGenerationOrderContent pushGenerationOrderContent) {
		String content = pushGenerationOrderContent.getAlert();
		// 定义Notification的各种属性
		Notification notification = new Notification(R.drawable.app_icon, null,
				System.currentTimeMillis());
		// FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉
		// FLAG_NO_CLEAR 该通知不能被状态栏的清除按钮给清除掉
		// FLAG_ONGOING_EVENT 通知放置在正在运行
		// FLAG_INSISTENT 是否一直进行，比如音乐一直播放，知道用户响应
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// DEFAULT_ALL 使用所有默认值，比如声音，振动，闪屏等等等等
		// DEFAULT_LIGHTS 使用默认闪光提示
		// DEFAULT_SOUNDS 使用默认提示声音
		// DEFAULT_VIBRATE 使用默认手机震动，震动也需要加上VIBRATE权限才能正常使用
		notification.vibrate = new long[] { 0, 100, 200, 300 };
		Intent intent = new Intent(mContext, PushGenerationOrderJumpActivity.class);
		intent.putExtra("content", pushGenerationOrderContent.getAlert());
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 设置Notication的信息
		notification.setLatestEventInfo(mContext, "商家中心", content,
				contentIntent);
		// 设置NotificationManager
		NotificationManager nm = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION_SYSTEM_MESSAGE_ID, notification);
	}


	/**
	 * 播放新订单声音
	 */
	public void playNewOrderAudio(boolean isPayment) {
		// isPayment picks which of the two order sounds plays; both go through the
		// AudioPlayerManager instance for the shared context.
		if (isPayment) {
			AudioPlayerManager.getInstance(mContext).playAudio(R.raw.payment_notify);
		}else{
			AudioPlayerManager.getInstance(mContext).playAudio(R.raw.un_paymentnotify);
		}
	}

	/**
	 * 播放新消息提示声音
	 */
	public void playNewMsgAudio() {
		AudioPlayerManager.getInstance(mContext).playAudio(R.raw.message_notify);
	}

	/**
	 * Drops the singleton so the next getInstance builds a fresh one. The static context stays set
	 * until then.
	 */
	public static void clear() {
		if (mInstance != null) {
			mInstance = null;
		}
	}

	/**
	 * 请求网络处理
	 */
	@Override
	public BaseRes doRequest(BaseReq request) {
		// res stays null for any function ID other than the two cases below, and handleResponse
		// returns early on a null response.
		BaseRes res=null;
		switch (request.getFuntionId()) {
		case SEND_BIND_REQ:// 绑定clientID
			// This cast relies on SEND_BIND_REQ being set only on BindClientIdReq objects, which
			// happens in sendBindClientIdReq.
			BindClientIdReq bindClientIdReq = (BindClientIdReq) request;
			res = PushMsgProvider.getInstance(mContext)
					.bindClientId(bindClientIdReq);
			break;
		case SEND_UNBIND_REQ:// 解除绑定clientID
			UnBindClientIdReq unBindClientIdReq = (UnBindClientIdReq) request;
			res = PushMsgProvider.getInstance(mContext)
					.unBindClientId(unBindClientIdReq);
			break;
		}
		return res;
	}

	/**
	 * 请求返回处理
	 */
	@Override
	public void handleResponse(BaseRes response) {
		if (response == null) {
			return;
		}

		// Only code "100", compared ignoring case, counts as success. Any other code leaves the
		// stored pair unchanged, so the next bindClientId tries again.
		if ("100".equalsIgnoreCase(response.getCode())) {
			switch (response.getFuntionId()) {
			case SEND_BIND_REQ:// 保存绑定信息
				// The phone number is read when the response arrives, not when the request was
				// sent. For example, clientIdString "A" with phone "111" stores "A,111".
				StringBuffer clientIdAndMobileString = new StringBuffer();
				clientIdAndMobileString.append(clientIdString);
				clientIdAndMobileString.append(",");
				clientIdAndMobileString.append(LoginInfoUtil.getIntance(mContext)
						.getLoginUserPhoneNum());

				StorageUtils.setShareValue(mContext, CLIENTID_AND_MOBILE,
						clientIdAndMobileString.toString());

				if (LogUtil2.debug) ServerLogActivity.writeLogToFile("Save ClienID And UserPhoneNum: " + clientIdAndMobileString.toString());
				
				break;

			default:
				break;
			}
		}
	}
}
