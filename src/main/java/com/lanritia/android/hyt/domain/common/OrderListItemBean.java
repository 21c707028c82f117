/*
 * Adapts one order-list row read from JSON to the OrderInfo2 interface. Several getters return
 * fields whose names differ: getAddr gives sourceSystemName, isPlayed gives payedDesc,
 * getFinlishTime gives pendingTime and getAddrImageUrl gives sourceSystemIcon. The single price
 * string feeds both getPriceNum and getPointNum. listType picks the OrderType, while a separate
 * orderType code decides isPointTakeOrder.
 */
package com.lanritia.android.hyt.domain.common;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.interfaces.OrderInfo2;
import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.enums.OrderType;
import com.lanritia.android.hyt.util.TextHelper;

public class OrderListItemBean implements OrderInfo2 {

	@Expose
	private String listType;
	@Expose
	private String orderId;
	@Expose
	private String orderCode;
	@Expose
	private String orderType;
	@Expose
	private String sourceSystemIcon;
	@Expose
	private String sourceSystemName;
	@Expose
	private String statusCode;
	@Expose
	private String payedDesc;
	@Expose
	private String memberHeadImg;// 成员头像
	@Expose
	private String memberName;// 成员名称
	@Expose
	private String price;// 价格
	@Expose
	private String pendingTime;

	@Override
	public String getOrderID() {
		return orderId;
	}

	@Override
	public String getOrderStatusCode() {
		return statusCode;
	}

	@Override
	public String getOrderListType() {
		return listType;
	}

	@Override
	public String getOrderCode() {
		return orderCode;
	}

	@Override
	public String getAddr() {
		return sourceSystemName;
	}

	@Override
	public String isPlayed() {
		// Returns the payment description string, not a boolean flag.
		return payedDesc;
	}

	@Override
	public String getMemberHeadImgUrl() {
		return memberHeadImg;
	}

	@Override
	public String getMemberName() {
		return memberName;
	}

	@Override
	public String getFinlishTime() {
		return pendingTime;
	}

	@Override
	public double getPriceNum() {
		// Converts the raw price text through TextHelper.safeParseDouble instead of
		// Double.parseDouble.
		return TextHelper.safeParseDouble(price);

	}

	/**
	 * Maps listType codes to enum values, for example "3" gives TO_SING_FOR and "7" gives
	 * EXCHANGE. Code "6", any other text and null all fall through to null, so callers must handle
	 * a null type.
	 */
	@Override
	public OrderType getOrderType() {
		if ("1".equals(listType)) {
			return OrderType.TAKE_ORDER;
		}else if("2".equals(listType)){
			return OrderType.TOBE_SERVED;
		}else if ("3".equals(listType)) {
			return OrderType.TO_SING_FOR;
		} else if ("4".equals(listType)) {
			return OrderType.ON_BACK_OUT;
		} else if ("5".equals(listType)) {
			return OrderType.TO_BO_POINTS;
		} else if ("7".equals(listType)) {
			return OrderType.EXCHANGE;
		}

		return null;
	}

	@Override
	public String getPointNum() {
		// Returns the same price field unparsed, so a points row and a money row share one value.
		return price;
	}

	@Override
	public boolean isPointTakeOrder() {
		// True only when orderType is exactly "2". This is unrelated to listType "2", which means
		// TOBE_SERVED.
		return "2".equals(orderType);
	}

	@Override
	public String getAddrImageUrl() {
		return sourceSystemIcon;
	}
}
