package com.lanritia.android.hyt.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table SEARCH_HISTORY (entity SearchHistory).
 */
public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {

	public static final String TABLENAME = "SEARCH_HISTORY";

	/**
	 * Properties of entity SearchHistory. Can be used for QueryBuilder and for referencing column
	 * names.
	 */
	public static class Properties {
		public final static Property id = new Property(0, Long.class, "id", true, "_id");
		public final static Property data = new Property(1, String.class, "data", false, "DATA");
		public final static Property shopCode = new Property(2, String.class, "shopCode", false, "SHOP_CODE");
		public final static Property date = new Property(3, Date.class, "date", false, "DATE");
	}

	public SearchHistoryDao(DaoConfig config) {
		super(config);
	}

	public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'SEARCH_HISTORY' (" //
				+ "'_id' INTEGER PRIMARY KEY ," //
				+ "'DATA' TEXT," //
				+ "'SHOP_CODE' TEXT," //
				+ "'DATE' INTEGER);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH_HISTORY'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, SearchHistory entity) {
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		if (entity.getData() != null) {
			stmt.bindString(2, entity.getData());
		}
		if (entity.getShopCode() != null) {
			stmt.bindString(3, entity.getShopCode());
		}
		if (entity.getDate() != null) {
			stmt.bindLong(4, entity.getDate().getTime());
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public SearchHistory readEntity(Cursor cursor, int offset) {
		return new SearchHistory( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // data
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopCode
				cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)) // date
		);
	}

	@Override
	public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setShopCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDate(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
	}

	@Override
	protected Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(SearchHistory entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
