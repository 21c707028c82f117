package com.lanritia.android.hyt.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * 截屏监听：监听媒体库新增图片，路径中含 "screenshot" 的新图片视为截屏，回调其路径。
 */
public class ScreenShotManager {

	public interface ScreenShotListener {
		void onScreenShot(String path);
	}

	private final Context context;
	private ScreenShotListener listener;
	private ContentObserver observer;
	private String lastPath;

	private ScreenShotManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static ScreenShotManager newInstance(Context context) {
		return new ScreenShotManager(context);
	}

	public void setScreenShotListener(ScreenShotListener listener) {
		this.listener = listener;
	}

	public void startListen() {
		if (observer != null) {
			return;
		}
		observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				checkLatestImage();
			}
		};
		context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
	}

	public void stopListen() {
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	private void checkLatestImage() {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			if (cursor == null || !cursor.moveToFirst()) {
				return;
			}
			String path = cursor.getString(0);
			if (path != null && path.toLowerCase().contains("screenshot") && !path.equals(lastPath)) {
				lastPath = path;
				if (listener != null) {
					listener.onScreenShot(path);
				}
			}
		} catch (Exception e) {
			LogUtil2.logError("ScreenShotManager", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
