/*
 * Mirrors ShopModulesTable: its TABLE_NAME and CREATE_TABLE_SQL give the same shop_module_table
 * name and column layout. The row holder has only the default constructor, so its fields are
 * filled through setters.
 */
package com.lanritia.android.hyt.db.table;

public class ShopTable {
	public final static String TABLE_NAME="shop_module_table";
	
	//商铺账号
	public final static String ACCOUNT="account";
	
	//终端类型
	public final static String TCD="tcd";
	
	//商铺名称
	public final static String NAME="name";
	
	public final static String MCD="mcd";
	
	public final static String PMCD="pmcd";
	
	public final static String CREATE_DATE="create_date";
	
	public final static String RESERVE1="reserve1";
	
	public final static String RESERVE2="reserve2";
	
	public final static String RESERVE3="reserve3";
	
	//创建表的sql语句
	public final static String CREATE_TABLE_SQL = "CREATE TABLE " + ShopTable.TABLE_NAME + " ("
			+ ShopTable.ACCOUNT + " TEXT varchar(20) not null," 
			+ ShopTable.TCD + " TEXT varchar(20)  not null,"
			+ ShopTable.NAME+ " TEXT varchar(10)," 
			+ ShopTable.PMCD + " TEXT varchar(10) ,"
			+ ShopTable.MCD + " TEXT varchar(10) not null,"
			+ ShopTable.CREATE_DATE + "  TEXT varchar(20)," + ShopTable.RESERVE1
			+ " TEXT varchar(20)," + ShopTable.RESERVE2 
			+ " TEXT varchar(20)," + ShopTable.RESERVE3
			+ " TEXT varchar(20));";
	
	
	
	
	/**
	 * Fields start null and change only through the setters below.
	 */
	private String account;
	
	private String tcd;
	
	private String name;
	
	private String mcd;
	
	private String pmcd;
	
	private String date;
	
	
	@Override
	public String toString() {
		// Produces the same text as ShopModulesTable, including its SHOP MODULE header.
		String tostring="---- SHOP MODULE Info ----Start---- \n";
		tostring+="||account = " + account + "\n";
		tostring+="||tcd = " + tcd+ "\n";
		tostring+="||mcd = " + mcd+ "\n";    
		tostring+="||name = " + name + "\n";
		tostring+="||pmcd = " + pmcd + "\n";
		tostring+="||date = " + date + "\n";
		tostring+="---- SHOP MODULE Info--End----------------" + "\n      \n      \n";
		return tostring;
	}
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getTcd() {
		return tcd;
	}
	public void setTcd(String tcd) {
		this.tcd = tcd;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMcd() {
		return mcd;
	}
	public void setMcd(String mcd) {
		this.mcd = mcd;
	}
	public String getPmcd() {
		return pmcd;
	}
	public void setPmcd(String pmcd) {
		this.pmcd = pmcd;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	
	
}
