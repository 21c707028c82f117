package com.lanritia.android.hyt.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的推送服务（PushManager.initialize 传入）：由个推 SDK 启动并保持运行，本身不处理消息，
 * 消息由 HandleMsgService 和 PushMsgReceiver 处理。
 */
public class YxtPushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
