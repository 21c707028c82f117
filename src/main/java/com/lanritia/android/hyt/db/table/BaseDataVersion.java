/*
 * Describes the ta_basedata_version table, which holds one version value per named base data set,
 * plus a plain holder for one such row. ProvinceDataManager updates the row whose name column is
 * province after each refresh.
 */
package com.lanritia.android.hyt.db.table;

public class BaseDataVersion {
	
	public static final String TABLE_NAME="ta_basedata_version";
	
	public static final String ID="id";
	
	public static final String VALUE="value";
	
	public static final String CHINA_NAME="chinaName";
	
	public static final String NAME="name";
	
	
	
	private String name;
	
	private String value;
	
	private String chinaName;
	
	public BaseDataVersion() {
		super();
	}

	public BaseDataVersion(String name, String value, String chinaName) {
		super();
		this.name = name;
		this.value = value;
		this.chinaName = chinaName;
	}


	
	@Override
	public String toString() {
		// Labels the value field as code.
		return "code:"+value+" name:"+name+" chinaName:"+chinaName;
	}

	public String getChinaName() {
		return chinaName;
	}

	public void setChinaName(String chinaName) {
		this.chinaName = chinaName;
	}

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

	/**
	 * SQLite gives declared types such as "TEXT varchar(20)" TEXT affinity and does not enforce
	 * the lengths.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE "+BaseDataVersion.TABLE_NAME+" ("
		+ BaseDataVersion.ID
		+ " integer  primary key autoincrement,"
		+ BaseDataVersion.VALUE + " TEXT varchar(20)  null,"
		+ BaseDataVersion.CHINA_NAME + " " + " TEXT varchar(30)  null," 
		+ BaseDataVersion.NAME + "  TEXT varchar(30));";
	
	public static final String SELECT_ALL = "SELECT * FROM "+BaseDataVersion.TABLE_NAME;
	
	/**
	 * Ends at the equals sign, so callers append the name themselves, quoted as an SQL string
	 * literal.
	 */
	public static final String SELECT_VALUE_BY_NAME  = "SELECT * FROM "+BaseDataVersion.TABLE_NAME +" WHERE NAME =";

}
