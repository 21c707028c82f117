/*
 * Declares the ta_privilege table (an autoincrement id plus four text columns) and a bean holding
 * action, group, label and value. Beans come either from the four-argument constructor or from a
 * LoginResModule, which fills only label and value.
 */
package com.lanritia.android.hyt.db.table;

import com.lanritia.android.hyt.bean.msg.sys.LoginResModule;

/**
 * 动态权限信息 
 */
public class PrivilegeTable {

	public static final String tableName = "ta_privilege";

	public static final String idColumn = "id";

	public static final String actionColumn = "action";

	/**
	 * The stored column is named grup, not group like the bean field (GROUP is an SQL keyword), so
	 * queries must use this constant rather than the field name.
	 */
	public static final String groupColumn = "grup";

	public static final String labelColumn = "label";

	public static final String valueColumn = "value";

	public static final String createTableSql = "CREATE TABLE "
			+ tableName
			+ " ("
			+ idColumn
			+ " integer  primary key autoincrement,"
			+ actionColumn
			+ " TEXT varchar(20), "
			+ groupColumn
			+ " TEXT varchar(20), "
			+ labelColumn
			+ " TEXT varchar(20), " + valueColumn + " TEXT varchar(20));";

	private String action;

	private String group;

	private String label;

	private String value;

	public PrivilegeTable() {
	}

	public PrivilegeTable(String action, String group, String label,
			String value) {
		super();
		this.action = action;
		this.group = group;
		this.label = label;
		this.value = value;
	}

	/**
	 * Passes the module's getCd() result as label and its getNm() result as value, and leaves
	 * action and group null.
	 */
	public PrivilegeTable(LoginResModule module) {
		this(null, null, module.getCd(), module.getNm());
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "PrivilegeTable [action=" + action + ", label=" + label
				+ ", group=" + group + ", value=" + value + "]";
	}

}
