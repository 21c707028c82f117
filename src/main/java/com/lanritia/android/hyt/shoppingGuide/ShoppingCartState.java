/*
 * Process-wide holder of the shopping guide's order-confirmation state: coupons and the chosen
 * coupon, cart items, goods codes, sku infos, delivery addresses and the chosen address, title,
 * remark, timestamp, flags and order info. Lists are stored by reference, so the clear methods
 * also empty the lists callers passed in. resetAll runs clearBasics and then clearLists. The
 * address helpers match entries by id compared with ==, and when an address becomes default the
 * others lose their default flag.
 */
package com.lanritia.android.hyt.shoppingGuide;

import android.text.TextUtils;

import com.lanritia.android.hyt.shoppingGuide.beans.CartItemBean;
import com.lanritia.android.hyt.shoppingGuide.beans.CartSkuInfoBean;
import com.lanritia.android.hyt.shoppingGuide.beans.CouponInfo;
import com.lanritia.android.hyt.shoppingGuide.beans.DeliveryAddressInfo;
import com.lanritia.android.hyt.shoppingGuide.beans.OrderInfo;

import java.util.List;

public class ShoppingCartState {
	/**
	 * 确认导购地址
	 */
	private boolean confirmed;
	/**
	 * 优惠券
	 */
	private List<CouponInfo> coupons;

	/**
	 * 优惠券
	 */
	private CouponInfo selectedCoupon;
	/**
	 * 刷新购物车
	 */
	private boolean pendingRefresh = false;
	/**
	 * 购物车项目
	 */
	private List<CartItemBean> cartItems;
	/**
	 * 商品编码
	 */
	private List<String> codes;
	/**
	 * 时间戳
	 */
	private long timestamp = 0;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 地址列表
	 */
	private List<DeliveryAddressInfo> addresses;
	/**
	 * 要购买的商品数量
	 */
	private List<CartSkuInfoBean> skuInfos;
	/**
	 * 选中的地址
	 */
	private DeliveryAddressInfo selectedAddress;
	/**
	 * 订单备注
	 */
	private String remark = "";

	/**
	 * 自动选中
	 */
	private boolean autoSelect = false;

	/**
	 * Created lazily in the synchronized getInstance. It is never set back to null, so every reset
	 * goes through resetAll or clearBasics.
	 */
	private static ShoppingCartState instance;

	public static synchronized ShoppingCartState getInstance() {
		if (instance == null) {
			instance = new ShoppingCartState();
		}
		return instance;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public List<CouponInfo> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<CouponInfo> coupons) {
		this.coupons = coupons;
	}

	public CouponInfo getSelectedCoupon() {
		return selectedCoupon;
	}

	public void setSelectedCoupon(CouponInfo selectedCoupon) {
		this.selectedCoupon = selectedCoupon;
	}

	public boolean isPendingRefresh() {
		return pendingRefresh;
	}

	public void setPendingRefresh(boolean pendingRefresh) {
		this.pendingRefresh = pendingRefresh;
	}

	public List<CartItemBean> getCartItems() {
		return cartItems;
	}

	public void setCartItems(List<CartItemBean> cartItems) {
		this.cartItems = cartItems;
	}

	public List<String> getCodes() {
		return codes;
	}

	public void setCodes(List<String> codes) {
		this.codes = codes;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<DeliveryAddressInfo> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<DeliveryAddressInfo> addresses) {
		this.addresses = addresses;
	}

	public DeliveryAddressInfo getSelectedAddress() {
		return selectedAddress;
	}

	public void setSelectedAddress(DeliveryAddressInfo selectedAddress) {
		this.selectedAddress = selectedAddress;
	}

	/**
	 * Title becomes empty text rather than null. The address list is emptied in place rather than
	 * dropped, so later addAddress calls still work. Cart items, codes, sku infos, coupons, the
	 * confirmed and autoSelect flags and the order info are not touched here.
	 */
	public void clearBasics() {
		timestamp = 0;
		title = "";
		// Resets any remark that is not already empty, so the order remark does not carry over.
		if (!"".equals(remark)) {
			remark = "";
		}
		if (selectedAddress != null) {
			selectedAddress = null;
		}
		if (addresses != null) {
			addresses.clear();
		}
		pendingRefresh = false;
		if (selectedCoupon != null) {
			selectedCoupon = null;
		}
	}

	/**
	 * Even after this call, the confirmed flag, autoSelect and the order info keep their values.
	 */
	public void resetAll() {
		clearBasics();
		clearLists();
	}

	/**
	 * Each list is emptied in place and kept, so later getters return empty lists rather than
	 * null.
	 */
	private void clearLists() {
		if (cartItems != null) {
			cartItems.clear();
		}
		if (codes != null) {
			codes.clear();
		}
		if (skuInfos != null) {
			skuInfos.clear();
		}
		if (coupons != null) {
			coupons.clear();
		}
		if (selectedCoupon != null) {
			selectedCoupon = null;
		}
	}

	public boolean isAutoSelect() {
		return autoSelect;
	}

	public void setAutoSelect(boolean autoSelect) {
		this.autoSelect = autoSelect;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Writes the same field as setAutoSelect.
	 */
	public void setAutoSelected(boolean autoSelected) {
		this.autoSelect = autoSelected;
	}

	/**
	 * Nothing happens while the list is null. The new address goes to the front, and if it is the
	 * default, every existing entry loses its default flag first.
	 */
	public void addAddress(DeliveryAddressInfo info) {
		if (addresses != null) {
			if (info.isDefaultFlag()) {
				for (DeliveryAddressInfo address : addresses) {
					address.setDefaultFlag(false);
				}
			}
			addresses.add(0, info);
		}
	}

	/**
	 * Only the first entry with an equal id is removed. Returning at once keeps the for-each
	 * iterator from going on over the changed list.
	 */
	public void removeAddress(DeliveryAddressInfo info) {
		for (DeliveryAddressInfo address : addresses) {
			if (address.getId() == info.getId()) {
				addresses.remove(address);
				return;
			}
		}
	}

	/**
	 * Makes one pass over the list without stopping at a match, so every entry with the same id
	 * takes the given fields. When the given address is the default, every other entry loses its
	 * default flag. Example: ids 1, 2, 3 and a default address with id 2: entry 2 is updated, and
	 * entries 1 and 3 get false.
	 */
	public void updateAddress(DeliveryAddressInfo info) {
		if (addresses == null) {
			return;
		}
		for (DeliveryAddressInfo address : addresses) {
			if (info.getId() == address.getId()) {
				address.setReceiverAddress(info.getReceiverAddress());
				address.setDistrictCode(info.getDistrictCode());
				address.setProvinceCode(info.getProvinceCode());
				address.setCityCode(info.getCityCode());
				address.setSelected(info.isSelected());
				address.setReceiver(info.getReceiver());
				address.setContactMobile(info.getContactMobile());
				address.setDefaultFlag(info.isDefaultFlag());
			} else {
				if (info.isDefaultFlag()) {
					address.setDefaultFlag(false);
				}
			}
		}
	}

	public List<CartSkuInfoBean> getSkuInfos() {
		return skuInfos;
	}

	public void setSkuInfos(List<CartSkuInfoBean> skuInfos) {
		this.skuInfos = skuInfos;
	}

	private OrderInfo orderInfo;

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
}
