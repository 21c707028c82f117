/*
 * Defines the hyt database schema: six tables created in onCreate and dropped and recreated in
 * onUpgrade. It also provides insert, delete and query helpers over that schema. The Idatabase
 * methods work on the database field, so OpenDatabase must run first and CloseDatabase releases
 * the connection afterwards. insertTableInitData and the find methods get their own connection
 * from the helper instead and close it when done. The find methods read the province table as a
 * code hierarchy: province, city and district codes have 2, 4 and 6 characters, and each level
 * starts with its parent's code.
 */
package com.lanritia.android.hyt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.interf.dbinterface.Idatabase;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class InitBaseDataHelper extends SQLiteOpenHelper implements Idatabase {

	protected final String TAG = this.getClass().getSimpleName();
	// 数据库名称
	private static final String DB_NAME = "hyt";
	private static final int VERSION = 1;
	/**
	 * Set only by OpenDatabase. The Idatabase methods dereference it directly, so calling them
	 * before OpenDatabase throws a NullPointerException.
	 */
	private SQLiteDatabase database;

	public InitBaseDataHelper(Context context) {
		// DataBaseOpenHelper uses the same name and version, so both open one file, and onCreate
		// runs only for whichever helper first opens it.
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil2.logError(TAG, "====创建数据库：start====");

		LogUtil2.logDebug(TAG, "创建数据库：用户权限表:ta_privilege");
		// SQLite gives TEXT affinity to declared types such as "TEXT varchar(20)" and does not
		// enforce the length.
		db.execSQL("CREATE TABLE ta_privilege (" +
				"id integer  primary key autoincrement," +
				"action TEXT varchar(20), " +
				"grup TEXT varchar(20), " +
				"label TEXT varchar(20), " +
				"value TEXT varchar(20));");
		
		LogUtil2.logDebug(TAG, "创建数据库：特定门店对应的模块信息表:shop_module_table");
		// No primary key is declared, so duplicate rows are accepted; account, tcd and mcd must be
		// non-null.
		db.execSQL("CREATE TABLE shop_module_table (" +
				"account TEXT varchar(20) not null," +
				"tcd TEXT varchar(20)  not null," +
				"name TEXT varchar(10)," +
				"pmcd TEXT varchar(10) ," +
				"mcd TEXT varchar(10) not null," +
				"create_date  TEXT varchar(20)," +
				"reserve1 TEXT varchar(20)," +
				"reserve2 TEXT varchar(20)," +
				"reserve3 TEXT varchar(20)" +
				");");

		LogUtil2.logDebug(TAG, "创建数据库：省市区表:ta_province");
		// The length of value marks the level that findProvince, findCities and findRegions filter
		// on.
		db.execSQL("CREATE TABLE ta_province (" +
				"id integer  primary key autoincrement," +
				"value TEXT varchar(20)  null," +
				"name TEXT varchar(30)," +
				"parent_code TEXT varchar(20)  null," +
				"level TEXT varchar(30));");

		LogUtil2.logDebug(TAG, "创建数据库：省键值对表:tb_parmas");
		db.execSQL("CREATE TABLE tb_parmas (" +
				"id integer  primary key autoincrement," +
				"name TEXT varchar(20)  null," +
				"value TEXT varchar(20)  null," +
				"createdTime TEXT varchar(20)  null," +
				"reserve1 TEXT varchar(20)  null," +
				"reserve2 TEXT varchar(30)" +
				");");
		
		LogUtil2.logDebug(TAG, "创建数据库：参数版本表:ta_basedata_version");
		// value is declared TEXT here, though BaseDataVersionManager.findVersion reads it with
		// getInt.
		db.execSQL("CREATE TABLE ta_basedata_version (" +
				"id integer  primary key autoincrement," +
				"value TEXT varchar(20)  null," +
				"chinaName  TEXT varchar(30)  null," +
				"name  TEXT varchar(30)" +
				");");
		
		LogUtil2.logDebug(TAG, "创建数据库：通用数据表:tb_labelvalue");
		db.execSQL("CREATE TABLE tb_labelvalue (" +
				"id integer  primary key autoincrement," +
				"label TEXT varchar(20)  null," +
				"value TEXT varchar(20)  null," +
				"goup TEXT varchar(30)" +
				");");
		
		
		
		LogUtil2.logError(TAG, "====创建数据库：end====");
	}

	/**
	 * 如果数据库版本升级，将直接删除数据库中存在的所有表，重新创建。
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
		LogUtil2.logError(TAG, "====创建数据库版本升级--版本号：" + newVersion + "====");
		// Every table created in onCreate is dropped here before it is recreated.
		db.execSQL("drop table if exists " + "ta_privilege");// 用户权限表
		db.execSQL("drop table if exists " + "shop_module_table");// 特定门店对应的模块信息表
		db.execSQL("drop table if exists " + "ta_province");// 省市区县表
		db.execSQL("drop table if exists " + "tb_labelvalue");// 通用数据表
		db.execSQL("drop table if exists " + "tb_parmas");// 参数走向表表
		db.execSQL("drop table if exists " + "ta_basedata_version");// 参数版本
		LogUtil2.logError(TAG, "====重新建表====");
		// The schema is rebuilt empty, so every row stored before the upgrade is lost.
		onCreate(db);
	}

	/**
	 * 数据库连接打开,因为操作数据的时候最好开启异常处理，检测是否连接上数据库了。
	 * 
	 * @throws SQLException
	 */
	public void OpenDatabase() throws SQLException {
		// If opening for writing throws SQLException, the read-only connection is used instead,
		// and the insert and delete helpers cannot write through it.
		try {
			/* getWritableDatabase是可读写的方式打开的数据库，getReadableDatabase是只读方式打开的数据库。 */
			database = getWritableDatabase();
		} catch (SQLException e) {
			database = getReadableDatabase();
		}
		if (database == null) {
			LogUtil2.logError(TAG, "database is null");
		}

		LogUtil2.logError(TAG, "OPEN---database open:" + database.isOpen());
	}

	/**
	 * 关闭数据库
	 */
	public void CloseDatabase() {

		// The connection stays open while a transaction is active on it; that case reaches the
		// else branch and logs the same message as a missing database.
		if (database != null && !database.inTransaction()) {
			database.close();
			LogUtil2.logError(TAG, "CLOSE--数据库是否打开:" + database.isOpen());
		} else {
			LogUtil2.logError(TAG, "Database is null");
		}

	}

	/**
	 * @param tableName
	 * @param valueList
	 * @return
	 */
	@Override
	public boolean insetContentvaluesList(String tableName, List<ContentValues> valueList) {
		// All rows share one transaction, so the table receives either every row or none.
		database.beginTransaction();
		try {
			for (ContentValues values : valueList) {
				long rowNo = database.insert(tableName, null, values);

				// 任一行插入失败时不提交事务
				if (rowNo == -1) {
					// Returning here skips setTransactionSuccessful, so endTransaction in the
					// finally block rolls back the rows already inserted.
					return false;
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();// 关闭事物
		}
		return true;
	}

	@Override
	public boolean insetContentvalues(String tableName, ContentValues value) {
		boolean result = true;
		database.beginTransaction();
		try {
			long rowNo = database.insert(tableName, null, value);

			// A -1 insert returns false, and the row is rolled back because the transaction is
			// never marked successful.
			if (rowNo == -1) {
				result = false;
			} else {
				database.setTransactionSuccessful();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();// 关闭事物
		}
		return result;
	}

	/**
	 * 清空表
	 * 
	 * @param tableName
	 * @return
	 */
	@Override
	public boolean delectTable(String tableName) {
		boolean result = true;
		database.beginTransaction();
		try {
			// Removes every row. Only a -1 result counts as failure; the number of rows removed is
			// not reported.
			long rowNo = database.delete(tableName, null, null);
			if (rowNo == -1) {
				result = false;
			} else {
				database.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();// 关闭事物
		}
		return result;
	}

	/**
	 * 根据SQL查询
	 * 
	 * @param SQL
	 * @return
	 */
	@Override
	public Cursor selectBySql(String SQL) {
		// The returned cursor is already on its first row, so a caller looping with moveToNext
		// must read the current row first or it will skip it. An empty result throws SQLException
		// instead of returning an empty cursor. The caller owns the cursor and must close it.
		Cursor cursor = null;
		database.beginTransaction();
		try {
			cursor = database.rawQuery(SQL, null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();// 关闭事物
		}
		if (cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()) {
			SQLException expt = new SQLException("获取数据异常，请检查：" + SQL);
			LogUtil2.logError(TAG, expt.toString());
			throw expt;
		}

		return cursor;
	}

	/**
	 * Opens and closes its own connection and clears the caller's ContentValues afterwards, so the
	 * same object cannot be reused for another insert. A failed insert is only logged.
	 */
	public void insertTableInitData(String tableName, ContentValues contents) {
		SQLiteDatabase db = getWritableDatabase();
		try {

			long result = db.insert(tableName, null, contents);
			if (result == -1) {
				LogUtil2.logError(this.getClass(), "插入失败.表：" + tableName + " , 行: ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}

			if (contents != null) {
				contents.clear();
			}
		}

	}

	/**
	 * @param tableName
	 * @param contents
	 * @return
	 */
	public boolean insertTableInitData(String tableName, List<ContentValues> contents) {
		SQLiteDatabase db = getWritableDatabase();
		boolean result = false;
		try {
			// The transaction is marked successful even after failed inserts, so every row that
			// did insert is committed in endTransaction whatever the method returns. The caller's
			// list is cleared on every path.
			db.beginTransaction();
			int total = contents.size();
			int loopCount = 0;
			for (int i = 0; i < total; i++) {
				ContentValues val = contents.get(i);
				long res = db.insert(tableName, null, val);
				if (res == -1) {
					LogUtil2.logError(this.getClass(), "插入失败.表：" + tableName + " , 行: ");
					loopCount += 1;
				}
			}
			db.setTransactionSuccessful();
			// Success requires no failures or failures below a tenth of the rows: with 25 rows,
			// temp is 2 and up to 1 failure passes. With fewer than 10 rows temp is 0, so only a
			// run with no failures returns true.
			int temp = total / 10;
			if (loopCount == 0 || loopCount < temp) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (contents != null) {
				contents.clear();
			}
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return result;

	}

	/**
	 * 查询provience表中的所有省份
	 * 
	 * @return
	 */
	public List<ProvinceTable> findProvince() {

		SQLiteDatabase db = null;
		Cursor cursor = null;
		// Returns rows whose code has exactly 2 characters, an empty list when none match, or null
		// if the query throws.
		List<ProvinceTable> lpts = new ArrayList<ProvinceTable>();
		try {
			db = getReadableDatabase();
			cursor = db.rawQuery(" select name,value from ta_province where length(value)=2", null);
			while (cursor.moveToNext()) {

				// Column 0 is name and column 1 is value, passed to ProvinceTable in that order.
				ProvinceTable pt = new ProvinceTable(cursor.getString(0), cursor.getString(1));
				LogUtil2.logDebug(TAG, pt.toString());
				lpts.add(pt);

			}
			LogUtil2.logDebug(TAG, "------------------------------------");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// The connection is left open when it is the same object as the database field, which
			// SQLiteOpenHelper returns while that connection is still open.
			if (db != null && db != database) {
				db.close();
			}

		}

		return lpts;

	}

	/**
	 * 根据value来过滤省份下面对应的所有的市
	 * 
	 * @param provinceCode
	 * @return
	 */
	public List<ProvinceTable> findCities(String provinceCode) {

		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<ProvinceTable> lpts = new ArrayList<ProvinceTable>();
		try {
			db = getReadableDatabase();
			// Matches 4-character codes that start with provinceCode, so "11" finds "1101" but not
			// "110101"; the % is appended to the bound argument.
			cursor = db.rawQuery(" select name,value from ta_province where length(value)=4 and value like ?",
					new String[] { provinceCode + "%" });
			while (cursor.moveToNext()) {

				ProvinceTable pt = new ProvinceTable(cursor.getString(0), cursor.getString(1));
				LogUtil2.logDebug(InitBaseDataHelper.class.getSimpleName(), pt.toString());
				lpts.add(pt);

			}
			LogUtil2.logDebug(InitBaseDataHelper.class.getSimpleName(), "------------------------------------");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closes unconditionally, unlike findProvince, so a connection also held in the
			// database field is closed here too.
			if (db != null) {
				db.close();
			}

		}

		return lpts;

	}

	/**
	 * 根据value来获取每个城市下面对应的所有的区县
	 * 
	 * @param cityCode
	 * @return
	 */
	public List<ProvinceTable> findRegions(String cityCode) {

		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<ProvinceTable> lpts = new ArrayList<ProvinceTable>();
		try {
			db = getReadableDatabase();
			// The same pattern one level down: 6-character codes starting with cityCode, so "1101"
			// finds "110101".
			cursor = db.rawQuery(" select name,value from ta_province where length(value)=6 and value like ?",
					new String[] { cityCode + "%" });
			while (cursor.moveToNext()) {

				ProvinceTable pt = new ProvinceTable(cursor.getString(0), cursor.getString(1));
				LogUtil2.logDebug(InitBaseDataHelper.class.getSimpleName(), pt.toString());
				lpts.add(pt);

			}
			LogUtil2.logDebug(InitBaseDataHelper.class.getSimpleName(), "------------------------------------");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}

		}

		return lpts;

	}

}
