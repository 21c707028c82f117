/*
 * Describes one group of cart SKUs: its name, its totals for product amount, freight, tax and
 * privilege, and the SKU list, all filled from a payload.
 */
package com.lanritia.android.hyt.member.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.shoppingGuide.beans.CartSkuInfoBean;

import java.io.Serializable;
import java.util.List;

public class VirtualTerminalGroups implements Serializable{
	private static final long serialVersionUID = 1L;
	@Expose
	private String virtualTerminalName;//退货云仓名称
	@Expose
	private double productPrice;// 产品总金额
	/**
	 * Freight and privilege are ints while product price and tax are doubles, so the payload must
	 * give these two as whole numbers for Gson to parse them.
	 */
	@Expose
	private int freight; // 运费
	@Expose
	private double tax;// 税
	@Expose
	private int privilege;//优惠
	/**
	 * The SKU list is null when the payload has none.
	 */
	@Expose
	private List<CartSkuInfoBean> cartSkuInfos;// 退货云仓SKU列表
	
	public String getVirtualTerminalName() {
		return virtualTerminalName;
	}
	public void setVirtualTerminalName(String virtualTerminalName) {
		this.virtualTerminalName = virtualTerminalName;
	}
	public double getProductPrice() {
		return productPrice;
	}
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}
	public int getFreight() {
		return freight;
	}
	public void setFreight(int freight) {
		this.freight = freight;
	}
	public double getTax() {
		return tax;
	}
	public void setTax(double tax) {
		this.tax = tax;
	}
	public int getPrivilege() {
		return privilege;
	}
	public void setPrivilege(int privilege) {
		this.privilege = privilege;
	}
	public List<CartSkuInfoBean> getCartSkuInfos() {
		return cartSkuInfos;
	}
	public void setCartSkuInfos(List<CartSkuInfoBean> cartSkuInfos) {
		this.cartSkuInfos = cartSkuInfos;
	}
}
