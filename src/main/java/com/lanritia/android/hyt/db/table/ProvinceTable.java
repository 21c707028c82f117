package com.lanritia.android.hyt.db.table;

import java.io.Serializable;

/**
 * 省市区表 ta_province 的一行：名称、编码（value）、上级编码、级别（1 省，2 市，3 区）
 */
public class ProvinceTable implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String parentCode;
	private String level;

	public ProvinceTable() {
	}

	public ProvinceTable(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public ProvinceTable(String name, String value, String parentCode, String level) {
		this.name = name;
		this.value = value;
		this.parentCode = parentCode;
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** Same as getValue: the region code. */
	public String getCode() {
		return value;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	@Override
	public String toString() {
		return name;
	}
}
