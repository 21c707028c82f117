/*
 * Holds two request codes and two static slots through which activities can hand a CommonTableItem
 * and a MyOrderListItem to one another outside intents. The slots are shared by the whole process,
 * so a reader gets whatever was stored last, and it stays until replaced.
 */
package com.lanritia.android.hyt.activities.order;

import com.lanritia.android.hyt.activities.shop.myorder.MyOrderListItem;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;

public class OrderConstants {

	public static final int REQUEST_CODE = 100;

	public static final int CHOOSE_SENDER_INFO_REQUEST_CODE = 101;

	/**
	 * Public as well as wrapped by setters, so it can also be assigned directly.
	 */
	public static CommonTableItem commonTableItem;

	public static MyOrderListItem myOrderListItem;

	public static CommonTableItem getCommonTableItem() {
		return commonTableItem;
	}

	public static void setCommonTableItem(CommonTableItem commonTableItem) {
		OrderConstants.commonTableItem = commonTableItem;
	}

	public static MyOrderListItem getMyOrderListItem() {
		return myOrderListItem;
	}

	public static void setMyOrderListItem(MyOrderListItem myOrderListItem) {
		OrderConstants.myOrderListItem = myOrderListItem;
	}

}
