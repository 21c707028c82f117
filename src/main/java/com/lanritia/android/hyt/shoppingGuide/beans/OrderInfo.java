/*
 * Holds an order summary: product price, freight and tax as doubles; lists of delivery addresses,
 * identity cards and coupons; a cross-border flag; a chosen identity card; and shipping-zone
 * groups. getCartSkuInfos flattens the cart SKUs nested inside the first shipping-zone group into
 * one flat list. The class implements Serializable, and its fields carry @Expose for Gson.
 */
package com.lanritia.android.hyt.shoppingGuide.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.member.beans.ShoppingZoneGroups;
import com.lanritia.android.hyt.member.beans.VirtualTerminalGroups;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 10998698808867l;
    /**
     * 商品金额。
     */
    @Expose
    private double productPrice;
    
    /**
     * 总运费
     */
    @Expose
    private double freight;
    
    /**
     * 总税率
     */
    @Expose
    private double tax;
    
    /**
     * 常用配送地址列表
     */
    @Expose
    private List<DeliveryAddressInfo> deliveryAddresss;
    
    /**
     * 常用身份证列表
     */
    @Expose
    private List<IdentityCardInfo> IdentityCards;
    
    /**
     * 有效优惠券列表
     */
    @Expose
    private List<CouponInfo> coupons;
    
    /**
     * 是否跨境购
     */
    @Expose
    private Boolean isCrossBorder;

    /**
     * 仓库商品列表
     */
    @Expose
    private List<ShoppingZoneGroups> shippingZoneGroups;
    
    
	/**
	 * 常用身份证信息。
	 */
	@Expose
    private IdentityCardInfo identityCardInfo;
    

	/**
	 * These accessors are named getCrossBorder and setCrossBorder but work on the field
	 * isCrossBorder. The value is a boxed Boolean, so it can be null, and unboxing it directly can
	 * then throw NullPointerException.
	 */
	public Boolean getCrossBorder() {
		return isCrossBorder;
	}

	public void setCrossBorder(Boolean crossBorder) {
		isCrossBorder = crossBorder;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public List<DeliveryAddressInfo> getDeliveryAddresss() {
		return deliveryAddresss;
	}

	public void setDeliveryAddresss(List<DeliveryAddressInfo> deliveryAddresss) {
		this.deliveryAddresss = deliveryAddresss;
	}

	public List<IdentityCardInfo> getIdentityCards() {
		return IdentityCards;
	}

	public void setIdentityCards(List<IdentityCardInfo> identityCards) {
		IdentityCards = identityCards;
	}

	/**
	 * Builds a new list on every call, so changing the result never changes this object. Only
	 * index 0 of shippingZoneGroups is read. The first group's terminal-group list is iterated
	 * without a null check, so it must be non-null whenever a first group exists. Example: groups
	 * [A, B], where A's terminal groups hold 2 SKUs and 0 SKUs, returns 2 SKUs, and B is never
	 * visited. A null or empty shippingZoneGroups, or a null first group, returns an empty list.
	 */
	public List<CartSkuInfoBean> getCartSkuInfos() {
		List<CartSkuInfoBean> cartSkuInfos = new ArrayList<CartSkuInfoBean>();
		if(shippingZoneGroups != null && shippingZoneGroups.size() > 0){
			ShoppingZoneGroups szg = shippingZoneGroups.get(0);
			if(szg != null){
				List<VirtualTerminalGroups> vtgList = szg.getVirtualTerminalGroups();
				for(VirtualTerminalGroups vtg : vtgList){
					List<CartSkuInfoBean> csibList = vtg.getCartSkuInfos();
					if(csibList != null && csibList.size() > 0){
						cartSkuInfos.addAll(csibList);
					}
				}
			}
		}
		return cartSkuInfos;
	}

	public List<CouponInfo> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<CouponInfo> coupons) {
		this.coupons = coupons;
	}

	public List<ShoppingZoneGroups> getShippingZoneGroups() {
		return shippingZoneGroups;
	}

	public void setShippingZoneGroups(List<ShoppingZoneGroups> shippingZoneGroups) {
		this.shippingZoneGroups = shippingZoneGroups;
	}

	public IdentityCardInfo getIdentityCardInfo() {
		return identityCardInfo;
	}

	public void setIdentityCardInfo(IdentityCardInfo identityCardInfo) {
		this.identityCardInfo = identityCardInfo;
	}
    
    
}
