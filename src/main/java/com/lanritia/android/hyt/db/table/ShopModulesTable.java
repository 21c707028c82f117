/*
 * Defines the shop_module_table schema, holding module entries for a shop account and terminal
 * type, and a holder for one row. Rows are built either field by field or directly from a
 * LoginResModule, stamping the current time as the creation date. The date field maps to the
 * create_date column; the three reserve columns have no matching fields.
 */
package com.lanritia.android.hyt.db.table;

import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.util.DateHelper;

import java.util.Date;

public class ShopModulesTable {
	
	public final static String TABLE_NAME="shop_module_table";
	
	//商铺账号
	public final static String ACCOUNT="account";
	
	//终端类型
	public final static String TCD="tcd";
	
	//模块名称
	public final static String NAME="name";
	
	public final static String MCD="mcd";
	
	public final static String PMCD="pmcd";
	
	public final static String CREATE_DATE="create_date";
	
	public final static String RESERVE1="reserve1";
	
	public final static String RESERVE2="reserve2";
	
	public final static String RESERVE3="reserve3";
	
	//创建表的sql语句
	public final static String CREATE_TABLE_SQL = "CREATE TABLE " + ShopModulesTable.TABLE_NAME + " ("
			+ ShopModulesTable.ACCOUNT + " TEXT varchar(20) not null," 
			+ ShopModulesTable.TCD + " TEXT varchar(20)  not null,"
			+ ShopModulesTable.NAME+ " TEXT varchar(10)," 
			+ ShopModulesTable.PMCD + " TEXT varchar(10) ,"
			+ ShopModulesTable.MCD + " TEXT varchar(10) not null,"
			+ ShopModulesTable.CREATE_DATE + "  TEXT varchar(20)," + ShopModulesTable.RESERVE1
			+ " TEXT varchar(20)," + ShopModulesTable.RESERVE2 
			+ " TEXT varchar(20)," + ShopModulesTable.RESERVE3
			+ " TEXT varchar(20));";
	
	
	
	private String account;
	
	private String tcd;
	
	private String name;
	
	private String mcd;
	
	private String pmcd;
	
	private String date;
	
	public ShopModulesTable(){
		
	}
	
	/**
	 * Argument order is account, tcd, name, mcd, pmcd, date; the LoginResModule constructor
	 * depends on this order.
	 */
	public ShopModulesTable(String account , String tcd , String name , String mcd  
			, String pmcd , String date){
		this.account = account;
		this.tcd = tcd;
		this.name= name;
		this.mcd = mcd;
		this.pmcd = pmcd;
		this.date = date;
	}
	
	/**
	 * Maps the module's getNm to name, getCd to mcd and getPt to pmcd, so module must not be null;
	 * the date is the current time formatted by DateHelper.
	 */
	public ShopModulesTable(LoginResModule module  ,String account , String tcd){
		this(account , tcd , module.getNm() , module.getCd() , module.getPt() , DateHelper.formatDateStr(new Date()));
	}
	
	
	@Override
	public String toString() {
		// Builds a multi-line dump for logs, ending in padded blank lines.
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
