/*
 * Groups two lists of order-terminal strings and two lists of delivery-terminal strings, one of
 * each holding names, under a groupId. The fields are mapped by Gson, and the class is
 * Java-serializable. Every list field is null when its key is absent from the JSON.
 */
package com.lanritia.android.hyt.bean.delivery;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class DeliveryItem implements Serializable{

	private static final long serialVersionUID = 1L;
	@Expose
	private List<String> orderTerminal;
	@Expose
	private List<String> deliveryTerminal;
	
	@Expose
	private List<String> orderTerminalName;
	@Expose
	private List<String> deliveryTerminalName;
	
	@Expose
	private String groupId;
	
	
	public List<String> getOrderTerminalName() {
		return orderTerminalName;
	}
	public void setOrderTerminalName(List<String> orderTerminalName) {
		this.orderTerminalName = orderTerminalName;
	}
	public List<String> getDeliveryTerminalName() {
		return deliveryTerminalName;
	}
	public void setDeliveryTerminalName(List<String> deliveryTerminalName) {
		this.deliveryTerminalName = deliveryTerminalName;
	}
	public List<String> getOrderTerminal() {
		return orderTerminal;
	}
	public void setOrderTerminal(List<String> orderTerminal) {
		this.orderTerminal = orderTerminal;
	}
	public List<String> getDeliveryTerminal() {
		return deliveryTerminal;
	}
	public void setDeliveryTerminal(List<String> deliveryTerminal) {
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
		return "DeliveryItem [orderTerminal=" + orderTerminal
				+ ", deliveryTerminal=" + deliveryTerminal + ", groupId="
				+ groupId + "]";
	}
}
