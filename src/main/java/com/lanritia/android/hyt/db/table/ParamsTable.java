/*
 * Defines the tb_parmas table's name, column names and CREATE TABLE statement, plus a bean with
 * one field for each non-id column. Nothing here reads or writes the database. The constants and
 * the bean line up only because they were written to match, so a column added to one must be added
 * to the other by hand.
 */
package com.lanritia.android.hyt.db.table;

/**
 * 动态参数信息
 */
public class ParamsTable {

	public static final String tableName = "tb_parmas";

	public static final String idColumn = "id";

	public static final String nameColumn = "name";

	public static final String valueColumn = "value";

	public static final String createdTimeColumn = "createdTime";

	public static final String reserve1Column = "reserve1";
	
	public static final String reserve2Column = "reserve2";

	/**
	 * The id column is the autoincrementing key and has no bean field; the other five columns are
	 * text and match the five private fields in the same order.
	 */
	public static final String createTableSql = "CREATE TABLE "
			+ tableName
			+ " ("
			+ idColumn
			+ " integer  primary key autoincrement,"
			+ nameColumn
			+ " TEXT varchar(20)  null,"
			+ valueColumn
			+ " TEXT varchar(20)  null,"
			+ createdTimeColumn
			+ " TEXT varchar(20)  null,"
			+ reserve1Column
			+ " TEXT varchar(20)  null,"
			+ reserve2Column
			+ " TEXT varchar(30));";

	private String name;

	private String value;

	private String createdTime;

	private String reserve1;
	
	private String reserve2;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getReserve1() {
		return reserve1;
	}

	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	public String getReserve2() {
		return reserve2;
	}

	public void setReserve2(String reserve2) {
		this.reserve2 = reserve2;
	}

	@Override
	public String toString() {
		return "name:" + name + " value:" + value + " createdTime:"
				+ createdTime + " reserve1:" + reserve1 + "  reserve2:" + reserve2;
	}

}
