/*
 * Serializable goods entry with five string fields, each exposed for JSON mapping, plus matching
 * getters, setters and a toString.
 */
package com.lanritia.android.hyt.domain.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MobOrderListGoodsItem implements Serializable {

	/**
	 * A fixed id keeps serialized copies readable as long as the field set stays the same.
	 */
	private static final long serialVersionUID = -3138093043487471354L;
	
	@Expose
	private String pid;
	@Expose
	private String pn;
	@Expose
	private String pp;
	@Expose
	private String pnum;
	@Expose
	private String pimg;

	public String getPid() {
		return pid;
	}

	public String getPn() {
		return pn;
	}

	public String getPp() {
		return pp;
	}

	public String getPnum() {
		return pnum;
	}

	public String getPimg() {
		return pimg;
	}

	/**
	 * Lists all five fields, and any that are unset print as null.
	 */
	@Override
	public String toString() {
		return "MobOrderListGoodsItem [pid=" + pid + ", pn=" + pn + ", pp="
				+ pp + ", pnum=" + pnum + ", pimg=" + pimg + "]";
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public void setPp(String pp) {
		this.pp = pp;
	}

	public void setPnum(String pnum) {
		this.pnum = pnum;
	}

	public void setPimg(String pimg) {
		this.pimg = pimg;
	}

}
