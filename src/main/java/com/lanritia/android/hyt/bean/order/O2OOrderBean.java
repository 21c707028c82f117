/*
 * Describes an O2O order with its buyer, payment status and product groups. Gson fills it from the
 * fields marked @Expose, and it is read through getters only. Each entry of prodGroupList is an
 * OrderProductGroupBean. LIST_TYPE_5 is the listType value for an ordinary electronic order, which
 * callers compare against getListType.
 */
package com.lanritia.android.hyt.bean.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class O2OOrderBean implements Serializable {
	
	/**
	 * 电子订单普通订单
	 */
	public final static String LIST_TYPE_5 = "5";
	/**
	 * Fixed serialization id keeps copies serialized earlier readable; changing it breaks them
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 524198683778321889L;
	@Expose private String orderId;
	@Expose private String orderCode;
	@Expose private String sum; //总价
	@Expose private String customerId; 
	@Expose private String buyerMobile;
	@Expose private String buyerPhone;
	@Expose private String createdDate; //下单接卸
	/**
	 * A string status, so compare it with "0", "1" or "2" as strings rather than as numbers.
	 */
	@Expose private String payInfoStatus; //支付状态 0:未确认支付成功1：已支付2：已取消
	/**
	 * Boxed Integer that is null when the reply omits the count, so unboxing it into an int would
	 * throw NullPointerException.
	 */
	@Expose private Integer prodCount; //商品总数
	@Expose private String deliverId; //接收人id
	@Expose private String listType; //订单类型
	@Expose private List<OrderProductGroupBean> prodGroupList; //商品列表
	/**
	 * @return 订单id
	 */
	public String getOrderId() {
		return orderId;
	}
	/**
	 * @return 订单code
	 */
	public String getOrderCode() {
		return orderCode;
	}
	/**
	 * @return 总价
	 */
	public String getSum() {
		return sum;
	}
	
	
	public String getCustomerId() {
		return customerId;
	}
	public String getBuyerMobile() {
		return buyerMobile;
	}
	public String getBuyerPhone() {
		return buyerPhone;
	}
	/**
	 * @return 下单接卸
	 */
	public String getCreatedDate() {
		return createdDate;
	}
	/**
	 * @return 支付状态 0:未确认支付成功1：已支付2：已取消
	 */
	public String getPayInfoStatus() {
		return payInfoStatus;
	}
	/**
	 * @return 商品总数
	 */
	public Integer getProdCount() {
		return prodCount;
	}
	/**
	 * @return 接收人id
	 */
	public String getDeliverId() {
		return deliverId;
	}
	/**
	 * @return 订单类型
	 */
	public String getListType() {
		return listType;
	}
	
	/**
	 * @return 商品列表
	 */
	public List<OrderProductGroupBean> getProdGroupList() {
		return prodGroupList;
	}
	
	@Override
	public String toString() {
		return "O2OOrderBean [orderId=" + orderId + ", orderCode=" + orderCode
				+ ", sum=" + sum + ", customerId=" + customerId
				+ ", buyerMobile=" + buyerMobile + ", buyerPhone="
				+ buyerPhone + ", createdDate=" + createdDate
				+ ", payInfoStatus=" + payInfoStatus + ", prodCount="
				+ prodCount + ", deliverId=" + deliverId + ", listType="
				+ listType + ", prodGroupList=" + prodGroupList + "]";
	}
	/**
	 * Static accessor returning the same "5" as LIST_TYPE_5, for callers that prefer a method to
	 * the constant.
	 */
	public static String getListType5() {
		return LIST_TYPE_5;
	}
	
	
	
	
}
