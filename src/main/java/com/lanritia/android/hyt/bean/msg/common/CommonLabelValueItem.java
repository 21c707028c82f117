/*
 * Carries a label/value pair with optional action, group and two extra values, and also defines
 * the tb_labelvalue table that stores it. It can be converted three ways: Gson through the @Expose
 * fields, Java serialization, and Parcelable, where writeToParcel and CREATOR must keep the same
 * six-field order. The short constructors take the label first and forward to the value-first
 * four-argument one.
 */
package com.lanritia.android.hyt.bean.msg.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.sys.BaseItem;
import com.lanritia.android.hyt.db.table.ParamsTable;
import com.lanritia.android.hyt.global.loginInfoUtil.contract.ContactInfo;

import java.io.Serializable;

public class CommonLabelValueItem extends BaseItem implements Parcelable,
		ContactInfo, Serializable {

	public CommonLabelValueItem() {
	}

	/**
	 * Builds from a stored parameter row through the label-first two-argument constructor. The
	 * row's name becomes the label and its value becomes the value.
	 */
	public CommonLabelValueItem(ParamsTable paramsTable) {
		this(paramsTable.getName(), paramsTable.getValue());
	}

	private static final long serialVersionUID = 1L;

	// 代码号，label显示
	@Expose
	private String value;

	@Expose
	private String label;

	@Expose
	private String action;

	@Expose
	private String group;

	/**
	 * Arguments arrive label first and are reordered for the value-first constructor. For example,
	 * ("Shop", "01", "g") gives label "Shop", value "01", group "g" and a null action.
	 */
	public CommonLabelValueItem(String label, String value, String group) {
		this(value, label, null, group);
	}

	public CommonLabelValueItem(String label, String value) {
		this(value, label, null, null);
	}

	public CommonLabelValueItem(String value, String label, String action,
			String group) {
		super();
		this.value = value;
		this.label = label;
		this.action = action;
		this.group = group;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getGroup() {
		return group;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes six strings in a fixed order that createFromParcel reads back one for one. A
		// field added or moved here must change there too, or values land in the wrong fields.
		dest.writeString(this.action);
		dest.writeString(this.group);
		dest.writeString(this.value);
		dest.writeString(this.label);
		dest.writeString(this.value1);
		dest.writeString(this.value2);

	}

	public static final Creator<CommonLabelValueItem> CREATOR = new Creator<CommonLabelValueItem>() {
		public CommonLabelValueItem createFromParcel(Parcel in) {
			// Rebuilds the item through the no-argument constructor and named setters, so no
			// constructor argument order can be mixed up.
			CommonLabelValueItem c = new CommonLabelValueItem();

			c.setAction(in.readString());
			c.setGroup(in.readString());
			c.setValue(in.readString());
			c.setLabel(in.readString());
			c.setValue1(in.readString());
			c.setValue2(in.readString());

			return c;
		}

		public CommonLabelValueItem[] newArray(int size) {
			return new CommonLabelValueItem[size];
		}
	};

	@Override
	public String toString() {
		return "CommonLabelValueItem [action=" + action + ", group=" + group
				+ ", label=" + label + ", value=" + value + ", value1="
				+ value1 + ", value2=" + value2 + "]";
	}

	@Override
	public String getName() {
		// For ContactInfo, the label serves as the name and the value as the phone number.
		return label;
	}

	@Override
	public String getPhoneNum() {
		return value;
	}

	public static final String TABLE_NAME = "tb_labelvalue";
	public static final String ID = "id";
	public static final String VALUE = "value";
	public static final String LABEL = "label";
	public static final String GROUP = "goup";
	public static final String VALUE1 = "value1";
	public static final String VALUE2 = "value2";
	/**
	 * The schema has columns id, label, value, value1, value2 and the column named by GROUP.
	 * Action has no column, so this table does not keep it.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME
			+ " (" + ID + " integer  primary key autoincrement," + LABEL
			+ " TEXT varchar(20) " + " null," + VALUE
			+ " TEXT varchar(20) " + " null," + VALUE1
			+ " TEXT varchar(20) " + " null," + VALUE2
			+ " TEXT varchar(20) " + " null,"
			+ GROUP + " TEXT varchar(30));";

	@Expose
	private String value1;
	@Expose
	private String value2;

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

}
