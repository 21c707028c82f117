/*
 * Stores and reads name/value parameter rows in the SQLite table tb_parmas through a
 * DatabaseHelper obtained with the application context. Every write goes through toContentValues,
 * which turns a ParamsTable into a ContentValues. insertParams replaces the whole table in one
 * transaction: it clears the table, inserts each record on the same database handle, then updates
 * the "params" row of ta_basedata_version. It commits only when the clear and the version update
 * both succeed. The read methods bind their argument as a query parameter, map cursor columns onto
 * new ParamsTable objects, close the cursor in finally, and return null if an exception occurs.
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

public class ParamDao {
	private DatabaseHelper dbHelper;
	/**
	 * Lazily created by getInstance and shared by every caller of that method.
	 */
	private static ParamDao instance;
	
	/**
	 * Takes the runtime class's simple name, so a subclass logs under its own name.
	 */
	protected final String logTag = this.getClass().getSimpleName();
	
	/**
	 * 商城条形码前缀
	 */
	public final static String MAMA100_QR_CODE_URL_KEY="MAMA100_QR_CODE_URL";
	
	/**
	 * 产品有流量收费
	 */
	public final static String PRODUCT_CHARGES_VALUE_KEY="product_charges_value";
	/**
	 * 有流量收费的产品阀值
	 */
	public final static String PRODUCT_CHARGES_THRESHOLD_KEY="product_charges_threshold";
	/**
	 * 私信字段
	 */
	public final static String ANDROID_PUSH_MESSAGE_KEY="ANDROID_PUSH_MESSAGE";
	/**
	 * 首页刷新间隔时间
	 */
	public final static String HOMEPAGE_INTERVAL_TIME_KEY = "HOMEPAGE_INTERVAL_TIME";
	
	/**
	 * Hands the helper the application context rather than the caller's context.
	 */
	public ParamDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance. The context argument
	 * is ignored once the instance exists.
	 */
	public static synchronized ParamDao getInstance(Context context){
		if(instance == null){
			instance = new ParamDao(context);
		}
		return instance;
	}
	
	/**
	 * 插入一条参数
	 * @param paramsRecord
	 */
	public boolean insertParam(ParamsTable paramsRecord) {
		SQLiteDatabase database = null;
		boolean resultFlag = false;
		//ContentValues
		ContentValues contentValues = toContentValues(paramsRecord);
		try {
			// 开始实际的insert操作
			database = dbHelper.getWritableDatabase();
			// 开始实际执行insert操作 
			
			long id = database.insert("tb_parmas", "", contentValues);
			// SQLiteDatabase.insert returns -1 when the row cannot be written, and that yields
			// false. An exception from the database also leaves the result false.
			if (id == -1) {
				LogUtil2.logError(logTag, "cann't insert table: tb_parmas , row: NAME name");
				resultFlag = false;
			} else {
				resultFlag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultFlag;
	}
	
	
	/**
	 * Neither opens, closes nor commits the database, so the row joins any transaction the caller
	 * has open on that handle, as insertParams relies on.
	 */
	public boolean insertParamWithDatabase(ParamsTable paramsTable,SQLiteDatabase database) {
		boolean resultFlag = false;
		ContentValues contentValues = toContentValues(paramsTable);
		try {
			long id = database.insert("tb_parmas", "", contentValues);
			if (id == -1) {
				LogUtil2.logError(logTag, "cann't insert table: tb_parmas , row: NAME name");
				resultFlag = false;
			} else {
				resultFlag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultFlag;
	}
	
	
	
	
	
	/**
	 * Returns false only for a null list or when an exception is caught. The previous table
	 * contents survive unless both the clear and the version update succeed.
	 */
	public synchronized boolean insertParams(List<ParamsTable> paramTables,int newVersion) {
		boolean result = false;
		SQLiteDatabase database = null;
		int rows = 0;
		// Checked before the database is opened, so a null list touches nothing.
		if (paramTables == null) {
			LogUtil2.logDebug(logTag, "data is null, you should check it");
			return result;
		}
		
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			
			// If the clear fails, no records are inserted and setTransactionSuccessful is never
			// called, so ending the transaction rolls it back.
			if (clearParams(database)) {

				LogUtil2.logInfo(logTag, "--addBatchMsgHistoryRecord--start \n");
				int size = paramTables.size();
				for (int i = 0; i < size; i++) {
					// Each insert's boolean is ignored and rows counts attempts, so five records
					// log five rows even if one of them failed.
					insertParamWithDatabase(paramTables.get(i),database);
					rows++;
				}
				//更新版本
				
				if(updateDataVersion(database, newVersion)){
					// Without this mark, endTransaction discards the delete and all the inserts.
					database.setTransactionSuccessful();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		} finally {
			if (database != null) {
				// Commits or rolls back depending on whether the transaction was marked
				// successful; it runs on both the success and the exception path.
				database.endTransaction();
			}
			if(paramTables != null){
				// Empties the caller's list on every path, including failures, so callers cannot
				// reuse it afterwards.
				paramTables.clear();
			}
		}
		LogUtil2.logDebug(logTag, "insert data rows : " + rows);
		
		return true;
	}
	
	private boolean updateDataVersion(SQLiteDatabase db, int version){
		ContentValues cv = new ContentValues();
		// The version number is stored as text, for example 12 becomes "12".
		cv.put("value", version+"");
		long result = -1;
		try {
			result = db.update("ta_basedata_version", cv,  "name=?", new String[]{"params"});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// update returns the number of affected rows. If no "params" row exists the count is 0,
		// which still counts as success; only an exception leaves the value at -1.
		return result > -1 ? true:false;
	}
	
	/**
	 * 清空所有的 params
	 * @param db
	 * @return
	 */
	public boolean clearParams(SQLiteDatabase db){
		boolean resultFlag = false;
		try {
			// A null where clause deletes every row and returns how many were removed. An already
			// empty table therefore gives 0, which is treated as success.
			long rowCount = db.delete("tb_parmas", null, null);
			if (rowCount == -1) {
				LogUtil2.logError(logTag, "cann't delete row " + "table: " + "tb_parmas" +" all ");
				
				resultFlag = false;
			} else {
				resultFlag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultFlag;
	}
	
	
	
	/**
	 * 根据 name 获取值
	 * @param name
	 * @return
	 */
	public String getValueByName(String name){
		// Stays null when no row has the given name.
		String value = null;
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder(100);
		sb.append(" select ");
		sb.append("value");
		
		sb.append(" from ");
		sb.append("tb_parmas");
		
		sb.append(" where ");
		sb.append("name");
		sb.append(" =  ?");
		
		try {
			cursor = dbHelper.getReadableDatabase().rawQuery(sb.toString(), new String[]{name});
			// If several rows share the name, the value of the last row the cursor returns wins.
			while (cursor.moveToNext()) {
				 value = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception also yields null, so callers cannot tell a failure from a missing name.
			// The finally block still closes the cursor.
			return null;
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return value;
	}
	
	/**
	 * 通过value 获取 名称
	 * @param value
	 * @return
	 */
	public String getNameByValue(String value){
		String name = null;
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder(100);
		sb.append(" select ");
		sb.append("name");
		
		sb.append(" from ");
		sb.append("tb_parmas");
		
		sb.append(" where ");
		sb.append("value");
		sb.append(" =  ?");
		
		try {
			cursor = dbHelper.getReadableDatabase().rawQuery(sb.toString(), new String[]{value});
			while (cursor.moveToNext()) {
				// As with getValueByName, the last matching row wins when several rows share the
				// value.
				name = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return name;
	}
	
	/**
	 * 通过 值 获取 param
	 * @param value
	 * @return
	 */
	public List<ParamsTable> getParamsByValue(String value){
		// The method returns an empty list when nothing matches, and null only after an exception.
		List<ParamsTable> paramTables = new ArrayList<ParamsTable>();
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder(100);
		sb.append("  select ");
		sb.append("*");
		
		sb.append(" from ");
		sb.append("tb_parmas");
		
		sb.append(" where ");
		sb.append("value");
		sb.append(" =  ?");
		
		SQLiteDatabase database = null;
		try {
			database = dbHelper.getReadableDatabase();
			cursor = database.rawQuery(sb.toString(), new String[]{value});
			while (cursor.moveToNext()) {
				ParamsTable paramsTable =new ParamsTable();
				// Columns are looked up by name because the query uses select *, so their order is
				// not fixed here.
				paramsTable.setName(cursor.getString(cursor.getColumnIndex("name")));
				paramsTable.setValue(cursor.getString(cursor.getColumnIndex("value")));
				paramsTable.setCreatedTime(cursor.getString(cursor.getColumnIndex("createdTime")));
				paramsTable.setReserve1(cursor.getString(cursor.getColumnIndex("reserve1")));
				paramsTable.setReserve2(cursor.getString(cursor.getColumnIndex("reserve2")));
				paramTables.add(paramsTable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return paramTables;
	}
	
	
	/**
	 * 获取所有的参数
	 */
	public List<ParamsTable> getAllParams(){
		List<ParamsTable> paramTables = new ArrayList<ParamsTable>();
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder(100);
		sb.append(" select ");
		sb.append("name");
		sb.append(",");
		sb.append("value");
		sb.append(",");
		sb.append("createdTime");
		sb.append(",");
		sb.append("reserve1");
		sb.append(",");
		sb.append("reserve2");
		
		sb.append(" from ");
		sb.append("tb_parmas");
		
		SQLiteDatabase database = null;
		try {
			database = dbHelper.getReadableDatabase();
			// The statement has no where clause and no placeholders, so null is passed as the
			// arguments and every row is returned.
			cursor = database.rawQuery(sb.toString(), null);
			while (cursor.moveToNext()) {
				ParamsTable paramsTable =new ParamsTable();
				paramsTable.setName(cursor.getString(cursor.getColumnIndex("name")));
				paramsTable.setValue(cursor.getString(cursor.getColumnIndex("value")));
				paramsTable.setCreatedTime(cursor.getString(cursor.getColumnIndex("createdTime")));
				paramsTable.setReserve1(cursor.getString(cursor.getColumnIndex("reserve1")));
				paramsTable.setReserve2(cursor.getString(cursor.getColumnIndex("reserve2")));
				
				paramTables.add(paramsTable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return paramTables;
	}
	
	/**
	 * 通过 ParamsTable 封装 一个 ContentValues
	 * 
	 * @param paramsTable
	 * @return
	 */
	private ContentValues toContentValues(ParamsTable paramsTable) {
		// Logs each record before it is converted, so a batch insert writes one log line per row.
		LogUtil2.logInfo(logTag, paramsTable.toString());
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", paramsTable.getName());
		contentValues.put("value", paramsTable.getValue());
		contentValues.put("createdTime", paramsTable.getCreatedTime());
		contentValues.put("reserve1", paramsTable.getReserve1());
		contentValues.put("reserve2", paramsTable.getReserve2());
		return contentValues;
	}

}
