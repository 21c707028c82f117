package com.lanritia.android.hyt.domain.order;

import com.lanritia.android.hyt.domain.base.BaseReq;

public class OrderBillReq extends BaseReq {
	/**
	 * Only a setter exists, so the value is written but never read back through this class.
	 */
	private String deliveryId;//配送单主键

	/**
	 * @param deliveryId
	 *            the deliveryId to set
	 */
	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Includes only deliveryId and nothing from BaseReq.
		return "OrderBillReq [deliveryId=" + deliveryId + "]";
	}
	
	

}
