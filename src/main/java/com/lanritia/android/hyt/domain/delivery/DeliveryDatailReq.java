/*
 * Request extending BaseReq with three exposed string fields (order terminals, the delivery
 * terminal and a group id), plus accessors and a toString listing all three.
 */
package com.lanritia.android.hyt.domain.delivery;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.base.BaseReq;

public class DeliveryDatailReq extends BaseReq {

	@Expose
	String orderTerminals;// 下单用户编号 可以是逗号拼接

	@Expose
	String deliveryTerminal;// 当前登录人员编号

	@Expose
	String groupId;// 公司分组号ID

	public String getOrderTerminals() {
		return orderTerminals;
	}

	public void setOrderTerminals(String orderTerminals) {
		this.orderTerminals = orderTerminals;
	}

	public String getDeliveryTerminal() {
		return deliveryTerminal;
	}

	public void setDeliveryTerminal(String deliveryTerminal) {
		this.deliveryTerminal = deliveryTerminal;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public String toString() {
		return "DeliveryDatailReq [orderTerminals=" + orderTerminals + ", deliveryTerminal=" + deliveryTerminal + ", groupId=" + groupId + "]";
	}

}
