/*
 * Handles broadcasts from the push service, choosing what to do by the integer "action" extra.
 * Action 10001 carries a JSON payload: its "module" field picks the handler, and its "content"
 * field is parsed by Gson into that module's bean and passed to PushMsgManage, which shows a
 * notification and plays a sound. Action 10002 delivers the client id, which is kept in a static
 * field and bound through PushMsgManage. Other actions and unknown modules are ignored.
 */
package com.lanritia.android.hyt.pushmsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanritia.android.hyt.pushmsg.bean.PushGenerationOrderContent;
import com.lanritia.android.hyt.pushmsg.bean.PushMessageContent;
import com.lanritia.android.hyt.pushmsg.bean.PushOrderContent;
import com.lanritia.android.hyt.pushmsg.bean.PushRedPaperContent;
import com.lanritia.android.hyt.pushmsg.bean.SystemMsgContent;
import com.lanritia.android.hyt.pushmsg.manger.PushMsgManage;
import com.lanritia.android.hyt.pushmsg.systemmsg.SystemMsgManager;
import com.lanritia.android.hyt.util.GsonUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StorageUtils;

import org.json.JSONObject;

public class PushMsgReceiver extends BroadcastReceiver {

	private final String PUSH_MODULE = "module";
	private final String PUSH_CONTENT = "content";

	// 推送内容在订单模块
	private final String PUSH_ORDER = "order";

	// 推送内容在活动通知模块
	private final String PUSH_MESSAGE = "activity";

	// 推送内容在红包模块
	private final String PUSH_RED_PAPER = "redpaper";
	// 推送系统消息
	private final String PUSH_SYSTEM_MSG = "system_msg";
	// 推送待生成订单消息
	private final String GENERATION_ORDER = "generation_order";

	/**
	 * Set on action 10002 and shared across receiver instances through this static field.
	 */
	public static String clientId; // 个推Id

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {

		case 10001:// 透传消息
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {
				try {
					// Decodes with the platform default charset. Any failure while parsing or
					// handling, such as a missing module or content key, is printed and swallowed.
					String jasonStr = new String(payload);

					StorageUtils.SwitchStatus oldStatus = StorageUtils.getSwitchStatus(
							context, "new_msg_tip_status");

					JSONObject jsonObject = new JSONObject(jasonStr);
					String moduleString = jsonObject.getString(PUSH_MODULE);
					String contentString = jsonObject.getString(PUSH_CONTENT);

					if (moduleString.equals(PUSH_ORDER)) {
						// 开关状态不为OPEN时才显示订单通知
						if (StorageUtils.SwitchStatus.OPEN != oldStatus) {
							PushOrderContent orderContent = GsonUtil
									.getBeanFromJsonString(contentString,
											PushOrderContent.class);
							PushMsgManage.getInstance(context)
									.showOrderNotification(orderContent);
							// The audio flag is true only when orderType is "1".
							boolean isPayment = false;
							if ("1".equals(orderContent.getOrderType())) {
								if (!isPayment) {
									isPayment = true;
								}
							}
							PushMsgManage
									.getInstance(context)
									.playNewOrderAudio(isPayment);
						} else {
							LogUtil2.logDebug("GE_TUI","个推 getui - no need to show push msg");
						}
					} else if (moduleString.equals(PUSH_MESSAGE)) {
						PushMessageContent messageContent = GsonUtil
								.getBeanFromJsonString(contentString,
										PushMessageContent.class);
						PushMsgManage.getInstance(context)
								.showMsgNotification(messageContent);
						PushMsgManage.getInstance(context).playNewMsgAudio();
					} else if (moduleString.equals(PUSH_RED_PAPER)) {
						PushRedPaperContent redPaperContent = GsonUtil
								.getBeanFromJsonString(contentString,
										PushRedPaperContent.class);
						PushMsgManage.getInstance(context)
								.showRedPaperNotification(redPaperContent);
						PushMsgManage.getInstance(context).playNewMsgAudio();
					} else if (moduleString.equals(PUSH_SYSTEM_MSG)) {
						SystemMsgContent systemMsgContent = GsonUtil
								.getBeanFromJsonString(contentString,
										SystemMsgContent.class);
						PushMsgManage.getInstance(context)
								.showSystemMsgNotification(systemMsgContent);
						PushMsgManage.getInstance(context).playNewMsgAudio();
						// System messages are also stored with SystemMsgManager, which the
						// generation-order branch below does not do.
						SystemMsgManager.getInstance().addSystemMsg(
								systemMsgContent);
					}else if(moduleString.equals(GENERATION_ORDER)){
						// Generation-order content goes through the system-message notification
						// path.
						PushGenerationOrderContent pushGenerationOrderContent = GsonUtil.getBeanFromJsonString(contentString, PushGenerationOrderContent.class);
						PushMsgManage.getInstance(context)
						.showSystemMsgNotification(pushGenerationOrderContent);
						PushMsgManage.getInstance(context).playNewMsgAudio();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case 10002:// 获得clientid
			clientId = bundle.getString("clientid");
			LogUtil2.logDebug("GETUIID",
					"个推ID："+ clientId);
			PushMsgManage.getInstance(context).bindClientId(clientId);
			break;

		}
	}

}
