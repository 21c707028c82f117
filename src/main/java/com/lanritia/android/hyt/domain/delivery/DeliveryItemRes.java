/*
 * Response extending BaseRes wrapping one exposed DeliveryItem, with a plain getter and setter;
 * the item is null until set or parsed.
 */
package com.lanritia.android.hyt.domain.delivery;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.delivery.DeliveryItem;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class DeliveryItemRes extends BaseRes {

	@Expose
	private DeliveryItem deliveryItem;

	public DeliveryItem getDeliveryItem() {
		return deliveryItem;
	}

	public void setDeliveryItem(DeliveryItem deliveryItem) {
		this.deliveryItem = deliveryItem;
	}
}
