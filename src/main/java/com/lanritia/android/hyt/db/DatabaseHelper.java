/*
 * Opens the SQLite database "hyt" at schema version 1 through one process-wide helper and logs
 * each open and close. onCreate and onUpgrade do nothing here.
 */
package com.lanritia.android.hyt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanritia.android.hyt.util.LogUtil2;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static DatabaseHelper instance;
	private static final String DATABASE_NAME = "hyt";

	private static final int DATABASE_VERSION = 1;
	
	public static DatabaseHelper getInstance(Context ctx) {
		if(instance == null){
			// The first caller's context is kept. Later calls with other contexts receive the same
			// helper.
			instance = new DatabaseHelper(ctx);
		}
		return instance;
	}


	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public synchronized void close() {
	    LogUtil2.logDebug(getClass(), "关闭数据库");
	    super.close();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	

	@Override
	public void onOpen(SQLiteDatabase db) {
	    LogUtil2.logDebug(getClass(), "打开数据库");
	    super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
