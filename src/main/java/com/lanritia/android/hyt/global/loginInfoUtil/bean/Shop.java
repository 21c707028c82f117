/*
 * Describes one shop a login account can act for, with its account id, name, code, a head-shop
 * flag and a list of related shops of the same type, so instances can form a tree. It is built
 * from a HeadShopInfo and changed afterwards through setters. checked and isOrderShop are local
 * flags that the constructor never sets, so they start false.
 */
package com.lanritia.android.hyt.global.loginInfoUtil.bean;

import com.lanritia.android.hyt.global.loginInfoUtil.contract.HeadShopInfo;

import java.io.Serializable;
import java.util.List;

public class Shop implements Serializable {

	/**
	 * Fixed stream version; changing it breaks deserialization of previously stored Shop objects.
	 */
	private static final long serialVersionUID = -7773900718135867030L;

	private String	LoginAccountId;//   登陆帐号
	private String	ShopName;//   商户店铺名
	private String	ShopCode;//   店铺编码
	// 是否为同一个总店
	private boolean	isHeadShops;
	private List<Shop>	ShopList;//   返回的商户相关的总店的所有子店列表


	// 扩展字段
	private boolean checked;
	private boolean isOrderShop;

	/**
	 * Stores the list reference that getShopList returns as ShopList, without converting its
	 * entries.
	 */
	public Shop(HeadShopInfo info)
	{
		this(info.getLoginAccountId(),
			 info.getShopName(),
			 info.getShopCode(),
			 info.isHeadShops(),
			 info.getShopList());
	}

	private Shop(String loginAccountId, String shopName, String shopCode,
				boolean isHeadShops, List<Shop> shopList) {
		super();
		LoginAccountId = loginAccountId;
		ShopName = shopName;
		ShopCode = shopCode;
		this.isHeadShops = isHeadShops;
		ShopList = shopList;
	}

	public boolean isOrderShop() {
		return isOrderShop;
	}

	public void setOrderShop(boolean isOrderShop) {
		this.isOrderShop = isOrderShop;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getLoginAccountId() {
		return LoginAccountId;
	}

	public void setLoginAccountId(String loginAccountId) {
		this.LoginAccountId = loginAccountId;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		this.ShopName = shopName;
	}

	public String getShopCode() {
		return ShopCode;
	}

	public void setShopCode(String shopCode) {
		this.ShopCode = shopCode;
	}

	public boolean isHeadShops() {
		return isHeadShops;
	}

	public void setHeadShops(boolean isHeadShops) {
		this.isHeadShops = isHeadShops;
	}

	public List<Shop> getShopList()
	{
		return this.ShopList;
	}

	public void setShopList(List<Shop> shoplist) {
		this.ShopList = shoplist;
	}

	/**
	 * Appends ShopList, so each nested Shop prints through this same method and a deep tree yields
	 * one long nested string.
	 */
	@Override
	public String toString() {
		return "Shop [LoginAccountId=" + LoginAccountId + ", ShopName="
				+ ShopName + ", ShopCode=" + ShopCode + ", isHeadShops="
				+ isHeadShops + ", ShopList=" + ShopList + ", checked="
				+ checked + ", isOrderShop=" + isOrderShop + "]";
	}


}
