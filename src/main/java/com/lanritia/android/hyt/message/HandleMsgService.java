package com.lanritia.android.hyt.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推消息服务（PushManager.registerPushIntentService 注册）：个推把 clientId 和透传消息交给它时，
 * 与广播一样交由 PushMsgReceiver 处理（extras: action 10001 + payload，或 10002 + clientid）。
 */
public class HandleMsgService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("action")) {
			new PushMsgReceiver().onReceive(this, intent);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
