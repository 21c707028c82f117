package com.lanritia.android.hyt.shoppingGuide.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 结算可用优惠券
 */
public class CouponInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code;
	private long defId;
	private String title;
	private String name;
	/** 5 立减券，10 现金券 */
	private int type;
	/** 优惠金额 */
	private double privilege;
	private List<String> orderNos;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public long getDefId() {
		return defId;
	}

	public void setDefId(long defId) {
		this.defId = defId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getPrivilege() {
		return privilege;
	}

	public void setPrivilege(double privilege) {
		this.privilege = privilege;
	}

	public List<String> getOrderNos() {
		return orderNos;
	}

	public void setOrderNos(List<String> orderNos) {
		this.orderNos = orderNos;
	}

}
