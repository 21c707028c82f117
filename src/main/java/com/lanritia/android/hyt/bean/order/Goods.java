/*
 * Serializable bean for one product in an order, holding its id, image, name, quantity and points,
 * all as strings with get and set pairs.
 */
package com.lanritia.android.hyt.bean.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 做网商品
 *
 */
public class Goods implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	private String pid;//商品编号
	@Expose
	private String pimg;//商品图片
	@Expose
	private String pn;//产品名称
	/**
	 * Quantity and points are strings, so callers must parse them before any arithmetic.
	 */
	@Expose
	private String pnum;//产品数量
	@Expose
	private String pp; // 产品积分
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPimg() {
		return pimg;
	}
	public void setPimg(String pimg) {
		this.pimg = pimg;
	}
	public String getPn() {
		return pn;
	}
	public void setPn(String pn) {
		this.pn = pn;
	}
	public String getPnum() {
		return pnum;
	}
	public void setPnum(String pnum) {
		this.pnum = pnum;
	}
	public String getPp() {
		return pp;
	}
	public void setPp(String pp) {
		this.pp = pp;
	}
  
}
