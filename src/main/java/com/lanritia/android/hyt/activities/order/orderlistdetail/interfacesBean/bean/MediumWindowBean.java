/*
 * Holds one entry of the order-status popup list: the order type it filters by, the order count
 * shown beside it, and a selection flag. MediumWindowPopup builds five of these and rewrites their
 * counts from OrderCounts.
 */
package com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.bean;

import com.lanritia.android.hyt.activities.order.orderlistdetail.interfacesBean.enums.OrderType;

public class MediumWindowBean {

    private OrderType itemType;
    private int orderNum;
    private boolean isChoose;

    public MediumWindowBean(OrderType itemType, int orderNum) {
        super();
        this.itemType = itemType;
        this.orderNum = orderNum;
        // Every new entry starts unselected; only setChoose changes the flag afterwards.
        this.isChoose = false;
    }

    public OrderType getItemType() {
        return itemType;
    }

    public void setItemType(OrderType itemType) {
        this.itemType = itemType;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
