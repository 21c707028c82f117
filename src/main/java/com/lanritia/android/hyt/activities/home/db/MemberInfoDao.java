/*
 * greenDAO data-access object for the MEMBER_INFO table of customer records. Each Properties
 * ordinal is both the cursor offset and the bind index minus one that bindValues and readEntity
 * use, so those methods must follow createTable's column order. Besides the standard CRUD hooks
 * there are two phone-number lookups. One is a shop-scoped prefix search that keeps the earliest
 * match; the other is an exact match across all shops.
 */
package com.lanritia.android.hyt.activities.home.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.lanritia.android.hyt.greendb.session.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MemberInfoDao extends AbstractDao<MemberInfo, Long> {

	public static final String TABLENAME = "MEMBER_INFO";

	/**
	 * Properties of entity MemberInfo.<br/> Can be used for QueryBuilder and
	 * for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 is flagged as the primary key, and its column _id is an INTEGER PRIMARY KEY,
		 * which SQLite treats as the rowid.
		 */
		public final static Property Id = new Property(0, Long.class, "id",
				true, "_id");
		public final static Property _cusId = new Property(1, String.class,
				"_cusId", false, "_CUS_ID");
		public final static Property _cusShopCode = new Property(2,
				String.class, "_cusShopCode", false, "_CUS_SHOP_CODE");
		public final static Property _cusName = new Property(3, String.class,
				"_cusName", false, "_CUS_NAME");
		public final static Property _cusPhoneNum = new Property(4,
				String.class, "_cusPhoneNum", false, "_CUS_PHONE_NUM");
		public final static Property Date = new Property(5, java.util.Date.class,
				"date", false, "DATE");
	};

	public MemberInfoDao(DaoConfig config) {
		super(config);
	}

	public MemberInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Every column except _id is NOT NULL, so an insert needs all five other fields set.
		db.execSQL("CREATE TABLE " + constraint
				+ "'MEMBER_INFO' ("
				+ "'_id' INTEGER PRIMARY KEY ,"
				+ "'_CUS_ID' TEXT NOT NULL ,"
				+ "'_CUS_SHOP_CODE' TEXT NOT NULL ,"
				+ "'_CUS_NAME' TEXT NOT NULL ,"
				+ "'_CUS_PHONE_NUM' TEXT NOT NULL ,"
				+ "'DATE' INTEGER NOT NULL );");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "'MEMBER_INFO'";
		db.execSQL(sql);
	}

	/* ---------------Basic C R U D Operations-------------- */
	
	@Override
	protected void bindValues(SQLiteStatement stmt, MemberInfo entity) {
		// Clearing bindings first means that when id is null, index 1 is left unbound and SQLite
		// assigns a new row id.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindString(2, entity.get_cusId());
		stmt.bindString(3, entity.get_cusShopCode());
		stmt.bindString(4, entity.get_cusName());
		stmt.bindString(5, entity.get_cusPhoneNum());
		// The date is written as milliseconds since the epoch; readEntity rebuilds it with new
		// Date(long).
		stmt.bindLong(6, entity.getDate().getTime());
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Offset 0 is the id column, and a SQL NULL there becomes a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public MemberInfo readEntity(Cursor cursor, int offset) {
		MemberInfo entity = new MemberInfo( //
				cursor.isNull(offset + 0) ? null : cursor
						.getLong(offset + 0), // id
				cursor.getString(offset + 1), // _cusId
				cursor.getString(offset + 2), // _cusShopCode
				cursor.getString(offset + 3), // _cusName
				cursor.getString(offset + 4), // _cusPhoneNum
				new Date(cursor.getLong(offset + 5)) // date
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, MemberInfo entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.set_cusId(cursor.getString(offset + 1));
		entity.set_cusShopCode(cursor.getString(offset + 2));
		entity.set_cusName(cursor.getString(offset + 3));
		entity.set_cusPhoneNum(cursor.getString(offset + 4));
		entity.setDate(new Date(cursor.getLong(offset + 5)));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(MemberInfo entity, long rowId) {
		// Copies the row id that SQLite assigned into the entity, so later key-based updates and
		// deletes find the row.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(MemberInfo entity) {
		return entity != null ? entity.getId() : null;
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * 获取列表里的联想词（只取第一条匹配项）
	 * @param phoneNum
	 * @return
	 */
	public List<MemberInfo> getMemberInfoListByPhoneNum(String phoneNum,
			String loginShopCode) {
		// Stays null when either argument is empty. Otherwise the method returns a list holding at
		// most one record.
		List<MemberInfo> memberInfoLists = null;

		if (!TextUtils.isEmpty(phoneNum)&&!TextUtils.isEmpty(loginShopCode)) {
			
			QueryBuilder<MemberInfo> qb = this.queryBuilder();
			// like() with a trailing wildcard returns every phone number in the given shop that
			// starts with the input; the prefix check below confirms each candidate.
			qb.and(Properties._cusShopCode.eq(loginShopCode), Properties._cusPhoneNum.like(phoneNum + "%"));
			qb.orderAsc(Properties.Date);//时间早的排在前面
			

            memberInfoLists = new ArrayList<MemberInfo>();
            
			if (!qb.list().isEmpty()) {
				for(MemberInfo memberInfo : qb.list()){
					
					String compareInput = "";
					// LIKE treats '%' and '_' in the input as wildcards and, in SQLite, ignores
					// ASCII case. This substring comparison keeps only literal prefixes: input
					// "13_" matches "1350..." in SQL but fails here.
					if (memberInfo != null&& !TextUtils.isEmpty(memberInfo.get_cusPhoneNum())&& memberInfo.get_cusPhoneNum().length() >= phoneNum.length()) {
						compareInput = memberInfo.get_cusPhoneNum().substring(0, phoneNum.length());
					}

					if (phoneNum.equals(compareInput)&& !TextUtils.isEmpty(compareInput)) {
						
						memberInfoLists.add(memberInfo);
						// Because the query sorts by date ascending, stopping at the first hit
						// keeps only the earliest-dated match.
						break;
					}
					
				}
			}
		}
		return memberInfoLists;
	}
	
	
	/**
	 * 获取某一个条件的数据项
	 * @param phoneNum
	 * @return
	 */
	public MemberInfo getMemberInfoByPhoneNum(String phoneNum) {
		MemberInfo memberInfo = null;
        
		if (!TextUtils.isEmpty(phoneNum) ) {
			QueryBuilder<MemberInfo> qb = this.queryBuilder();
			// Matches the whole number exactly and ignores the shop code, unlike the prefix
			// search.
			qb.where(Properties._cusPhoneNum.eq(phoneNum));
			
			if(qb.list()!=null&&!qb.list().isEmpty()){
				// No ordering is set, so when several rows share the number, the one returned is
				// whichever the query lists first.
				memberInfo = qb.list().get(0);
			}
			
			
		}
		return memberInfo;
	}
	

}
