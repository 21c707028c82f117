/*
 * Creates and upgrades a local SQLite schema of six tables and offers two styles of access to it.
 * open() stores one connection in database, and insertAll, insert, delete and query then use it
 * inside their own transactions, so open() must run before any of them. insertWithClose and
 * insertBatchWithClose instead fetch the writable connection themselves and close it when done.
 * getProvinces, getCities and getDistricts read ta_province as a tree keyed by code length (2, 4
 * and 6 characters), where a child's code starts with its parent's code.
 */
package com.lanritia.android.hyt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName HytDatabaseHelper
 * @Description 基础数据库操作对象
 */
public class HytDatabaseHelper extends SQLiteOpenHelper implements DbAccess {
    /**
     * Simple name of the runtime class, so a subclass logs under its own name.
     */
    protected final String tag = this.getClass().getSimpleName();

    private final static String databaseName = "hyt";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * file, which drops and rebuilds every table.
     */
    private final static int version = 2;

    /**
     * Connection kept by open(). It stays null until then, and insertAll, insert, delete and query
     * use it without a null check.
     */
    private SQLiteDatabase database;

    public HytDatabaseHelper(Context context) {
        super(context, databaseName, null, version);
    }

    /**
     * Runs only when the database file does not yet exist. No CREATE TABLE here has IF NOT EXISTS,
     * so running it against existing tables would throw, which is why onUpgrade drops them first.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil2.logError(tag, "====创建数据库：start====");

        LogUtil2.logDebug(tag, "创建数据库：用户权限表:ta_privilege");
        String table = "CREATE TABLE ta_privilege (id integer  primary key autoincrement," +
                "action TEXT varchar(20), " +
                "grup TEXT varchar(20), " +
                "label TEXT varchar(20), " +
                "value TEXT varchar(20));";
        db.execSQL(table);

        LogUtil2.logDebug(tag, "创建数据库：特定门店对应的模块信息表:shop_module_table");
        // This is the only table with NOT NULL columns (account, tcd, mcd), so an insert that
        // lacks any of them fails and returns -1.
        table = "CREATE TABLE shop_module_table (account TEXT varchar(20) not null,"
                + "tcd TEXT varchar(20)  not null,"
                + "name TEXT varchar(10),"
                + "pmcd TEXT varchar(10) ,"
                + "mcd TEXT varchar(10) not null,"
                + "create_date  TEXT varchar(20),"
                + "reserve1 TEXT varchar(20),"
                + "reserve2 TEXT varchar(20),"
                + "reserve3 TEXT varchar(20));";

        db.execSQL(table);

        LogUtil2.logDebug(tag, "创建数据库：省市区表:ta_province");
        table = "CREATE TABLE ta_province (id integer  primary key autoincrement,value TEXT varchar(20)  null,name TEXT varchar(20)  null," +
                "parent_code TEXT varchar(20)  null,level TEXT varchar(30));";
        db.execSQL(table);

        LogUtil2.logDebug(tag, "创建数据库：省键值对表:tb_parmas");
        table = "CREATE TABLE tb_parmas (id integer  primary key autoincrement,name TEXT varchar(20)  null,value TEXT varchar(20)  null," +
                "createdTime TEXT varchar(20)  null,reserve1 TEXT varchar(20)  null,reserve2 TEXT varchar(30));";

        db.execSQL(table);

        LogUtil2.logDebug(tag, "创建数据库：参数版本表:ta_basedata_version");
        table = "CREATE TABLE ta_basedata_version (id integer  primary key autoincrement,value TEXT varchar(20)  null,chinaName  TEXT varchar(30)  null,name  TEXT varchar(30));";
        db.execSQL(table);

        LogUtil2.logDebug(tag, "创建数据库：通用数据表:tb_labelvalue");
        table = "CREATE TABLE tb_labelvalue (id integer  primary key autoincrement,label TEXT varchar(20)  null,value TEXT varchar(20)  null," +
                "value1 TEXT varchar(20)  null,value2 TEXT varchar(20)  null,goup TEXT varchar(30));";

        db.execSQL(table);

        LogUtil2.logError(tag, "====创建数据库：end====");

    }

    /**
     * Uses oldVersion and newVersion only for logging: every version change drops all six tables
     * and recreates them, so all stored rows are lost. A table added to onCreate must also be
     * dropped here, or the following onCreate fails on the existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil2.logError(tag, "====创建数据库版本升级--版本号：" + newVersion + "====");

        String sql = "drop table if exists ta_privilege";
        db.execSQL(sql);
        sql = "drop table if exists shop_module_table";
        db.execSQL(sql);
        sql = "drop table if exists ta_province";
        db.execSQL(sql);
        sql = "drop table if exists tb_labelvalue";
        db.execSQL(sql);
        sql = "drop table if exists tb_parmas";
        db.execSQL(sql);
        sql = "drop table if exists ta_basedata_version";
        db.execSQL(sql);
        LogUtil2.logError(tag, "====重新建表====");
        onCreate(db);
    }

    /**
     * Prefers a writable connection and falls back to a read-only one if opening for writing
     * throws; after that fallback, writes through insertAll, insert or delete return false.
     */
    public void open() throws SQLException {
        try {
            database = getWritableDatabase();// 保留一个数据库连接
        } catch (SQLException ex) {
            // 无法以写方式打开时退回只读方式
            database = getReadableDatabase();
        }
        if (database == null)
            LogUtil2.logError(tag, "database is null");
        LogUtil2.logError(tag, "OPEN---database open:" + database.isOpen());
    }

    public void closeDatabase() {
        // An open transaction also blocks the close, and the else branch logs the same message for
        // that case as for a null connection.
        if ((database != null) && (!database.inTransaction())) {
            database.close();
            LogUtil2.logError(tag, "CLOSE--数据库是否打开:" + database.isOpen());
        } else {
            LogUtil2.logError(tag, "Database is null");
        }

    }

    /**
     * Inserts every row in one transaction, so either all rows are committed and true is returned
     * or none are. An empty list commits nothing and returns true.
     */
    @Override
    public boolean insertAll(String table, List<ContentValues> values) {
        database.beginTransaction();
        try {
            for (ContentValues value : values) {
                // Returning here skips setTransactionSuccessful, so endTransaction in finally
                // rolls back the rows already inserted.
                if (database.insert(table, null, value) == -1) {
                    // 任一行插入失败则不提交事务
                    return false;
                }
            }

            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Wraps a single insert in a transaction that commits only when insert returns a row id rather
     * than -1.
     */
    @Override
    public boolean insert(String table, ContentValues value) {
        database.beginTransaction();
        try {
            if (database.insert(table, null, value) != -1) {
                database.setTransactionSuccessful();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every row of table, since no where clause is passed. It returns true unless an
     * exception is thrown, and the count of deleted rows is not passed back.
     */
    @Override
    public boolean delete(String table) {
        database.beginTransaction();
        try {
            if (database.delete(table, null, null) != -1) {
                database.setTransactionSuccessful();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns a cursor already moved to its first row, so the caller reads that row before calling
     * moveToNext and must close the cursor itself. An empty result is treated as an error: the
     * cursor is closed and an SQLException naming the SQL is thrown, so callers that allow zero
     * rows must catch it.
     */
    @Override
    public Cursor query(String sql) {

        Cursor cursor = null;
        database.beginTransaction();
        try {
            cursor = database.rawQuery(sql, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst()) {
            // 此处不可关闭数据库连接
            return cursor;
        }

        if (cursor != null) {
            cursor.close();
        }

        SQLException exception = new SQLException("获取数据异常，请检查：" + sql);
        LogUtil2.logError(tag, exception.toString());
        throw exception;

    }

    /**
     * 插入单条记录，然后关闭数据库
     */
    public void insertWithClose(String table, ContentValues value) {
        // SQLiteOpenHelper hands out one cached connection, so closing it here also closes the one
        // open() stored. A failed insert is only logged, and the caller's ContentValues are
        // cleared in every case.
        SQLiteDatabase database = this.getWritableDatabase();

        try {
            if (database.insert(table, null, value) == -1) {
                LogUtil2.logError(this.getClass(), "插入失败.表：" + table + " , 行: ");
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (database != null) {
                database.close();
            }

            if (value != null) {
                value.clear();
            }
        }
    }

    /**
     * Inserts all rows in one transaction that is committed even when some inserts fail, then
     * judges the batch by its failure count. The caller's list is emptied afterwards.
     */
    public boolean insertBatchWithClose(String table, List<ContentValues> values) {
        int errorCnt = 0;
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            database.beginTransaction();
            long rt = 0;
            final int tempCommitRowsNum = values.size();
            for (ContentValues value : values) {
                rt = database.insert(table, null, value);
                if (rt == -1) {
                    LogUtil2.logError(this.getClass(), "插入失败.表：" + table + " , 行: ");
                    errorCnt++;
                }
            }

            database.setTransactionSuccessful();

            // 失败行数少于总数的十分之一才算成功
            int max = tempCommitRowsNum / 10;

            // Example: 25 rows give max 2, so 1 failure returns true and 2 failures return false.
            // With fewer than 10 rows max is 0, and only a batch with no failures returns true.
            if (errorCnt == 0 || errorCnt < max) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {

            if (values != null) {
                values.clear();
            }

            if (database != null) {
                // endTransaction must run before close so the batch is committed or rolled back on
                // this connection.
                database.endTransaction();
                database.close();
            }

        }
    }

    /**
     * Returns the top-level entries, whose codes are 2 characters long. The result is an empty
     * list when none exist and null on any error. The handle is closed afterwards, unless it is the
     * one open() keeps for insertAll, insert, delete and query.
     */
    public List<ProvinceTable> getProvinces() {
        SQLiteDatabase db = null;
        Cursor provinceCursor = null;
        try {
            List<ProvinceTable> provinces = new ArrayList<ProvinceTable>();
            db = this.getReadableDatabase();

            String sql = " select name,value from ta_province where length(value)=2";
            provinceCursor = db.rawQuery(sql, null);

            // Column 0 is name and column 1 is value, in the order of the select list.
            while (provinceCursor.moveToNext()) {
                ProvinceTable _item = new ProvinceTable(provinceCursor
                        .getString(0), provinceCursor.getString(1));
                LogUtil2.logDebug(this.tag, _item.toString());
                provinces.add(_item);
            }
            LogUtil2.logDebug(this.tag, "------------------------------------");
            return provinces;
        } catch (Exception e) {
            e.printStackTrace();

            return null;

        } finally {

            if (provinceCursor != null) {
                provinceCursor.close();
            }

            if (db != null && db != database) {
                db.close();
            }

        }

    }

    /**
     * Returns the 4-character codes that start with provinceCode, so "11" matches "1101" but
     * neither "11" nor "110101". A '%' or '_' in provinceCode acts as a LIKE wildcard, and a null
     * code becomes the text "null". Like getProvinces, it returns null on error and leaves the
     * connection stored by open() unclosed.
     */
    public List<ProvinceTable> getCities(String provinceCode) {
        SQLiteDatabase db = null;
        Cursor cityCursor = null;
        try {
            List<ProvinceTable> cities = new ArrayList<ProvinceTable>();
            db = this.getReadableDatabase();

            String sql = " select name,value from ta_province where length(value)=4 and value like ?";
            cityCursor = db.rawQuery(sql, new String[]{provinceCode + "%"});

            while (cityCursor.moveToNext()) {
                ProvinceTable _item = new ProvinceTable(cityCursor
                        .getString(0), cityCursor.getString(1));
                LogUtil2.logDebug(HytDatabaseHelper.class.getSimpleName(), _item.toString());
                cities.add(_item);
            }
            LogUtil2.logDebug(HytDatabaseHelper.class.getSimpleName(), "------------------------------------");
            return cities;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            if (cityCursor != null) {
                cityCursor.close();
            }
            if (db != null && db != database) {
                db.close();
            }

        }
    }

    /**
     * Works like getCities one level down, returning 6-character codes that start with cityCode,
     * so "1101" matches "110101".
     */
    public List<ProvinceTable> getDistricts(String cityCode) {
        SQLiteDatabase db = null;
        Cursor districtCursor = null;
        try {
            List<ProvinceTable> districts = new ArrayList<ProvinceTable>();
            db = this.getReadableDatabase();

            String sql = " select name,value from ta_province where length(value)=6 and value like ?";
            districtCursor = db.rawQuery(sql, new String[]{cityCode + "%"});

            while (districtCursor.moveToNext()) {
                ProvinceTable _item = new ProvinceTable(districtCursor
                        .getString(0), districtCursor.getString(1));
                LogUtil2.logDebug(HytDatabaseHelper.class.getSimpleName(), _item.toString());
                districts.add(_item);
            }
            LogUtil2.logDebug(HytDatabaseHelper.class.getSimpleName(), "------------------------------------");
            return districts;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            if (districtCursor != null) {
                districtCursor.close();
            }
            if (db != null && db != database) {
                db.close();
            }

        }
    }

}
