/*
 * Stores and reads label, value and group records in tb_labelvalue, converting each
 * CommonLabelValueItem to a row through toContentValues. batchInsert replaces the whole table in
 * one transaction and commits only if the "labelvalue" row in ta_basedata_version is updated as
 * well. The single-item insert and both queries get a connection from DatabaseHelper and close it
 * themselves, while insert(item, database) and deleteAll do not close any connection.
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

/**
 * 通用表管理工具类
 */
public class LabelValueManager {

	protected final String tag = getClass().getSimpleName();

	private DatabaseHelper databaseManager;

	private static LabelValueManager instance;

	public LabelValueManager(Context context) {
		databaseManager = DatabaseHelper.getInstance(context);
	}

	/**
	 * Lazily creates one shared instance. The Context passed on the first call is the one kept,
	 * and later arguments are ignored.
	 */
	public synchronized static LabelValueManager getInstance(Context context) {
		if (null == instance) {
			instance = new LabelValueManager(context);
		}
		return instance;
	}

	/**
	 * Closes the connection after the single insert; batchInsert uses the overload below, which
	 * leaves the connection open for its transaction.
	 */
	public boolean insert(CommonLabelValueItem labelValue) {
		ContentValues value = toContentValues(labelValue);
		SQLiteDatabase database = null;
		try {
			database = databaseManager.getWritableDatabase();
			if (database.insert("tb_labelvalue", "", value) == -1) {
				LogUtil2.logError(tag,
						"cann't insert table: tb_labelvalue , row: NAME value");
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	public boolean insert(CommonLabelValueItem labelValue,
			SQLiteDatabase database) {
		ContentValues value = toContentValues(labelValue);
		try {
			if (database.insert("tb_labelvalue", "", value) == -1) {
				LogUtil2.logError(tag,
						"cann't insert table: tb_labelvalue , row: NAME value");
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Returns false for a null or empty list without touching the table. The result of each insert
	 * is not checked, so rows counts attempts, and true means no exception escaped, not that the
	 * transaction was committed. The caller's list is emptied in finally.
	 */
	public boolean batchInsert(List<CommonLabelValueItem> labelValueItems,
			int version) {

		if (null == labelValueItems || labelValueItems.isEmpty()) {
			LogUtil2.logDebug(this.tag,
					"MsgHistoryTable List data is null, you should check it");
			return false;
		}

		SQLiteDatabase database = this.databaseManager.getWritableDatabase();
		try {
			database.beginTransaction();

			deleteAll(database);

			LogUtil2.logInfo(tag, "--addBatchMsgHistoryRecord--start \n");

			int rows = 0;
			final int size = labelValueItems.size();
			for (int i = 0; i < size; i++) {
				insert(labelValueItems.get(i), database);
				++rows;
			}
			// Only a successful version update marks the transaction successful. Otherwise
			// endTransaction rolls back the delete and all inserts, leaving the old rows in place.
			if (updateVersion(database, version)) {
				database.setTransactionSuccessful();
			}

			LogUtil2.logDebug(tag,
					"insert MsgHistoryTable data rows : " + rows);
			LogUtil2.logInfo(tag, "--addBatchMsgHistoryRecord--end \n");

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (null != database) {
				database.endTransaction();
			}
			if (null != labelValueItems) {
				labelValueItems.clear();
			}
		}
	}

	/**
	 * Writes version as text into the row named "labelvalue". An exception leaves rows at -1 and
	 * gives false, while zero matching rows still counts as success.
	 */
	private boolean updateVersion(SQLiteDatabase database, int version) {
		ContentValues values = new ContentValues();
		values.put("value", version + "");
		long rows = -1;
		try {
			rows = database.update("ta_basedata_version", values, "name=?",
					new String[] { "labelvalue" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows > -1 ? true : false;
	}

	/**
	 * Deletes every row of tb_labelvalue and returns false when an exception is thrown.
	 */
	public boolean deleteAll(SQLiteDatabase database) {
		try {
			if (databaseManager.getWritableDatabase().delete(
					"tb_labelvalue", null, null) == -1) {
				LogUtil2.logError(tag,
						"cann't delete row table: tb_labelvalue all ");
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 按分组查询通用数据
	 */
	public List<CommonLabelValueItem> queryByGroup(String group) {
		// Returns an empty list when nothing matches and null on any error. The cursor and the
		// connection are closed in every case.
		SQLiteDatabase db = null;
		Cursor labelValueCursor = null;
		try {
			List<CommonLabelValueItem> labelValueItems = new ArrayList<CommonLabelValueItem>();
			db = databaseManager.getReadableDatabase();
			StringBuilder sql = new StringBuilder();
			sql.append(" select label, ");
			sql.append("value, ");
			sql.append("goup   from ");
			sql.append("tb_labelvalue where ");
			sql.append("goup=?");
			LogUtil2.logDebug("LabelValueDataManager", "sql:" + sql);

			// String.valueOf turns a null group into the text "null", which matches only rows
			// whose goup holds that text.
			labelValueCursor = db.rawQuery(sql.toString(),
					new String[] { String.valueOf(group) });

			LogUtil2.logDebug("getNum", "getNum:" + labelValueCursor.getCount());

			while (labelValueCursor.moveToNext()) {
				CommonLabelValueItem item = new CommonLabelValueItem(
						labelValueCursor.getString(0),
						labelValueCursor.getString(1),
						labelValueCursor.getString(2));
				LogUtil2.logDebug(this.tag, item.toString());
				labelValueItems.add(item);

			}

			return labelValueItems;
		} catch (Exception e) {
			e.printStackTrace();

			return null;

		} finally {

			if (labelValueCursor != null) {
				labelValueCursor.close();
			}

			if (db != null) {
				db.close();
			}

		}
	}

	/**
	 * Reads only label and value, so the group of each item is set to an empty string rather than
	 * to the stored goup.
	 */
	public List<CommonLabelValueItem> queryAll() {
		SQLiteDatabase database = null;
		Cursor labelValueCursor = null;
		try {
			List<CommonLabelValueItem> labelValueItems = new ArrayList<CommonLabelValueItem>();
			database = databaseManager.getReadableDatabase();

			String sql = " select label,value from tb_labelvalue";
			labelValueCursor = database.rawQuery(sql, null);

			while (labelValueCursor.moveToNext()) {
				CommonLabelValueItem item = new CommonLabelValueItem(
						labelValueCursor.getString(0),
						labelValueCursor.getString(1), "");
				LogUtil2.logDebug(this.tag, item.toString());
				labelValueItems.add(item);
			}
			return labelValueItems;
		} catch (Exception e) {
			e.printStackTrace();

			return null;

		} finally {

			if (labelValueCursor != null) {
				labelValueCursor.close();
			}

			if (database != null) {
				database.close();
			}

		}
	}

	/**
	 * Maps the item's group to the column spelled goup, which is the name used by the CREATE TABLE
	 * for tb_labelvalue.
	 */
	private ContentValues toContentValues(CommonLabelValueItem item) {
		ContentValues values = new ContentValues();
		values.put("label", item.getLabel());
		values.put("value", item.getValue());
		values.put("goup", item.getGroup());
		return values;
	}
}
