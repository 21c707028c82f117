/*
 * Keeps a local copy of label/value/group entries in the tb_labelvalue table and records that
 * copy's version in the ta_basedata_version table. Single inserts either open their own writable
 * database or reuse one the caller passes in. addListLabelValueRecord uses the second kind inside
 * one transaction that clears the table, inserts every item and then stamps the version row, so a
 * failure part way rolls the whole replacement back. The readers run a query, map each row into a
 * CommonLabelValueItem and close the cursor and database afterwards.
 */
package com.lanritia.android.hyt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class LabelValueDataManager {

	protected final String LOG_TAG = getClass().getSimpleName();
	private static LabelValueDataManager instance;

	private DataBaseOpenHelper dbOpenHelper;

	public LabelValueDataManager(Context context) {
		dbOpenHelper = DataBaseOpenHelper.getInstance(context);
	}

	/**
	 * Creates the shared instance on the first call. The synchronized lock stops two threads from
	 * both creating one, and later calls ignore the Context they pass.
	 */
	public static synchronized LabelValueDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new LabelValueDataManager(context);
		}
		return instance;
	}

	/**
	 * Inserts one item through a database opened here and closes that database afterwards. It
	 * returns true only when insert gives a row id; it returns false when insert gives -1 or
	 * throws.
	 */
	public boolean addLabelValueTableRecord(CommonLabelValueItem pt) {
		boolean result = false;
		ContentValues contentValue = buildContentValue(pt);
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
			if (db.insert("tb_labelvalue", "", contentValue) != -1) {
				return true;
			} else {
				LogUtil2.logError(LOG_TAG, "cann't insert table: tb_labelvalue , row: NAME value");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)	db.close();
		}
		return result;
	}

	/**
	 * Inserts through a database that the caller opened and still owns. The database is neither
	 * opened nor closed here, so the insert can join the caller's transaction.
	 */
	public boolean addLabelValueRecord(CommonLabelValueItem pt ,SQLiteDatabase db) {
		boolean result = false;
		ContentValues contentValue = buildContentValue(pt);
		try {
			if (db.insert("tb_labelvalue", "", contentValue) == -1) {
				LogUtil2.logError(LOG_TAG, "cann't insert table: tb_labelvalue , row: NAME value");
			}else{
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Replaces the whole table with mList and stores labelValueVersion as the new version. A null
	 * or empty list returns false without touching the database.
	 */
	public boolean addListLabelValueRecord(List<CommonLabelValueItem> mList ,int labelValueVersion) {
		boolean result = false;
		int count = 0;
		if (mList == null || mList.isEmpty()) {
			LogUtil2.logDebug(LOG_TAG, "MsgHistoryTable List data is null, you should check it");
		} else {
			SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
			try {
				db.beginTransaction();
				// The table is cleared inside the transaction, so the old rows come back if a
				// later step fails and the transaction is rolled back.
				deleteAllLabelValueRecord(db);
				LogUtil2.logInfo(LOG_TAG, "--addBatchMsgHistoryRecord--start \n");
				int size = mList.size();
				for (int i = 0; i < size; i++) {
					CommonLabelValueItem msg = mList.get(i);
					// The insert result is not checked, so count rises once per item whatever
					// addLabelValueRecord returns.
					addLabelValueRecord(msg ,db);
					count++;
				}
				// The transaction is marked successful only when the version update succeeds;
				// otherwise endTransaction below rolls back the delete and the inserts.
				if(updateLabelValue(db ,labelValueVersion)){
					db.setTransactionSuccessful();
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			} finally {
				if (db != null)
					db.endTransaction();
				// The caller's list is emptied whether or not the batch committed.
				if (mList != null)
					mList.clear();
			}
			LogUtil2.logDebug(LOG_TAG, "insert MsgHistoryTable data rows : " + count);
			LogUtil2.logInfo(LOG_TAG, "--addBatchMsgHistoryRecord--end \n");
		}
		return result;
	}
	
	/**
	 * 
	 * @param db 传入当前活动的数据库连接
	 * @param versinCode 要写入的数据版本号
	 * @return 更新出错时返回 false，否则返回 true
	 */
	private boolean updateLabelValue(SQLiteDatabase db,int versinCode){
		// db.update returns the number of rows changed, so rowId stays -1 only if the call throws.
		// A table with no 'labelvalue' row gives 0 and still returns true. For example, versinCode
		// 12 is stored as the text "12".
		boolean result = true;
		ContentValues values = new ContentValues();
		values.put("value", versinCode+"");
		long rowId = -1;
		try {
			rowId = db.update(
				"ta_basedata_version", values, "name=?", new String[] { "labelvalue" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (rowId <= -1) {
			result = false;
		}
		return result;
	}
	
	public boolean deleteAllLabelValueRecord(SQLiteDatabase db) {
		boolean result = false;
		try {
			SQLiteDatabase mDB = dbOpenHelper.getWritableDatabase();
			if (mDB.delete("tb_labelvalue", null, null) == -1) {
				LogUtil2.logError(LOG_TAG, "cann't delete row table: tb_labelvalue all ");
			} else {
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 通过LABELVALUE分组分组名称查询list
	 * 
	 * @param groupName 分组名称
	 * @return 查询结果，出错时返回 null
	 */
	public List<CommonLabelValueItem> findByGroup(String groupName) {
		SQLiteDatabase db = null;
		Cursor cursor =  null;
		List<CommonLabelValueItem> list = new ArrayList<CommonLabelValueItem>();
		try {
			db = dbOpenHelper.getReadableDatabase();
			StringBuilder sql = new StringBuilder();
			sql.append(" select ").append("label").append(", ")
			.append("value").append(", ")
			.append("goup").append("   from ")
			.append("tb_labelvalue").append(" where ")
			.append("goup").append("=?");
			LogUtil2.logDebug("LabelValueDataManager", "sql:"+sql);
			// String.valueOf turns a null groupName into the text "null", so the query then
			// matches rows whose goup column holds that word.
			cursor = db.rawQuery(sql.toString(),new String[]{String.valueOf(groupName)});
			LogUtil2.logDebug("getCount", "getCount:"+cursor.getCount());
			while (cursor.moveToNext()) {
				CommonLabelValueItem pt = new CommonLabelValueItem(cursor.getString(0),cursor.getString(1),cursor.getString(2));
				LogUtil2.logDebug(LOG_TAG, pt.toString());
				list.add(pt);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure yields null rather than a partial list, so an empty list means the query
			// ran and found nothing.
			return null;
		} finally {
			if (cursor != null) cursor.close();
			if (db != null) db.close();
		}
		return list;
	}

	public List<CommonLabelValueItem> findAllLabelValueTable() {
		SQLiteDatabase db = null;
		Cursor cursor =  null;
		List<CommonLabelValueItem> lpts = new ArrayList<CommonLabelValueItem>();
		try {
			db = dbOpenHelper.getReadableDatabase();
			cursor = db.rawQuery(" select label,value from tb_labelvalue", null);
			while (cursor.moveToNext()) {
				// Only label and value are selected, so every item gets an empty string as its
				// group.
				CommonLabelValueItem pt = new CommonLabelValueItem(cursor.getString(0),cursor.getString(1),"");
				LogUtil2.logDebug(LOG_TAG, pt.toString());
				lpts.add(pt);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) cursor.close();
			if (db != null) db.close();
		}
		return lpts;
	}
	

	/**
	 * Maps the item's label, value and group onto the columns label, value and goup; both insert
	 * methods depend on this mapping.
	 */
	private ContentValues buildContentValue(CommonLabelValueItem clvi) {
		ContentValues contentValue = new ContentValues();
		contentValue.put("label", clvi.getLabel());
		contentValue.put("value", clvi.getValue());
		contentValue.put("goup", clvi.getGroup());
		return contentValue;
	}

}
