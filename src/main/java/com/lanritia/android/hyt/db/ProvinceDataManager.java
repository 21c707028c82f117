/*
 * Keeps the ta_province table of province, city and district names keyed by code, shared through
 * one synchronized instance that takes its connections from DataBaseOpenHelper. A batch refresh
 * empties the table, inserts each record and writes the new version into the base data version
 * table inside one transaction, so a failure rolls back to the old rows and version. Lookups map a
 * code to a name or back, and list entries by code length: two characters for provinces, four for
 * cities and six for districts, each level found by prefixing its parent's code.
 */
package com.lanritia.android.hyt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritia.android.hyt.db.table.BaseDataVersion;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProvinceDataManager {
	/**
	 * Built on the first getInstance call and reused after that, so contexts passed to later calls
	 * are ignored.
	 */
	private static ProvinceDataManager instance;
	private DataBaseOpenHelper dbOpenHelper;
	protected final String LOG_TAG = getClass().getSimpleName();
	public ProvinceDataManager(Context context) {
		dbOpenHelper = DataBaseOpenHelper.getInstance(context);
	}

	/**
	 * Synchronized so that two threads cannot both see null and build two managers.
	 */
	public synchronized static ProvinceDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new ProvinceDataManager(context);
		}
		return instance;
	}
		
	/**
	 * 向数据库的表中插入一条数据
	 * 
	 * @param pt 需要插入到数据库表的数据
	 * @return 如果插入成功返回true,否则返回false
	 */
	public boolean addProvinecRecord(ProvinceTable pt) {
		boolean isSuccess = false;
		ContentValues contentValue = buildContentValue(pt);
		SQLiteDatabase sqLiteDatabase = null;
		try {
			// Opens its own connection and closes it in finally, so this overload must not be used
			// inside a batch transaction; the two-argument overload covers that case.
			sqLiteDatabase = dbOpenHelper.getWritableDatabase();
			long num = sqLiteDatabase.insert("ta_province", "",
					contentValue);
			// 插入失败
			if (num == -1) {
				LogUtil2.logError(
						LOG_TAG,
						"cann't insert table: ta_province , row: NAME= name");
			} else {
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
		return isSuccess;
	}
	
	
	/**
	 * 使用传入的数据库连接向表中插入一条数据
	 * 
	 * @param pt 需要插入到数据库表的数据
	 * @param sqLiteDatabase 已打开的数据库
	 * @return 如果插入成功返回true,否则返回false
	 */
	public synchronized boolean addProvinecRecord(ProvinceTable pt , SQLiteDatabase sqLiteDatabase) {
		boolean isSuccess = false;
		ContentValues contentValue = buildContentValue(pt);
		try {
			long num = sqLiteDatabase.insert("ta_province", "",
					contentValue);
			if (num != -1) {
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return isSuccess;
	}
	
	
	/**
	 * 清空省市区表后批量插入数据,并更新省市区的版本号
	 * @param mList
	 * @param version
	 * @return 出现异常、列表为空或未能清空旧数据、更新版本号时返回false,否则返回true
	 */
	public synchronized boolean addBatchProvinecTableRecord(List<ProvinceTable> mList, int version) {
		boolean isSuccess = false;
		SQLiteDatabase sqLiteDatabase = null;
		// A null list returns false without touching the database or the version.
		if (mList == null) {
			LogUtil2.logDebug(LOG_TAG, "MsgHistoryTable List data is null");
		} else {
			int count = 0;
			try {
				sqLiteDatabase = dbOpenHelper.getWritableDatabase();
				// Everything from the delete to the version update runs in one transaction; if
				// setTransactionSuccessful is not reached (failed delete, failed version update or
				// exception), endTransaction in finally rolls it all back and the old rows remain.
				sqLiteDatabase.beginTransaction();
				// 添加前先清空旧数据
				if(deleteAllProvinecRecord(sqLiteDatabase)){
					// An empty list still empties the table and stores the version, returning
					// true.
					int size = mList.size();
					for (int i = 0; i < size; ++i) {
						ProvinceTable msg = mList.get(i);
						// The result of each insert is not checked, so a row that fails to insert
						// does not stop the commit.
						this.addProvinecRecord( msg , sqLiteDatabase);
						++count;
					}
					if(this.updateProvince(sqLiteDatabase, version)){
						sqLiteDatabase.setTransactionSuccessful();
						isSuccess= true;
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.endTransaction();
				}
				if (mList != null) {
					// Once past the null check, the caller's list is emptied in every outcome, so
					// callers must not reuse it.
					mList.clear();
				}
			}
		}
		return isSuccess;
	}
	
	
	/**
	 *  更新数据库中省市区对应的版本Value
	 * @param db
	 * @param versinCode
	 */
	private boolean updateProvince(SQLiteDatabase db , int versinCode){
		// update returns the number of changed rows; only an exception leaves rows at -1 and gives
		// false. If no row is named province, rows is 0 and the result is still true, yet no
		// version gets stored.
		boolean result = true;
		ContentValues values = new ContentValues();
		values.put(BaseDataVersion.VALUE, ""+versinCode);
		long rows = -1;
		try {
			rows = db.update(BaseDataVersion.TABLE_NAME, values, BaseDataVersion.NAME +"=?", new String[]{"province"});
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(rows <= -1){
			result = false;
		}
		return result;
	}
	
	
	
	/**
	 * 删除省市区表中的全部数据
	 * @param sqLiteDatabase
	 * @return
	 */
	public  boolean deleteAllProvinecRecord(SQLiteDatabase sqLiteDatabase) {
		// A delete with a null where clause removes every row and returns the count; only an
		// exception gives false. The caller's connection is left open.
		boolean isSuccess = false;
		try {
			long num = sqLiteDatabase.delete("ta_province",
					null, null);
			// 删除数据成功
			if (num != -1) {
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return isSuccess;
	}
	
	
	
	
	
	/**
	 * 传递一个省市区的值到数据库,获取对应的名称
	 * @return
	 */
	public String findByCode(String code){
		// Blank input returns an empty string without querying.
		if(StringUtils.isBlank(code)){
			return "";
		}
		SQLiteDatabase sqLiteDatabase = null;
		String name = null;
		Cursor cursor = null;
		try {
			sqLiteDatabase = dbOpenHelper.getReadableDatabase();
			StringBuilder sql = new StringBuilder(100);
			sql.append(" select name from ta_province");
			sql.append(" where value =  ?");
			cursor = sqLiteDatabase.rawQuery(sql.toString(), new String[]{code});
			// If several rows share the code, the last one read wins; no match leaves name null,
			// which becomes an empty string below.
			while(cursor.moveToNext()){
				name = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			name = "";
		} finally{
			if(cursor != null ){
				cursor.close();
			}
		}
		if(name ==  null){
			name = "";
		}
		return name;
	}
	
	
	/**
	 * 传递一个省市区的名称到数据库,获取对应的值
	 * @return
	 */
	public String findByName(String name){
		if(StringUtils.isBlank(name)){
			return "";
		}
		SQLiteDatabase sqLiteDatabase = null;
		String code = null;
		Cursor cursor = null;
		try {
			sqLiteDatabase = dbOpenHelper.getReadableDatabase();
			StringBuilder sql = new StringBuilder(100);
			sql.append(" select value from ta_province");
			sql.append(" where name like  ?");
			// The name is used as a LIKE pattern with no wildcards added, so it must match the
			// whole name; SQLite's LIKE ignores ASCII case, and any % or _ in the name act as
			// wildcards.
			cursor = sqLiteDatabase.rawQuery(sql.toString(), new String[]{name});
			while(cursor.moveToNext()){
				code = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null ){
				cursor.close();
			}
		}
		if(code ==  null){
			code = "";
		}
		return code;
	}
	
	
	
	/**
	 * 查询数据库获取所有省份
	 * @return
	 */
	public List<ProvinceTable> findProvince(){
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		List<ProvinceTable> lpts = new ArrayList<ProvinceTable>();
		try {
			sqLiteDatabase = dbOpenHelper.getReadableDatabase();
			StringBuilder sql = new StringBuilder();
			sql.append(" select name,value from ta_province");
			// Provinces are exactly the rows whose code is two characters long.
			sql.append(" where length(value)=2");
			cursor = sqLiteDatabase.rawQuery(sql.toString(), null);
			while(cursor.moveToNext()){
				ProvinceTable pt = new ProvinceTable(cursor.getString(0), cursor.getString(1));
				lpts.add(pt);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On error this returns null rather than an empty list, so callers need a null check;
			// finally still closes the cursor and the database.
			return null;
		} finally{
			if(cursor != null){
				cursor.close();
			}
			if(sqLiteDatabase != null){
				sqLiteDatabase.close();
			}
		}
		return lpts;
	}
	
	
	/**
	 * 查询数据库获取某省下的城市
	 * @return
	 */
	public List<ProvinceTable> findCities(String provinceCode){
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		List<ProvinceTable> lpts = new ArrayList<ProvinceTable>();
		try {
			sqLiteDatabase = dbOpenHelper.getReadableDatabase();
			StringBuilder sql = new StringBuilder();
			sql.append(" select name,value");
			sql.append(" from ta_province where length(");
			sql.append("value)=4 and value like ?");
			// Example: provinceCode "12" gives pattern "12%", matching four-character codes such
			// as "1201" but neither the province "12" itself nor six-character districts.
			cursor = sqLiteDatabase.rawQuery(sql.toString(), new String[]{provinceCode + "%"});
			ProvinceTable pt;
			LogUtil2.logDebug(LOG_TAG, " 查询市sql:"+sql.toString() );
			while(cursor.moveToNext()){
				pt = new ProvinceTable(cursor.getString(0), cursor.getString(1));
				LogUtil2.logDebug(LOG_TAG, pt.toString());
				lpts.add(pt);
			}
			LogUtil2.logDebug(LOG_TAG, " 查询市------------------------------");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{
			if(cursor != null){
				cursor.close();
			}
			if(sqLiteDatabase != null){
				sqLiteDatabase.close();
			}
		}
		return lpts;
	}
	
	/**
	 * 查询数据库获取某市下的区县
	 * @return
	 */
	public List<ProvinceTable> findRegions(String cityCode){
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		List<ProvinceTable> lpts = new ArrayList<ProvinceTable>();
		try {
			sqLiteDatabase = dbOpenHelper.getReadableDatabase();
			StringBuilder sql = new StringBuilder();
			sql.append(" select name,value");
			sql.append(" from ta_province");
			sql.append(" where length(value)=6 ");
			sql.append("and value like  ?");
			// Example: cityCode "1201" gives "1201%", matching six-character codes such as
			// "120105"; a null code would give the pattern "null%".
			cursor = sqLiteDatabase.rawQuery(sql.toString(), new String[]{cityCode + "%"});
			ProvinceTable pt;
			LogUtil2.logDebug(LOG_TAG,"查询区sql:"+sql.toString() );
			while(cursor.moveToNext()){
				pt = new ProvinceTable(cursor.getString(0), cursor.getString(1));
				LogUtil2.logDebug(LOG_TAG, pt.toString());
				lpts.add(pt);
			}
			LogUtil2.logDebug(LOG_TAG, "查询区------------------------------" );
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{
			if(cursor != null){
				cursor.close();
			}
			if(sqLiteDatabase != null){
				sqLiteDatabase.close();
			}
		}
		return lpts;
	}

	/**
	 * 将省市区记录转换为插入数据库所用的ContentValues
	 * 
	 * @param provinceTable
	 * @return
	 */

	private ContentValues buildContentValue(ProvinceTable provinceTable) {
		// Only value and name are written; these keys must stay the ta_province column names used
		// by the queries above.
		ContentValues contentValue = new ContentValues();
		contentValue.put("value", provinceTable.getValue());
		contentValue.put("name", provinceTable.getName());
		return contentValue;
	}
}
