package com.lanritia.android.hyt.album;

import android.content.Context;

/**
 * 类名称：AlbumHelper
 * 类描述：相册帮助类（单例），持有读取系统相册所用的 ApplicationContext
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private Context context;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	/**
	 * 初始化；传入 ApplicationContext，避免持有界面
	 */
	public void init(Context context) {
		if (this.context == null) {
			this.context = context;
		}
	}
}
