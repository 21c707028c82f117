/*
 * Holds one gift a user can pick inside a gift group: its id, its name and how many can be
 * exchanged, plus a checked flag that starts false and is the only field with a setter.
 */
package com.lanritia.android.hyt.point.beans;

import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.GiftProductBean;

/**
 * 礼品信息
 */
public class GiftProductItem {
	private boolean checked = false;// 是否选中
	private long giftId;
	private String giftName;
	private int canExchangeNum;

	/**
	 * The bean's product id becomes giftId, and its amount becomes canExchangeNum.
	 */
	public GiftProductItem(GiftProductBean giftProduct) {
		this.giftId = giftProduct.getProductId();
		this.giftName = giftProduct.getGiftName();
		this.canExchangeNum = giftProduct.getAmount();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public long getGiftId() {
		return giftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public int getCanExchangeNum() {
		return canExchangeNum;
	}

	@Override
	public String toString() {
		return "GiftBean [isChack=" + checked + ", giftId=" + giftId
				+ ", giftName=" + giftName + ", canExchangeNum="
				+ canExchangeNum + "]";
	}
}
