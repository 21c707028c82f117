/*
 * Holds one order as read from a server reply. Every field except serialVersionUID carries
 * @Expose, so a Gson instance that honours that annotation fills them. The class offers only
 * getters, so values come from deserialization rather than from callers. Being Serializable lets
 * an order travel whole, for example as an Intent extra, and toString prints its fields for
 * logging.
 */
package com.lanritia.android.hyt.bean.order;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.common.MobOrderListGoodsItem;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MOrder implements  Serializable{
	/**
	 * Fixed serialization id; changing it makes copies serialized with the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2291622571944860839L;
	@Expose
	private String type;// 订单类型
	@Expose
	private String orderId;// 订单id
	@Expose
	private String orderCode;// 订单code
	/**
	 * Price, count and points are kept as the strings the server sent, so callers must parse them
	 * before doing any arithmetic.
	 */
	@Expose
	private String price;// 订单总价
	@Expose
	private String num;// 订单商品数量
	@Expose
	private String rp;// 返利积分
	@Expose
	private String statusCode;// 订单状态code
	@Expose
	private String listType;//订单listoptionType
	@Expose
	private String statusName;//订单状态name
	@Expose
	private String payStyle;//付款方式
	@Expose
	private String orderCreatedTime; //订单生成日期
	@Expose
	private String updatedTime;//返修日期
	/**
	 * Compared as a string; per the field note the codes are "1", "2" and "3", not integers.
	 */
	@Expose
	private String pendingType;//returnType（1表示未提交返修信息，2：维修中；3:已完成）
	/**
	 * Left null when the reply has no goods array, so check it before iterating.
	 */
	@Expose
	private List<MobOrderListGoodsItem> goods; //商品列表
	/**
	 * Unlike orderCreatedTime this is a Date, so filling it depends on the date format the Gson
	 * instance is configured to parse.
	 */
	@Expose
	private Date createdDate;//下单日期
	@Expose
	private String sourceSystemName;// 客户订单类型
	@Expose
	private String sourceSystemIcon;// 客户订单类型图标
	@Expose
	private String payedImageUrl;// 支付金额的图片url 
	
	/**
	 * @return 订单类型
	 */
	public String getType() {
		return type;
	}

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
	 * @return 订单总价
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @return 订单商品数量
	 */
	public String getNum() {
		return num;
	}

	/**
	 * @return 返利积分
	 */
	public String getRp() {
		return rp;
	}

	/**
	 * @return 订单状态code
	 */
	public String getStatusCode() {
		return statusCode;
	}
	
	/**
	 * @return 订单listtype类型
	 */
	public String getListType() {
		return listType;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getPayStyle() {
		return payStyle;
	}

	public String getOrderCreatedTime() {
		return orderCreatedTime;
	}

	public String getUpdatedTime() {
		return updatedTime;
	}
	public String getPendingType() {
		return pendingType;
	}

	public List<MobOrderListGoodsItem> getGoods() {
		return goods;
	}

	public Date getCreatedDate() {
		return createdDate;
	}
	
	public String getSourceSystemName() {
		return sourceSystemName;
	}
	
	public String getSourceSystemIcon() {
		return sourceSystemIcon;
	}
	
	public String getPayedImageUrl() {
        return payedImageUrl;
    }

    /**
     * Covers every field but type; goods prints through each item's own toString.
     */
    @Override
	public String toString() {
		return "MOrder [orderId=" + orderId + ", orderCode=" + orderCode
				+ ", price=" + price + ", num=" + num + ", rp=" + rp
				+ ", statusCode=" + statusCode + ", listType=" + listType
				+ ", statusName=" + statusName + ", payStyle=" + payStyle
				+ ", orderCreatedTime=" + orderCreatedTime + ", updatedTime="
				+ updatedTime + ", pendingType=" + pendingType + ", goods="
				+ goods + ", createdDate=" + createdDate + ", sourceSystemName=" + sourceSystemName +
				", sourceSystemIcon=" + sourceSystemIcon + ", payedImageUrl=" + payedImageUrl + "]";
	}

}
