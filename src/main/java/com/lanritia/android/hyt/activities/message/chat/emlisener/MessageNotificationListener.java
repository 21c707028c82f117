/*
 * Posts a system notification for an incoming chat message when the app is not in front. The
 * sender is shown by the nickname stored in the local contacts table, falling back to the sender's
 * account. Text messages show their body, while image messages show a fixed phrase. Tapping the
 * notification opens the message home screen.
 */
package com.lanritia.android.hyt.activities.message.chat.emlisener;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lanritia.android.hyt.activities.message.MessageHomeActivity;
import com.lanritia.android.hyt.activities.message.chat.db.bean.Contacts;
import com.lanritia.android.hyt.activities.message.chat.db.dao.ContactsDao;
import com.lanritia.android.hyt.greendb.session.DaoMaster;
import com.lanritia.android.hyt.greendb.session.DaoSession;
import com.lanritia.chatlib.sdklib.messagelisteners.HxNotificationListener;

import java.util.List;

public class MessageNotificationListener implements HxNotificationListener {

	private Context mContext;
	private ContactsDao mCcontactsDao;

	public MessageNotificationListener(Context context) {
		this.mContext = context;
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, "mama100_chat", null);
		// Only reads are needed here, since the DAO is used only to look up nicknames.
		SQLiteDatabase db = helper.getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession session = daoMaster.newSession();
		mCcontactsDao = session.getContactsDao();
	}

	@Override
	public void onSendNotification(EMMessage message) {
		// 应用在前台时不发通知
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
		if (tasksInfo != null && tasksInfo.size() > 0) {
			String packName = "com.lanritia.android.hyt";
			// Compares the top activity of the most recent task with the app's package. A match
			// means the user is already in the app, so nothing is posted.
			String processName = am.getRunningTasks(1).get(0).topActivity.getPackageName();

			if (packName.equals(processName)) {
				return;
			}
		}
		PackageManager packageManager = mContext.getPackageManager();
		String appname = (String) packageManager.getApplicationLabel(mContext.getApplicationInfo());
		Contacts userContacts = mCcontactsDao.getUserContactsByUserFrom(message.getFrom());
		String msgFromNickName = "";
		if (userContacts == null) {
			msgFromNickName = message.getFrom();
		} else {
			msgFromNickName = userContacts.get_nickName();
		}

		String notificationText = "";
		// Any type other than text or image leaves the text empty, so the notification shows only
		// its title.
		if (EMMessage.Type.TXT == message.getType()) {
			TextMessageBody body = (TextMessageBody) message.getBody();
			notificationText = body.getMessage();
		} else if (EMMessage.Type.IMAGE == message.getType()) {
			notificationText = " 发来一张图片";
		}

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
		mBuilder.setSmallIcon(mContext.getApplicationInfo().icon);
		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setAutoCancel(true);

		Intent intent = new Intent(mContext, MessageHomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it,
		// instead of creating a new one for each message.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 341, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(pendingIntent);
		// For example, label App and nickname X give the title App:X.
		mBuilder.setContentTitle(appname + ":" + msgFromNickName);
		// 设置状态栏，滚动显示内容
		mBuilder.setTicker(notificationText);
		// 设置显示内容
		mBuilder.setContentText(notificationText);
		// 设置铃声
		mBuilder.setDefaults(Notification.DEFAULT_SOUND);
		Notification notification = mBuilder.build();
		// The notify call below uses a fixed ID, so each new message replaces the previous
		// notification instead of stacking.
		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		// 发通知
		notificationManager.notify(12212, notification);

	}
}
