/*
 * Turns push payloads into system notifications and sounds, and registers this device's push
 * client ID with the server for the logged-in user. A single shared instance holds a static
 * Context that getInstance swaps for the application context on every call. Each notify method
 * builds an Intent for a target activity, wraps it in a PendingIntent and hands it to
 * showNotification, which posts under one fixed notification ID. Binding runs on a
 * RequestAsyncTask with this class as handler: doRequest does the call in the background and
 * handleResponse stores "clientId,phone" once the server answers with code "100".
 */
package com.lanritia.android.hyt.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvovel.libutils.AudioPlayerManager;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ServerLogActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.BindClientIdBusiness;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.message.activities.PushGenerationOrderJumpActivity;
import com.lanritia.android.hyt.message.activities.PushMsgJumpActivity;
import com.lanritia.android.hyt.message.activities.PushOrderJumpActivity;
import com.lanritia.android.hyt.message.activities.PushSystemMsgJumpActivity;
import com.lanritia.android.hyt.message.beans.BindClientIdReq;
import com.lanritia.android.hyt.message.beans.PushMessageBean;
import com.lanritia.android.hyt.message.beans.QuadValueBean;
import com.lanritia.android.hyt.message.beans.QuintValueBean;
import com.lanritia.android.hyt.message.beans.SingleValueBean;
import com.lanritia.android.hyt.message.beans.SystemMsgContent;
import com.lanritia.android.hyt.shoppingGuide.activities.SignGuideAgreementActivity;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs;

/**
 * Serves as its own SimpleRequestHandler, so the bind request, its background work and the stored
 * result all stay in this class.
 */
public class PushManager2 implements SimpleRequestHandler {
    /**
     * Tags the bind request; doRequest and handleResponse only act when a request or response
     * carries this value 0.
     */
    private final int functionId = 0;
	public static final String CLIENT_ID_AND_MOBILE_KEY = "clientid_and_mobile";	
	private static final int REQUEST_CODE_NOTIFY_1 = 101;
	private static final int REQUEST_CODE_NOTIFY_2 = 102;
	private static final int REQUEST_CODE_NOTIFY_3 = 103;
	// 通知栏使用的通知 ID
	private static final int REQUEST_CODE_NOTIFY = 104;
	/**
	 * Lazily created by getInstance and dropped by clearInstance; the next getInstance call then
	 * builds a new one.
	 */
	private static PushManager2 instance;
	/**
	 * Static and shared by every instance; each getInstance call overwrites it with the
	 * application context, so notifications and requests never hold on to the Context the caller
	 * passed.
	 */
	private static Context context;
	/**
	 * Set just before the bind request is sent and read again in handleResponse, so the value
	 * saved is the ID from the most recent request.
	 */
	private String clientId;
	private RequestAsyncTask bindTask;
	private RequestAsyncTask pendingTask;
	
	/**
	 * Writes the static context, so even direct construction replaces the context that every other
	 * instance uses.
	 */
	public PushManager2(Context context0) {
		context = context0;
	}
	
	/**
	 * Not synchronized; the first caller's context is only used briefly, because the static field
	 * is always reset to the application context before returning.
	 */
	public static PushManager2 getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager2(context);
		}
		PushManager2.context = HytApplication.getInstance().getApplicationContext();
		return instance;
	}
	
	/**
	 * Binding needs a login token, so nothing is sent while logged out.
	 */
	public void bindClientIdIfNeeded(String clientId0) {
		String token = LoginInfoStore.getInstance(context).getToken();
		if (TextUtils.isEmpty(token)) {
			return;
		}
		// The stored value has the form "clientId,phone", as written by handleResponse.
		String str = StorageUtils.getDeviceInfoSecure(context, CLIENT_ID_AND_MOBILE_KEY);
		if (LogUtil2.debug) {
			LogUtil2.logDebug("clientId", "本地存储的client: " + str); 
			ServerLogActivity.writeLogToFile("ClienID And UserPhoneNum: " + str); 
		}
		// With nothing stored the ID is always bound; a stored value is re-bound only when it
		// splits into exactly two parts, e.g. "abc,13800000000", and a value with any other number
		// of commas sends no request.
		if (!str.equals("")) { // 假如本地已保存的话
			String[] strs = str.split(",");
			if (strs.length == 2) {
				sendBindRequest(clientId0);
			}
		} else {
			sendBindRequest(clientId0);
		}
	}
		
	/**
	 * An empty or null ID sends nothing and leaves the previous clientId in place.
	 */
	private void sendBindRequest(String clientId0) {
		LogUtil2.logDebug("GETUIID", "发送绑定请求：" + clientId0);
		if (!TextUtils.isEmpty(clientId0)) {
			clientId = clientId0;
			BindClientIdReq req = new BindClientIdReq(clientId);
			req.setFuntionId(functionId);
			// A fresh task per call; the result comes back through doRequest and handleResponse
			// below.
			bindTask = new RequestAsyncTask(context, this);
			bindTask.execute(req);
		}
	}
	
	/**
	 * The extras carry the login and order data to PushOrderJumpActivity; the remark goes under
	 * "productOrder".
	 */
	public void notifyOrder(PushMessageBean message) {
		String loginTcd = message.getLoginTcd();
		String loginTn = message.getLoginTn();
		String orderNum = message.getOrderNum();
		String orderPrice = message.getOrderPrice();
		String extraInfo = message.getExtraInfo();
		
		Intent intent = new Intent(context, PushOrderJumpActivity.class);
		intent.putExtra("loginTcd", loginTcd);
		intent.putExtra("loginTn", loginTn);
		intent.putExtra("orderNum", orderNum);
		intent.putExtra("orderPrice", orderPrice);
		intent.putExtra("alert", extraInfo);
		intent.putExtra("productOrder", message.getRemark());
		// Request code 0 with FLAG_UPDATE_CURRENT means a later order notification rewrites the
		// extras of the pending intent for the same activity instead of adding a new one.
		PendingIntent appIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		String remark = message.getRemark();
		String text = "";
		// A remark of "1" describes a money total, anything else a points total; e.g. orderNum "3"
		// and orderPrice "59" give "您有3条新订单，订单总价59元，请及时处理。".
		if("1".equals(remark)) {
			text = "您有" + orderNum + "条新订单，订单总价" + orderPrice;			
			text += "元";
		} else {
			text = "您有" + orderNum + "条新订单，兑换值合计" + orderPrice;			
			text += "积分";
		}
		text = text + "，请及时处理。";
		String title = loginTn;

		// When the push carries its own alert text it replaces the generated sentence; the title
		// is always the login name.
		if (!TextUtils.isEmpty(extraInfo)) {
			showNotification(title, extraInfo, appIntent);
		} else {
			showNotification(title, text, appIntent);
		}
	}
	
	/** 群+活动消息 */
	public void notifyGroupMessage(QuadValueBean quadValueBean) {

		// The first value is not used; the second is the text shown, and the third and fourth
		// identify the group for PushMsgJumpActivity.
		String text = quadValueBean.getSecond();
		String groupName = quadValueBean.getThird();
		String accountId = quadValueBean.getFourth();
		Intent intent = new Intent(context, PushMsgJumpActivity.class);
		intent.putExtra("groupName", groupName);
		intent.putExtra("accountId", accountId);
		
		PendingIntent appIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		showNotification("", text, appIntent);
	
	}
	
	/** 红包消息 */
	public void notifyRedPaper(QuintValueBean quintValueBean) {

		// In this five-value bean the text is the third value and the group data are the fourth
		// and fifth.
		String text = quintValueBean.getThird();
		quintValueBean.getSecond();
		String groupName = quintValueBean.getFourth();
		String accountId = quintValueBean.getFifth();
		Intent intent = new Intent(context, PushMsgJumpActivity.class);
		intent.putExtra("groupName", groupName);
		intent.putExtra("accountId", accountId);
		
		PendingIntent appIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		showNotification("", text, appIntent);
	
	}
	
	
	/** 系统消息 */
	public void notifySystemMessage(SystemMsgContent systemMsgContent) {
		String alert = systemMsgContent.getAlert();
		String title = systemMsgContent.getTitle();
		String terminalCode = systemMsgContent.getTerminalCode();
		
		Intent intent ;
		// Three targets: a "GA" message with a URL goes through the agreement check and notifies
		// only from that response, any other URL opens H5Activity, and no URL opens
		// PushSystemMsgJumpActivity with the terminal code.
		if(!TextUtils.isEmpty(systemMsgContent.getUrl())){
			//GA 消息需先校验导购协议
			if("GA".equals(systemMsgContent.getSm())){
				validateAgreementAndNotify(systemMsgContent);
				// The return skips the notification below; validateAgreementAndNotify posts its
				// own once the server replies.
				return;
			} else {
				String url=systemMsgContent.getUrl();
				intent =  new Intent(context,H5Activity.class);
				intent.putExtra("html_url", H5UrlUtil.getH5UrlWithTokenWithoutHosts(url));
			}
		}else{
			intent = new Intent(context, PushSystemMsgJumpActivity.class);
			intent.putExtra("terminalCode", terminalCode);
		}
		PendingIntent appIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		showNotification(title, alert, appIntent);
	}
	
	/**
	 * The same value is both the notification text and the "content" extra.
	 */
	public void notifyGenerationOrder(SingleValueBean svb) {		
		String text = svb.getValue();//值		
		Intent intent = new Intent(context, PushGenerationOrderJumpActivity.class);
		intent.putExtra("content", svb.getValue());
		
		PendingIntent appIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		showNotification("", text, appIntent);
	
	}
	
	/**
	 * Picks one of two raw sounds by payment state; the caller derives the flag from the order
	 * type.
	 */
	public void playPaymentSound(boolean isPayment) {
		if (isPayment) {
			// 已付款
			AudioPlayerManager
					.getInstance(context)
					.playResource(R.raw.payment_notify);
		} else {
			// 未付款
			AudioPlayerManager
					.getInstance(context)
					.playResource(R.raw.un_paymentnotify);
		}		
	}
	
	/**
	 * Every notification in this class goes through here and uses the same ID, so each new one
	 * replaces the one already shown.
	 */
	public void showNotification(String title, String text,
			PendingIntent intent) {
		Notification.Builder builder = new Notification.Builder(context);
		Notification notification = null;

		builder.setAutoCancel(true)
				.setSmallIcon(R.drawable.app_icon)
				.setWhen(System.currentTimeMillis());
		// Pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate 300.
		builder.setVibrate(new long[] { 0, 100, 200, 300 });
		builder.setDefaults(Notification.DEFAULT_LIGHTS);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setContentIntent(intent);

		notification = builder.build();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(REQUEST_CODE_NOTIFY, notification);
	}
	
	/**
	 * Asks the server whether the user has accepted the agreement; a true reply notifies with a
	 * link to the H5 page, a false or missing value links to the signing page, and a non-"100"
	 * code shows the server's message in a dialog with no notification.
	 */
	public void validateAgreementAndNotify(final SystemMsgContent systemMsgContent){
		
		final String alert = systemMsgContent.getAlert();
		final String title = systemMsgContent.getTitle();
		final String url=systemMsgContent.getUrl();
		BaseRequest  request = new BaseRequest();
		request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/guide/agreement/validate"));
		
		RequestTask task = new  RequestTask(context,new RequestHandler() {
			
			@Override
			public BaseResponse doRequest(BaseRequest request) {
				// The response body is parsed as a Boolean, which handleResponse casts back.
				return RequestService.getInstance(context).postRequest(request, Boolean.class);
				
			}
			
			@Override
			public void handleResponse(BaseResponse response) {
				// A null response posts nothing and shows no dialog.
				if (response == null) {
					  return;
				}
				if ("100".equals(response.getCode())) {
					Intent intent=null;
					Boolean isMember = (Boolean)response.getResponse();
					// A null body counts as false, so the user is sent to the signing page.
					if (isMember==null?false:isMember) {
						String combineUrl = H5UrlUtil.getH5UrlWithTokenWithoutHosts(url);
						intent = new Intent(context, H5Activity.class);
						intent.putExtra(H5Activity.KEY_HTML_URL, combineUrl);
						intent.putExtra(H5Activity.KEY_MENU_CODE, "salesNewData");
					}else{
						intent = new Intent(context,SignGuideAgreementActivity.class);
						intent.putExtra("url", url);
						
					}
					PendingIntent appIntent = PendingIntent.getActivity(context, 0,
							intent, PendingIntent.FLAG_UPDATE_CURRENT);
					showNotification(title, alert, appIntent);
				}else{
					// The dialog is built from the stored context, which getInstance keeps as the
					// application context.
					AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(context);
					builder.setMessage(response.getDesc());
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		});
		
		task.dismissDialog();
		task.execute(request);
	}
	
	 //播放消息提醒声音
	public void playMessageSound(){
		AudioPlayerManager.getInstance(context).playResource(R.raw.message_notify);
	}
	
	 //当有新的积分记录时播放声音
	public void playNewPointSound(){
		AudioPlayerManager.getInstance(context).playResource(R.raw.new_point_record);
	}
	
	/**
	 * Only clears the reference; the static context stays set.
	 */
	public static void clearInstance() {
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * Runs on the background thread of the task started in sendBindRequest; any function ID other
	 * than 0 yields null, which handleResponse logs as an empty response.
	 */
	@Override
	public BaseRes doRequest(BaseReq req) {
		if (req.getFuntionId() == 0) {
			BindClientIdBusiness bindClientIdBusiness =  BindClientIdBusiness.getInstance(context);
			return bindClientIdBusiness.bindClientId((BindClientIdReq) req);
		}
		return null;

	}

	/**
	 * Only a code of "100" on the bind function stores anything; every other outcome is just
	 * logged, so the next bindClientIdIfNeeded call will try again.
	 */
	@Override
	public void handleResponse(BaseRes res) {
		if (res != null) {
			if ("100".equalsIgnoreCase(res.getCode())) {
				if (res.getFuntionId() == 0) {
					LogUtil2.logDebug("GETUIID", "绑定成功，个推ID：");					
					// Written as "clientId,phone", the two-part form that bindClientIdIfNeeded
					// checks for.
					StringBuffer sb = new StringBuffer();
					sb.append(clientId);
					sb.append(",");
					sb.append(LoginInfoStore.getInstance(context).getPhoneNum());
					StorageUtils.putDeviceString(context, CLIENT_ID_AND_MOBILE_KEY, sb.toString());
					if (LogUtil2.debug)
						ServerLogActivity.writeLogToFile("Save ClienID And UserPhoneNum: " + sb.toString());
				}
			} else {
				LogUtil2.logDebug("GETUIID", "绑定个推失败,原因" + res.getDesc());
			}
		} else {
			LogUtil2.logDebug("GETUIID", "绑定个推失败,原因response为空");				
		}
	}
}
