// Stand-in for Getui's com.igexin.sdk.PushManager (served only from Getui's own repository).
// It hands the app a client id and delivers pass-through payloads the way the Getui 2.x SDK does:
// a broadcast with action "com.igexin.sdk.action.<PUSH_APPID>" (the app's manifest meta-data) to the
// app's own package, extras "action" 10002 + "clientid", or "action" 10001 + "payload" (bytes).
// deliverPayload lets a test push a payload to the app's receiver.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

public class PushManager {

	private static final int GET_MSG_DATA = 10001;
	private static final int GET_CLIENTID = 10002;
	private static final String PREFS = "getui_stand_in";

	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (isPushTurnedOn(appContext)) {
			Bundle extras = new Bundle();
			extras.putInt("action", GET_CLIENTID);
			extras.putString("clientid", getClientid(appContext));
			send(appContext, extras);
		}
	}

	/** Starts the app's own push service, as the SDK does, then initializes. */
	public void initialize(Context context, Class<?> userPushService) {
		if (userPushService != null) {
			context.startService(new Intent(context, userPushService));
		}
		initialize(context);
	}

	/** Starts the app's push intent service so it is running when messages come. */
	public void registerPushIntentService(Context context, Class<?> intentService) {
		if (intentService != null) {
			context.startService(new Intent(context, intentService));
		}
	}

	public boolean isPushTurnedOn(Context context) {
		return prefs(context).getBoolean("push_on", true);
	}

	public void turnOnPush(Context context) {
		prefs(context).edit().putBoolean("push_on", true).apply();
	}

	public void turnOffPush(Context context) {
		prefs(context).edit().putBoolean("push_on", false).apply();
	}

	/** One id per install, made on first use. */
	public String getClientid(Context context) {
		SharedPreferences prefs = prefs(context);
		String cid = prefs.getString("clientid", null);
		if (cid == null) {
			cid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", cid).apply();
		}
		return cid;
	}

	/**
	 * Test hook: pushes a pass-through payload to the app's receiver. Returns false, delivering
	 * nothing, while push is turned off.
	 */
	public static boolean deliverPayload(Context context, byte[] payload) {
		if (!instance.isPushTurnedOn(context)) {
			return false;
		}
		Bundle extras = new Bundle();
		extras.putInt("action", GET_MSG_DATA);
		extras.putByteArray("payload", payload);
		extras.putString("taskid", UUID.randomUUID().toString());
		extras.putString("messageid", UUID.randomUUID().toString());
		send(context, extras);
		return true;
	}

	private static void send(Context context, Bundle extras) {
		Intent intent = new Intent("com.igexin.sdk.action." + appId(context));
		intent.setPackage(context.getPackageName());
		intent.putExtras(extras);
		context.sendBroadcast(intent);
	}

	private static String appId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("PUSH_APPID") != null) {
				return String.valueOf(info.metaData.get("PUSH_APPID"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// falls through to the empty id
		}
		return "";
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
