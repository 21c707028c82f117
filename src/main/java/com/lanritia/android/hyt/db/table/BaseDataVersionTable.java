/*
 * Names the ta_basedata_version table, its columns, a CREATE TABLE statement and two SELECT
 * statements as string constants, next to a plain holder object with name, code and chinaName
 * fields and their accessors.
 */
package com.lanritia.android.hyt.db.table;

/**
 * 基础数据版本信息
 */
public class BaseDataVersionTable {

	public static final String tableName = "ta_basedata_version";

	public static final String idColumn = "id";

	public static final String nameColumn = "name";

	public static final String valueColumn = "value";
	
	public static final String chinaNameColumn = "chinaName";

	/**
	 * The string ends right after "=" with no value, so callers append the name themselves, along
	 * with any quoting the database needs.
	 */
	public static final String selectByNameSql = "SELECT * FROM "
			+ tableName+ " WHERE NAME =";
	public static final String selectAllSql = "SELECT * FROM "
			+ tableName;

	/**
	 * id is the autoincrementing key, and value, chinaName and name are text columns; only value
	 * and chinaName are declared null explicitly.
	 */
	public static final String createTableSql = "CREATE TABLE "
			+ tableName
			+ " ("
			+ idColumn
			+ " integer  primary key autoincrement,"
			+ valueColumn
			+ " TEXT varchar(20)  null,"
			+ chinaNameColumn
			+ "  TEXT varchar(30)  null,"
			+ nameColumn + "  TEXT varchar(30));";

	private String name;

	private String code;
	
	private String chinaName;

	public BaseDataVersionTable() {
	}

	public BaseDataVersionTable(String name, String code, String chinaName) {
		super();
		this.name = name;
		this.code = code;
		this.chinaName = chinaName;
	}

	@Override
	public String toString() {
		return "code:" + code + " name:" + name + " chinaName:" + chinaName;
	}
	public String getChinaName() {
		return chinaName;
	}

	public void setChinaName(String chinaName) {
		this.chinaName = chinaName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
