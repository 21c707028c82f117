/*
 * Response extending BaseRes with three exposed lists, one of delivery items and two of
 * LoginTerminalItem, each with a plain getter and setter.
 */
package com.lanritia.android.hyt.domain.delivery;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.delivery.DeliveryItem;
import com.lanritia.android.hyt.bean.msg.sys.LoginTerminalItem;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class DeliveryDetailRes  extends BaseRes{
	/**
	 * Though placed above the doc comment, the annotation still applies to existDelivery.
	 */
	@Expose
	/**页面显示*/
	private List<DeliveryItem> existDelivery;
	
	/**所有用户*/
	@Expose
	private List<LoginTerminalItem> tmls;
	/**分组大区长管辖的用户*/
	@Expose
	private List<LoginTerminalItem> headTmls;
	
	
	public List<DeliveryItem> getExistDelivery() {
		return existDelivery;
	}

	public void setExistDelivery(List<DeliveryItem> existDelivery) {
		this.existDelivery = existDelivery;
	}

	@Override
	public String toString() {
		// Prints only existDelivery, under the label DeliveryRes, so the two terminal lists are
		// absent from logged output.
		return "DeliveryRes [existDelivery=" + existDelivery +  "]";
	}

	public List<LoginTerminalItem> getTmls() {
		return tmls;
	}

	public void setTmls(List<LoginTerminalItem> tmls) {
		this.tmls = tmls;
	}

	public List<LoginTerminalItem> getHeadTmls() {
		return headTmls;
	}

	public void setHeadTmls(List<LoginTerminalItem> headTmls) {
		this.headTmls = headTmls;
	}	
}
