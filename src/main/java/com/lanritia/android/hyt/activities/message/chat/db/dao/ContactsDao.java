package com.lanritia.android.hyt.activities.message.chat.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.lanritia.android.hyt.activities.message.chat.db.bean.Contacts;
import com.lanritia.android.hyt.greendb.session.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;
import java.util.List;

/**
 * 聊天联系人表（环信账号、昵称、头像）
 */
public class ContactsDao extends AbstractDao<Contacts, Long> {

	public static final String TABLENAME = "CONTACTS";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property _hxId = new Property(1, String.class, "_hxId", false, "_HX_ID");
		public final static Property _nickName = new Property(2, String.class, "_nickName", false, "_NICK_NAME");
		public final static Property _headUrl = new Property(3, String.class, "_headUrl", false, "_HEAD_URL");
		public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
	};

	public ContactsDao(DaoConfig config) {
		super(config);
	}

	public ContactsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'CONTACTS' (" + "'_id' INTEGER PRIMARY KEY ,"
				+ "'_HX_ID' TEXT ," + "'_NICK_NAME' TEXT ," + "'_HEAD_URL' TEXT ," + "'DATE' INTEGER);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONTACTS'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Contacts entity) {
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		if (entity.get_hxId() != null) {
			stmt.bindString(2, entity.get_hxId());
		}
		if (entity.get_nickName() != null) {
			stmt.bindString(3, entity.get_nickName());
		}
		if (entity.get_headUrl() != null) {
			stmt.bindString(4, entity.get_headUrl());
		}
		if (entity.getDate() != null) {
			stmt.bindLong(5, entity.getDate().getTime());
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public Contacts readEntity(Cursor cursor, int offset) {
		return new Contacts(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
				cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
	}

	@Override
	public void readEntity(Cursor cursor, Contacts entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.set_hxId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.set_nickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.set_headUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
	}

	@Override
	protected Long updateKeyAfterInsert(Contacts entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(Contacts entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * 按环信账号查找联系人，没有时返回 null
	 */
	public Contacts getUserContactsByUserFrom(String hxId) {
		if (TextUtils.isEmpty(hxId)) {
			return null;
		}
		List<Contacts> list = queryBuilder().where(Properties._hxId.eq(hxId)).limit(1).list();
		return list.isEmpty() ? null : list.get(0);
	}
}
