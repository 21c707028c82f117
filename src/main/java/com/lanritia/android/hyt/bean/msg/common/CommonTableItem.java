package com.lanritia.android.hyt.bean.msg.common;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.msg.sys.BaseItem;

/**
 * One row of a server table (users, branches, account details, query records): an id and the
 * column texts c1..c10, in the order the list screens show them.
 */
public class CommonTableItem extends BaseItem {

	private static final long serialVersionUID = 1L;

	@Expose
	private String id;
	@Expose
	private String value;
	@Expose
	private String label;
	@Expose
	private String c1;
	@Expose
	private String c2;
	@Expose
	private String c3;
	@Expose
	private String c4;
	@Expose
	private String c5;
	@Expose
	private String c6;
	@Expose
	private String c7;
	@Expose
	private String c8;
	@Expose
	private String c9;
	@Expose
	private String c10;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public String getC1() { return c1; }
	public void setC1(String c1) { this.c1 = c1; }
	public String getC2() { return c2; }
	public void setC2(String c2) { this.c2 = c2; }
	public String getC3() { return c3; }
	public void setC3(String c3) { this.c3 = c3; }
	public String getC4() { return c4; }
	public void setC4(String c4) { this.c4 = c4; }
	public String getC5() { return c5; }
	public void setC5(String c5) { this.c5 = c5; }
	public String getC6() { return c6; }
	public void setC6(String c6) { this.c6 = c6; }
	public String getC7() { return c7; }
	public void setC7(String c7) { this.c7 = c7; }
	public String getC8() { return c8; }
	public void setC8(String c8) { this.c8 = c8; }
	public String getC9() { return c9; }
	public void setC9(String c9) { this.c9 = c9; }
	public String getC10() { return c10; }
	public void setC10(String c10) { this.c10 = c10; }

	@Override
	public String toString() {
		return "CommonTableItem [id=" + id + ", c1=" + c1 + ", c2=" + c2 + ", c3=" + c3 + ", c4=" + c4 + ", c5=" + c5
				+ ", c6=" + c6 + ", c7=" + c7 + "]";
	}
}
