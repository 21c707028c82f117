/*
 * Receives the push service broadcasts and sends each message to PushManager2. Action 10001
 * carries a JSON payload whose "module" field picks the handler and whose "content" field is
 * parsed into the matching bean. Action 10002 carries the client ID, which is kept in a static
 * field and passed to bindClientIdIfNeeded. Class reminder and "GA" system messages also open a
 * dialog over the top activity, and its button may check the guide agreement on the server before
 * opening a page.
 */
package com.lanritia.android.hyt.message;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.message.beans.PushMessageBean;
import com.lanritia.android.hyt.message.beans.QuadValueBean;
import com.lanritia.android.hyt.message.beans.QuintValueBean;
import com.lanritia.android.hyt.message.beans.SingleValueBean;
import com.lanritia.android.hyt.message.beans.SystemMsgContent;
import com.lanritia.android.hyt.shoppingGuide.activities.SignGuideAgreementActivity;
import com.lanritia.android.hyt.util.JsonUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;

import org.json.JSONObject;

public class PushMsgReceiver extends BroadcastReceiver {
	/**
	 * Static, so the latest client ID stays readable from outside after onReceive has returned.
	 */
	public static String clientId;
	
	private final String moduleKey = "module";
	private final String contentKey = "content";
	
	private final String orderType = "order";	
	private final String activityType = "activity";
	private final String redpaperType = "redpaper";
	private final String systemMsgType = "system_msg";
	private final String personMsgType = "person_msg";
	private final String feedbackMsgType = "feedback_msg";
	private final String generationOrderType = "generation_order";
	private final String selfHelpPointType = "SELF_HELP_POINT";
	
	/**
	 * Kept from the last onReceive so the dialog button and validateAndOpenUrl can still reach a
	 * Context later.
	 */
	private Context appContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		appContext = context;

		Bundle bundle = intent.getExtras();

		// Assumes the intent has extras; any action other than 10001 or 10002 is ignored.
		switch (bundle.getInt("action")) {
		case 10001:// 收到透传消息
			byte[] payload = bundle.getByteArray("payload");
			StorageUtils.SwitchStatus openTipStatus = null;
			if (payload != null) {
				try {
					// Decoded with the platform default charset; a malformed payload throws inside
					// the try, is printed, and the message is dropped.
					String data = new String(payload);
					// Read for every message but only checked on the order branch.
					openTipStatus = StorageUtils.getSwitchStatus(context,
							"new_msg_tip_status");// 从本地读取是否要开启消息通知的字段
					JSONObject json = new JSONObject(data);
					String module = json.getString(moduleKey);
					String content = json.getString(contentKey);

					if (module.equals(orderType)) {
						// Order notifications and sounds are skipped only when the stored switch
						// is OPEN; a missing or CLOSE value shows them.
						if (StorageUtils.SwitchStatus.OPEN != openTipStatus) {
							PushMessageBean orderMsg = JsonUtil.fromJson(
									content, PushMessageBean.class);
							PushManager2.getInstance(context).notifyOrder(orderMsg);
							// An order type of "1" plays the paid sound, any other value the
							// unpaid one.
							boolean isPayment = "1".equals(orderMsg
									.getOrderType()) ? true : false;
							PushManager2.getInstance(context).playPaymentSound(
									isPayment);
						} else {
							LogUtil2.logDebug("GE_TUI",
									"个推 getui - no need to show push msg");
						}
						
					} else if (module.equals(activityType)) {
						QuadValueBean quadValueBean = JsonUtil.fromJson(content,
								QuadValueBean.class);
						PushManager2.getInstance(context).notifyGroupMessage(
								quadValueBean);
						PushManager2.getInstance(context).playMessageSound();
						
					} else if (module.equals(redpaperType)) {
						QuintValueBean quintValueBean = JsonUtil.fromJson(content,
								QuintValueBean.class);
						PushManager2.getInstance(context).notifyRedPaper(
								quintValueBean);
						PushManager2.getInstance(context).playMessageSound();
						
					} else if (module.equals(systemMsgType)
							|| module.equals(personMsgType)
							|| feedbackMsgType.equals(module)) {
						SystemMsgContent systemMsgContent = JsonUtil.fromJson(content,
								SystemMsgContent.class);
						// System, personal and feedback messages need a non-empty alert and
						// terminal code; without them nothing is shown, played or saved.
						if(null != systemMsgContent && !TextUtils.isEmpty(systemMsgContent.getAlert()) 
								&& !TextUtils.isEmpty(systemMsgContent.getTerminalCode())){
								PushManager2.getInstance(context).notifySystemMessage(systemMsgContent);
								
								// 处理上课提醒的弹窗提醒
								if(!TextUtils.isEmpty(systemMsgContent.getSm())
									&&((systemMsgContent.getSm().equals("ECL"))
									|| (systemMsgContent.getSm().equals("GA"))
									|| (systemMsgContent.getSm().equals("CV")))
									) {
									// Captured for the button listener, which runs after onReceive
									// has returned.
									final String url = systemMsgContent.getUrl();
									
									// Built on the top activity, not the receiver context, so it
									// shows over whatever screen is open.
									final Dialog dialog = new Dialog(HytApplication.getTopActivity(), R.style.MyDialogStyle);
									final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ecl, null);
									dialog.setContentView(dialogView);
									dialog.setCanceledOnTouchOutside(true);
									
									((TextView) dialogView.findViewById(R.id.courseTitle)).setText(systemMsgContent.getAlert());
									((TextView) dialogView.findViewById(R.id.courseName)).setText(systemMsgContent.getCourseName());
									((TextView) dialogView.findViewById(R.id.courseTime)).setText(systemMsgContent.getCourseTime());
									
									dialogView.findViewById(R.id.toCourseDetailBtn).setOnClickListener(
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													// "GA" goes through the agreement check, with the
													// promotion page URL when the message has none;
													// "ECL" and "CV" open the URL in H5Activity at once
													// and close the dialog.
													if(systemMsgContent.getSm().equals("GA")) {
														if(!TextUtils.isEmpty(url)){
															validateAndOpenUrl(url);
														} else {
															String urlCombine = H5UrlUtil.getH5UrlWithToken(H5UrlUtil.New_PROMOT_ACTIVITY_URL);
															validateAndOpenUrl(urlCombine);
														}
													} else {
														Intent i = new Intent(context,H5Activity.class);
														i.putExtra("html_url",H5UrlUtil.getH5UrlWithTokenWithoutHosts(url));
														// The receiver context may not be an activity, so a
														// new task flag is set before starting.
														i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														context.startActivity(i);
														dialog.dismiss();
													}
												}
											});
									
									Window dialogWindow = dialog.getWindow();
									WindowManager.LayoutParams lp = dialogWindow.getAttributes();
									
									WindowManager windowManager = (HytApplication.getTopActivity()).getWindowManager();
									Display display = windowManager.getDefaultDisplay();
									
									// The dialog takes 93% of the screen width, e.g. a 1080 pixel
									// wide display gives (int) 1004.4 = 1004 pixels.
									lp.width = (int) (display.getWidth() * 0.93); // 设置宽度
									
									dialogWindow.setAttributes(lp);
									dialog.show();
								}
								
								// An "SHP" message plays the new points sound; every other system
								// message plays the message sound.
								if (!TextUtils.isEmpty(systemMsgContent.getSm()) && systemMsgContent.getSm().equals("SHP")) {
									PushManager2.getInstance(context).playNewPointSound();;
								}else {
									PushManager2.getInstance(context).playMessageSound();
								}
								
								
								/*********************** 保存推送消息  start  ************************/
								if (!TextUtils.isEmpty(module)) {
									// Only system and personal messages are saved, each to a
									// different store; feedback messages are shown but not kept.
									if (systemMsgType.equals(module)) {  // 系统消息
										SystemMsgManager.getInstance().addMessageForTerminal(systemMsgContent);
									}
									if (personMsgType.equals(module)) { // 私人定制消息
										SystemMsgManager.getInstance().addMessage(systemMsgContent);
									}	
								}
								/*********************** 保存推送消息  end  ************************/
						}
						
					}else if (module.equals(generationOrderType)) {
						SingleValueBean svb = JsonUtil.fromJson(content,
								SingleValueBean.class);
						PushManager2.getInstance(context).notifyGenerationOrder
						                                 (svb);
						PushManager2.getInstance(context).playMessageSound();
					} 
				} catch (Exception e) {
					// All modules share this catch, so a failure part way through, such as in the
					// dialog, drops the rest of that message's handling.
					e.printStackTrace();
				}
			}
			break;
		case 10002:// 获取ClientID(CID)
			// 第三方应用需要将CID上传到第三方服务器，并且将当前用户帐号和CID进行关联
			clientId = bundle.getString("clientid");
			LogUtil2.logDebug("GETUIID","个推ID：" + clientId);			
			PushManager2.getInstance(context).bindClientIdIfNeeded(clientId);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts to the agreement validate endpoint; a true reply opens the URL with a token in
	 * H5Activity under menu "salesNewData", false opens the signing page, and both start from the
	 * top activity.
	 */
	public void validateAndOpenUrl(final String url) {
		BaseRequest request = new BaseRequest();
		request.setUrl(ServerUrls.getInstance().buildFullUrl("/merchant-server/merchant/guide/agreement/validate"));
		RequestTask task = new RequestTask(appContext,new RequestHandler() {
			
			@Override
			public BaseResponse doRequest(BaseRequest request) {
				return RequestService.getInstance(appContext).postRequest(request, Boolean.class);
			}
			
			@Override
			public void handleResponse(BaseResponse response) {
				if (response == null) {
					return;
				}
				if ("100".equals(response.getCode())) {
					Boolean isMember = (Boolean) response.getResponse();
					if (isMember) {
						String combineUrl = H5UrlUtil.getH5UrlWithTokenWithoutHosts(url);
						H5Activity.startFromContext(HytApplication.getTopActivity(), combineUrl,"salesNewData", -1);
					} else {
						SignGuideAgreementActivity.start(HytApplication.getTopActivity(), url);
					}
				} else {
					// A non-"100" reply only shows the server's description in a toast; a null
					// response does nothing.
					Toast.makeText(appContext, response.getDesc(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		task.dismissDialog();
		task.execute(request);

	}
}
