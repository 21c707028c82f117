/*
 * Keeps privilege entries (action, group, label, value) in the ta_privilege table.
 * addPrivilegeRecords replaces the table's contents: it opens a transaction, clears the table and
 * inserts each item through the single-row methods, which each fetch a writable database from the
 * helper themselves. The readers look an entry up by label, check whether a value exists or list
 * every row, closing the cursor and database after each query.
 */
package com.lanritia.android.hyt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritia.android.hyt.db.table.PrivilegeTable;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeDataManager {

	protected final String LOG_TAG = getClass().getSimpleName();
	private static PrivilegeDataManager instance;

	private DataBaseOpenHelper dbOpenHelper;

	public PrivilegeDataManager(Context context) {
		dbOpenHelper = DataBaseOpenHelper.getInstance(context);
	}

	/**
	 * Creates the shared instance on the first call; later calls return it whatever Context they
	 * pass.
	 */
	public static synchronized PrivilegeDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new PrivilegeDataManager(context);
		}
		return instance;
	}

	/**
	 * Inserts one row through a writable database taken from the helper, which is not closed here.
	 * It returns true only for a real row id.
	 */
	public boolean addPrivilegeRecord(PrivilegeTable pt) {
		boolean result = false;
		ContentValues contentValue = buildContentValue(pt);
		SQLiteDatabase db = null;
		int i = 0;
		try {
			if(i == 0) {
				db = dbOpenHelper.getWritableDatabase();
			}
			if (db.insert("ta_privilege", "", contentValue) != -1) {
				result = true;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A null list returns false. Otherwise the table is cleared, each item is inserted and the
	 * transaction is marked successful whatever the per-item results are. The result is therefore
	 * true unless an exception reaches the catch below.
	 */
	public boolean addPrivilegeRecords(List<PrivilegeTable> mList) {
		boolean result = false;
		if (mList != null) {
			SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
			try {
				db.beginTransaction();
				this.deletePrivilegeRecords();
				int size = mList.size();
				for (int i = 0; i < size; i++) {
					PrivilegeTable msg = mList.get(i);
					this.addPrivilegeRecord(msg);
				}
				db.setTransactionSuccessful();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// endTransaction commits or rolls back depending on whether
				// setTransactionSuccessful ran, and the database is then closed. The caller's list
				// is emptied either way.
				if (db != null) {
					db.endTransaction();
					db.close();
				}
				if (mList != null)
					mList.clear();
			}
		}
		return result;
	}
	
	public boolean deletePrivilegeRecords() {
		boolean result = false;
		int i = 0;
		SQLiteDatabase db = null;
		try {
			if(i == 0) {
				db = dbOpenHelper.getWritableDatabase();
			}
			// A null where clause deletes all rows, and delete returns the count removed, so an
			// already empty table still gives true.
			if (db.delete("ta_privilege", null, null) != -1) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Matches code against the label column. When several rows share that label the last one read
	 * is returned, and no match gives null.
	 */
	public PrivilegeTable getPrivilegeTableByCode(String code) {
		SQLiteDatabase db = null ;
		Cursor cursor = null;
		PrivilegeTable pt = null;
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append("ta_privilege");
		sql.append(" where label = ?");
		try {
			db = dbOpenHelper.getReadableDatabase();
			cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(code)});
			while (cursor.moveToNext()) {
				pt = new PrivilegeTable(cursor.getString(cursor.getColumnIndex("action")),
									cursor.getString(cursor.getColumnIndex("grup")),
									cursor.getString(cursor.getColumnIndex("label")),
									cursor.getString(cursor.getColumnIndex("value")));
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)	cursor.close();
			if (db != null)	db.close();
		}
		return pt;
	}
	/**
	 * Lists every row, mapping columns by name into the PrivilegeTable constructor in the order
	 * action, grup, label, value. An error gives null instead of a partial list.
	 */
	public List<PrivilegeTable> getAll() {
		SQLiteDatabase db = null;
		Cursor cursor =  null;
		List<PrivilegeTable> list = new ArrayList<PrivilegeTable>();
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append("ta_privilege");
		try {
			db = dbOpenHelper.getReadableDatabase();
			cursor = db.rawQuery(sql.toString(), null);
			while (cursor.moveToNext()) {
				PrivilegeTable pt = new PrivilegeTable(cursor.getString(cursor.getColumnIndex("action")),
									cursor.getString(cursor.getColumnIndex("grup")),
									cursor.getString(cursor.getColumnIndex("label")),
									cursor.getString(cursor.getColumnIndex("value")));
				list.add(pt);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)	cursor.close();
			if (db != null) db.close();
		}
		return list;
	}

	

	/**
	 * Reads ta_privilege, the table written by addPrivilegeRecords; any
	 * exception makes it return null.
	 */
	public List<PrivilegeTable> getPrivilegeRecords() {
		SQLiteDatabase db = null ;
		Cursor cursor = null ;
		List<PrivilegeTable> list = new ArrayList<PrivilegeTable>();
		try {
			db = dbOpenHelper.getReadableDatabase();
			cursor = db.rawQuery(" select action, grup, label, value   from ta_privilege", null);
			while (cursor.moveToNext()) {
				// Relies on the select's column order: 0 is action, 1 grup, 2 label and 3 value.
				PrivilegeTable pt = new PrivilegeTable(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3));
				LogUtil2.logDebug(LOG_TAG, pt.toString());
				list.add(pt);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) cursor.close();
			if (db != null) db.close();
		}
		return list;
	}
	
	/**
	 * 通过value查询是否有当前的导航条目
	 * @param code 要查询的value
	 * @return 存在则返回 true
	 */
	public boolean isExist(String code) {
		// Searches the value column. It returns true as soon as one row matches, and false when
		// nothing matches or any exception is caught.
		boolean result = true;
		SQLiteDatabase db = null ;
		Cursor cursor = null ;
		try {
			db = dbOpenHelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder(100);
			sb.append(" select  *  from ta_privilege");
			sb.append(" where value =  ?");
			cursor = db.rawQuery(sb.toString(),new String[]{code});
			if(cursor.moveToNext()) {
				return result;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) db.close();
			if (cursor != null) cursor.close();
		}
		return false;
	}

	/**
	 * The item's group goes into the grup column, which the readers pass back as the second
	 * constructor argument.
	 */
	private ContentValues buildContentValue(PrivilegeTable pt) {
		ContentValues contentValue = new ContentValues();
		contentValue.put("action", pt.getAction());
		contentValue.put("grup", pt.getGroup());
		contentValue.put("label", pt.getLabel());
		contentValue.put("value", pt.getValue());
		
		return contentValue;
	}
	
}
