/*
 * Declares shop_module_table, which has no id column and not-null constraints on account, tcd and
 * mcd, together with a bean that carries six of its nine columns. A LoginResModule plus an account
 * and a tcd becomes a row bean stamped with the current time as text. toString renders the bean as
 * a multi-line block. The three reserve columns have constants but no bean fields.
 */
package com.lanritia.android.hyt.db.table;

import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;
import com.lanritia.android.hyt.util.DateUtils;

import java.util.Date;

/**
 * 动态权限信息 
 */
public class ShopModuleTable {

	public static final String tableName = "shop_module_table";

	public static final String accountColumn = "account";

	public static final String tcdColumn = "tcd";

	public static final String nameColumn = "name";

	public static final String mcdColumn = "mcd";
	
	public static final String pmcdColumn = "pmcd";

	public static final String createDateColumn = "create_date";

	public static final String reserve1Column = "reserve1";
	public static final String reserve2Column = "reserve2";
	public static final String reserve3Column = "reserve3";

	/**
	 * No primary key or unique constraint is declared, so the table does not itself stop two rows
	 * with the same account, tcd and mcd.
	 */
	public static final String createTableSql = "CREATE TABLE "
			+ tableName
			+ " ("
			+ accountColumn
			+ " TEXT varchar(20) not null,"
			+ tcdColumn
			+ " TEXT varchar(20)  not null,"
			+ nameColumn
			+ " TEXT varchar(10),"
			+ pmcdColumn
			+ " TEXT varchar(10) ,"
			+ mcdColumn
			+ " TEXT varchar(10) not null,"
			+ createDateColumn
			+ "  TEXT varchar(20),"
			+ reserve1Column
			+ " TEXT varchar(20),"
			+ reserve2Column
			+ " TEXT varchar(20),"
			+ reserve3Column + " TEXT varchar(20));";

	private String account;

	private String tcd;

	private String name;

	private String mcd;

	private String pmcd;

	private String createDate;

	public ShopModuleTable() {
	}

	/**
	 *  构造函数(实体)
	 */
	public ShopModuleTable(String account, String tcd, String name, String mcd,
			String pmcd, String createDate) {
		super();
		this.account = account;
		this.tcd = tcd;
		this.name = name;
		this.mcd = mcd;
		this.pmcd = pmcd;
		this.createDate = createDate;
	}

	/**
	 *  构造函数(功能列表)
	 */
	public ShopModuleTable(LoginResModule module, String account, String tcd) {
		// Maps the module's getNm() to name, getCd() to mcd and getPt() to pmcd; createDate is the
		// current time formatted by DateUtils.formatDateTimeAlt when the bean is built, not when
		// it is stored.
		this(account, tcd, module.getNm(), module.getCd(), module.getPt(),
				DateUtils.formatDateTimeAlt(new Date()));
	}

	@Override
	public String toString() {
		// Builds the text by repeated concatenation and prints fields in the order account, tcd,
		// mcd, name, pmcd, date; a null field prints as "null".
		String Info = "---- SHOP MODULE Info ----Start---- ";
		Info += "\n||account = " + this.account;
		Info += "\n||tcd = " + this.tcd;
		Info += "\n||mcd = " + this.mcd;
		Info += "\n||name = " + this.name;
		Info += "\n||pmcd = " + this.pmcd;
		Info += "\n||date = " + this.createDate;
		Info += "\n" + "---- SHOP MODULE Info--End----------------\n      \n      \n";
		return Info;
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

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

}
