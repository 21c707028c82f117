/*
 * Stores named parameter values in the tb_parmas table and the version of that data in
 * ta_basedata_version. addBatchParamsTableRecord works inside one transaction. It clears the
 * table, inserts every ParamsTable through the connection it holds, then writes the version, and
 * it commits only if both the clear and the version write succeed. Lookups run both ways, value by
 * name and name by value, and two listings copy every column into ParamsTable objects.
 */
package com.lanritia.android.hyt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritia.android.hyt.db.table.ParamsTable;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class ParamsDataManager {

	protected final String LOG_TAG = getClass().getSimpleName();
	private static ParamsDataManager instance;

	private DataBaseOpenHelper dbOpenHelper;
	
	//  params的一些常数
	public static final String KEY_PRODUCT_CHARGES_THRESHOLD = "product_charges_threshold";
	public static final String KEY_PRODUCT_CHARGES_VALUE = "product_charges_value";

	public static final String KEY_PUSH_MESSAGE_INTERVAL_TIME = "ANDROID_PUSH_MESSAGE";

	public static final String KEY_MAMA100_QR_CODE_URL = "MAMA100_QR_CODE_URL" ; // 妈妈100二维码
	
	public static final String KEY_HOMEPAGE_INTERVAL_TIME = "HOMEPAGE_INTERVAL_TIME";

	public ParamsDataManager(Context context) {
		dbOpenHelper = DataBaseOpenHelper.getInstance(context.getApplicationContext());
	}

	/**
	 * Creates the shared instance on the first call; later calls return it whatever Context they
	 * pass.
	 */
	public static synchronized ParamsDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new ParamsDataManager(context);
		}
		return instance;
	}

	/**
	 * Inserts one row through a writable database fetched here. It returns true only when insert
	 * gives a row id, and false for -1 or a caught exception.
	 */
	public boolean addParamsRecord(ParamsTable pt) {
		boolean result = false;
		ContentValues contentValue = buildContentValue(pt);
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
			if (db.insert("tb_parmas", "", contentValue) != -1) {
				return true;
			} else {
				LogUtil2.logError(LOG_TAG, "cann't insert table: tb_parmas , row: NAME name");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Does the same insert on a connection the caller owns, so it can join the caller's
	 * transaction; that database is not closed here.
	 */
	public boolean addParamsRecord(ParamsTable pt ,SQLiteDatabase db) {
		boolean result = false;
		ContentValues contentValue = buildContentValue(pt);
		try {
			if (db.insert("tb_parmas", "", contentValue) == -1) {
				LogUtil2.logError(LOG_TAG, "cann't insert table: tb_parmas , row: NAME name");
			}else{
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Being synchronized on the instance stops two batch replacements through the shared manager
	 * from interleaving. A null list returns false. An empty list still clears the table and
	 * writes the version, which leaves tb_parmas empty and returns true.
	 */
	public synchronized boolean addBatchParamsTableRecord(List<ParamsTable> mList ,int ParamsVersin) {
		boolean result = false;
		SQLiteDatabase db = null;
		int count = 0;
		if (mList == null) {
			LogUtil2.logDebug(LOG_TAG, "data is null, you should check it");
		} else {
			try {
				db = dbOpenHelper.getWritableDatabase();
				db.beginTransaction();
				// Inserts run only if the clear succeeds. Otherwise no success mark is set,
				// endTransaction rolls the transaction back and the method returns false.
				if(deleteAllParamsRecord(db)){
					LogUtil2.logInfo(LOG_TAG, "--addBatchMsgHistoryRecord--start \n");
					int size = mList.size();
					for (int i = 0; i < size; i++) {
						ParamsTable msg = mList.get(i);
						addParamsRecord(msg,db);
						// count rises for each item even when addParamsRecord returns false,
						// because that result is ignored.
						count++;
					}
					if(updateParamsVersion(db,ParamsVersin)){
						db.setTransactionSuccessful();
						result = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			} finally {
				// Without setTransactionSuccessful, endTransaction discards the delete and the
				// inserts. Either way, the caller's list is then emptied.
				if (db !=null)
					db.endTransaction();
				if (mList != null)
					mList.clear();
			}
			LogUtil2.logDebug(LOG_TAG, "insert data rows : " + count);
		}
		return result;
	}

	/**
	 *
	 * @param db 传入当前活动的数据库连接
	 * @param versinCode 要写入的数据版本号
	 * @return 更新出错时返回 false，否则返回 true
	 */
	private boolean updateParamsVersion(SQLiteDatabase db, int versinCode) {
		// db.update returns the count of changed rows, so rowId keeps -1 only when the call
		// throws, and a missing 'params' row still returns true. For example, versinCode 3 writes
		// the text "3" into that row's value.
		boolean result = true;
		ContentValues values = new ContentValues();
		values.put("value", versinCode+"");
		long rowId = -1;
		try {
			rowId = db.update(
					"ta_basedata_version", values, "name=?", new String[] { "params" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (rowId <= -1) {
			result = false;
		}
		return result;
	}

	public boolean deleteAllParamsRecord(SQLiteDatabase db) {
		boolean result = false;
		try {
			// A null where clause deletes every row and returns how many were removed, so a result
			// of 0 on an empty table still counts as success.
			if (db.delete("tb_parmas", null, null) == -1) {
				LogUtil2.logError(LOG_TAG, "cann't delete row table: tb_parmas all ");
			} else {
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 通过paramsName  查询value
	 * @param keyName 参数名
	 * @return 参数值，出错时返回 null
	 */
	public String findParamsNameByCode(String keyName) {
		// If several rows share the name, the loop keeps the value of the last row read. No match
		// leaves null, the same result an error gives.
		String val = null;
		SQLiteDatabase db = null;
		Cursor cursor =  null;
		try {
			db = dbOpenHelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder(100);
			sb.append(" select value from tb_parmas");
			sb.append(" where name =  ?");
			cursor = db.rawQuery(sb.toString(),new String[]{keyName});
			while (cursor.moveToNext()) {
				val = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) cursor.close();
		}
		return val;
	}

	/**
	 * This is the reverse lookup. It returns a name whose value equals val, keeping the last match
	 * when several rows share that value, and null when none match.
	 */
	public String findParamsCodeByName(String val) {
		String keyName= null;
		SQLiteDatabase db = null ;
		Cursor cursor = null ;
		try {
			db = dbOpenHelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder(100);
			sb.append(" select name from tb_parmas");
			sb.append(" where value =  ?");
			cursor = db.rawQuery(sb.toString(),new String[]{val});
			while (cursor.moveToNext()) {
				keyName = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) cursor.close();
		}
		return keyName;
	}



	/**
	 * Rows are matched on the value column, so findParamsByGroup("x") returns every parameter
	 * whose value is "x".
	 */
	public List<ParamsTable> findParamsByGroup(String croup) {
		List<ParamsTable> list = new ArrayList<ParamsTable>();
		SQLiteDatabase db = null ;
		Cursor cursor = null ;
		try {
			db = dbOpenHelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder(100);
			sb.append("  select * from tb_parmas");
			sb.append(" where value =  ?");
			cursor = db.rawQuery(sb.toString(),new String[]{croup});
			while (cursor.moveToNext()) {
				ParamsTable pt = new ParamsTable();
				// Columns are looked up by name, so the column order that select * returns does
				// not matter.
				pt.setName(cursor.getString(cursor.getColumnIndex("name")));
				pt.setValue(cursor.getString(cursor.getColumnIndex("value")));
				pt.setCreatedTime(cursor.getString(cursor.getColumnIndex("createdTime")));
				pt.setReserve1(cursor.getString(cursor.getColumnIndex("reserve1")));
				pt.setReserve2(cursor.getString(cursor.getColumnIndex("reserve2")));
				list.add(pt);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) cursor.close();
		}
		return list;
	}

	public List<ParamsTable> findAllParams() {
		SQLiteDatabase db = null ;
		Cursor cursor = null ;
		List<ParamsTable> lpts = new ArrayList<ParamsTable>();
		try {
			db = dbOpenHelper.getReadableDatabase();
			// Selects the same five columns that buildContentValue writes, and maps them back by
			// name.
			cursor = db.rawQuery(" select name,value,createdTime,reserve1,reserve2 from tb_parmas", null);
			while (cursor.moveToNext()) {
				ParamsTable pt = new ParamsTable();
				pt.setName(cursor.getString(cursor.getColumnIndex("name")));
				pt.setValue(cursor.getString(cursor.getColumnIndex("value")));
				pt.setCreatedTime(cursor.getString(cursor.getColumnIndex("createdTime")));
				pt.setReserve1(cursor.getString(cursor.getColumnIndex("reserve1")));
				pt.setReserve2(cursor.getString(cursor.getColumnIndex("reserve2")));
				lpts.add(pt);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)	cursor.close();
		}
		return lpts;
	}

	/**
	 * Logs each item before mapping its five fields onto the tb_parmas columns of the same names.
	 */
	private ContentValues buildContentValue(ParamsTable paramsTable) {
		LogUtil2.logInfo(LOG_TAG, paramsTable.toString());
		ContentValues contentValue = new ContentValues();
		contentValue.put("name", paramsTable.getName());
		contentValue.put("value", paramsTable.getValue());
		contentValue.put("createdTime", paramsTable.getCreatedTime());
		contentValue.put("reserve1", paramsTable.getReserve1());
		contentValue.put("reserve2", paramsTable.getReserve2());
		return contentValue;
	}

}
