/*
 * Reads and writes base data version rows in the ta_basedata_version table through the shared
 * DataBaseOpenHelper singleton. Each row has a name, a display name (chinaName) and a value.
 * addBaseDataVersionRecord builds a row with buildContentValue, the batch method loops over it,
 * and findVersion and findAll read rows back. Every method except findAll is synchronized on the
 * manager. The columns match ta_basedata_version as created in InitBaseDataHelper.onCreate.
 */
package com.lanritia.android.hyt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritia.android.hyt.db.table.BaseDataVersion;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class BaseDataVersionManager {

	protected final String LOG_TAG = getClass().getSimpleName();

	private DataBaseOpenHelper dbOpenHelper;

	/**
	 * Created lazily by getInstance; later calls return the same object and ignore their context
	 * argument.
	 */
	private static BaseDataVersionManager instance;

	public BaseDataVersionManager(Context context) {
		// The application context is passed so the helper keeps no reference to a shorter-lived
		// context such as an Activity.
		dbOpenHelper = DataBaseOpenHelper.getInstance(context.getApplicationContext());
	}

	public static synchronized BaseDataVersionManager getInstance(Context context){
		if(instance == null){
			instance = new BaseDataVersionManager(context);
		}
		return instance;
	}
	/**
	 * Returns true only when insert yields a row id. A -1 result is logged and falls through to
	 * false, and an exception prints its trace and returns false. The finally block closes the
	 * database on every path, including the early returns.
	 */
	public synchronized boolean addBaseDataVersionRecord(BaseDataVersion pt) {
		ContentValues contentValue = buildContentValue(pt);
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
			long result = db.insert("ta_basedata_version", "", contentValue);
			if (result != -1) {
				return true;
			} else {
				LogUtil2.logError(LOG_TAG, "cann't insert table: ta_basedata_version , row: NAME name");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return false;
	}

	/**
	 * Inserts rows one at a time through addBaseDataVersionRecord and ignores each result, so it
	 * returns true whenever no exception escapes, even if rows failed. A null list returns false.
	 * Java locks are re-entrant, so the nested synchronized call does not block. Each row opens
	 * and closes the database separately.
	 */
	public synchronized boolean addBatchBaseDataVersionRecord(List<BaseDataVersion> mList) {
		if (mList == null) {
			LogUtil2.logDebug(LOG_TAG, "MsgHistoryTable List data is null");
			return false;
		}
		int loopCount = 0;
		try {
			LogUtil2.logInfo(LOG_TAG, "--addBatchMsgHistoryRecord--start \n");
			int tempSize = mList.size();
			for (int i = 0; i < tempSize; i++) {
				BaseDataVersion msg = mList.get(i);
				addBaseDataVersionRecord(msg);
				loopCount++;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (mList != null) {
				// After a non-null start, the caller's list is emptied on every path, so callers
				// cannot reuse it after this call.
				mList.clear();
			}
		}
		LogUtil2.logDebug(LOG_TAG, "insert MsgHistoryTable data rows : " + loopCount);
		LogUtil2.logInfo(LOG_TAG, "--addBatchMsgHistoryRecord--end \n");
		return true;
	}
	
	
	/**
	 * delete returns the number of rows removed, so an already empty table still returns true.
	 */
	public  synchronized boolean deleteAllBaseDataVersionRecord() {
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
			long result = db.delete("ta_basedata_version", null, null);
			if (result != -1) {
				return true;
			} else {
				LogUtil2.logError(LOG_TAG, "cann't delete row table: ta_basedata_version all ");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return false;

	}

	/**
	 * Reads the value column with getInt from a TEXT column. The result is 0 when no row matches
	 * the name or the query throws. Unlike findAll, this method closes only the cursor and not the
	 * database.
	 */
	public  synchronized int  findVersion(String name) {
		
		String SQL = "SELECT * FROM ta_basedata_version WHERE NAME = ?";
		LogUtil2.logDebug(LOG_TAG, "查询本地数据版本号sql：" + SQL);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int value=0;
		
		try {
			if (db == null) {
				db = dbOpenHelper.getReadableDatabase();
			}
			cursor = db.rawQuery(SQL, new String[] { name });
			// Each pass overwrites value, so when several rows share the name, only the last one
			// the cursor yields is returned.
			while (cursor.moveToNext()) {
				
				int valueIndex=cursor.getColumnIndex("value");
				int nameindex=cursor.getColumnIndex("chinaName");
				value=cursor.getInt(valueIndex);
				String CHName=cursor.getString(nameindex);
				LogUtil2.logDebug(LOG_TAG, CHName+"版本号为："+value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil2.logError(LOG_TAG, "查询本地数据版本号错误:默认返回值为--->0"+e.toString());
		}
		finally{
			if (cursor != null) {
				cursor.close();
			}

		}
		return value;
	}

	/**
	 * Not synchronized, unlike the other public methods. Returns an empty list when the table has
	 * no rows and null when the query throws, so callers must handle both.
	 */
	public List<BaseDataVersion> findAll() {
		
		String SQL = "SELECT * FROM ta_basedata_version";
		LogUtil2.logDebug(LOG_TAG, "查询所有本地数据版本号sql：" + SQL);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<BaseDataVersion> lpts=new ArrayList<BaseDataVersion> ();
		try {
			db = dbOpenHelper.getReadableDatabase();
			cursor = db.rawQuery(SQL, null);
			while (cursor.moveToNext()) {
				int valueIndex=cursor.getColumnIndex("value");
				int chinameIndex=cursor.getColumnIndex("chinaName");
				int nameIndex=cursor.getColumnIndex("name");
				

				BaseDataVersion pt=new BaseDataVersion();
				pt.setChinaName(cursor.getString(chinameIndex));
				pt.setName(cursor.getString(nameIndex));
				// value is read as a String here, while findVersion reads the same column as an
				// int.
				pt.setValue(cursor.getString(valueIndex));
				
				lpts.add(pt);

			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil2.logError(LOG_TAG, "查询所有数据版本号错误:"+e.toString());
			return null;
		}
		finally{
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}

		}
		return lpts;
	}
	
	/**
	 * Maps the bean's three fields to the value, name and chinaName columns and leaves id to
	 * autoincrement. The whole bean is logged through its toString first.
	 */
	private ContentValues buildContentValue(BaseDataVersion version) {
		LogUtil2.logInfo(LOG_TAG, version.toString());
		ContentValues contentValue = new ContentValues();
		contentValue.put("value", version.getValue());
		contentValue.put("name", version.getName());
		contentValue.put("chinaName", version.getChinaName());
		return contentValue;
	}
}
