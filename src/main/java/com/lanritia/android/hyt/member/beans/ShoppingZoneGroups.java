package com.lanritia.android.hyt.member.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 按仓库分组的结算商品
 */
public class ShoppingZoneGroups implements Serializable {
	private static final long serialVersionUID = 1L;

	private String shippingZoneName;
	private List<VirtualTerminalGroups> virtualTerminalGroups;

	public String getShippingZoneName() {
		return shippingZoneName;
	}

	public void setShippingZoneName(String shippingZoneName) {
		this.shippingZoneName = shippingZoneName;
	}

	public List<VirtualTerminalGroups> getVirtualTerminalGroups() {
		return virtualTerminalGroups;
	}

	public void setVirtualTerminalGroups(List<VirtualTerminalGroups> virtualTerminalGroups) {
		this.virtualTerminalGroups = virtualTerminalGroups;
	}

}
