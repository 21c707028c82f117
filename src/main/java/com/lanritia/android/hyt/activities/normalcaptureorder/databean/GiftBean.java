/*
 * Holds one gift choice that is built from either a server gift product or a point-shop item, plus
 * a selection flag that the UI toggles. Only the selection flag can be changed after construction.
 */
package com.lanritia.android.hyt.activities.normalcaptureorder.databean;

import com.lanritia.android.hyt.domain.captureorder.couponV310Bean.GiftProductBean;
import com.lanritia.android.hyt.point.beans.GiftProductItem;

public class GiftBean {

	/**
	 * Every gift starts unselected, whichever constructor builds it.
	 */
	private boolean isChack = false;
	
	private long giftId;
	
	private String giftName;
	
	private int canExchangeNum;
	
	/**
	 * The product id becomes the gift id, and the amount becomes the exchangeable count.
	 */
	public GiftBean(GiftProductBean bean){
		
		giftId = bean.getProductId();
		
		giftName = bean.getGiftName();
		
		canExchangeNum = bean.getAmount();
	}

	public GiftBean(GiftProductItem item) {
		giftId = item.getGiftId();
		giftName = item.getGiftName();
		canExchangeNum = item.getCanExchangeNum();
	}

	public boolean isChack() {
		return isChack;
	}

	public void setChack(boolean isChack) {
		this.isChack = isChack;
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
		return "GiftBean [isChack=" + isChack + ", giftId=" + giftId
				+ ", giftName=" + giftName + ", canExchangeNum=" + canExchangeNum
				+ "]";
	}

	
	
	
}
