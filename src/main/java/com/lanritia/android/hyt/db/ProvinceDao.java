/*
 * Stores and reads a tree of regions kept in the SQLite table ta_province, where each row holds a
 * name, a value code, a parent_code and a level. saveAll replaces the whole table inside one
 * transaction, using deleteAll and insertInto on the same caller-held database, then records the
 * given version under the name "province" in ta_basedata_version. The query methods walk the tree:
 * queryProvinces returns level '1' rows, and queryCities or queryDistricts return the children of
 * a parent code. getNameByValue and getValueByName translate between codes and names. All methods
 * share one DatabaseHelper taken from its own getInstance.
 */
package com.lanritia.android.hyt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 *  省市区表
 */
@SuppressWarnings("deprecation")
public class ProvinceDao {

	/**
	 * Lazily created shared instance, but the constructor is public, so other instances can also
	 * exist.
	 */
	private static ProvinceDao instance;
	private DatabaseHelper dbHelper;
	protected final String logTag = getClass().getSimpleName();

	public ProvinceDao(Context ctx){
		dbHelper = DatabaseHelper.getInstance(ctx);
	}

	/**
	 * Synchronized so two threads calling first at the same time do not build two instances; the
	 * context of the first call is the one kept.
	 */
	public static synchronized ProvinceDao getInstance(Context context) {
		if (instance == null) {
			instance = new ProvinceDao(context);
		}
		return instance;
	}

	/**
	 * Opens the writable database, inserts one row and closes the database in finally, so it
	 * should not be used while a caller still holds that database.
	 */
	public boolean insert(ProvinceTable provinceTable) {
		SQLiteDatabase db = null;
		try {
			ContentValues values = toContentValues(provinceTable);
			try {
				db = dbHelper.getWritableDatabase();
				long rowID = db.insert("ta_province", "", values);
				// SQLiteDatabase.insert returns -1 when the row could not be written.
				if (rowID == -1) {
					LogUtil2.logError(logTag, "cann't insert table: ta_province , row: NAME= name");
					return false;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}

	/**
	 * 使用调用方传入的数据库插入一行，不关闭数据库
	 */
	public synchronized boolean insertInto(ProvinceTable table,SQLiteDatabase db){
		ContentValues values = toContentValues(table);
		long rowID;
		try {
			rowID = db.insert("ta_province", "", values);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if(rowID != -1){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The caller's list is cleared in finally after every call with a non-null list, whether or
	 * not the save succeeded.
	 */
	public synchronized boolean saveAll(List<ProvinceTable> list,int version) {
		
		if(null==list){
			LogUtil2.logDebug(logTag, "MsgHistoryTable List data is null");
			return false;
		}
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Delete, inserts and version update share one transaction; without
			// setTransactionSuccessful, endTransaction rolls all of them back and the old rows
			// remain.
			db.beginTransaction();
			boolean del = deleteAll(db);
			if(del){
				for(int i=0,size=list.size();i<size;i++){
					// Each row's result is not checked, so the commit depends only on the delete
					// and the version update.
					insertInto(list.get(i), db);
				}
				if(updateVersion(db,version)){
					db.setTransactionSuccessful();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (db != null)
			{
				db.endTransaction();
			}
			if(null!=list){
				list.clear();
			}
		}
		return true;
	}
	

	// 更新数据版本表
	private boolean updateVersion(SQLiteDatabase db,int version) {
		// Any row count from update, including 0 when no "province" row exists, counts as success;
		// only an exception leaves rows at -1 and gives false.
		ContentValues values = new ContentValues();
		values.put("value", ""+version);
		long rows = -1;
		try {
			rows = db.update("ta_basedata_version", values, "name=?",new String[] { "province" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (rows > -1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Takes the caller's database and does not close it or start a transaction, so saveAll
	 * controls both.
	 */
	public boolean deleteAll(SQLiteDatabase db) {
		int rowCount;
		try {
			// 删除表中所有数据
			rowCount = db.delete("ta_province", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (rowCount != -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 根据编码获取名称
	 */
	public String getNameByValue(String value) {
		
		// Empty input returns "" without opening the database.
		if (TextHelper.isEmpty(value)){
			return "";
		}
		
		Cursor cursor = null;
		String name = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder(100);
			
			sb.append(" select name from ta_province");
			sb.append(" where value =  ?");
			cursor = db.rawQuery(sb.toString(), new String[] { value });
			
			// If several rows share the code, the loop leaves the name of the last row read.
			while (cursor.moveToNext()) {
				name = cursor.getString(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// No matching row leaves name null, which is turned into "" so callers always get a
		// non-null string.
		if (name == null) {
			return "";
		}
		
		return name;
	}
	
	/**
	 * 根据名称获取编码
	 */
	public String getValueByName(String name){
		if(TextHelper.isEmpty(name)){
			return "";
		}
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			StringBuilder sb = new StringBuilder(100);
			sb.append(" select value from ta_province");
			// LIKE makes % and _ inside the given name act as wildcards, so "广%" would match every
			// name that starts with that character.
			sb.append(" where name like ?");
			cursor = db.rawQuery(sb.toString(), new String[] {  name });
			String value = null;
			// As in getNameByValue, the last matching row wins, and no match gives "".
			while (cursor.moveToNext()) {
				value = cursor.getString(0);
			}
			if(value != null){
				cursor.close();
			}
			if(value != null){
				return value;
			}else{
				return "";
			}
		}catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	public List<ProvinceTable> queryProvinces() {
		List<ProvinceTable> provinces = new ArrayList<ProvinceTable>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			// Level is compared as the text '1'; a query error returns null, while no matching
			// rows give an empty list.
			String sql = " select name,value,parent_code,level from ta_province where level='1'";
			cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				ProvinceTable province = new ProvinceTable(cursor.getString(0),
						cursor.getString(1),cursor.getString(2),cursor.getString(3));
				provinces.add(province);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{
			if(null!=cursor){
				cursor.close();
			}
			if(null!=db){
				db.close();
			}

		}
		return provinces;
	}

	public List<ProvinceTable> queryCities(String parent_code) {
		List<ProvinceTable> cities = new ArrayList<ProvinceTable>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			String sql = " select name,value,parent_code,level from ta_province where parent_code=?;";
			// String.valueOf turns a null parent_code into the text "null", so the query then
			// matches only rows storing that text.
			cursor = db.rawQuery(sql, new String[] { String.valueOf(parent_code) });
			LogUtil2.logDebug(logTag," 查询市sql:"+sql);
			while(cursor.moveToNext()){
				ProvinceTable city = new ProvinceTable(cursor.getString(0),
						cursor.getString(1),cursor.getString(2),cursor.getString(3));

				LogUtil2.logDebug(logTag,city.toString());

				cities.add(city);
			}

			LogUtil2.logDebug(logTag," 查询市------------------------------");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{
			if(null!=cursor){
				cursor.close();
			}
			if(null!=db){
				db.close();
			}
		}
		return cities;
	}

	/**
	 * Runs the same query as queryCities; the level of the results depends only on which parent
	 * code is passed.
	 */
	public List<ProvinceTable> queryDistricts(String parent_code) {
		List<ProvinceTable> districts = new ArrayList<ProvinceTable>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			String sql = " select name,value,parent_code,level from ta_province where parent_code=?;";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(parent_code) });
			LogUtil2.logDebug(logTag,"查询区sql:"+sql);
			while(cursor.moveToNext()){
				ProvinceTable district = new ProvinceTable(cursor.getString(0),
						cursor.getString(1),cursor.getString(2),cursor.getString(3));
				LogUtil2.logDebug(logTag,district.toString());
				districts.add(district);
			}
			LogUtil2.logDebug(logTag,"查询区------------------------------");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{

			if(null!=cursor){
				cursor.close();
			}
			if(null!=db){
				db.close();
			}
		}
		return districts;
	}

	/**
	 * Maps the four fields to their column names, which the insert methods use unchanged.
	 */
	private ContentValues toContentValues(ProvinceTable provinceTable) {
		ContentValues values = new ContentValues();
		values.put("value", provinceTable.getValue());
		values.put("name", provinceTable.getName());
		values.put("parent_code", provinceTable.getParentCode());
		values.put("level", provinceTable.getLevel());

		return values;
	}

}
