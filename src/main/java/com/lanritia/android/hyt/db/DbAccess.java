package com.lanritia.android.hyt.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * 数据库附带操作支持
 */
public interface DbAccess {

	/** 插入 */
	public boolean insert(String table, ContentValues cv);

	/** 插入多个记录 */
	public boolean insertAll(String table, List<ContentValues> list);

	/** 删除 */
	public boolean delete(String table);

	/** 查询 */
	public Cursor query(String sql);

}
