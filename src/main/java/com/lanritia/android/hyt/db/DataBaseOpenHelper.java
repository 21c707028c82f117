/*
 * A singleton SQLiteOpenHelper for the hyt database at version 1 that defines no schema; close and
 * onOpen only add a log line before the default behavior.
 */
package com.lanritia.android.hyt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanritia.android.hyt.util.LogUtil2;

public class DataBaseOpenHelper  extends SQLiteOpenHelper {

	private static final String DB_NAME = "hyt";
	private static final int DataBase_VERSION = 1;

	public static DataBaseOpenHelper instance;

	public static DataBaseOpenHelper getInstance(Context context) {

		if (instance == null) {
			instance = new DataBaseOpenHelper(context);
		}
		return instance;
	}

	/**
	 * 通过单例模式获得DataBaseOpenHelper类
	 * 
	 * @param context
	 */
	private DataBaseOpenHelper(Context context) {
		super(context, DB_NAME, null, DataBase_VERSION);
	}

	/**
	 * Creates no tables. If this helper opens the hyt file first, SQLiteOpenHelper records version
	 * 1, and InitBaseDataHelper, which uses the same name and version, then never runs its
	 * onCreate.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public synchronized void close() {
		LogUtil2.logDebug(this.getClass(), "关闭数据库");
		super.close();
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		LogUtil2.logDebug(this.getClass(), "打开数据库");
		super.onOpen(db);
	}
}
