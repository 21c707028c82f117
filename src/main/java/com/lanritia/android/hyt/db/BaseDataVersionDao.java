/*
 * Stores and reads per-data-set version numbers in the ta_basedata_version table, where the name
 * column is the key, chinaName holds a display name and the value column holds the version. All
 * access goes through the shared DatabaseHelper. getVersion looks up one version and getAllRecords
 * reads every row, while deleteAll, insertRecord and insertRecords let the table be rewritten. The
 * synchronized methods lock on the DAO object, so two separately constructed DAOs do not block
 * each other.
 */
package com.lanritia.android.hyt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritia.android.hyt.db.table.BaseDataVersionTable;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class BaseDataVersionDao {
	
	/**
	 * Simple class name, used as the log tag, so a subclass logs under its own name.
	 */
	protected  final String tag = getClass().getSimpleName();

	private DatabaseHelper dbHelper;
	
	/**
	 * Created lazily by getInstance. The public constructor bypasses it and yields separate DAOs
	 * that are still backed by the same helper.
	 */
	private static BaseDataVersionDao instance;
	
	public BaseDataVersionDao(Context ctx){
		// Only the application context is passed on, so the long-lived helper does not keep an
		// Activity alive.
		this.dbHelper = DatabaseHelper.getInstance(ctx.getApplicationContext());
	}
	
	public static synchronized BaseDataVersionDao getInstance(Context context) {
		if (instance == null) {
		    instance = new BaseDataVersionDao(context);
		}
		return instance;
	}
	
	public synchronized boolean insertRecord(BaseDataVersionTable data) {
		// toContentValues writes the bean's code into the value column, which is the reverse of
		// the mapping in getAllRecords.
		ContentValues cv = toContentValues(data);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// insert signals failure by returning -1 instead of throwing, so that result and any
			// exception both end in false.
			long result = db.insert("ta_basedata_version", "", cv);
			if (result == -1) {
				LogUtil2.logError(tag, "cann't insert table: ta_basedata_version , row: NAME name");
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (db != null) {
				// The database is closed after every insert, so each call reopens it through the
				// helper.
				db.close();
			}
		}
		return true;
	}
	
	public synchronized boolean insertRecords(List<BaseDataVersionTable> listRecord) {
		if (listRecord == null) {
		    LogUtil2.logDebug(tag,"MsgHistoryTable List data is null");
		    return false;
		}
		int num = 0;
		try {
		    LogUtil2.logInfo(tag,"--addBatchMsgHistoryRecord--start \n");
		    int size = listRecord.size();
		    for (int i = 0; i < size; i++) {
			// num counts each row that was attempted.
			num++;
			insertRecord(listRecord.get(i));
		    }
		} catch (Exception ex) {
		    ex.printStackTrace();
		    return false;
		} finally {
		    if (listRecord != null) {
			// The caller's list is emptied whether the loop succeeds or fails, so it cannot be
			// reused after this call.
			listRecord.clear();
		    }
		}
		LogUtil2.logDebug(tag,"insert MsgHistoryTable data rows : " + num);
		LogUtil2.logInfo(tag,"--addBatchMsgHistoryRecord--end \n");
		return true;
	}
	
	public synchronized boolean deleteAll() {

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// A null where-clause removes every row. Removing none still returns true.
			long result = db.delete("ta_basedata_version", null, null);
			if (result == -1) {
				LogUtil2.logError(tag, "cann't delete row table: ta_basedata_version all ");
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (db != null)
				db.close();
		}
		return true;
	}
	
	/**
	 * 获取单个本地数据的版本号
	 */
	public synchronized int getVersion(String name){
		// Rows are matched on NAME, for example "labelvalue". With no matching row, or on any
		// error, the result stays 0, and if several rows match, the last one read wins.
		String sql = "SELECT * FROM ta_basedata_version WHERE NAME =?";
		int version = 0;
		LogUtil2.logDebug(tag,"查询本地数据版本号sql：" + sql);
		Cursor c = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			c = db.rawQuery(sql, new String[] { name });
			while (c.moveToNext()) {// 游标
				int value = c.getColumnIndex("value");
				int name_2 = c.getColumnIndex("chinaName");
				version = c.getInt(value);
				String chinaName = c.getString(name_2);
				LogUtil2.logDebug(tag,chinaName + "版本号为："+ version);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil2.logError(tag, "查询本地数据版本号错误:默认返回值为--->0" + ex.toString());
		} finally {
		    if (c != null) {
			c.close();
		    }
		}
		return version;
	}
	
	/***
	 * 获取所有本地数据的版本号
	 */
	public List<BaseDataVersionTable> getAllRecords() {
		// Unlike the other methods, this one is not synchronized. An empty table gives an empty
		// list, but a failure gives null, so callers must handle both.
		String sql = "SELECT * FROM ta_basedata_version";
		LogUtil2.logDebug(tag,"查询所有本地数据版本号sql：" + sql);
		List<BaseDataVersionTable> list = new ArrayList<BaseDataVersionTable>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = dbHelper.getReadableDatabase();
			c = db.rawQuery(sql, null);
			while (c.moveToNext()) {// 游标
				int value = c.getColumnIndex("value");
				int name_2 = c.getColumnIndex("chinaName");
				int code = c.getColumnIndex("name");
				BaseDataVersionTable mBaseDataVersionTable = new BaseDataVersionTable();
				mBaseDataVersionTable.setChinaName(c.getString(name_2));
				mBaseDataVersionTable.setName(c.getString(code));
				// The value column goes back into the code field, matching how toContentValues
				// wrote it.
				mBaseDataVersionTable.setCode(c.getString(value));	
				list.add(mBaseDataVersionTable);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil2.logError(tag, "查询所有数据版本号错误:" + ex.toString());
			return null;
		} finally {
		    if (c != null) {
			c.close();
		    }
		    if (db != null) {
			db.close();
		    }
		}
		return list;
	}
	
	private ContentValues toContentValues(BaseDataVersionTable data) {
		LogUtil2.logInfo(tag,data.toString());
		ContentValues cv = new ContentValues();
		cv.put("value", data.getCode());
		cv.put("name", data.getName());
		cv.put("chinaName", data.getChinaName());
		return cv;

	}

}
