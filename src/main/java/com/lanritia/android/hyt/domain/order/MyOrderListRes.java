/*
 * Response for an order list. count is the total record count, kept apart from the datas list of
 * MOrder rows. sumPrice is the order total and sumAmount is the monthly target, both as strings.
 * All fields are read-only through getters.
 */
package com.lanritia.android.hyt.domain.order;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.bean.order.MOrder;
import com.lanritia.android.hyt.domain.base.BaseRes;

import java.util.List;

public class MyOrderListRes extends BaseRes {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 总记录数 
	 */
	@Expose
	private int count;								
	/**
	 * 正在处理的销售订单列表
	 */
	@Expose
	private List<MOrder> datas; 	
	
	/**
	 * 订单总金额
	 */
	@Expose
	private String sumPrice;				
	/**
	 * 本月目标   
	 */
	@Expose
	private String sumAmount; 		

	
	/**
	 * @return the sumPrice
	 */
	public String getSumPrice() {
		return sumPrice;
	}


	/**
	 * @return the sumAmount
	 */
	public String getSumAmount() {
		return sumAmount;
	}


	public int getCount() {
		return count;
	}
	

	public List<MOrder> getDatas() {
		return datas;
	}

	/**
	 * Prints the whole datas list through each MOrder's own toString.
	 */
	@Override
	public String toString() {
		return "MyOrderListRes [count=" + count + ", datas=" + datas
				+ ", sumPrice=" + sumPrice + ", sumAmount=" + sumAmount + "]";
	}
	

	

}
