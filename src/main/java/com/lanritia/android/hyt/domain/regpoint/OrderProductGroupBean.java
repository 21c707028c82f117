package com.lanritia.android.hyt.domain.regpoint;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 订单明细中的一组产品：名称、说明、还可积分/兑换的数量和已扫的防伪码
 */
public class OrderProductGroupBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 产品名称 */
	@Expose
	private String name;
	/** 说明 */
	@Expose
	private String desc;
	/** 订购数量 */
	@Expose
	private int count;
	/** 剩余可积分（兑换）数量 */
	@Expose
	private int remainCount;
	/** 已扫防伪码明细 */
	@Expose
	private List<PointingProdDetailBean> prodDetailList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getRemainCount() {
		return remainCount;
	}

	public void setRemainCount(int remainCount) {
		this.remainCount = remainCount;
	}

	public List<PointingProdDetailBean> getProdDetailList() {
		return prodDetailList;
	}

	public void setProdDetailList(List<PointingProdDetailBean> prodDetailList) {
		this.prodDetailList = prodDetailList;
	}
}
