package com.lanritia.android.hyt.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table CUSTOMER_RECORD (entity CustomerRecord).
 */
public class CustomerRecordDao extends AbstractDao<CustomerRecord, Long> {

	public static final String TABLENAME = "CUSTOMER_RECORD";

	/**
	 * Properties of entity CustomerRecord. Can be used for QueryBuilder and for referencing column
	 * names.
	 */
	public static class Properties {
		public final static Property id = new Property(0, Long.class, "id", true, "_id");
		public final static Property customerId = new Property(1, String.class, "customerId", false, "CUSTOMER_ID");
		public final static Property userId = new Property(2, String.class, "userId", false, "USER_ID");
		public final static Property customerName = new Property(3, String.class, "customerName", false, "CUSTOMER_NAME");
		public final static Property mobile = new Property(4, String.class, "mobile", false, "MOBILE");
		public final static Property updateTime = new Property(5, Date.class, "updateTime", false, "UPDATE_TIME");
	}

	public CustomerRecordDao(DaoConfig config) {
		super(config);
	}

	public CustomerRecordDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'CUSTOMER_RECORD' (" //
				+ "'_id' INTEGER PRIMARY KEY ," //
				+ "'CUSTOMER_ID' TEXT," //
				+ "'USER_ID' TEXT," //
				+ "'CUSTOMER_NAME' TEXT," //
				+ "'MOBILE' TEXT," //
				+ "'UPDATE_TIME' INTEGER);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CUSTOMER_RECORD'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, CustomerRecord entity) {
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		if (entity.getCustomerId() != null) {
			stmt.bindString(2, entity.getCustomerId());
		}
		if (entity.getUserId() != null) {
			stmt.bindString(3, entity.getUserId());
		}
		if (entity.getCustomerName() != null) {
			stmt.bindString(4, entity.getCustomerName());
		}
		if (entity.getMobile() != null) {
			stmt.bindString(5, entity.getMobile());
		}
		if (entity.getUpdateTime() != null) {
			stmt.bindLong(6, entity.getUpdateTime().getTime());
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public CustomerRecord readEntity(Cursor cursor, int offset) {
		return new CustomerRecord( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customerName
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mobile
				cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)) // updateTime
		);
	}

	@Override
	public void readEntity(Cursor cursor, CustomerRecord entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCustomerName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setUpdateTime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
	}

	@Override
	protected Long updateKeyAfterInsert(CustomerRecord entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(CustomerRecord entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
